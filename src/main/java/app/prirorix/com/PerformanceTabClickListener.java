/*
 * Marks the performance tab as selected with the highlighted drawable, resets the other three tabs
 * to the plain one, and moves fragment.viewPager to page 2.
 */
package app.prirorix.com;

import android.view.View;

final class PerformanceTabClickListener implements View.OnClickListener {
    final PreferencesFragment fragment;
    PerformanceTabClickListener(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        PreferencesFragment.backgroundTab.setBackgroundResource(R.drawable.actionbar_compat_item);
        PreferencesFragment.performanceTab.setBackgroundResource(R.drawable.actionbar_compat_item_preference);
        PreferencesFragment.securityTab.setBackgroundResource(R.drawable.actionbar_compat_item);
        PreferencesFragment.designLayoutTab.setBackgroundResource(R.drawable.actionbar_compat_item);
        // Performance is page 2, after design layout at 1.
        fragment.viewPager.setCurrentItem(2);
    }
}
