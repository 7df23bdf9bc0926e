/*
 * Handles the add-video menu entry in one of two ways. If UILApplication reports package
 * com.facebook.katana installed, it closes the sliding menu and has the Hackbook host pick a
 * video. Otherwise it opens the ShareVideo activity with the usual version-dependent transition.
 */
package app.prirorix.com;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.transition.Explode;
import android.view.View;

final class VideoShareClickListener implements View.OnClickListener {
	final MenuFragment fragment;

	VideoShareClickListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		UILApplication app = (UILApplication) fragment.getActivity().getApplication();
		Boolean on = app.isPackageInstalled("com.facebook.katana");
		if (on) {
			Hackbook hackbook = fragment.hackbook;
			// The menu is closed before the picker starts; this path reads fragment.hackbook,
			// which is set only when the host activity is a Hackbook.
			hackbook.slidingMenu.showContent();
			try {
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setType("video/*");
				// The picked video comes back to the Hackbook activity's result callback with
				// request code 34571; a failure to start the picker is caught and ignored.
				hackbook.startActivityForResult(intent, 34571);
			} catch (Exception exception) {
			}
		} else {
			Intent openVideo = new Intent(fragment.getActivity(), ShareVideo.class);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Explode explode = new Explode();
				fragment.getActivity().getWindow().setExitTransition(explode);
				fragment.getActivity().startActivity(openVideo,
						ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity()).toBundle());
			} else {
				fragment.getActivity().startActivity(openVideo);
				fragment.getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		}
	}
}
