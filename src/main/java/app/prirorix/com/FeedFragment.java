/*
 * Shows one feed post with its comment thread in a list whose header holds the post itself.
 * onCreate loads the preferences, text labels and image options that onActivityCreated later uses.
 * onActivityCreated copies the fragment arguments into a FeedItem, fills the header (title, tagged
 * text, time-ago label, like/comment/link buttons, and either a photo pager or one wall image) and
 * attaches the CommentAdapter. It then starts CachedCommentsTask, which fills the first page and
 * sets nextOffset. After that, onScroll starts CommentsTask for further pages once the list's end
 * is visible. The tasks and the fragment share adapter, comments, nextOffset, loadingComments and
 * waitDialog, and the flag keeps page requests from overlapping.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prirorix.com.controller.LinkSpan;
import app.prirorix.com.listitem.Comment;
import app.prirorix.com.listitem.FeedItem;

import com.facebook.AccessToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeedFragment extends android.support.v4.app.ListFragment implements 
AbsListView.OnScrollListener {
	/**
	 * Inflated in onActivityCreated and added to the list as its header row; onDetach sets it to
	 * null.
	 */
	RelativeLayout headerView;
	CommentAdapter adapter;
	/**
	 * Last batch parsed by CachedCommentsTask; onActivityCreated resets it to an empty list before
	 * that task starts.
	 */
	private List<Comment> comments;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Offset of the next comment page; it stays null until CachedCommentsTask succeeds, so
	 * onScroll never pages before the first batch is in.
	 */
	private Integer nextOffset;
	Integer lastScrollPosition = 0;
	/**
	 * Unit words for timeAgo, read once in onCreate so the background thread never needs
	 * resources.
	 */
	private String secondsLabel, minutesLabel, minuteLabel, hoursLabel, hourLabel,
		dayLabel, daysLabel, agoLabel;
	/**
	 * Read from preferences in onCreate, with defaults 1 and 5; they decide text colours in the
	 * header and the wait dialog.
	 */
	public int fontSetting, backgroundSetting;
	public String storyLabel;
	SharedPreferences preferences;
	DisplayImageOptions imageOptions, roundedImageOptions;
	ViewPager photosPager;
	private String postId=null, likesLabel, language;
	String commentsLabel;
	/**
	 * True while a page request is in flight; onScroll starts no new request while it is set.
	 */
	private boolean loadingComments=false;
	private Boolean storiesBackground;
	private int backgroundColor;
	/**
	 * Small progress window shown during page loads and dismissed by whichever task finishes.
	 */
	Dialog waitDialog;
	/**
	 * pageMargin is negative pixels for the photo pager; imagePadding is the side padding of each
	 * pager image.
	 */
	Integer pageMargin, imagePadding;
	ImageView userPic, userWall; View userWallSeparator;
	Button likeButton, linkButton;
	
	
	/**
	 * The bundle is read in onActivityCreated, so it must carry the keys read there, such as
	 * "_id", "type", "likes" and "comments".
	 */
	public static FeedFragment newInstance ( Bundle extras ) {
		FeedFragment newInstance = new FeedFragment();
        newInstance.setArguments (extras);
        return newInstance;
    }
	

	/**
	 * Builds a non-modal, undimmed window pinned to the top left, so touches outside it still
	 * reach the list while a page loads.
	 */
	public void showWaitDialog(){
		waitDialog = new Dialog(getActivity(), R.style.PauseDialog);
		waitDialog.setContentView(app.prirorix.com.R.layout.dialog_wait_actionbar);
		waitDialog.setCanceledOnTouchOutside(false);
		Window window = waitDialog.getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams wlp = window.getAttributes();
		// Assigning flags replaces those set just above; only hardware acceleration and
		// non-touch-modal remain, so dimming stays off.
		wlp.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; 
		wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wlp.gravity = Gravity.TOP | Gravity.LEFT;
		wlp.dimAmount = 0.0f;
		waitDialog.getWindow().setAttributes(wlp);
		
		// Text turns white except when font is 1 or background is 2, 3 or 4; for example font 0
		// with background 5 gives white text.
		if ((fontSetting != 1) && (backgroundSetting != 2) 
				       && (backgroundSetting != 3) && (backgroundSetting != 4)){
			TextView textview = (TextView)waitDialog.findViewById(R.id.textView1);
			textview.setTextColor(Color.WHITE);
		}	
		// Showing a dialog for an activity that is finishing can fail with a window token error,
		// so it is skipped then.
		if (!getActivity().isFinishing()) {
		    waitDialog.show();
		 }
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		
	    if ( firstVisibleItem >= lastScrollPosition ) {
		    
	    } else {
			
		}
		lastScrollPosition = firstVisibleItem;
		boolean loadingFinished = false;
		// Paging needs a known offset and at least 50 rows counted by the list, including the
		// header row.
		if ( (nextOffset != null) && (totalItemCount >= 50) ){
			if (loadingComments){
				totalItemCount = totalItemCount -1;
			}
			// The last row is visible when first plus visible equals total; for example total 60,
			// visible 8, first 52 gives 60 - 8 = 52.
			if ( (totalItemCount > 0) && ( (totalItemCount - visibleItemCount) == 
					                                  firstVisibleItem) ) {
				loadingFinished = true;
			}
			if (loadingComments == false && loadingFinished) {
				try {
					// Set before the task starts so scroll events that follow at the bottom do not
					// start a second request.
					loadingComments = true;
					waitDialog = new Dialog(getActivity(), R.style.PauseDialog);
					showWaitDialog();
					// The task reads these three parameters by position: post id, offset as a
					// string, and the adapter to fill.
					new CommentsTask().execute(postId, nextOffset.toString(), adapter);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}
	
	/**
	 * Loads the first comment batch on a background thread and replaces the adapter contents with
	 * it on the UI thread; params are the post id, preloaded JSON or null, and the adapter.
	 */
	final class CachedCommentsTask extends AsyncTask {
		CommentAdapter adapter;
		
		private Boolean loadCachedComments (Object... params) {
			String preloadedJson = null;
			try {
				// A missing or non-String second parameter leaves the JSON null, which triggers a
				// fetch below.
				preloadedJson = (String) params [1];
			} catch (Exception e) { }
			try {
				adapter = (CommentAdapter) params[2];
				if (preloadedJson == null) {
					FacebookGraph facebookGraph = new FacebookGraph ( );
					
					preloadedJson = facebookGraph.fetchComments ((String) params[0]);
					
					// A reply counts as empty when it is null, empty, "false" or under 20
					// characters long.
					if ((preloadedJson == null) || (preloadedJson.equals("")) 
							|| (preloadedJson.equals("false")) ||
							(preloadedJson.length() < 20)) {
						// Retries with the part after the first underscore: "123_456" becomes
						// "456". With no underscore, indexOf gives -1 and substring(0) refetches
						// the same id; with a leading underscore there is no retry.
						String myid = (String) params[0];
						int myloc = myid.indexOf("_");
    					if (myloc == 0) {

    					} else {
    						myid = myid.substring(myloc+1);
    						preloadedJson = facebookGraph.fetchComments ( myid );
        				}
					}
				}	
				
				if ( ( preloadedJson == null ) || (preloadedJson.equals("")) 
						|| (preloadedJson.equals("false")) || (preloadedJson.length() < 20) ) {
					return false;
				}
				
				// Parsing happens on the background thread; the result replaces the shared
				// comments field that onPostExecute reads.
				CommentParser fp = new CommentParser (preloadedJson,
						getActivity());
				fp.parseJson();				
				comments = fp.getFeeds();				
				// Paging continues after the comments loaded.
				nextOffset = comments.size();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}			
		}

		@Override
		protected Object doInBackground(Object[] p1) {
			return loadCachedComments(p1);
		}

		/**
		 * Runs on the UI thread; on success it swaps the adapter's rows for the new batch, and it
		 * dismisses the wait dialog whether or not loading worked.
		 */
		@Override
		protected void onPostExecute(Object result) {
			Boolean b=(Boolean)result;
			try {
				if ( getActivity().isFinishing() ) {
					
				} else {
					if (b == true){
					    adapter.clear();
					    // ArrayAdapter.addAll exists only from API 11, so older releases add rows
					    // one at a time.
					    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						    adapter.addAll(comments);
					    } else	{
				    	    for(Comment comment: comments) adapter.add(comment);
					    }
					    adapter.notifyDataSetChanged();
				    }
					if (waitDialog != null) {
						waitDialog.dismiss();
					}
				}
			} catch (Exception e) { }		
		}
	}
	
	/**
	 * Fetches one further comment page from nextOffset on a background thread and appends it to
	 * the adapter; the result is the parsed list or null.
	 */
	private final class CommentsTask extends AsyncTask {
		CommentAdapter adapter;
		private List<Comment> loadComments (Object... params) {
			adapter = (CommentAdapter)params[2];
			FacebookGraph facebookGraph = new FacebookGraph ( );
			String item=null;
			try {
				// Pages are requested by post id plus offset, the offset having been passed in as
				// a string.
				item = facebookGraph.fetchCommentPage((String)params[0],(String)params[1]);
				
				if((item == null) || (item.equals("")) || (item.equals("false")) ||
						(item.length() < 20)) {
					String myid = (String)params[0];
					int myloc = myid.indexOf("_");
					if (myloc == 0) {
					} else {
						myid = myid.substring(myloc+1);
				       	item = facebookGraph.fetchCommentPage(myid,(String)params[1]); 
					}
				}
				
				// The same emptiness test as the cached task: null, empty, "false" or shorter than
				// 20 characters means no page.
				if((item == null) || (item.equals("")) || (item.equals("false")) ||
						(item.length() < 20)){
					return null;
				}
				
				CommentParser fp= new CommentParser(item,
				     getActivity());

				boolean lastChecker = fp.parse(item);

				// When parsing reports false, the same page is fetched for the trimmed id and parsed
				// into the same parser.
				if (lastChecker == false) {
					String myid = (String)params[0];
					int myloc = myid.indexOf("_");
					if (myloc == 0) {
						
					} else {		
						myid = myid.substring(myloc+1);
						item = facebookGraph.fetchCommentPage(myid,(String)params[1]);
						if(!(item == null)){
							fp.parse(item);
						}
    				}
				}

				// Returns whatever the parser has collected, including rows from the second parse
				// when one ran.
				return fp.getFeeds();
			} catch (Exception e) {
				  e.printStackTrace();
			}		
			return null;	
		}
		
		@Override
		protected Object doInBackground(Object[] p1) {
			return (List<Comment>)loadComments (p1);
		}

		/**
		 * Appends the page and moves nextOffset forward by its size; for example offset 25 plus 25
		 * new rows gives 50.
		 */
		@Override
		protected void onPostExecute(Object result) {
			List<Comment> comments = (List<Comment>)result;	
			try {
				if (comments == null) {
					
				} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					adapter.addAll(comments);
				} else {				
					for(Comment blog: comments) adapter.add(blog);
				}
				
				adapter.notifyDataSetChanged();
				nextOffset = nextOffset + comments.size();
				// The flag clears only when more than one comment arrived; after an empty,
				// single-row or failed page it stays set, and onScroll requests nothing further.
				if (comments.size() > 1){
					loadingComments = false;				
				}

				}
			} catch (Exception e) { }
			// Kept in its own try so that a dialog already set to null by onDetach does not stop
			// the rows above from being shown.
			try {
				waitDialog.dismiss();
			} catch (Exception e) { }
		}
	}
	
	
	/**
	 * Serves one ImageView per entry of the photos array for the header's photo pager.
	 */
	final class PhotoPagerAdapter extends android.support.v4.view.PagerAdapter { 
		private JSONArray photos=null; private String accessTokenQuery;

		FeedFragment getFragment() { return FeedFragment.this; }
		
		@Override
		public int getCount() {
			// Reports zero pages until setPhotos has supplied the array.
			return photos == null ? 0 : photos.length();
		}

		// Returns true if a particular object is associated with a particular page
        @Override
		public boolean isViewFromObject(View arg0, Object arg1) { return (arg0==arg1);	}
		
		@Override
		public void destroyItem (ViewGroup container, int position, Object object) {
			  // Removes the same ImageView that instantiateItem returned; isViewFromObject matches
			  // views by identity.
			  container.removeView( (ImageView) object);
		}

		@Override
		public Object instantiateItem (ViewGroup container, int position) {
			ImageView pageView = new ImageView(getActivity().getApplicationContext());
			String murl=""; 
			// A photo entry without target.id leaves the URL empty, and the image loader then
			// shows the blank drawable.
			try {
				// The image URL is the Graph picture endpoint for the entry's target id, followed
				// by the token query built in setPhotos.
				murl = "https://graph.facebook.com/"+photos.getJSONObject(position).
						getJSONObject("target").getString("id")+
						"/picture?redirect=true"+
						accessTokenQuery;
			} catch (JSONException e) {e.printStackTrace();}
			pageView.setPadding(imagePadding, 0, imagePadding, 0);
			pageView.setOnClickListener(new app.prirorix.com.
					                      ImageClickListener(this, murl));
			((ViewGroup) container).addView ( pageView, 0);
			ImageViewAware imageAware = new ImageViewAware(pageView, false);
			try {
			    imageLoader.displayImage(murl,imageAware, imageOptions);
			} catch (Exception e) {	}
			return pageView;
		}
		
		/**
		 * Must run before the pager gets this adapter, since instantiateItem uses both the array
		 * and the token query set here.
		 */
		public void setPhotos ( JSONArray photos ) {
			this.photos = photos;
			
			AccessToken accessToken = AccessToken.getCurrentAccessToken();
			accessTokenQuery = accessToken.getToken();
			if (accessTokenQuery != null) {
				accessTokenQuery="&access_token="+accessTokenQuery;
			} else {
				accessTokenQuery="";
			}			
		}
	} 
	
	/**
	 * Runs once per retained instance; it loads everything onActivityCreated later reads,
	 * including labels, preferences, pixel sizes and image options.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new CommentAdapter(getActivity(), new ArrayList<Comment>(),
				waitDialog, false);
		likesLabel = getString(R.string.news_likes);
		preferences=new SharedPrefsWrapper(getContext(),getActivity().getSharedPreferences("ff", Context.MODE_PRIVATE));
		storiesBackground = preferences.getBoolean("storiesbackground", false);
		if (storiesBackground) {
			backgroundColor = preferences.getInt("bkgcolorstories", Color.WHITE);
		}		
		fontSetting = preferences.getInt("font", 1);
		backgroundSetting = preferences.getInt("background", 5);
		storyLabel = getString(R.string.story);
		// Converts 100dp to pixels and negates it; at density 2.0 that is 200px, so the pager
		// margin becomes -200 and neighbouring pages overlap by that much.
		pageMargin = (int)TypedValue.applyDimension(
		      TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
		
		pageMargin = pageMargin * -1;	
		
		imagePadding = getResources().getDimensionPixelSize(app.prirorix.com.R.dimen.padding_image);
		secondsLabel = getString(R.string.seconds);
		minuteLabel = getString(R.string.minute);
		minutesLabel = getString(R.string.minutes);
		hourLabel = getString(R.string.hour);
		hoursLabel = getString(R.string.hours);
		dayLabel = getString(R.string.day);
		daysLabel = getString(R.string.days);
		agoLabel = getString(R.string.ago);
		// The user language decides where to put ago
		language = Locale.getDefault().getLanguage();
		commentsLabel = getString(R.string.commenti);

		// Wall and pager images reset their view before loading and use RGB_565, which takes two
		// bytes per pixel instead of four.
		imageOptions = new DisplayImageOptions.Builder()
	        .resetViewBeforeLoading(true)
            .cacheInMemory(true)
	        .cacheOnDisk(true)
	        .considerExifParams(true)
	        .showImageOnLoading(R.drawable.blank)
	        .showImageForEmptyUri(R.drawable.blank)
	        .bitmapConfig(Bitmap.Config.RGB_565)
	        .build();	
		
		// Options for the round avatar, drawn with a corner radius of 90 pixels.
		roundedImageOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .showImageOnLoading(R.drawable.blank)
        .showImageForEmptyUri(R.drawable.blank)
        .displayer(new RoundedBitmapDisplayer(90))
        .build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        // A retained instance survives configuration changes without onCreate running again; see
        // the adapter check below.
        setRetainInstance(true);
		View view = inflater.inflate(R.layout.newsreading_one, container, false);
		if (storiesBackground) {
			view.setBackgroundColor(backgroundColor);
		}			
		return view;
	}
	
	public FeedFragment() {	
		super();
	}

	/**
	 * Builds the header from the arguments, attaches the list adapter and starts the first comment
	 * load; it needs onCreate's labels, preferences and options.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    FeedItem item = new FeedItem();
	    // Keeps only the part after a '#' when that character is not first: "abc#123_456" becomes
	    // "123_456".
	    item.id = getArguments().getString("_id", "");
	    int avoiderPos = item.id.indexOf('#');
	    if (avoiderPos > 0) {
	    	item.id = item.id.substring(avoiderPos + 1);
	    }
	    item.commentsJson = getArguments().getString("commentsjson", "");
	    item.description = getArguments().getString("desc", "");
	    item.type = getArguments().getString("type", "");
	    item.name = getArguments().getString("name", "");
	    item.fromId = getArguments().getString("fromid", "");
	    item.fromName = getArguments().getString("fromname", "");
	    // "likes" and "comments" must be decimal strings, or parseInt throws out of this method.
	    item.likes = Integer.parseInt(getArguments().getString("likes", "0"));
	    item.comments = Integer.parseInt(getArguments().getString("comments", "0"));
	    item.link = getArguments().getString("link", "");
	    item.pic = getArguments().getString("pic", "");	    
	    item.originalPic = getArguments().getString("originalpic", "");
	    item.text = getArguments().getString("text", "");
	    item.textTags = getArguments().getString("texttags", "");
	    item.time = getArguments().getString("ptime", "");
	    item.mediasJson = getArguments().getString("mediasjson", "");

	    postId = item.id;

		LayoutInflater inflater = (LayoutInflater)getActivity().
		        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = 
		(RelativeLayout)inflater.inflate(app.prirorix.com.R.layout.newsreading_top_listitem_whitefont
				              , null, false);
		TextView title = (TextView)headerView.findViewById
				                             (app.prirorix.com.R.id.title);
	    TextView description = (TextView)headerView.findViewById
	    		                              (app.prirorix.com.R.id.content);
	    TextView when;
		// With any font setting other than 0, title and text turn dark grey without shadows; both
		// branches set the time label the same way.
		if (fontSetting != 0) {
			title.setTextColor(getResources().getColor(app.prirorix.com.R.color.greyscuro));
			description.setTextColor(getResources().getColor
					                        (app.prirorix.com.R.color.greyscuro));		
			title.setShadowLayer(0.0f, 0.0f, 0.0f, 0 );
			description.setShadowLayer(0.0f, 0.0f, 0.0f, 0 );
			when = (TextView)headerView.findViewById(app.prirorix.com.R.id.when);
			if (item.time != null) {
		    	when.setText(timeAgo(item.time));
		    } else {
		    	when.setText("");
		    }
		} else {
			when = (TextView)headerView.findViewById(app.prirorix.com.R.id.when);
		    if (item.time != null) {
		    	when.setText(timeAgo(item.time));
		    } else {
		    	when.setText("");
		    }
		}
		
		userWall = (ImageView)headerView.findViewById(app.prirorix.com.R.id.user_wall);
		userWallSeparator =(View)headerView.findViewById(app.prirorix.com.R.id.user_wall_separator);
		userPic = (ImageView)headerView.findViewById(app.prirorix.com.R.id.user_pic);
		likeButton = (Button)headerView.findViewById(R.id.button_like);	
		photosPager = (ViewPager)headerView.findViewById(R.id.containerphotos);
		photosPager.setVisibility(View.GONE);
		linkButton = (Button)headerView.findViewById(R.id.button_link);
		Button commentsButton = (Button)headerView.findViewById(R.id.button_showcomments);
		// With 0 the button shows the show word and the comments label, with 1 it shows "1" and
		// the single-comment word, and with more, for example 7, it shows "7+" and the label.
		if (item.comments != null) {
			if(item.comments == 0 ) {
				commentsButton.setText(getActivity().getString(R.string.show) + " " + commentsLabel);
			} else if (item.comments == 1) {
				commentsButton.setText(getActivity().getString(R.string.show) + " " + 
			                        item.comments.toString() + " " + getActivity().getString
			                        (R.string.onecomment));
			} else {
				commentsButton.setText(getActivity().getString(R.string.show) + " " + 
						          item.comments.toString() + "+ " + commentsLabel);
			}
		} else {
			commentsButton.setText(getActivity().getString(R.string.refresh_button) + " " 
		                                 + commentsLabel);
		}

		// Zero likes read as "0" and the label; any other count gets a "+" after the number.
		if (item.likes != null) {
			if(item.likes == 0) {
				likeButton.setText("0 "+likesLabel);
			} else {
			    likeButton.setText(item.likes.toString() + "+ " + likesLabel);
			}
		} else {
			likeButton.setText("");
		}
		

		
		likeButton.setOnClickListener(
				   new StoredStoryShowLikersClickListener(this, 
						                                                       item));
		commentsButton.setOnClickListener(new StoredStoryShowCommentsClickListener
				                                                      (this, item));
		
		  // Reads the "type" argument directly, so it must be present, or this throws.
		  if (item.link.length() > 2 && 
				            getArguments().getString("type").equals("361") == false){
			linkButton.setOnClickListener(
					new LinkClickListener(this));					
		  } else {
			  linkButton.setVisibility(View.GONE);
		  }
		// The avatar is requested at 150 by 150 pixels and drawn with the rounded options.
		imageLoader.displayImage("http://graph.facebook.com/"+
		item.fromId + "/picture?width=150&height=150", 
				                userPic, roundedImageOptions);		
	    userPic.setOnClickListener(new UserExplorerClickListener(this));
		// A name of two characters or fewer hides the title.
		if(item.name != null && item.name.length() > 2) {
			title.setText(item.name);
		} else {
			title.setVisibility(TextView.GONE);
		}
		description.setText("");
		try {
	    if(item.text != null && item.text.length() > 2) {
	    	// The tags JSON maps keys to arrays whose first element gives id, name, offset and
	    	// length; the span covers offset up to offset+length, so offset 5 with length 4 marks
	    	// characters 5 to 8. A parse error keeps the spans already set.
	    	if (item.textTags.length() > 1) {			    
                SpannableString spannableString = new SpannableString(item.text);
    			 try {
    			    JSONObject tags = new JSONObject(item.textTags);
    			    Iterator<String> iterator = tags.keys(); 
    			    while ( iterator.hasNext() ) {
    			    	JSONArray tagArray = tags.getJSONArray(iterator.next());
    			    	JSONObject actualTag = tagArray.getJSONObject(0);
    			    	LinkSpan spanner = new UserExplorerTextClickListener(this);
    			    	spanner.setContent(
    			    			actualTag.optString("id",""),
    			    			actualTag.optString("name",""));
    			    	int start = actualTag.optInt("offset");
    			    	int len = actualTag.optInt("length");
    			    	spannableString.setSpan(spanner , 
    			    			start, start+len, 0);
    			    }
    			 } catch (Exception e) {
    				 e.printStackTrace();
    			 }
    			 description.setText(spannableString, TextView.BufferType.SPANNABLE);
	    	} else {
	    		description.setText(item.text);
	    	   		    	
	    	}
	    }
		} catch (Exception e) { }	
		
		// The post's description is appended after the message text in the same view.
		if (item.description != null && item.description.length() > 2) {
	    	description.append(item.description);
	    }	
		
		android.text.util.Linkify.addLinks(description,
				android.text.util.Linkify.ALL);
		android.text.util.Linkify.addLinks(title,
				android.text.util.Linkify.ALL);		

		// With a picture, the pager is used when mediasJson's "data" holds more than one entry;
		// otherwise the single wall image loads. INVISIBLE keeps the wall's layout space while the
		// pager shows.
		if ( item.pic != null && item.pic.length() > 2 ) {	
			JSONArray photos=null;
			int photosSize=0;
		    try {
		    	photos = new JSONObject(item.mediasJson).getJSONArray("data");  
			    photosSize = photos.length();
		    } catch (Exception e) { }
		    if (photos!=null && photosSize>1) {
		    	photosPager.setVisibility(View.VISIBLE);			    	
		    	PhotoPagerAdapter slideAdapter = new PhotoPagerAdapter();
		    	slideAdapter.setPhotos(photos);
			    photosPager.setPageMargin(pageMargin);   
				photosPager.setOnTouchListener(new ParentTouchListener(this));
			    photosPager.setAdapter(slideAdapter);
			    userWall.setVisibility(View.INVISIBLE);
		    } else {	
		    	photosPager.setVisibility(View.GONE);
		        ImageViewAware userWallAware = new ImageViewAware(userWall, false);
		        imageLoader.displayImage(item.pic, userWallAware, 
		        		imageOptions, new PhotoLoadingListener(this, item));
		    }
		    // A video or swf post with a link shows the video overlay and opens the video on tap;
		    // other types open the photo. A video without a link gets no click handler.
		    if (item.type.equals("video") || item.type.equals("swf")){
		    	if(getArguments().getString("link") != null && 
		    			getArguments().getString("link").length() > 1) {
		    		
		    		headerView.findViewById(app.prirorix.com.R.id.videopic).setVisibility(View.VISIBLE);
		    		userWall.setOnClickListener(new 
		    				VideoClickListener(this));
		    	}
		    } else {		    		
		    	userWall.setOnClickListener(new 
		    			FeedPhotoClickListener(this, item));
		    }
		} else {
			// Without a picture the wall image is dropped, a separator is shown instead, and the
			// time label loses its shadow.
			userWall.setVisibility(View.GONE);
			userWallSeparator.setVisibility(View.VISIBLE);
			photosPager.setVisibility(View.GONE);
		    if (fontSetting != 0) {
			    when.setTextColor(getResources().getColor(app.prirorix.com.
			    		                              R.color.greyscuro));
		    }
		    when.setShadowLayer(0.0f, 0.0f, 0.0f, 0 );
		}

		// The header goes in before setAdapter, which ListView requires on older Android releases.
		getListView().addHeaderView(headerView);
	    comments = new ArrayList<Comment>();
	    // A retained page is attached again without onCreate, after onDetach dropped its adapter.
	    if (adapter == null) {
	    	adapter = new CommentAdapter(getActivity(), new ArrayList<Comment>(), waitDialog, false);
	    }

	    getListView().setAdapter(adapter);
	    getListView().setFastScrollEnabled(true);
	    getListView().setSmoothScrollbarEnabled(false);
	    getListView().setOnScrollListener(this);	
	    if (adapter != null) {
	        adapter.notifyDataSetChanged();
	    }

	    // The cached task fills the first batch and sets nextOffset, which allows onScroll to
	    // start paging.
	    if (item.commentsJson != null){
	    	new FeedFragment.CachedCommentsTask().execute(item.id, item.commentsJson, 
				    			adapter);
	    }
	}
	
	/**
	 * Releases view and adapter references; a task still running keeps the adapter it was given in
	 * its params and handles the null dialog when it finishes.
	 */
	@Override
	public void onDetach ( ) {
		super.onDetach ( );
		waitDialog = null;
		userPic = null;
		userWall = null;
		adapter = null;
		headerView = null;		
		photosPager = null;
	}	
	
	/**
	 * Turns a Unix time in seconds into a relative label. For example, 7200 seconds ago is 120
	 * minutes, which is over 60, giving 2, which is not over 24, so "2 hours". Exactly 60 seconds
	 * stays "60 seconds". Non-numeric input gives an empty string.
	 */
	private String timeAgo(String time) {
		String lastTimeAgo;
		try {		
			lastTimeAgo = "";
			Long nowTime, timeAgo;
			timeAgo = Long.valueOf(time) * 1000;
			nowTime = System.currentTimeMillis();
			timeAgo = nowTime - timeAgo;
			timeAgo = timeAgo / 1000;	
			if (timeAgo > 60) {
				timeAgo = timeAgo / 60;
				if (timeAgo > 60) {
					timeAgo = timeAgo / 60;
					if (timeAgo > 24) {
						timeAgo = timeAgo / 24;
					    if (timeAgo == 1) {
							lastTimeAgo = timeAgo.toString() + " " + 
									       dayLabel;
						} else {
							lastTimeAgo = timeAgo.toString() + " " + 
									       daysLabel;
						}
					} else {
						if (timeAgo == 1) {
							lastTimeAgo = timeAgo.toString() + " " + 
									hourLabel;
						} else {
						    lastTimeAgo = timeAgo.toString() + " " + 
									hoursLabel;
						}
				   }
				} else {
					if (timeAgo == 1) {
						lastTimeAgo = timeAgo.toString() + " " + 
								       minuteLabel;
					} else {
						lastTimeAgo = timeAgo.toString() + " " + 
								       minutesLabel;
					}
				}
			} else {
				lastTimeAgo = timeAgo.toString() + " " + 
						       secondsLabel;
		    }
			try {
				// German, Portuguese and French put the ago word first; every other language puts
				// it last.
				if (language.equals("de") || language.equals("pt") || 
						language.equals("fr")){
					lastTimeAgo = agoLabel + " " + lastTimeAgo;
			    } else {
				    lastTimeAgo = lastTimeAgo + " " + agoLabel;
			    }
			} catch (Exception e) {
				lastTimeAgo = lastTimeAgo + " " + agoLabel;
			}
		} catch (Exception e) {
			lastTimeAgo = "";
		}
		return lastTimeAgo;
	}	
}
