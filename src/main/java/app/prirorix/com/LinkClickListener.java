/*
 * Opens the fragment's "link" argument when a view is tapped. If the boolean "openlinkinsideapp"
 * in the "ff" preferences is false or absent, it sends a VIEW intent through a system chooser;
 * otherwise it starts FacebookWVactivity with the link as its "url" extra. A missing link, or any
 * exception on the way, shows the nolink toast instead.
 */
package app.prirorix.com;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

final class LinkClickListener implements View.OnClickListener {
    final FeedFragment fragment;

    LinkClickListener(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent browserIntent = new Intent("android.intent.action.VIEW");
            String link = this.fragment.getArguments().getString("link");
            if (link != null) {
                if (!link.startsWith("http://") && !link.startsWith("https://")) {
                    link = "http://" + link;
                }
				boolean openlinkinfb=false;
				SharedPreferences FFsettings = fragment.getActivity().getSharedPreferences("ff",0);
				openlinkinfb = new SharedPreferencesWrapper(fragment.getActivity(),FFsettings).getBoolean("openlinkinsideapp", false);
				if(openlinkinfb==false){	
                 	browserIntent.setData(Uri.parse(link));
                 	fragment.getActivity().startActivity(Intent.createChooser(browserIntent, fragment.getActivity().getString(R.string.openlink)));
				}
				else{
					Intent wvactivity = new Intent(v.getContext(), FacebookWVactivity.class);
					wvactivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					wvactivity.putExtra("url", link);
					wvactivity.putExtra("nomargins",false);
					wvactivity.putExtra("desktop",false);			
					// This cast needs the tapped view's context to be an Activity; any other
					// context throws, and the catch below shows the nolink toast.
					Activity activity = (Activity)v.getContext();
					activity.startActivity(wvactivity);
					activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
				}
            } else {
                CharSequence text = fragment.getActivity().getString(R.string.nolink);
                Toast toast = Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.RIGHT, 0, 0);
                // The toast is only shown while the activity is not finishing.
                if (!fragment.getActivity().isFinishing()) {
                    toast.show();
                }
            }
        } catch (Exception e) {
            // This also covers getArguments() returning null, which throws in the getString call
            // above.
            String showtext = fragment.getActivity().getString(R.string.nolink);
            Toast toast = Toast.makeText(fragment.getActivity(), showtext, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.RIGHT, 0, 0);
            if (!fragment.getActivity().isFinishing()) {
                toast.show();
            }
        }
    }
}
