/*
 * Opens the UserExplorer activity for a post author, passing the author id, the author name and
 * the category "user" as extras. On API 21 and later it uses a shared-element transition named
 * "profilepic"; earlier versions play slide animations instead. Any exception is swallowed, such
 * as a context that is not an Activity. On API 21 and later that means the activity is never
 * started.
 */
package app.prirorix.com;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;

final class OpenUserClickListener implements View.OnClickListener {

	final NewsCursorAdapter adapter;
	final String userId;
	final String userName;

	OpenUserClickListener(NewsCursorAdapter newscursoradapter, String s, String s1) {
		this.adapter = newscursoradapter;
		this.userId = s;
		this.userName = s1;
	}

	public final void onClick(View view) {
		try {
			Intent intent = new Intent(view.getContext(), UserExplorer.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("userID", userId);
			intent.putExtra("userName", userName);
			intent.putExtra("category", "user");
			if (Build.VERSION.SDK_INT >= 21) {
				ActivityOptions activityoptions = ActivityOptions.makeSceneTransitionAnimation((Activity) adapter.context, view, "profilepic");
				adapter.context.startActivity(intent, activityoptions.toBundle());
			} else {
				adapter.context.startActivity(intent);
				((Activity) adapter.context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
			}
		} catch (Exception e) {
		}
	}
}
