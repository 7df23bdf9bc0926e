/*
 * Starts the class PreferencesFragment as an activity from the settings menu entry. It uses an
 * explode scene transition on API 21 and later and a left-push animation on older releases.
 */
package app.prirorix.com;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.transition.Explode;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
	final MenuFragment fragment;

	SettingsClickListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Intent prefs = new Intent(view.getContext(),
				PreferencesFragment.class);
		// xmas is passed as the string "false", not as a boolean, so the receiver has to read it
		// with getStringExtra.
		prefs.putExtra("xmas", "false");

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Explode explode = new Explode();
			fragment.getActivity().getWindow().setExitTransition(explode);
			fragment.getActivity().startActivity(prefs,
					ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity()).toBundle());
		} else {
			fragment.getActivity().startActivity(prefs);
			fragment.getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
	}

}
