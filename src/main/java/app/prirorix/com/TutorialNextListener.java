/*
 * Advances the tutorial pager one page per click, and closes the activity on page 5.
 */
package app.prirorix.com;

import android.os.Build;
import android.view.View;

final class TutorialNextListener implements View.OnClickListener {
    final FirstStart activity;

    TutorialNextListener(FirstStart firstStart) {
        activity = firstStart;
    }

    @Override
    public final void onClick(View v) {
        // Page 5 is treated as the last page.
        if (FirstStart.pager.getCurrentItem() == 5) {
            // On API 21 and later, finishing waits for any exit transition.
            if (Build.VERSION.SDK_INT >= 21) {
                activity.finishAfterTransition();
            } else {
                activity.finish();
            }
        } else {
            FirstStart.pager.setCurrentItem(FirstStart.pager.getCurrentItem() + 1);
        }
    }
}
