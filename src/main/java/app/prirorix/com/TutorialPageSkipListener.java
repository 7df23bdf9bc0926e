/*
 * Sets the tutorial's next button label for the selected page. Reaching page 5 or later also shows
 * the cookies dialog.
 */
package app.prirorix.com;

import android.support.v4.view.ViewPager;

final class TutorialPageSkipListener implements ViewPager.OnPageChangeListener {
    final FirstStart activity;

    TutorialPageSkipListener(FirstStart firstStart) {
        activity = firstStart;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        if (position < 5) {
            activity.nextButton.setText(activity.getString(R.string.next));
            return;
        }
        activity.nextButton.setText(activity.getString(R.string.tutorial_skip));
        // Runs each time a page at position 5 or later is selected, so returning to it shows the
        // dialog again.
        FirstStart.showCookiesDialog(activity);
    }
}
