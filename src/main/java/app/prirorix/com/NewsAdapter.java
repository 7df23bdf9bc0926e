/*
 * List adapter that renders feed items into rows. The row layout is picked from preferences once,
 * at construction, and inflated rows are reused through a NewsViewHolder kept in each row's tag.
 * Profile pictures and photos load asynchronously through the shared image loader. Failed photo
 * loads go to FallbackImageListener, and taps go to UserClickListener and PhotoClickListener; both
 * get this adapter and the bound item. getCount and getItem read the items field, which setItems
 * replaces with a copy before refreshing.
 */
package app.prirorix.com;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.prirorix.com.holder.NewsViewHolder;
import app.prirorix.com.listitem.FeedItem;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

public final class NewsAdapter extends ArrayAdapter {
	/**
	 * Set once in the constructor, so later preference changes do not affect an existing adapter.
	 */
	private int layoutResId = 0;
	private int fontSize = 0;
	private Context context;
	private LayoutInflater inflater;
	private List<FeedItem> items = new ArrayList<FeedItem>();
	int typeIndex;
	int sourceIndex;
	/**
	 * Package-visible so FallbackImageListener can reuse the same loader and imageOptions.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions imageOptions;
	DisplayImageOptions roundedImageOptions;
	private boolean useBackgroundColor;
	private boolean performanceMode;
	Integer backgroundColor;

	public NewsAdapter(Context context, int layoutResourceId, List<FeedItem> items,
			int typeIndex, int sourceIndex) {
		super(context, layoutResourceId, items);
		this.context = context;
		this.items = items;
		this.typeIndex = typeIndex;
		this.sourceIndex = sourceIndex;
		SharedPreferences pref = context.getSharedPreferences("ff", 0);
		SharedPreferences prefs = new SharedPrefsWrapper(context, pref);
		useBackgroundColor = prefs.getBoolean("storiesbackground", false);
		backgroundColor = prefs.getInt("bkgcolorstories", Color.WHITE);
		performanceMode = prefs.getBoolean("performance", false);
		// Font 0 picks the plain layouts; any other font value, including the default 1, picks the
		// black ones. Within each group, layout 0 is the standard row, 1 the image layout, and any
		// other value the text layout. For example, font 1 with layout 2 gives
		// news_listitem_black_textlayout.
		fontSize = prefs.getInt("font", 1);
		int layout = prefs.getInt("layout", 0);
		if (fontSize == 0) {
			if (layout==0) 
				layoutResId = (R.layout.news_listitem);
			else if (layout ==1)
				layoutResId = R.layout.news_listitem_imagelayout;
			else
				layoutResId = R.layout.news_listitem_textlayout;
		} else
		{
			if (layout==0)
				layoutResId = (R.layout.news_listitem_black);
			else if (layout==1)
				layoutResId = R.layout.news_listitem_black_imagelayout;
			else 
				layoutResId = R.layout.news_listitem_black_textlayout;
		}
		inflater = LayoutInflater.from(context);
		// Default options: memory and disk cache, EXIF orientation applied, RGB_565 decoding, the
		// blank drawable while loading or for an empty URI, and a 300 ms fade-in.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.blank)
				.showImageForEmptyUri(R.drawable.blank)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		// Same as imageOptions except that images are drawn with corners rounded at radius 90.
		// These are used for avatars of items that are not pages.
		roundedImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.blank)
				.showImageForEmptyUri(R.drawable.blank)
				.displayer(new RoundedBitmapDisplayer(90)).build();
	}

	public final void setItems(List<FeedItem> items) {
		// Copies the given list, so later changes to the caller's list do not reach the adapter
		// until setItems is called again.
		this.items = new ArrayList<FeedItem>(items);
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	private FeedItem getItemAt(int position) {
		return this.items.get(position);
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		FeedItem feed = getItemAt(position);
		NewsViewHolder viewHolder;
		if (convertView == null) {
			// A new row is inflated without a parent and tagged with its holder. The story
			// background color is applied only here, since a recycled row already carries it.
			convertView = inflater.inflate(layoutResId, null);
			if (useBackgroundColor) {
				convertView.setBackgroundColor(backgroundColor);
			}
			viewHolder = new NewsViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NewsViewHolder) convertView.getTag();
		}

		// Every part of the row is set on each bind because rows are recycled. Without those
		// resets, a row would keep the previous item's text, visibility or images.
		viewHolder.hiddenView.get().setVisibility(View.GONE);
		viewHolder.nameView.get().setText(feed.fromName);

		try {
			// A story of two characters or fewer is hidden, and so is a story that throws while
			// being set.
			if (feed.story != null && feed.story.length() > 2) {
				viewHolder.storyView.get().setText(feed.story);

				viewHolder.storyView.get().setVisibility(View.VISIBLE);
			} else
				viewHolder.storyView.get().setVisibility(View.GONE);

		} catch (Exception e) {
			viewHolder.storyView.get().setVisibility(View.GONE);
		}

		if (feed.createdTime != null) {
			viewHolder.timeView.get().setText(feed.createdTime);
			// The suffix is appended only when it is longer than one character.
			if (feed.createdTimeSuffix.length() > 1) {
				viewHolder.timeView.get().append(feed.createdTimeSuffix);
			}
			viewHolder.timeView.get().setVisibility(View.VISIBLE);

		} else {
			viewHolder.timeView.get().setVisibility(View.GONE);
		}

		viewHolder.secondHiddenView.get().setVisibility(View.GONE);
		viewHolder.thirdHiddenView.get().setVisibility(View.GONE);

		// Null counts show as "0".
		if (feed.likeCount != null) {
			viewHolder.likeCountView.get().setText(feed.likeCount.toString());
		} else
			viewHolder.likeCountView.get().setText("0");

		if (feed.commentCount != null) {
			viewHolder.commentCountView.get().setText(feed.commentCount.toString());
		} else
			viewHolder.commentCountView.get().setText("0");

		// Page items show only the author picture, with the square default options and no click
		// action. The null listener removes one left behind by a recycled row.
		if (feed.type.equals("page")) {
			viewHolder.messageView.get().setVisibility(View.GONE);
			viewHolder.photoView.get().setVisibility(View.GONE);
			viewHolder.userPictureView.get().setVisibility(View.VISIBLE);
			viewHolder.userPictureView.get().setOnClickListener(null);
			ImageViewAware imageAwareUser = new ImageViewAware(
					viewHolder.userPictureView.get(), false);
			imageLoader.displayImage("http://graph.facebook.com/" + feed.fromId
					+ "/picture?width=150&height=150", imageAwareUser,
					imageOptions);

		} else {
			// Performance mode skips loading the avatar but keeps its space with INVISIBLE, so the
			// row's layout does not shift.
			if (!performanceMode) {
				viewHolder.userPictureView.get().setVisibility(View.VISIBLE);
				ImageViewAware imageAwareUser = new ImageViewAware(
						viewHolder.userPictureView.get(), false);
				imageLoader.displayImage("http://graph.facebook.com/" + feed.fromId
						+ "/picture?width=150&height=150", imageAwareUser,
						roundedImageOptions);
				viewHolder.userPictureView.get().setOnClickListener(new UserClickListener(this, feed));
			}

			else {
				viewHolder.userPictureView.get().setVisibility(View.INVISIBLE);
			}
			viewHolder.messageView.get().setVisibility(View.VISIBLE);
			// A short or missing message clears the text of the recycled row.
			if (feed.message != null && feed.message.length() > 1) {
				viewHolder.messageView.get().setText(feed.message);
			} else
				viewHolder.messageView.get().setText("");
			// A picture URL of two or more characters shows the photo. If that load fails, the
			// listener loads the item's fallback URL once; otherwise the photo view is hidden.
			if (feed.pictureUrl != null && feed.pictureUrl.length() >= 2) {
				viewHolder.photoView.get().setVisibility(View.VISIBLE);
				ImageViewAware imageAware = new ImageViewAware(
						viewHolder.photoView.get(), false);
				imageLoader.displayImage(feed.pictureUrl, imageAware, imageOptions, new FallbackImageListener(this, feed));
				viewHolder.photoView.get().setOnClickListener( new PhotoClickListener(this, feed));

			} else
				viewHolder.photoView.get().setVisibility(View.GONE);
		}

		return convertView;
	}

	
}
