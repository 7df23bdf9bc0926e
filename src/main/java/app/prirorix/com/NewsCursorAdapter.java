/*
 * Binds rows of the cached news table to list items inflated from a layout that the caller
 * supplies, and keeps a NewsViewHolder on each view's tag. The constructor reads the background
 * preferences, the localised time words and the image options once. bindView then fills in the
 * text, the counts, an avatar URL built from the author id, and a relative time from
 * formatTimeAgo. Tapping the photo or the avatar opens other activities through the listener
 * classes. A failed preview falls back to the original picture through ImageFallbackListener.
 */
package app.prirorix.com;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.prirorix.com.holder.NewsViewHolder;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.Locale;

public final class NewsCursorAdapter extends android.support.v4.widget.CursorAdapter {

	private LayoutInflater inflater;
	Context context;
	SharedPreferences prefs;
	/**
	 * When false, bindView hides every row's avatar container, and this adapter never makes it
	 * visible again.
	 */
	boolean showAvatars;
	private Boolean storiesBackground;
	/**
	 * Row background colour, used only when storiesBackground is true. The default of -1 is opaque
	 * white as an ARGB int.
	 */
	Integer bkgColor;
	Integer imagePadding;
	/**
	 * Holds 100dp converted to pixels and then negated by the constructor, e.g. -300 on a screen
	 * with density 3.
	 */
	Integer avatarWidth;
	/**
	 * An avatar URL is this prefix, then the author id, then profilePicSuffix, which asks for a
	 * 150 by 150 picture.
	 */
	final String profileUrlPrefix;
	final String profilePicSuffix;
	private String agoText;
	private String secondsText;
	private String minuteText;
	private String minutesText;
	private String hourText;
	private String hoursText;
	private String dayText;
	private String daysText;
	/**
	 * True for German, Portuguese, French and Czech. It is decided once, from the default locale,
	 * when the adapter is built.
	 */
	private Boolean useAgoPrefix;
	private int layoutId;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	/**
	 * Rounded options are for avatars. Both option sets cache in memory and on disk, use RGB_565
	 * bitmaps and show the blank drawable while loading or when the URI is empty.
	 */
	DisplayImageOptions roundedDisplayOptions;
	private String language;

