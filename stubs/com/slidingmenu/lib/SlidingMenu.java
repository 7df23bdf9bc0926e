package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Small replacement of the SlidingMenu library's view: the menu (behind view) lies under the
 * content (above view); showing the menu slides the content aside, leaving the behind offset of
 * the content in sight, and dims the menu by the fade degree while closed. The menu is as wide as
 * the room the content leaves. By the touch mode, a swipe to the right from the left edge (margin)
 * or from anywhere (full screen) opens the menu; a tap or a drag on the content in sight closes it.
 * A view of this class may also sit in a layout, with its first child as the content and its
 * second as the menu.
 */
public class SlidingMenu extends FrameLayout {

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private View content;
	private View menu;
	private boolean menuShowing = false;
	private boolean slidingEnabled = true;
	private int behindOffset = 0;
	private float fadeDegree = 0.33f;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int shadowWidth = 0;
	private Drawable shadowDrawable;
	private final int touchSlop;
	private final int touchMargin;
	private float downX;
	private float downY;
	private boolean tracking = false;
	private boolean dragging = false;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		touchMargin = (int) (48 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 1) {
			content = getChildAt(0);
			menu = getChildAt(1);
			removeView(menu);
			addView(menu, 0);
			layoutState();
		}
	}

	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		addView(view, new FrameLayout.LayoutParams(-1, -1));
		layoutState();
	}

	public View getContent() {
		return content;
	}

	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		addView(view, 0, new FrameLayout.LayoutParams(-1, -1));
		layoutState();
	}

	public View getMenu() {
		return menu;
	}

	public void showMenu() {
		showMenu(true);
	}

	public void showMenu(boolean animate) {
		if (slidingEnabled) {
			menuShowing = true;
			layoutState();
		}
	}

	public void showContent() {
		showContent(true);
	}

	public void showContent(boolean animate) {
		menuShowing = false;
		layoutState();
	}

	public void toggle() {
		toggle(true);
	}

	public void toggle(boolean animate) {
		if (menuShowing) {
			showContent(animate);
		} else {
			showMenu(animate);
		}
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void setSlidingEnabled(boolean enabled) {
		this.slidingEnabled = enabled;
	}

	public boolean isSlidingEnabled() {
		return slidingEnabled;
	}

	public void setBehindOffset(int offset) {
		this.behindOffset = offset;
		layoutState();
	}

	public void setBehindOffsetRes(int resId) {
		setBehindOffset((int) getContext().getResources().getDimension(resId));
	}

	public int getBehindOffset() {
		return behindOffset;
	}

	public void setFadeDegree(float degree) {
		this.fadeDegree = degree;
		layoutState();
	}

	public void setTouchModeAbove(int mode) {
		this.touchModeAbove = mode;
	}

	public int getTouchModeAbove() {
		return touchModeAbove;
	}

	public void setShadowWidth(int width) {
		this.shadowWidth = width;
	}

	public void setShadowWidthRes(int resId) {
		setShadowWidth((int) getContext().getResources().getDimension(resId));
	}

	public void setShadowDrawable(int resId) {
		this.shadowDrawable = getContext().getResources().getDrawable(resId);
		if (content != null) {
			content.setForeground(shadowDrawable);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (menu != null && menu.getVisibility() != View.GONE) {
			menu.measure(MeasureSpec.makeMeasureSpec(Math.max(getMeasuredWidth() - behindOffset, 0), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			dragging = false;
			tracking = slidingEnabled && content != null && (menuShowing ? downX >= content.getX()
					: touchModeAbove == TOUCHMODE_FULLSCREEN
							|| touchModeAbove == TOUCHMODE_MARGIN && downX < touchMargin);
			// The content of an open menu takes no touch itself: a touch there closes the menu.
			return tracking && menuShowing;
		case MotionEvent.ACTION_MOVE:
			return tracking && startsDrag(event);
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!tracking) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (startsDrag(event)) {
				int open = openOffset();
				float x = (menuShowing ? open : 0) + event.getX() - downX;
				content.setTranslationX(Math.max(0, Math.min(open, x)));
				menu.setVisibility(View.VISIBLE);
			}
			break;
		case MotionEvent.ACTION_UP:
			tracking = false;
			if (menuShowing) {
				showContent();
			} else if (dragging) {
				showMenu();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			tracking = false;
			layoutState();
			break;
		}
		return true;
	}

	/** A drag starts once the touch has gone sideways, to the right to open or to the left to close. */
	private boolean startsDrag(MotionEvent event) {
		float dx = event.getX() - downX;
		if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
			dragging = menuShowing ? dx < 0 : dx > 0;
		}
		return dragging;
	}

	private int openOffset() {
		return Math.max(getWidth() - behindOffset, 0);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		layoutState();
	}

	private void layoutState() {
		if (menu != null) {
			menu.setVisibility(menuShowing ? View.VISIBLE : View.INVISIBLE);
			menu.setAlpha(menuShowing ? 1f : 1f - fadeDegree);
		}
		if (content != null) {
			content.setTranslationX(menuShowing ? openOffset() : 0);
		}
	}
}
