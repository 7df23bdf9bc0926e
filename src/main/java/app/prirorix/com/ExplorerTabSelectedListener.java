/*
 * Keeps the explorer's content area in step with its tabs. After the pager moves to the chosen
 * tab, tab 0 shows the feed list, while tabs 1 and 2 hide the list and fill the fragment container
 * instead. Tab 1 gets a new GalleryFragment on every selection, while tab 2 reuses one fragment
 * stored on the explorer. Any other position only moves the pager.
 */
package app.prirorix.com;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

final class ExplorerTabSelectedListener extends TabLayout.ViewPagerOnTabSelectedListener {
    final UserExplorer userExplorer;

    ExplorerTabSelectedListener(UserExplorer explorer, ViewPager pager) {
        super(pager);
        userExplorer = explorer;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // The superclass moves the view pager to the selected tab before the visibility changes
        // below.
        super.onTabSelected(tab);
        int pos = tab.getPosition();
        if (pos == 2) {
            userExplorer.listView.setVisibility(View.GONE);
            userExplorer.fragmentsContainer.setVisibility(View.VISIBLE);
            android.support.v4.app.FragmentTransaction fragmentTransaction = userExplorer
                    .getSupportFragmentManager().beginTransaction();
            // The fragment is created once and kept in fragmentState, so returning to this tab
            // shows the same instance. A category of exactly "group" gets BioFragment, and
            // anything else gets ProfileFragment.
            if (userExplorer.fragmentState == null) {
                if (!userExplorer.user.category.equals("group")) {
                    userExplorer.fragmentState = new ProfileFragment();
                } else {
                    userExplorer.fragmentState = new BioFragment();
                }
            }
            fragmentTransaction.replace(R.id.fragments_container,
                    userExplorer.fragmentState);
            // Allowing state loss avoids the exception a plain commit throws after the activity
            // has saved its state, but the change may then be missing after a restore.
            fragmentTransaction.commitAllowingStateLoss();
        } else if (pos == 0) {
            userExplorer.listView.setVisibility(View.VISIBLE);
            userExplorer.fragmentsContainer.setVisibility(View.GONE);
        } else if (pos == 1) {
            userExplorer.listView.setVisibility(View.GONE);
            userExplorer.fragmentsContainer.setVisibility(View.VISIBLE);
            android.support.v4.app.FragmentTransaction fragmentTransaction = userExplorer
                    .getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragments_container,
                    new app.prirorix.com.GalleryFragment());
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
