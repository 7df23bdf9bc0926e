/*
 * Puts a sliding menu behind the normal activity content by handing the work to
 * SlidingActivityHelper. onCreate creates the helper, and every other method here passes work to
 * it, so none of them may run before onCreate. Content set through setContentView is registered as
 * the view above the menu, and setBehindContentView or setMenuFrame supplies the menu view.
 */
package app.prirorix.com;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivityHelper;

public class SlidingFragmentActivity extends AppCompatActivity {
	private SlidingActivityHelper mHelper;

	public View findViewById(int id) {
		View v = super.findViewById(id);
		// Views not found in the content are looked up through the helper instead, so ids inside
		// the menu placed behind can be found too.
		return (v != null) ? v : this.mHelper.findViewById(id);
	}

	public final void setMenuFrame() {
		setBehindContentView(getLayoutInflater().inflate(R.layout.menu_frame, null));
	}

	public final SlidingMenu getSlidingMenu() {
		return this.mHelper.getSlidingMenu();
	}

	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mHelper = new SlidingActivityHelper(this);
        this.mHelper.onCreate(savedInstanceState);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The helper gets each key first, and the activity only sees the key when the helper
		// leaves it unhandled.
		boolean handled = this.mHelper.onKeyUp(keyCode, event);
		if (!handled) {
			handled = super.onKeyUp(keyCode, event);
		}
		return handled;
	}

	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		this.mHelper.onPostCreate(savedInstanceState);
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		this.mHelper.onSaveInstanceState(outState);
	}

	public void setBehindContentView(View v) {
		this.mHelper.setBehindContentView(v);
	}

	public void setContentView(int id) {
		// Inflating with a null parent drops the XML root's layout params, so the view goes on
		// with MATCH_PARENT in both directions instead.
		setContentView(getLayoutInflater().inflate(id, null));
	}

	public void setContentView(View v) {
		setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setContentView(View v, ViewGroup.LayoutParams params) {
		super.setContentView(v, params);
		this.mHelper.registerAboveContentView(v, params);
	}
}
