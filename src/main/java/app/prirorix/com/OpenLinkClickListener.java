/*
 * Click listener that opens a feed item's link, either in the in-app FacebookWVactivity or through
 * a system chooser, depending on the "openlinkinsideapp" setting. Items without a link, and any
 * exception along the way, end in a short top-right toast with the nolink message, shown only
 * while the activity is not finishing.
 */
package app.prirorix.com;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.prirorix.com.listitem.FeedItem;

final class OpenLinkClickListener implements View.OnClickListener {
    final NewsReadingFragment.NewsPageFragment owner;
    final FeedItem item;

    OpenLinkClickListener(NewsReadingFragment.NewsPageFragment owner, FeedItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            String moreText = null;
            if (item.link != null) {
                moreText = item.link;
            }
            if (moreText != null) {
                // Reads the same private "ff" preferences as ListsSlidingFragment; in-app opening
                // stays off unless the flag was saved as true.
                final SharedPrefsWrapper prefs = new SharedPrefsWrapper(owner.getActivity(), owner.getActivity().getSharedPreferences("ff", 0));
                final boolean openInsideApp = prefs.getBoolean("openlinkinsideapp", false);
                if (openInsideApp) {
                    final Intent facebookIntent = new Intent(v.getContext(), FacebookWVactivity.class);
                    // NEW_TASK is set because the launch goes through the clicked view's context
                    // rather than the owner's activity.
                    facebookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    facebookIntent.putExtra("url", moreText);
                    facebookIntent.putExtra("nomargins", false);
                    facebookIntent.putExtra("desktop", false);
                    // The clicked view's context must be an Activity; otherwise this cast throws,
                    // and the catch below shows the no-link toast.
                    final Activity wrapperActivity = (Activity) v.getContext();
                    wrapperActivity.startActivity(facebookIntent);
                    wrapperActivity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
                } else {
                    // The external path goes through a chooser titled with the openlink string and
                    // then finishes the host activity.
                    i.setData(Uri.parse(moreText));
                    owner.getActivity().startActivity(Intent.createChooser(i, owner.getActivity().getString(R.string.openlink)));
                    owner.getActivity().finish();
                }
            } else {
                final String toastMessage = owner.getActivity().getString(R.string.nolink);
                final Toast toast = Toast.makeText(owner.getActivity(),
                        toastMessage, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.RIGHT, 0, 0);
                if (!owner.getActivity().isFinishing()) {
                    toast.show();
                }
            }
        } catch (Exception e) {
            final String toastMessage = owner.getActivity().getString(R.string.nolink);
            final Toast toast = Toast.makeText(owner.getActivity(),
                    toastMessage, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.RIGHT, 0, 0);
            if (!owner.getActivity().isFinishing()) {
                toast.show();
            }
        }
    }
}
