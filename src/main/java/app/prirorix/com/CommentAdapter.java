/*
 * List adapter that turns Comment objects into rows and hosts the dialogs that the row buttons
 * open. getView inflates a row or reuses a recycled one, keeps its child views in a ViewHolder
 * tag, and attaches a new listener object per button. Those listeners reach back into this adapter
 * through its package-visible context and dialog fields. Listeners put a fresh Dialog into the
 * shared dialog field before showing one, and PeopleLoadTask later dismisses it and may replace it
 * with a grid of people. The static show*Dialog helpers set up a dialog's window the same way and
 * differ only in layout and wired buttons.
 */
package app.prirorix.com;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import app.prirorix.com.listitem.Album;
import app.prirorix.com.listitem.Comment;

import java.util.ArrayList;
import java.util.List;

public final class CommentAdapter extends ArrayAdapter {


	private LayoutInflater inflater;
	private List<Comment> items = new ArrayList<Comment>();
	Context context;
	/**
	 * Shared dialog slot: row listeners store a new Dialog here before opening it, and
	 * PeopleLoadTask dismisses and may replace whatever it holds.
	 */
	Dialog dialog;
	/**
	 * Read once at construction; a value of 0 together with whiteFont false selects the white-font
	 * row layout in getView.
	 */
	private int theme = Hackbook.fontSize;
	private boolean whiteFont;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions thumbOptions;
	DisplayImageOptions avatarOptions;
	


