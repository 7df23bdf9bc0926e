/*
 * Receives the loaded bio on the thread it was created on. For message code 6404 it adds the list
 * in msg.obj to the fragment's adapter. It then inflates a header that holds the profile picture,
 * schedules that picture's load for 50 ms later, and attaches the header and the adapter to the
 * list. Other codes are ignored.
 */
package app.prirorix.com;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.prirorix.com.listitem.BioItem;

import java.util.List;

final class ProfileHandler extends android.os.Handler {
    final ProfileFragment fragment;

    ProfileHandler(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 6404:
                try {
                    // From API 14 the whole list is added in one call, and earlier versions add
                    // the items one by one. A failure here is swallowed so the header is still
                    // built.
                    if (Build.VERSION.SDK_INT >= 14) {
                        fragment.bioAdapter.addAll((List) msg.obj);
                    } else {
                        List<BioItem> bioItemList = (List<BioItem>) msg.obj;
                        for (int i = 0; i < bioItemList.size(); i++) {
                            fragment.bioAdapter.add(bioItemList.get(i));
                        }
                    }
                } catch (Exception e) {
                    // Do nothing
                }
                try {
                    RelativeLayout profilePicView = (RelativeLayout) ((LayoutInflater) fragment.getActivity()
                            .getSystemService(
                            Activity.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.biotopimage, null, false);
                    ImageView pic = (ImageView) profilePicView.findViewById(R.id.pic);

                    // The picture loads 50 ms later through a Handler on the current thread. It
                    // therefore runs after this message finishes and the header is already in the
                    // list.
                    ProfilePicLoader profilePicLoader = new ProfilePicLoader(this, pic);
                    Handler handler = new Handler();
                    handler.postDelayed(profilePicLoader, 50);

                    // The header is added before setAdapter because older ListView versions reject
                    // addHeaderView once an adapter is set.
                    fragment.getListView().addHeaderView(profilePicView);
                    fragment.getListView().setAdapter(fragment.bioAdapter);
                    fragment.bioAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // do nothing
                }
            default:
                break;
        }
    }
}
