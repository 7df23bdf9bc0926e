/*
 * Base activity that loads the stored font and background indices from the "ff" preferences in
 * onCreate, switches theme on API 21+, and builds the shared image display options. Subclasses
 * call applyActionBarStyle after onCreate so it sees the stored indices. Menu inflation,
 * options-menu creation, post-create and title changes are also passed to helper alongside the
 * framework's own handling.
 */
package app.prirorix.com;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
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

public abstract class ActionBarActivity extends AppCompatActivity {

	final ActionBarActivityBase helper = ActionBarActivityBase.create(this);
	public int fontIndex;
	public int backgroundIndex;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	SharedPreferences preferences;

	DisplayImageOptions displayOptions;

	/**
	 * Shows the bar and colors any non-null title white across its whole length; an empty title
	 * gets an empty span.
	 */
	private static void styleTitle(ActionBar bar) {
		bar.show();
		bar.setDisplayShowTitleEnabled(true);

		if (bar.getTitle() != null) {
			Spannable t = new SpannableStringBuilder(bar.getTitle());
			t.setSpan(new ForegroundColorSpan(Color.WHITE), 0, bar.getTitle().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			bar.setTitle(t);
		}

	}

	public final void applyActionBarStyle() {
		ActionBar bar = getSupportActionBar();
		// Above 5 the bar takes the stored "bkgcolor" (white if absent) and only a font index
		// other than 1 gets a white title; index 0 uses a fixed color with a white title; any
		// other value just shows the bar.
		if (backgroundIndex > 5) {
			if (bar != null) {
				bar.setBackgroundDrawable(new ColorDrawable(preferences.getInt("bkgcolor", Color.WHITE)));
				bar.setDisplayShowTitleEnabled(false);
				bar.setDisplayShowTitleEnabled(true);
				if (fontIndex != 1)
					styleTitle(bar);
				else
					bar.show();
			}
		} else if (bar != null) {
			if (backgroundIndex == 0) {
				ColorDrawable cd = new ColorDrawable(0x14474461);
				bar.setBackgroundDrawable(cd);
				styleTitle(bar);
			} else
				bar.show();
		}

	}

	@Override
	public MenuInflater getMenuInflater() {
		return helper.wrapMenuInflater(super.getMenuInflater());
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Requests a 32-bit RGBA surface for the window.
		getWindow().setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	public void onBackPressed() {
		// From API 21, finishAfterTransition lets an activity return transition run; older
		// versions go back normally and then apply the app's own animations.
		if (Build.VERSION.SDK_INT >= 21) {
			finishAfterTransition();
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper.onPostCreate();

		preferences = new SharedPrefsWrapper(this, this.getSharedPreferences("ff", 0));
		this.fontIndex = this.preferences.getInt("font", 1);
		this.backgroundIndex = this.preferences.getInt("background", 5);

		if (Build.VERSION.SDK_INT >= 21) {
			// Only indices 7, 8 and 9 pick a theme, and only on API 21+; other values keep the
			// current theme.
			if (this.backgroundIndex == 9) {
				this.setTheme(R.style.AppThemeBlueCompat);
			} else if (this.backgroundIndex == 8) {
				this.setTheme(R.style.AppThemeOrangeCompat);
			} else if (this.backgroundIndex == 7) {
				this.setTheme(R.style.AppThemeBlackCompat);
			}
		}

		// Shows ic_download while loading and transparent for empty or failed URIs, caches in
		// memory and on disk, and decodes to RGB_565, two bytes per pixel without alpha.
		this.displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_download)
		.showImageForEmptyUri(android.R.color.transparent)
		.showImageOnFail(android.R.color.transparent)
		.cacheInMemory(true).cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = helper.onCreateOptionsMenu(menu);
		// Non-short-circuit | so the superclass always runs, even when helper returns true.
		return result | super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		helper.invalidateOptionsMenu();
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		helper.setTitle(title);
		super.onTitleChanged(title, color);
	}

}
