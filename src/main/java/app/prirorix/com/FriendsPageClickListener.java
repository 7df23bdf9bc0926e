/*
 * Opens the in-app web view activity on the mobile friends page when the friend-requests entry is
 * clicked. It uses an explode scene transition on API 21 and later and a left-push animation on
 * older releases.
 */
package app.prirorix.com;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.transition.Explode;
import android.view.View;

final class FriendsPageClickListener implements View.OnClickListener {

	final MenuFragment fragment;

	FriendsPageClickListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Intent pinguinfb = new Intent(view.getContext(), FacebookWVactivity.class);
		pinguinfb.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		pinguinfb.putExtra("url", "https://m.facebook.com/friends");
		// nomargins is true here, matching the buddy list entry; the search and friends-list
		// entries pass false.
		pinguinfb.putExtra("nomargins", true);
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
