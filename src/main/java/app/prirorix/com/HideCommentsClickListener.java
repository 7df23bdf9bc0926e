package app.prirorix.com;

import android.view.View;

/**
 * The comment panel is hidden on click and nothing here shows it again.
 */
final class HideCommentsClickListener implements View.OnClickListener {
	
	final NewsReadingFragment fragment;
	
	    HideCommentsClickListener(NewsReadingFragment readingFragment) {
	    	this.fragment = readingFragment;
	    }

	    public final void onClick(View view) {
	    	fragment.commentLayout.setVisibility(View.GONE);
	    }
	}
