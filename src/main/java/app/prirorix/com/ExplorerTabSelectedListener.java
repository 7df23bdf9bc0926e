package app.prirorix.com;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Switches content by tab: 0 shows the feed list, 1 a new gallery, 2 the profile or group
 * biography.
 */
final class ExplorerTabSelectedListener extends TabLayout.h {
    final UserExplorer userExplorer;

    ExplorerTabSelectedListener(UserExplorer explorer, ViewPager pager) {
        super(pager);
        userExplorer = explorer;
    }

    @Override
    public final void a(TabLayout.e tab) {
        // The superclass call runs first so the pager follows the selected tab.
        super.a(tab);
        int pos = tab.c();
        if (pos == 2) {
            userExplorer.listView.setVisibility(View.GONE);
            userExplorer.fragmentsView.setVisibility(View.VISIBLE);
            android.support.v4.app.ah fragmentTransaction = userExplorer
                    .getSupportFragmentManager().a();
            // The biography fragment is created once and reused on later selections of tab 2.
            if (userExplorer.currentFragment == null) {
                // Groups get BioFragment; any other type gets ProfileFragment.
                if (!userExplorer.config.type.equals("group")) {
                    userExplorer.currentFragment = new ProfileFragment();
                } else {
                    userExplorer.currentFragment = new BioFragment();
                }
            }
            fragmentTransaction.b(R.id.fragments_container,
                    userExplorer.currentFragment);
            fragmentTransaction.b();
        } else if (pos == 0) {
            userExplorer.listView.setVisibility(View.VISIBLE);
            userExplorer.fragmentsView.setVisibility(View.GONE);
            try {
                ((UILApplication) userExplorer.getApplication())
                        .isPackageInstalled(userExplorer.packageName);
                // Ad loading errors are swallowed so a tab switch always completes.
                userExplorer.adController.loadAd(userExplorer.packageName);
            } catch (Exception e) {
                // Do nothing
            }
        } else if (pos == 1) {
            userExplorer.listView.setVisibility(View.GONE);
            userExplorer.fragmentsView.setVisibility(View.VISIBLE);
            android.support.v4.app.ah fragmentTransaction = userExplorer
                    .getSupportFragmentManager().a();
            // A new GalleryFragment is made each time tab 1 is selected.
            fragmentTransaction.b(R.id.fragments_container,
                    new app.prirorix.com.GalleryFragment());
            fragmentTransaction.b();
        }
    }
}
