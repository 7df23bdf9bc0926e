package app.prirorix.com;

import android.os.Bundle;

import com.slidingmenu.lib.SlidingMenu;

public class BaseActivity extends com.slidingmenu.lib.app.SlidingFragmentActivity {
	private int titleRes;
	protected android.support.v4.app.av fragment;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(this.titleRes);

        // Set the Behind View
        this.setBehindContentView(this.getLayoutInflater().inflate(R.layout.menu_frame, null));

        // A fresh start adds a new ProfileFragment to menu_frame; after recreation the fragment
        // the manager already holds for menu_frame is reused, so no second copy is stacked there.
        if(savedInstanceState == null) {
            android.support.v4.app.ah t = this.getSupportFragmentManager().a();
            this.fragment = new ProfileFragment();
            t.b(R.id.menu_frame, fragment);
            t.a();
        } else {
            this.fragment = (android.support.v4.app.av)this.getSupportFragmentManager().a(R.id.menu_frame);
        }

        // Customize the SlidingMenu
        SlidingMenu sm = this.a();
        sm.h();
        sm.e(R.drawable.shadow);
        sm.b(R.dimen.slidingmenu_offset);
        sm.a(0.35f);
        // full-screen touch mode
        sm.d(1);
    }

}
