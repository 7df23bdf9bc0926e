package app.prirorix.com;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Floating menu: the last child is the round button that shows or hides the entries above it.
 */
public class FabMenu extends LinearLayout implements View.OnClickListener {

	public FabMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		getChildAt(getChildCount() - 1).setOnClickListener(this);
		showEntries(false);
	}

	public final void collapse() {
		showEntries(false);
	}

	@Override
	public void onClick(View v) {
		showEntries(getChildAt(0).getVisibility() != View.VISIBLE);
	}

	private void showEntries(boolean show) {
		for (int i = 0; i < getChildCount() - 1; i++) {
			getChildAt(i).setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}
}
