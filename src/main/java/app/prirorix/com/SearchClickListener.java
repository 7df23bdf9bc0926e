/*
 * Opens the in-app web view activity on the mobile search page when the search entry is clicked.
 * It uses an explode scene transition on API 21 and later and a left-push animation on older
 * releases.
 */
package app.prirorix.com;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.transition.Explode;
import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	final MenuFragment fragment;

	SearchClickListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Intent pinguinfb = new Intent(view.getContext(), FacebookWVactivity.class);
		pinguinfb.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		pinguinfb.putExtra("url", "https://m.facebook.com/search/?refid=8");
		// nomargins is false here, so the web view keeps its margins, unlike the buddy list and
		// friends page entries.
		pinguinfb.putExtra("nomargins", false);

		// The transition classes exist only from API 21, so older devices use
		// overridePendingTransition right after startActivity instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Explode explode = new Explode();
			fragment.getActivity().getWindow().setExitTransition(explode);
			fragment.getActivity().startActivity(pinguinfb,
					ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity()).toBundle());
		} else {
			fragment.getActivity().startActivity(pinguinfb);
			fragment.getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
	}

}
