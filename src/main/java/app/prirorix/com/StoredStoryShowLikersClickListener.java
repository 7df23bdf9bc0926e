/*
 * Click listener that shows a new wait dialog on the FeedFragment. It then starts a
 * PeopleGridTask, passing the feed item's id, the activity and that dialog. On API 11 and later
 * the task runs on the thread-pool executor, so it is not queued behind other serial AsyncTasks.
 * Any exception is swallowed.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import app.prirorix.com.async.PeopleGridTask;
import app.prirorix.com.listitem.FeedItem;

final class StoredStoryShowLikersClickListener implements View.OnClickListener {

	final FeedFragment fragment;
	final FeedItem item;

	StoredStoryShowLikersClickListener(FeedFragment feedfragment,
			FeedItem feeditem) {
		this.fragment = feedfragment;
		this.item = feeditem;
	}

	public final void onClick(View view) {
		try {
			this.fragment.waitDialog = new Dialog(this.fragment.getActivity(),
					R.style.PauseDialog);
			this.fragment.showWaitDialog();
			PeopleGridTask peoplegridtask = new PeopleGridTask();
			if (Build.VERSION.SDK_INT >= 11)
				peoplegridtask
						.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR,
								new Object[] { this.item.id,
										this.fragment.getActivity(),
										this.fragment.waitDialog });
			else
				peoplegridtask.execute(this.item.id,
						this.fragment.getActivity(), this.fragment.waitDialog);
		} catch (Exception exception) {
		}
	}
}
