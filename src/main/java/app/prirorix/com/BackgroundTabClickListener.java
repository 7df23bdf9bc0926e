/*
 * Marks the background tab as selected by giving it the highlighted drawable and the other three
 * the plain one, then moves fragment.viewPager to page 0.
 */
package app.prirorix.com;

import android.view.View;

final class BackgroundTabClickListener implements View.OnClickListener {
    final PreferencesFragment fragment;
    BackgroundTabClickListener(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        PreferencesFragment.backgroundTab.setBackgroundResource(R.drawable.actionbar_compat_item_preference);
        PreferencesFragment.performanceTab.setBackgroundResource(R.drawable.actionbar_compat_item);
        PreferencesFragment.securityTab.setBackgroundResource(R.drawable.actionbar_compat_item);
        PreferencesFragment.designLayoutTab.setBackgroundResource(R.drawable.actionbar_compat_item);
        // Pages map background to 0, design layout to 1, performance to 2 and security to 3.
        fragment.viewPager.setCurrentItem(0);
    }
}