	public NewsCursorAdapter(Context context, int resource,
			boolean showAvatars) {
		// A null cursor with flags 0 means no automatic requery and no content observer, so rows
		// appear only after a cursor is supplied.
		super(context, null, 0);
		imageLoader = ImageLoader.getInstance();
		profileUrlPrefix = "http://graph.facebook.com/";
		profilePicSuffix = "/picture?width=150&height=150";
		this.showAvatars = showAvatars;
		inflater = LayoutInflater.from(context);
		prefs = new StringPreferences(context, context.getSharedPreferences("ff", 0));
		storiesBackground = prefs.getBoolean("storiesbackground", false);
		bkgColor = prefs.getInt("bkgcolorstories", -1);
		this.context = context;
		avatarWidth = (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP,100,context.getResources().getDisplayMetrics());
		avatarWidth *= -1;
		imagePadding = context.getResources().getDimensionPixelSize(
				R.dimen.padding_image);
		layoutId = resource;
		secondsText = context.getString(R.string.seconds);
		minuteText = context.getString(R.string.minute);
		minutesText = context.getString(R.string.minutes);
		hourText = context.getString(R.string.hour);
		hoursText = context.getString(R.string.hours);
		dayText = context.getString(R.string.day);
		daysText = context.getString(R.string.days);
		agoText = context.getString(R.string.ago);
		language = Locale.getDefault().getLanguage();
		// These languages put the "ago" word in front of the amount
		useAgoPrefix = Boolean.valueOf( language.equals("de") || language.equals("pt")
				|| language.equals("fr") || language.equals("cs") );
		language = Locale.getDefault().getLanguage();
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading( R.drawable.blank)
				.showImageForEmptyUri(R.drawable.blank)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		roundedDisplayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.blank)
				.showImageForEmptyUri(R.drawable.blank)
				.displayer(new RoundedBitmapDisplayer(90)).build();
	}

	/**
	 * Turns a Unix time in seconds into a localised relative string. Elapsed seconds move up to
	 * minutes, hours and days by integer division, each step only when the count exceeds 60, 60
	 * and 24. E.g. 7,200 seconds gives 120 minutes, then 2 hours, so the result reads 2 hours with
	 * the ago word. Exactly 60 seconds stays as 60 seconds.
	 */
	private String formatTimeAgo(String ptime) {
		StringBuilder builder=new  StringBuilder();
		String result="";
		try {
			Long ltime =  Long.valueOf(ptime) * 1000;
			Long timeAga =  System.currentTimeMillis() - ltime;
			timeAga = timeAga / 1000;
			if (timeAga > 60) {
				timeAga /= 60;
				if (timeAga > 60) {
					timeAga /= 60;
					if (timeAga > 24) {
						timeAga /= 24;
						builder.append(timeAga.toString());
						builder.append(' ');
						if (timeAga == 1) {
							builder.append(dayText);
						} else {
							builder.append(daysText);
						}
					} else {
						builder.append(timeAga.toString());
						builder.append(' ');
						if (timeAga == 1) {
							builder.append(hourText);
						} else {
							builder.append(hoursText);
						}
					}
				} else {
					builder.append(timeAga.toString());
					builder.append(' ');
					if (timeAga == 1) {
						builder.append(minuteText);
					} else {
						builder.append(minutesText);
					}
				}
			} else {
				// Only this branch can see negative values, because they never exceed 60. E.g. a
				// ptime 500 seconds in the future gives 500 seconds.
				if (timeAga < 0) {
					timeAga *= -1;
				}
				builder.append(timeAga.toString());
				builder.append(' ');
				builder.append(secondsText);
			}

			try {
				// E.g. 5 minutes becomes the ago word, a space and 5 minutes for the prefix
				// languages; all others get 5 minutes, a space and the ago word.
				if (useAgoPrefix.booleanValue()) {
					builder.insert(0, agoText+" ");
				} else {
					builder.append(' ');
					builder.append(agoText);
				}
			} catch (Exception e) {
					builder.append(' ');
					builder.append(agoText);
			}
		} catch (Exception e) {
			// Reached when ptime is null or not a number, so the caller gets an empty string.
			return result;
		}
		result = builder.toString();
		return result;
	}

	/**
	 * Inflates the row layout against its parent without attaching it. It applies the optional
	 * background and caches a holder so that bindView skips repeated view lookups.
	 */
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(layoutId, parent, false);
		if (storiesBackground) {
			view.setBackgroundColor(bkgColor);
		}
		view.setTag(new NewsViewHolder(view));
		return view;
	}

	/**
	 * Fills one row from the cursor's current position. The photo is shown only when pic is
	 * non-null and at least 2 characters long; otherwise the photo view is hidden. Its click opens
	 * both the preview URL and the original URL.
	 */
	public final void bindView(View view, Context context, Cursor cursor) {
		NewsViewHolder holder;
		// If no view is given, this builds one the way newView does, but inflates it without a
		// parent.
		if (view == null) {
			view = inflater.inflate(layoutId, null);
			if (storiesBackground) {
				view.setBackgroundColor(bkgColor);
			}
			holder = new NewsViewHolder(view);
			view.setTag(holder);
		} else
			holder = (NewsViewHolder) view.getTag();
		// A null pic, or one shorter than 2 characters, hides the photo view.
		if (!cursor.isNull(cursor.getColumnIndex("pic"))) {
			String name = cursor.getString(cursor.getColumnIndex("pic"));
			if (name != null && name.length() >= 2) {
				holder.photoRef.get().setVisibility(View.VISIBLE);
				ImageViewAware imageAware = new ImageViewAware(
						holder.photoRef.get(), false);
				String urloPhoto = cursor.getString(cursor
						.getColumnIndex("originalpic"));
				imageLoader
						.displayImage(name, imageAware, displayOptions, new ImageFallbackListener(this, urloPhoto));
				holder.photoRef.get().setOnClickListener(
						new StoredStoryOpenImageClickListener(this, name, urloPhoto));
			} else {
				holder.photoRef.get().setVisibility(View.GONE);
			}
		} else {
			holder.photoRef.get().setVisibility(View.GONE);
		}

		String messageString = "";
		String name = "";
		if (!cursor.isNull(cursor.getColumnIndex("name"))) {
			messageString = cursor.getString(cursor.getColumnIndex("name"));
		}
		if (!cursor.isNull(cursor.getColumnIndex("text"))) {
			name = cursor.getString(cursor.getColumnIndex("text"));
		}
		// messageString holds the name column and name holds the text column. E.g. name Ann and
		// text Hi all give Ann, a newline, then Hi all. Text of 2 characters or fewer is dropped.
		if ((name != null) && (name.length() > 2)) {
			if (messageString.length() > 1) {
				messageString += "\n";
			}
			messageString += name;
		}
		if (messageString != null) {
			holder.textRef.get().setText(messageString);
			holder.textRef.get().setVisibility(View.VISIBLE);
		} else {
			holder.textRef.get().setVisibility(View.GONE);
		}
		String userName;
		String sharesText;
		String userId;
		String description;
		// One try block covers the rest of the row, so any exception leaves the later fields
		// showing the values of the row this view last displayed.
		try {
			userName = cursor.getString(cursor.getColumnIndex("fromname"));
			sharesText = cursor.getString(cursor.getColumnIndex("shares"));
			userId = cursor.getString(cursor.getColumnIndex("fromid"));
			description = cursor.getString(cursor.getColumnIndex("desc")) != null ? cursor.getString(cursor.getColumnIndex("desc"))
					: "";
			holder.nameRef.get().setText(userName);
			// A null share count, or the value "-1", hides both the count and its icon.
			if ((sharesText != null) && (!sharesText.equals("-1"))) {
				holder.sharesRef.get().setText(sharesText);
				holder.sharesRef.get().setVisibility(View.VISIBLE);
				holder.sharesIconRef.get().setVisibility(View.VISIBLE);
			} else {
				holder.sharesRef.get().setVisibility(View.GONE);
				holder.sharesIconRef.get().setVisibility(View.GONE);
			}
			holder.likesRef.get().setText(
					cursor.getString(cursor.getColumnIndex("likes")));
			holder.commentsRef.get().setText(
					cursor.getString(cursor.getColumnIndex("comments")));
			ImageViewAware imageAware = new ImageViewAware(
					holder.avatarRef.get(), false);
			String imageUri = profileUrlPrefix + userId + profilePicSuffix;
			imageLoader.displayImage(imageUri, imageAware,
					roundedDisplayOptions);
			holder.avatarRef.get().setOnClickListener(
					new OpenUserClickListener(this, userId, userName));
			if (!showAvatars) {
				holder.avatarContainerRef.get().setVisibility(
						View.GONE);
			}
			holder.descRef.get().setText(description);
			// A null or non-numeric ptime yields an empty string, so the time view is cleared
			// rather than left stale.
			String time = formatTimeAgo(cursor.getString(cursor
					.getColumnIndex("ptime")));
			holder.timeRef.get().setText(time);
		} catch (Exception exception) {}
	}

	/**
	 * Null observers are ignored, so a null is never passed on to the base class.
	 */
	public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
		if (dataSetObserver != null)
			super.unregisterDataSetObserver(dataSetObserver);
	}
}
