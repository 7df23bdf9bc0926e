/*
 * Starts the FriendsList activity from the menu. It uses an explode scene transition on API 21 and
 * later and a left-push animation on older releases.
 */
package app.prirorix.com;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.transition.Explode;
import android.view.View;

final class FriendsActivityClickListener implements View.OnClickListener {
	final MenuFragment fragment;

	FriendsActivityClickListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// Unlike the web view entries, this intent is built from the fragment's activity and
		// carries no NEW_TASK flag and no extras.
		Intent friendsIntent = new Intent(fragment.getActivity(), FriendsList.class);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Explode explode = new Explode();
			fragment.getActivity().getWindow().setExitTransition(explode);
			fragment.getActivity().startActivity(friendsIntent,
					ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity()).toBundle());
		} else {
			fragment.getActivity().startActivity(friendsIntent);
			fragment.getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
	}

}
