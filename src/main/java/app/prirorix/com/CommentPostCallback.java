/*
 * Handles the result of the comment post that SendCommentClickListener starts. It first dismisses
 * the fragment's wait dialog. On a Graph error it shows that error's message in a toast. On
 * success it clears and hides the comment panel, restores the upload button, hides the image
 * preview and reloads the comments for currentUrl on the pager's current page.
 */
package app.prirorix.com;

import android.view.View;
import android.widget.Toast;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

final class CommentPostCallback implements GraphRequest.Callback {

	final newsCursorReadingFragment fragment;

	CommentPostCallback(newsCursorReadingFragment newsreadingfragment) {
		this.fragment = newsreadingfragment;
	}

	public final void onCompleted(GraphResponse graphresponse) {
		try {
			// If dismissing the wait dialog fails, the failure is ignored so the response is still
			// handled.
			if (this.fragment.pauseDialog != null)
				this.fragment.pauseDialog.dismiss();
		} catch (Exception exception) {
		}
		if (graphresponse.getError() != null) {
			Toast.makeText(this.fragment.getApplicationContext(),
					graphresponse.getError().getErrorMessage(), Toast.LENGTH_LONG).show();
			return;
		} else {
			this.fragment.commentInput.setText("");
			this.fragment.commentPanel.setVisibility(View.GONE);
			this.fragment.uploadButton.setVisibility(View.VISIBLE);
			this.fragment.imageUploadLayout.setVisibility(View.GONE);
			FeedFragment page = (FeedFragment) this.fragment.pagerAdapter.instantiateItem(
					this.fragment.viewPager, this.fragment.viewPager.getCurrentItem());
			page.new CachedCommentsTask().execute(this.fragment.currentUrl, null, page.adapter);
			Toast.makeText(this.fragment.getApplicationContext(),
					this.fragment.getApplicationContext().getString(R.string.posted),
					Toast.LENGTH_LONG).show();
			return;
		}
	}
}
