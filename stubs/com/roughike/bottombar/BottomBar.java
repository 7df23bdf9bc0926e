package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the bottom bar library's view: a row whose child views are the tabs. A click on a
 * tab selects it; the listeners hear its position (the reselect listener when it was selected).
 */
public class BottomBar extends LinearLayout {

	private OnTabSelectListener selectListener;
	private OnTabReselectListener reselectListener;
	private int currentPosition = 0;

	public BottomBar(Context context) {
		super(context);
	}

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		child.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				selectTabAtPosition(indexOfChild(view));
			}
		});
	}

	public void setOnTabSelectListener(OnTabSelectListener listener) {
		this.selectListener = listener;
	}

	public void setOnTabReselectListener(OnTabReselectListener listener) {
		this.reselectListener = listener;
	}

	public void selectTabAtPosition(int position) {
		if (position == currentPosition) {
			if (reselectListener != null) {
				reselectListener.onTabReSelected(position);
			}
			return;
		}
		currentPosition = position;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
		}
		if (selectListener != null) {
			selectListener.onTabSelected(position);
		}
	}

	public int getCurrentTabPosition() {
		return currentPosition;
	}
}
