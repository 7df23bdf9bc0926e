/*
 * Click handler that opens UserExplorer for a feed item's author. It passes the author id with
 * category "user", and adds the name and picture URL only when they are not null.
 */
package app.prirorix.com;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.prirorix.com.listitem.FeedItem;

final class UserClickListener implements View.OnClickListener {
	
	final NewsAdapter newsAdapter;
	final FeedItem item;

	UserClickListener(NewsAdapter adapter, FeedItem item) {
		newsAdapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {

		try {

			Intent i = new Intent(v.getContext(), UserExplorer.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("userID", item.fromId);
			i.putExtra("category", "user");
			if (item.fromName != null)
				i.putExtra("userName", item.fromName);
			if (item.pictureUrl != null)
				i.putExtra("picture", item.pictureUrl);
			// If the view's context is not an Activity, this cast throws before anything starts,
			// and the catch below swallows it, so the tap does nothing.
			Activity activity = (Activity) v.getContext();
			activity.startActivity(i);
			activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);

		} catch (Exception e) {
		}
	}
}