	/**
	 * The same list reference goes to ArrayAdapter and to this.items, and getCount and getItem are
	 * overridden to read items directly.
	 */
	public CommentAdapter(Context context, List<Comment> items, Dialog dialog2, boolean whiteFont) {
		super(context, R.layout.singlenews_list_item, items);
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.dialog = dialog2;


		// A null dialog argument is replaced, so PeopleLoadTask.onPostExecute always has an object
		// to dismiss.
		if (this.dialog == null) {
			this.dialog = new Dialog(context, R.style.Performance);
		}
		this.whiteFont = whiteFont;
		// Post pictures show a download icon while loading and a transparent colour for an empty
		// URL or a failed load; RGB_565 uses 16 bits per pixel instead of the 32 of ARGB_8888.
		thumbOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.ic_download) 
        .showImageForEmptyUri(android.R.color.transparent) 
        .showImageOnFail(android.R.color.transparent) 
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
		// Avatars show a blank drawable while loading or when the URL is empty, follow EXIF
		// orientation and are drawn with rounded corners of radius 90.
		avatarOptions = new DisplayImageOptions.Builder()
        
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .showImageOnLoading(R.drawable.blank) 
        .showImageForEmptyUri(R.drawable.blank) 
        .displayer(new RoundedBitmapDisplayer(90))
        .build();
	}
	
	/**
	 * Any exception, for example a null window, is swallowed, so the caller gets no sign that the
	 * wait view never appeared.
	 */
	public static void showWaitDialog(Dialog dialog) {
		try
		{
			dialog.setContentView(R.layout.dialog_wait);
			dialog.setCancelable(true);
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); 
			// FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the window behind it, and
			// a dimAmount of 0 leaves that window undimmed.
			lp.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;    
			lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;  
			lp.gravity = Gravity.CENTER;
			lp.dimAmount = 0f;
			dialog.getWindow().setAttributes(lp);
			dialog.show();
		}catch(Exception e){}

	}

	/**
	 * setContentView must run before the findViewById calls below, or the caption and buttons come
	 * back null and the catch prints the trace instead of showing the dialog.
	 */
	public static void showReplyDialog(final Dialog dialog,final Comment item) {
		try
		{
			dialog.setContentView(R.layout.dialog_reply);
			dialog.setCancelable(true);
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); 
			lp.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;    
			lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;  
			lp.gravity = Gravity.CENTER;
			lp.dimAmount = 0f;
			dialog.getWindow().setAttributes(lp);
			TextView caption = (TextView) dialog.findViewById(R.id.textView2);
			caption.setText(dialog.getContext().getString(R.string.reply));

			Button okButton =  (Button) dialog.findViewById(R.id.button1);
			Button cancelButton  =  (Button) dialog.findViewById(R.id.cancel);
			// The same Dialog object goes to both listeners, so send can reuse it as a wait view
			// and cancel can dismiss it.
			okButton.setOnClickListener(new SendReplyListener(dialog, item));
			cancelButton.setOnClickListener(new CancelReplyListener(dialog));
			dialog.show();
		}catch(Exception e) { e.printStackTrace(); }

	}

	/**
	 * The row position is passed through to ConfirmDeleteListener so that the delete task knows
	 * which list index belongs to the comment.
	 */
	public static void showDeleteDialog(Dialog dialog2,final Comment item,final int position, final CommentAdapter adapter) {

		try
		{
			dialog2.setContentView(R.layout.dialog_cancel);
			dialog2.setCancelable(true);
			WindowManager.LayoutParams lp = dialog2.getWindow().getAttributes(); 
			lp.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;    
			lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;  
			lp.gravity = Gravity.CENTER;
			lp.dimAmount = 0f;
			dialog2.getWindow().setAttributes(lp);

			Button okButton =  (Button) dialog2.findViewById(R.id.yes);
			Button cancelButton  =  (Button) dialog2.findViewById(R.id.no);
			okButton.setOnClickListener(new ConfirmDeleteListener(dialog2, item, adapter, position));
			cancelButton.setOnClickListener(new CancelDeleteListener(dialog2));
			dialog2.show();
		}catch(Exception e) { e.printStackTrace(); }


	}

	/**
	 * Throws IndexOutOfBoundsException from List.get for a position outside 0..size-1.
	 */
	private Comment getFeedItem(int position) 
	{
		return items.get(position);
	}

	/**
	 * Same window setup as showWaitDialog but with the no-background wait layout;
	 * SendReplyListener uses it while a reply is being sent.
	 */
	public static void showWaitNoBackgroundDialog(Dialog dialog) {
		try
		{
			dialog.setContentView(R.layout.dialog_wait_nobkg);
			dialog.setCancelable(true);
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); 
			lp.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;    
			lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;  
			lp.gravity = Gravity.CENTER;
			lp.dimAmount = 0f;
			dialog.getWindow().setAttributes(lp);
			dialog.show();
		}catch(Exception e){}

	}

	/**
	 * Fetches the likes for the comment id in urls[0] off the main thread and returns an adapter
	 * of people, or null when the response is null, empty, "false" or when any step throws.
	 */
	public final class PeopleLoadTask extends AsyncTask<String, String, PeopleAdapter> {
		protected PeopleAdapter doInBackground(String... urls) {
			PeopleAdapter feedAdapter = null;

			try{ 
				FacebookGraph newGraph = new FacebookGraph();
				String response = newGraph.fetchLikes(urls[0]);
				// The literal text "false" is treated as a failed fetch, like null or an empty
				// string.
				if(response != null && !response.equals("") && !response.equals("false"))
				{
					PeopleParser feedParser = new PeopleParser(response);
					feedParser.parse();
					List<Album> modules = feedParser.getPeople(); 
					feedAdapter = new PeopleAdapter(context, modules); 
				}

				else Log.v("Error", "Blank response");

			}
			catch(Exception e) {   }  

			return feedAdapter;
		}

		/**
		 * The casts to Activity assume the adapter was built with an Activity context; with any
		 * other context the ClassCastException is caught and nothing is dismissed or shown.
		 */
		protected void onPostExecute(PeopleAdapter feedAdapter) {
			try{
				if(!((Activity) context).isFinishing())
				{
					dialog.dismiss();
				}
			}catch(Exception e){}

			try
			{
				// An empty people list shows nothing, so the user only sees the wait dialog close.
				if(feedAdapter != null && feedAdapter.getCount() > 0)
				{
					// The field is replaced so that the close button and any later dismiss refer
					// to the grid dialog, not the wait dialog dismissed above.
					dialog = new Dialog(context, R.style.PauseDialog);
					dialog.setContentView(R.layout.peoplegrid_dialog);
					dialog.setCancelable(true);
					WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); 
					lp.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
							| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
					lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;    
					lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;  
					lp.gravity = Gravity.CENTER;
					lp.dimAmount = 0f;
					dialog.getWindow().setAttributes(lp);


					final GridView gridView = (GridView) dialog.findViewById(R.id.faster);
					Button okButton = (Button) dialog.findViewById(R.id.buttonclose);
					okButton.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v) {
							if(!((Activity) context).isFinishing())
							{
								dialog.dismiss();
							}                                                             
						}

					});
					// Tapping a person opens facebook.com/<Album id> in FacebookWVactivity; the
					// adapter item is cast to Album.
					gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
							try
							{
								Album entry = (Album)gridView.getAdapter().getItem(position);
								try
								{
									Intent intent = new Intent(context, FacebookWVactivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.putExtra("url", "http://www.facebook.com/" + entry.id);
									intent.putExtra("nomargins", false);
									context.startActivity(intent); 
								}catch(Exception ex){}
							}catch(Exception e){}
						}
					});
					// The adapter is attached only after both listeners are set, and the dialog is
					// shown only if the activity is not finishing.
					gridView.setAdapter(feedAdapter);

					if(!((Activity) context).isFinishing())
					{
						dialog.show();
					}
				}
			}catch(Exception e){}

		}

	} 


	/**
	 * Later items shift down one index, so positions captured by existing DeleteClickListeners
	 * refer to the new order only after the rows are bound again.
	 */
	public final void removeItem(int position) {
		items.remove(position);

	}



	/**
	 * Returns 0 instead of throwing when items is null.
	 */
	@Override
	public final int getCount() {
		int count = 0;
		try
		{
			count = items.size();	  
		}catch(Exception e){}
		return count;
	}

	@Override
	public final Object getItem(int position) {
		return getFeedItem(position);
	}

	/**
	 * Each call rebinds every view and listener, because recycled rows still carry the previous
	 * comment's state.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		ViewHolder viewHolder;
		final Comment item = getFeedItem(position);
		// The layout is chosen only when inflating; recycled rows keep theirs, which stays correct
		// because whiteFont and theme are set only at construction.
		if (convertView == null) {
			if(!whiteFont && theme == 0)
				v = inflater.inflate(R.layout.singlenews_list_item_whitefont, null);
			else
				v = inflater.inflate(R.layout.singlenews_list_item, null);

			viewHolder = new ViewHolder();
			viewHolder.whoText = (TextView) v.findViewById(R.id.whos);
			viewHolder.timeText = (TextView) v.findViewById(R.id.times);
			viewHolder.summaryText = (TextView) v.findViewById(R.id.summarys);
			viewHolder.shareButton =  (Button) v.findViewById(R.id.button_share);
			viewHolder.likeButton =  (Button) v.findViewById(R.id.button_like);
			viewHolder.replyButton =  (Button) v.findViewById(R.id.button_reply);
			viewHolder.iconImage = (ImageView) v.findViewById(R.id.news_iconb);
			viewHolder.pictureImage = (ImageView) v.findViewById(R.id.imageViewPicture);
			viewHolder.deleteButton = (ImageButton) v.findViewById(R.id.news_delete);
			viewHolder.replyLayout = (View) v.findViewById(R.id.reply);

			v.setTag(viewHolder); 
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			v = convertView;
		}
		// Names of two characters or fewer, including empty ones, hide the name view.
		if(item.who != null && item.who.length() > 2)
		{
			viewHolder.whoText.setText(item.who);
			viewHolder.whoText.setVisibility(View.VISIBLE);
			viewHolder.whoText.setOnClickListener(new OpenProfileListener(this, item));
		}
		else viewHolder.whoText.setVisibility(View.GONE);
		viewHolder.summaryText.setText(item.summary);

		Linkify.addLinks(viewHolder.summaryText, Linkify.ALL);
		
		// For example, a likeCount of 1 gives "1 " plus news_like, while 0 or 5 use the plural
		// news_likes string.
		if(item.likeCount != 1)	viewHolder.likeButton.setText(item.likeCount.toString() + " " + context.getString(R.string.news_likes));
		else viewHolder.likeButton.setText(item.likeCount.toString() + " " + context.getString(R.string.news_like));

		viewHolder.timeText.setText(item.time);
		// Visibility is set in both branches so that a recycled row does not keep a picture from
		// an earlier comment.
		if(item.pictureUrl != null)
		{
			viewHolder.pictureImage.setVisibility(View.VISIBLE);
			imageLoader.displayImage(item.pictureUrl, viewHolder.pictureImage, thumbOptions);
			viewHolder.pictureImage.setOnClickListener(new OpenPhotoListener(this, item));
		}
		else 
			viewHolder.pictureImage.setVisibility(View.GONE); 

		if(item.avatarUrl != null)
		{
			imageLoader.displayImage(item.avatarUrl, viewHolder.iconImage, avatarOptions);
			viewHolder.iconImage.setOnClickListener(new OpenAuthorListener(this, item));
		}


		// Post rows hide the reply layout and comment rows show it.
		if(item.isPost)
			viewHolder.replyLayout.setVisibility(View.GONE);
		else viewHolder.replyLayout.setVisibility(View.VISIBLE);
		
		if(!item.canComment)
			viewHolder.replyButton.setVisibility(View.GONE);
		else
		{
			viewHolder.replyButton.setVisibility(View.VISIBLE);
			viewHolder.replyButton.setOnClickListener(new ReplyClickListener(this, item));
		}

		// New listener objects are built on every bind so that each captures the item now shown in
		// this row.
		viewHolder.likeButton.setOnClickListener(new LikeClickListener(this, item));
		
		viewHolder.shareButton.setOnClickListener(new ShareClickListener(this, item));

		// only the current user's own comments can be deleted
		if(item.fromId.equals(Utility.currentUserId))
		{
			// The position captured here is the index this row had when it was bound.
			viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, item, position));
			viewHolder.deleteButton.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.deleteButton.setVisibility(View.GONE);
		}
		return v;
	}


	/**
	 * Holds the child views found once per inflated row, so recycled rows skip findViewById.
	 */
	static final class ViewHolder {
		public TextView whoText;
		public TextView timeText;
		public TextView summaryText;
		public Button shareButton;
		public Button likeButton;
		public ImageView iconImage;
		public ImageView pictureImage;
		public Button replyButton;
		public View replyLayout;
		public ImageButton deleteButton;

	}
}
