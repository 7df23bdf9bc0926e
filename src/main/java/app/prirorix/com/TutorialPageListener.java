package app.prirorix.com;

import android.support.v4.view.ViewPager;

/**
 * Updates the tutorial button label and theme buttons on page changes; the two other callbacks do
 * nothing.
 */
final class TutorialPageListener implements ViewPager.e {
    final FirstStart activity;

    TutorialPageListener(FirstStart firstStart) {
        activity = firstStart;
    }

    @Override
    public final void a(int i) {
    }

    @Override
    public final void a(int i, float f, int i2) {
    }

    @Override
    public final void b(int i) {
        // Pages before 5 show "next"; the last page shows the skip label.
        if (i < 5) {
            activity.nextButton.setText(activity.getString(R.string.next));
        } else {
            activity.nextButton.setText(activity.getString(R.string.tutorial_skip));
        }
        // Skipped entirely unless all ten theme options exist, so pages built later cannot trigger
        // a null dereference.
        if (!(FirstStart.themeOption0 == null || FirstStart.themeOption1 == null || FirstStart.themeOption2 == null || FirstStart.themeOption3 == null || FirstStart.themeOption4 == null || FirstStart.themeOption5 == null || FirstStart.themeOption6 == null || FirstStart.themeOption7 == null || FirstStart.themeOption8 == null || FirstStart.themeOption9 == null)) {
            // Theme choices accept clicks only while page 4 is selected; every other page turns
            // them off, so swiping past cannot pick a theme.
            if (i == 4) {
                FirstStart.themeOption0.setClickable(true);
                FirstStart.themeOption1.setClickable(true);
                FirstStart.themeOption2.setClickable(true);
                FirstStart.themeOption3.setClickable(true);
                FirstStart.themeOption4.setClickable(true);
                FirstStart.themeOption5.setClickable(true);
                FirstStart.themeOption6.setClickable(true);
                FirstStart.themeOption7.setClickable(true);
                FirstStart.themeOption8.setClickable(true);
                FirstStart.themeOption9.setClickable(true);
                return;
            }
            FirstStart.themeOption0.setClickable(false);
            FirstStart.themeOption1.setClickable(false);
            FirstStart.themeOption2.setClickable(false);
            FirstStart.themeOption3.setClickable(false);
            FirstStart.themeOption4.setClickable(false);
            FirstStart.themeOption5.setClickable(false);
            FirstStart.themeOption6.setClickable(false);
            FirstStart.themeOption7.setClickable(false);
            FirstStart.themeOption8.setClickable(false);
            FirstStart.themeOption9.setClickable(false);
        }
    }
}
