/*
 * Marks the security tab as selected with the highlighted drawable, resets the other three tabs to
 * the plain one, and moves fragment.viewPager to page 3.
 */
package app.prirorix.com;

import android.view.View;

final class SecurityTabClickListener implements View.OnClickListener {
    final PreferencesFragment fragment;
    SecurityTabClickListener(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        PreferencesFragment.backgroundTab.setBackgroundResource(R.drawable.actionbar_compat_item);
        PreferencesFragment.performanceTab.setBackgroundResource(R.drawable.actionbar_compat_item);
        PreferencesFragment.securityTab.setBackgroundResource(R.drawable.actionbar_compat_item_preference);
        PreferencesFragment.designLayoutTab.setBackgroundResource(R.drawable.actionbar_compat_item);
        // Security is the last page, 3.
        fragment.viewPager.setCurrentItem(3);
    }
}
