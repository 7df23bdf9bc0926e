package app.prirorix.com;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.transition.Explode;
import android.view.View;

/**
 * Opens the groups page, the community entry, in the in-app web view, with margins, in a new task.
 */
final class CommunityClickListener implements View.OnClickListener {
	final MenuFragment fragment;

	CommunityClickListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Intent inte = new Intent(view.getContext(), FacebookWVactivity.class);
		inte.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		inte.putExtra("url", "https://m.facebook.com/groups/");
		inte.putExtra("nomargins", false);
		// Lollipop and later use an explode exit transition. Older versions slide, with the
		// animation set right after startActivity.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Explode explode = new Explode();
			fragment.getActivity().getWindow().setExitTransition(explode);
			fragment.getActivity().startActivity(inte,
					ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity()).toBundle());
		} else {
			fragment.getActivity().startActivity(inte);
			fragment.getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
	}

}
