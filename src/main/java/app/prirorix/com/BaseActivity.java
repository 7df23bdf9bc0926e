/*
 * Sliding-menu activity that sets the app-name title and installs menu_frame as the behind panel.
 * It fills that panel with a ProfileFragment, then sets the sliding menu's shadow, offset, fade
 * and full-screen touch mode.
 */
package app.prirorix.com;

import android.os.Bundle;

import com.slidingmenu.lib.SlidingMenu;

public class BaseActivity extends SlidingFragmentActivity {
	private int titleRes = R.string.app_name;
	protected android.support.v4.app.Fragment fragment;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(this.titleRes);

        // Set the Behind View
        this.setBehindContentView(this.getLayoutInflater().inflate(R.layout.menu_frame, null));

        // Only a fresh start adds a ProfileFragment; after recreation the fragment manager has
        // restored it, so it is looked up instead of added twice.
        if(savedInstanceState == null) {
            android.support.v4.app.FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
            this.fragment = new ProfileFragment();
            t.replace(R.id.menu_frame, fragment);
            t.commit();
        } else {
            this.fragment = this.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        }

        // Customize the SlidingMenu
        SlidingMenu sm = this.getSlidingMenu();
        // Starts with the main content shown and the menu closed.
        sm.showContent();
        sm.setShadowDrawable(R.drawable.shadow);
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        sm.setFadeDegree(0.35f);
        // full-screen touch mode
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
    }

}
