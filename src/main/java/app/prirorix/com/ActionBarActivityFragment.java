/*
 * Base activity that, like ActionBarActivity, reads the font and background indices from the "ff"
 * preferences in onCreate, applies a theme on API 21+, and builds image options. It also builds a
 * rounded variant for images. The font index is static, so every instance shares the value read by
 * the latest onCreate. applyActionBarFragmentStyle recolors the bar only when the background index
 * exceeds 5. Menu, post-create and title callbacks go to helper.
 */
package app.prirorix.com;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public abstract class ActionBarActivityFragment extends AppCompatActivity {

	final ActionBarHelper helper = ActionBarHelper.create(this);
	public int backgroundIndex;
	/**
	 * Static, so it is shared across all instances and is overwritten by each onCreate.
	 */
	static int fontIndex;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	SharedPreferences preferences;

	DisplayImageOptions displayOptions;
	DisplayImageOptions roundedOptions;

	/**
	 * Becomes true just before the superclass saves instance state.
	 */
	private boolean stateSaved;

	public final void applyActionBarFragmentStyle() {
		ActionBar bar = getSupportActionBar();
		// A background index of 5 or lower, or a missing action bar, leaves the bar untouched; a
		// font index of 1 keeps the default title color.
		if (backgroundIndex > 5 && bar != null) {
			bar.setBackgroundDrawable(new ColorDrawable(this.preferences.getInt("bkgcolor",
			Color.WHITE)));
			bar.setDisplayShowTitleEnabled(false);
			bar.setDisplayShowTitleEnabled(true);
			if (fontIndex != 1) {
				bar.show();
				bar.setDisplayShowTitleEnabled(true);
				
				// A null title is skipped; otherwise a white span covers the full title.
				if (bar.getTitle() != null) {
					Spannable t = new SpannableStringBuilder(bar.getTitle());
					t.setSpan(new ForegroundColorSpan(Color.WHITE), 0, bar.getTitle().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					bar.setTitle(t);
				}
				
			}
		}
	}

	@Override
	public MenuInflater getMenuInflater() {
		return helper.wrapMenuInflater(super.getMenuInflater());
	}

	@Override
	public void onBackPressed() {
		// API 21+ finishes with the activity transition; older versions go back with custom
		// animations.
		if (Build.VERSION.SDK_INT >= 21) {
			finishAfterTransition();
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper.onPrepare();

		this.preferences = new SharedPrefsWrapper(this, this.getSharedPreferences("ff", 0));
		fontIndex = this.preferences.getInt("font", 1);
		this.backgroundIndex = this.preferences.getInt("background", 5);

		if (Build.VERSION.SDK_INT >= 21) {
			if (this.backgroundIndex == 9) {
				this.setTheme(R.style.AppThemeBlueCompat);
			} else if (this.backgroundIndex == 8) {
				this.setTheme(R.style.AppThemeOrangeCompat);
			} else if (this.backgroundIndex == 7) {
				this.setTheme(R.style.AppThemeBlackCompat);
			}
		}

		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_download)
				.showImageForEmptyUri(android.R.color.transparent)
				.showImageOnFail(android.R.color.transparent)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// RoundedBitmapDisplayer(90) rounds corners with radius 90, EXIF orientation is applied,
		// and a blank drawable shows while loading or for empty URIs.
		this.roundedOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.blank)
				.showImageForEmptyUri(R.drawable.blank)
				.displayer(new RoundedBitmapDisplayer(90)).build();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = helper.prepareMenu(menu);
		// Bitwise | so both helper and the superclass build the menu.
		return result | super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		helper.onHide();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		this.stateSaved = true;
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		helper.setTitle(title);
		super.onTitleChanged(title, color);
	}
}
