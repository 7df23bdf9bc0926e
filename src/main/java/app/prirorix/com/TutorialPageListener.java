/*
 * Keeps the tutorial's next button label and the theme pickers in step with the selected page. The
 * label shows "next" before page 5 and the skip text from page 5 on. The ten static theme checks
 * and buttons are clickable only on page 4.
 */
package app.prirorix.com;

import android.support.v4.view.ViewPager;

final class TutorialPageListener implements ViewPager.OnPageChangeListener {
    final FirstStart activity;

    TutorialPageListener(FirstStart firstStart) {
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
        } else {
            activity.nextButton.setText(activity.getString(R.string.tutorial_skip));
        }
        // The clickability changes run only when all ten shared views exist. If any is null, only
        // the label is updated.
        if (!(FirstStart.greyCheck == null || FirstStart.whiteCheck == null || FirstStart.blackCheck == null || FirstStart.orangeCheck == null || FirstStart.blueCheck == null || FirstStart.whiteButton == null || FirstStart.orangeButton == null || FirstStart.blueButton == null || FirstStart.greyButton == null || FirstStart.blackButton == null)) {
            // Page 4 holds the theme choice, so it is the only page where the pickers respond.
            if (position == 4) {
                FirstStart.greyCheck.setClickable(true);
                FirstStart.whiteCheck.setClickable(true);
                FirstStart.blackCheck.setClickable(true);
                FirstStart.orangeCheck.setClickable(true);
                FirstStart.blueCheck.setClickable(true);
                FirstStart.whiteButton.setClickable(true);
                FirstStart.orangeButton.setClickable(true);
                FirstStart.blueButton.setClickable(true);
                FirstStart.greyButton.setClickable(true);
                FirstStart.blackButton.setClickable(true);
                return;
            }
            // Every other page turns the pickers off, so taps on off-screen or neighbouring pages
            // cannot change the theme.
            FirstStart.greyCheck.setClickable(false);
            FirstStart.whiteCheck.setClickable(false);
            FirstStart.blackCheck.setClickable(false);
            FirstStart.orangeCheck.setClickable(false);
            FirstStart.blueCheck.setClickable(false);
            FirstStart.whiteButton.setClickable(false);
            FirstStart.orangeButton.setClickable(false);
            FirstStart.blueButton.setClickable(false);
            FirstStart.greyButton.setClickable(false);
            FirstStart.blackButton.setClickable(false);
        }
    }
}
