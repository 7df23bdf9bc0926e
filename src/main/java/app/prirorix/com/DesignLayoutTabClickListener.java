/*
 * Marks the design layout tab as selected with the highlighted drawable, resets the other three
 * tabs to the plain one, and moves fragment.viewPager to page 1.
 */
package app.prirorix.com;

import android.view.View;

final class DesignLayoutTabClickListener implements View.OnClickListener {
    final PreferencesFragment fragment;
    DesignLayoutTabClickListener(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        PreferencesFragment.backgroundTab.setBackgroundResource(R.drawable.actionbar_compat_item);
        PreferencesFragment.performanceTab.setBackgroundResource(R.drawable.actionbar_compat_item);
        PreferencesFragment.securityTab.setBackgroundResource(R.drawable.actionbar_compat_item);
        PreferencesFragment.designLayoutTab.setBackgroundResource(R.drawable.actionbar_compat_item_preference);
        // Design layout is page 1, between background at 0 and performance at 2.
        fragment.viewPager.setCurrentItem(1);
    }
}
