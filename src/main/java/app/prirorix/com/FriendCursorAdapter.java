/*
 * Cursor adapter for a friend list. Each row shows a friend's name, a profile picture loaded
 * asynchronously from a URL built from the friend id, and an optional favourite star. The rows
 * read the cursor's "friendname" and "friendid" columns. selectedFriends holds the ids whose star
 * is drawn as important.
 */
package app.prirorix.com;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.widget.SimpleCursorAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * bindView is overridden without calling super, so the from/to column mapping given to the
 * constructor does not bind any views.
 */
public final class FriendCursorAdapter extends SimpleCursorAdapter implements Filterable {

    private int layoutId;
    private Context context;
    /**
     * Keys are friend ids. Only the presence of a key matters for the star icon.
     */
    public Bundle selectedFriends;
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions;
    boolean showPictures, showFavoriteIcon;
    /**
     * Mode 1 keeps the layout's own text colours. Any other value paints name and birthday text in
     * textColor.
     */
    int viewMode;
    int textColor;

    public FriendCursorAdapter(Context context, String[] from, int[] to, int viewMode, boolean showFavoriteIcon) {
        // Starts with no cursor and flags 0. Callers must supply a cursor later, and the adapter
        // does not requery on its own.
        super(context, R.layout.friend_itemtag_share, null, from, to, 0);
        this.context = context;
        layoutId = R.layout.friend_itemtag_share;
        selectedFriends = new Bundle();

        // Shows a download icon while loading and nothing for a missing or failed image. Images
        // are cached in memory and on disk, drawn with corners rounded to 90 px, and decoded as
        // RGB_565, which uses 2 bytes per pixel instead of 4.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_download)
                .showImageForEmptyUri(android.R.color.transparent)
                .showImageOnFail(android.R.color.transparent)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(90))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        showPictures = true;
        this.showFavoriteIcon = showFavoriteIcon;
        this.viewMode = viewMode;
        textColor = context.getResources().getColor(R.color.greychiaro);

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflates without attaching, because the list attaches the row itself.
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // getColumnIndex gives -1 for a missing column, and reading index -1 then throws, so both
        // columns must be in the cursor.
        final int friendNameColumMeta = cursor.getColumnIndex("friendname");
        final int friendIdColumnMeta = cursor.getColumnIndex("friendid");
        final String friendName = cursor.getString(friendNameColumMeta);
        final String idFriend = cursor.getString(friendIdColumnMeta);
        TextView who = (TextView) view.findViewById(R.id.who);
        if (who != null) {
            who.setText(friendName);
        }
        TextView bday = (TextView) view.findViewById(R.id.bday);
        if (viewMode != 1) {
            who.setTextColor(textColor);
            bday.setTextColor(textColor);
        }
        ImageView profile_pic = (ImageView) view.findViewById(R.id.profile_pic);
        ImageView favoritesImage = (ImageView) view.findViewById(R.id.imageView1);
        // When favourites are off, the star is removed from layout. When on, its icon depends on
        // whether the id is a key in selectedFriends.
        if (showFavoriteIcon) {
            favoritesImage.setVisibility(View.VISIBLE);
            if (selectedFriends.containsKey(idFriend)) {
                favoritesImage.setImageResource(R.drawable.ic_action_important_white);
            } else {
                favoritesImage.setImageResource(R.drawable.ic_action_not_important_white);
            }
        } else {
            favoritesImage.setVisibility(View.GONE);
        }
        // The picture URL is derived only from the friend id, so each friend maps to one cache
        // entry in the image loader.
        final String url = "http://graph.facebook.com/" + idFriend + "/picture";
        imageLoader.displayImage(url, profile_pic, displayOptions);
        
    }

}
