/*
 * Opens the ImageView_News activity for a tapped story photo, passing the preview URL as urlPhoto
 * and the original URL as urloPhoto. On API 21 and later it animates with a shared-element
 * transition named "robot"; otherwise it plays slide animations. Both paths need the adapter's
 * context to be an Activity, since both cast it and nothing is caught here.
 */
package app.prirorix.com;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;

final class StoredStoryOpenImageClickListener implements View.OnClickListener {

	final NewsCursorAdapter adapter;
	final String photoUrl;
	final String urloPhoto;

	StoredStoryOpenImageClickListener(NewsCursorAdapter newscursoradapter, String photoUrl, String originalPhotoUrl) {
		this.adapter = newscursoradapter;
		this.photoUrl = photoUrl;
		this.urloPhoto = originalPhotoUrl;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(adapter.context, ImageView_News.class);
		intent.putExtra("urlPhoto", photoUrl);
		intent.putExtra("urloPhoto", urloPhoto);
		if (Build.VERSION.SDK_INT >= 21) {
			ActivityOptions activityoptions = ActivityOptions.makeSceneTransitionAnimation((Activity) adapter.context, view, "robot");
			adapter.context.startActivity(intent, activityoptions.toBundle());
		} else {
			adapter.context.startActivity(intent);
			((Activity) adapter.context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
		}
	}
}
