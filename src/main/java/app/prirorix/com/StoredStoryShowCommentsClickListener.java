/*
 * Handler that loads stored comments for a saved feed item. It gives the fragment a new wait
 * dialog, shows it, and starts the fragment's CachedCommentsTask with the item id, a null second
 * argument and the fragment's adapter.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import app.prirorix.com.listitem.FeedItem;

final class StoredStoryShowCommentsClickListener implements View.OnClickListener {
    final FeedItem item;
    final FeedFragment newsReadingFragment;

    StoredStoryShowCommentsClickListener(FeedFragment fragment, FeedItem item) {
        newsReadingFragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        try
        {
	       	newsReadingFragment.waitDialog = new Dialog(newsReadingFragment.getActivity(), R.style.PauseDialog);
	       	newsReadingFragment.showWaitDialog();
	       	// From API 11, plain execute runs AsyncTasks one at a time on a serial executor, so
	       	// the thread pool is chosen to avoid waiting behind other tasks; executeOnExecutor
	       	// does not exist below API 11.
	       	if(Build.VERSION.SDK_INT >= 11) newsReadingFragment.new CachedCommentsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item.id, null, newsReadingFragment.adapter); 
	       	else newsReadingFragment.new CachedCommentsTask().execute(item.id, null, newsReadingFragment.adapter);
       	
        }
       	catch(Exception e){e.printStackTrace();}
    }
}
