/*
 * Runs a compose screen that posts a status through the Facebook Graph API, either to the user's
 * own feed or to a page or group picked in a spinner. onCreate fills the text, link and
 * picture-URL fields from intent extras, splitting a link out of shared text. When no extras came
 * in, it restores the per-user draft instead, then starts LoadTargetsTask, whose parsed targets
 * back the spinner. Spinner selection stores the target id and token, onItemClick stores a place
 * from the static placesJson, and onActivityResult takes a picked image. postToProfile and
 * postToTarget turn these values into request parameters and post asynchronously.
 */
package app.prirorix.com;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import app.prirorix.com.adapter.ShareTargetAdapter;
import app.prirorix.com.listitem.ShareTarget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareText extends ActionBarActivityFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	
	static final List<String> PAGE_PERMISSIONS = Arrays.asList("publish_actions", "publish_pages", "manage_pages");
	static final List<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
	
	EditText commentEdit;
	EditText urlEdit;
	EditText pictureUrlEdit;
	TextView checkinLocationView;
	Spinner profilesSpinner;
	TextView privacyText;
	Button uploadButton;
	RelativeLayout uploadLayout;
	private RelativeLayout locationBox;
	private ImageView pictureView;
	private Button removeButton;
	private Point screenSize;
	Handler handler;
	
	DisplayImageOptions imageOptions;
	DisplayImageOptions roundedImageOptions;
	
    /**
     * Set to true only through setPrivacyChosen.
     */
    boolean privacyChosen = false;
    
    SharedPreferences prefs;
    int fontSetting;
	    
    /**
     * Null while spinner position 0, the user's own timeline, is selected; otherwise
     * onItemSelected sets it from profileTargets.
     */
    String selectedTargetId;
    String selectedTargetToken;
    String locationText;
    String placeId;
    
    Uri pictureUri;
    /**
     * Static, so it outlives any one instance; onCreate resets it to null, and onItemClick reads
     * its entries by list position.
     */
    protected static JSONArray placesJson = null;
	    
    private JSONObject pendingJson;
    
    /**
     * Matches the spinner position for position: index 0 is always the user's own timeline, as
     * built by parseTargets.
     */
    private List<ShareTarget> profileTargets = new ArrayList<ShareTarget>();
	private ShareTargetAdapter profileAdapter;
	
	ProgressDialog progressDialog;
    ImageButton checkinButton;
    FloatingActionButton postButton;
    
    String postedMessage;
    
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    
    String pendingText = "";
    String pendingMessage = null;
    
    /**
     * 4 means the default audience, for which postToProfile sends no privacy parameter at all.
     */
    int privacyMode = 4;
    String shareText = null, pictureText = null, shareLink = null;
    
    private boolean pendingReauthorization = false;
    
    private ImageView backgroundView;
    
    protected ListView placesList;
    
    Dialog quitDialog;
	/**
	 * True once the first back press has shown the quit dialog; the next back press dismisses it
	 * and goes back.
	 */
	public boolean quitPrompted = false;
	
	/**
	 * Static, and replaced by a fresh ImageCache on every onCreate.
	 */
	public static ImageCache imageCache;
	
	/**
	 * Static so code outside the instance can record that a privacy choice was made; the return
	 * value is always true.
	 */
	static boolean setPrivacyChosen(ShareText text) {
		text.privacyChosen = true;
		return true;
	}
	
	static void showPrivacyDialog(ShareText text) {
		// The order fixes the index the choice listener is given: 0 friends, 1 only me, 2 default,
		// 3 public.
		CharSequence[] choices = {text.getString(R.string.friendsstream),
				text.getString(R.string.onlymestream),
				text.getString(R.string.defaultstream),
				text.getString(R.string.privacyPublic)};
		AlertDialog.Builder builder = new AlertDialog.Builder(text);
		builder.setTitle(text.getString(R.string.privacy));
		// -1 leaves no item pre-checked.
		builder.setSingleChoiceItems(choices, -1, new PrivacyChoiceListener(text));
		builder.create();
		builder.show();
	}
	
	/**
	 * Drops the picked picture; always returns null.
	 */
	static Uri clearPictureUri(ShareText text) {
		text.pictureUri = null;
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getSupportActionBar().hide();
        
        // Only on Lollipop and later do backgrounds 7, 8 and 9 switch to a no-title theme, and
        // setTheme must run before setContentView for the layout to inflate with it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        	if (backgroundIndex == 9)
        		setTheme(R.style.AppThemeBlueNoTitle);
        	else if (backgroundIndex == 8)
        		setTheme(R.style.AppThemeOrangeNoTitle);
        	else if (backgroundIndex == 7)
        		setTheme(R.style.AppThemeBlackNoTitle);
        }

		setContentView(R.layout.updatestatus);
		
		// Target and places state is cleared so nothing from an earlier instance carries over;
		// placesJson is static and would otherwise keep old places.
		selectedTargetId = null;
		selectedTargetToken = null;
		placesJson = null;
		screenSize = new Point();
		display.getSize(screenSize);
		
		
		// Empty or failed loads show a transparent drawable, and RGB_565 uses two bytes per pixel
		// instead of the four of ARGB_8888.
		imageOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.ic_download)
        .showImageForEmptyUri(android.R.color.transparent)
        .showImageOnFail(android.R.color.transparent)
        .cacheInMemory(true)
        .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		
		// Rounds corners with a radius of 90 px and honours EXIF orientation.
		roundedImageOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .showImageOnLoading(R.drawable.blank)
        .showImageForEmptyUri(R.drawable.blank)
        .displayer(new RoundedBitmapDisplayer(90))
        .build();
		
		backgroundView = (ImageView)findViewById(R.id.background);
		
    	checkinButton = (ImageButton) findViewById(R.id.buttonCheckin);
    	// The check-in button starts unclickable.
    	checkinButton.setClickable(false);
		
		handler = new Handler();
		pendingJson = new JSONObject();
		postedMessage = getString(R.string.posted);
		
		if (savedInstanceState != null) {
			// Restores the flag onSaveInstanceState stores under the same key.
			pendingReauthorization = savedInstanceState.getBoolean("pendingPublishReauthorization", false);
		}
		
    	Bundle extras = getIntent().getExtras();
    	// Extras can be absent, for example when launched from ShortcutShareText, whose intent
    	// carries none.
    	shareText = extras != null ? extras.getString("share") : null;
    	// Null when no picture was shared, so the saved draft is loaded only when nothing came in.
    	pictureText = extras != null ? extras.getString("picture") : null;
        shareLink = extras != null ? extras.getString("link") : null;
        
        imageCache = new ImageCache();
		
		try {
	    	if (shareText != null) {
	    		Integer urlIndex = shareText.indexOf("http:");
	    		if (urlIndex != -1 && (shareLink == null || shareLink.length() < 2)) {
	    			shareLink = shareText.substring(urlIndex);
	    			shareText = shareText.substring(0, urlIndex);
	    			Integer spaceIndex = shareLink.indexOf(' ');
	    			if (spaceIndex != -1) {
	    				shareLink = shareLink.substring(0, spaceIndex);
	    			}
	    		}
	    	}
		} catch (Exception e) {
		}
    	
    	// Draft keys below are suffixed with Utility.currentUserId, so each account keeps its own saved
    	// draft.
    	prefs = new SharedPrefsWrapper(this, getSharedPreferences("ff", 0));
        // 1 is the default; 0 switches the fields below to white text, hints and icons.
        fontSetting = prefs.getInt("font", 1);
        
        ImageCacheHelper.applyBackground(imageLoader, backgroundView, prefs);
		postButton = (FloatingActionButton) findViewById(R.id.button1);
		// Background 7 shows the floating post button with the send icon.
		if (backgroundIndex == 7) {
			postButton.show();
			postButton.setImageResource(R.drawable.ic_sendnow);
		}
    	locationBox = (RelativeLayout) findViewById(R.id.boxlocation);
    	profilesSpinner = (Spinner) findViewById(R.id.profiles_spinner);
    	commentEdit = (EditText) findViewById(R.id.commentet);
    	urlEdit = (EditText) findViewById(R.id.addurl);
    	pictureUrlEdit = (EditText) findViewById(R.id.addpictureurl);
    	checkinLocationView = (TextView) findViewById(R.id.checkinLocation);
    	placesList = (ListView) findViewById(R.id.places_list);
    	privacyText = (TextView) findViewById(R.id.privacyText);
    	
    	if (fontSetting == 0) {
    		privacyText.setTextColor(Color.WHITE);
    		commentEdit.setTextColor(Color.WHITE);
    		checkinLocationView.setTextColor(Color.WHITE);
    		urlEdit.setTextColor(Color.WHITE);
    		pictureUrlEdit.setTextColor(Color.WHITE);
    		commentEdit.setHintTextColor(Color.WHITE);
    		urlEdit.setHintTextColor(Color.WHITE);
    		pictureUrlEdit.setHintTextColor(Color.WHITE);
    		
    		Drawable imageviewicon = ContextCompat.getDrawable(this, R.drawable.ic_newphotogallery_white);
    		Drawable posticon = ContextCompat.getDrawable(this, R.drawable.ic_ab_newcontent);
    		Drawable noteicon = ContextCompat.getDrawable(this, R.drawable.ic_edit);
    		pictureUrlEdit.setCompoundDrawablesWithIntrinsicBounds(imageviewicon, null, null, null);
    		urlEdit.setCompoundDrawablesWithIntrinsicBounds(posticon, null, null, null);
    		commentEdit.setCompoundDrawablesWithIntrinsicBounds(noteicon, null, null, null);
    		checkinButton.setImageResource(R.drawable.checkin_white);
    		placesList.setBackgroundResource(R.drawable.popup_top_dark);
    	}

    	if (shareText != null)
    		commentEdit.setText(shareText);
    	if (shareLink != null)
    		urlEdit.setText(shareLink);
    	if (pictureText != null)
    		pictureUrlEdit.setText(pictureText);
        
    	locationBox.setVisibility(View.GONE);
    	postButton.setOnClickListener(new ShareTextSubmitClickListener(this));
    	
    	uploadButton = (Button) findViewById(R.id.buttonImageupload);
    	uploadButton.setOnClickListener(new ShareTextPickPictureListener(this));
		privacyText.setOnClickListener(new ShareTextPrivacyClickListener(this));

		uploadLayout = (RelativeLayout) findViewById(R.id.buttonImageuploadShow);
		pictureView = (ImageView) findViewById(R.id.imageViewPhototoup);
		removeButton = (Button) findViewById(R.id.buttonRemove);
		removeButton.setOnClickListener(new ShareTextRemovePictureListener(this));
		
        // Re-reads the same "font" key as fontSetting. Example: background 7 with font 0 gives
        // white upload and privacy icons; background 2 with font 0 also shows the overlay view;
        // font 1 never changes them.
        int ffont = prefs.getInt("font", 1);
	    Integer theme = prefs.getInt("background", 5);
		if ((theme > 5 || theme == 2) && ffont != 1) {
	    	int color = getResources().getColor(R.color.white);
	    	Drawable backgroundicon = ContextCompat.getDrawable(this, R.drawable.aggiungifoto_white);
			Drawable privacyicon = ContextCompat.getDrawable(this, R.drawable.amici_white);
			uploadButton.setCompoundDrawablesWithIntrinsicBounds(backgroundicon, null, null, null);
			privacyText.setCompoundDrawablesWithIntrinsicBounds(privacyicon, null, null, null);
			uploadButton.setTextColor(color);
			
			if (theme == 2)
	    		findViewById(R.id.backgroundover).setVisibility(View.VISIBLE);
		}
		
		/** Load old status **/
		if (shareText == null && pictureText == null && shareLink == null) {
			// Restores the per-user draft saved on quit.
			commentEdit.setText(prefs.getString("text"+Utility.currentUserId, ""));
			urlEdit.setText(prefs.getString("texturl"+Utility.currentUserId, ""));
			pictureUrlEdit.setText(prefs.getString("textpicurl"+Utility.currentUserId, ""));
		}
        
        // The label starts at the default audience, matching privacyMode 4.
        privacyText.setText(getString(R.string.privacy)+" "+getString(R.string.defaultstream));
        
        /** Enum target **/
    	new LoadTargetsTask().execute();
		
		boolean spinnerstarus = this.prefs.getBoolean("spinnerstarus", false);
		// Runs SpinnerStatusRunnable once after 500 ms, only while the "spinnerstarus" preference
		// is false.
		if (!spinnerstarus) {
			Handler h = new Handler();
		      h.postDelayed(new SpinnerStatusRunnable(this), 500);
		}

	}
	
	/**
	 * Posts to the current user's feed, or to the photos edge when photo bytes are given. The
	 * message is always sent; place, picture and link are added only when non-null.
	 */
	public final void postToProfile(String postMessage, Integer privacyMode, String pictureUrl, String linkUrl, byte[] pictures, String currentPlaceId) {
		Bundle params = new Bundle();
		params.putString("message", postMessage);
		
		if (currentPlaceId != null) {
			params.putString("place", currentPlaceId);
		}
		
    	if (pictureUrl != null) {
    		// A picture URL containing "fbcdn", in any case, is prefixed with a fixed external URL
    		// before being sent.
    		if (pictureUrl.matches("(?i).*fbcdn.*")) {
    			pictureUrl = "http://ir0.mobify.com/1024/" + pictureUrl;
    		}
    		params.putString("picture", pictureUrl);
    	}
    	
    	if (linkUrl != null) {
    		params.putString("link", linkUrl);
    	}
    	
		// Modes 1 and 2 both send CUSTOM with ALL_FRIENDS, 3 sends SELF and 5 sends EVERYONE, each
		// closed with the same description and null allow, deny and networks.
		if (privacyMode != 4) {
			String privacyJson = "{\"name\": \"stream_privacy\",";
			
			if (privacyMode == 1) {
				privacyJson += "\"value\": \"CUSTOM\", \"friends\": \"ALL_FRIENDS\",";
				privacyJson += "\"description\": \"Fast for Facebook\",\"allow\": null,\"deny\": null,\"networks\": null}";
			} else {
				
				if (privacyMode == 2) {
					privacyJson += "\"value\": \"CUSTOM\", \"friends\": \"ALL_FRIENDS\",";
				} else if (privacyMode == 3) {
					privacyJson += "\"value\": \"CUSTOM\", \"friends\": \"SELF\",";
				} else if (privacyMode == 5) {
					privacyJson += "\"value\": \"EVERYONE\",";
				 }

				privacyJson += "\"description\": \"Fast for Facebook\",\"allow\": null,\"deny\": null,\"networks\": null}";
			}
			
			params.putString("privacy", privacyJson);
		}
		
		String link = "me/feed";
		// Photo bytes switch the edge from me/feed to me/photos.
		if (pictures != null) {
			try {
				params.putByteArray("photo", pictures);
				link = "me/photos";
			} catch (Exception e) {
			}
		}
		
		// Uses the token of the current login; the result goes to ShareTextPostCallback.
		GraphRequest request = GraphRequest.newPostRequest(AccessToken.getCurrentAccessToken(), link, null, new ShareTextPostCallback(this));
		request.setParameters(params);
		request.executeAsync();
	}
	
	/**
	 * Only a message is sent, so the link and picture URL are appended to it. Example: message
	 * "Hi", postUrl L and pictureUrl P give "Hi L P".
	 */
	public final void postToTarget(String token, String targetId, String message, String pictureUrl, String postUrl) {
		Bundle params = new Bundle();
		String bundledMessage = (postUrl != null) ? message+" "+postUrl : message;

    	if (pictureUrl != null) {
    		if (pictureUrl.matches("(?i).*fbcdn.*")) {
    			pictureUrl = "http://ir0.mobify.com/1024/" + pictureUrl;
    		}
    		bundledMessage += " " + pictureUrl;
    	}
    	
    	params.putString("message", bundledMessage);
    	
    	// A target's own token, when set, is added as the access_token parameter; the user's own
    	// timeline entry is built without a token.
    	if (token != null) {
    		params.putString("access_token", token);
    	}
    	
    	String id = targetId + "/feed";
    	
		GraphRequest request = GraphRequest.newPostRequest(AccessToken.getCurrentAccessToken(), id, null, new ShareTextTargetPostCallback(this));
		request.setParameters(params);
		request.executeAsync();
	}
	
	public final void onPostResult(JSONObject result) {
		// Results that arrive after the activity began finishing are dropped; the rest are handled
		// later on the handler's thread.
		if (this.isFinishing()) {
			return;
		}
		
		handler.post(new PostResultRunnable(this, result));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 carries a picked image. A picasa URI is treated like no picture and ends
		// in FileNotFoundExitRunnable.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				Uri uri;
				try {
				 pictureUri = data.getData();

				 if (pictureUri != null && pictureUri.toString().contains("picasa")) {
					 pictureUri = null;
				 }
				 
			     if (pictureUri == null) {
			    	 handler.post(new FileNotFoundExitRunnable(this));
			    	 return;
			     }
			     
			     try {
			    	 uri = pictureUri;
			     } catch (Exception e) {
			    	 handler.post(new FileNotFoundShortToastRunnable(this));
			    	 return;
			     }
			     
				} catch (Exception e) {
			    	handler.post(new FileNotFoundLongToastRunnable(this));
			    	return;
				}

			 try {
				 DisplayImageOptions co = new DisplayImageOptions.Builder()
		         .showImageOnLoading(R.color.greymiddle)
		         .showImageForEmptyUri(R.color.greymiddle)
		         .cacheInMemory(true)
		         .cacheOnDisk(true)
		         .bitmapConfig(Bitmap.Config.RGB_565)
		         .displayer(new FadeInBitmapDisplayer(300)).build();
						
		        // The preview layout replaces the upload button, and the image fades in over 300
		        // ms.
		        uploadLayout.setVisibility(View.VISIBLE);
		        uploadButton.setVisibility(View.GONE);
		        imageLoader.displayImage(uri.toString(), pictureView, co);
		        
			 } catch (Exception e) {}
			}
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("pendingPublishReauthorization", pendingReauthorization);
		// Marks a state save, so onDestroy leaves the shared singleton ImageLoader running for the
		// recreated activity instead of stopping its tasks.
		isSavingState = true;
	}
	
	private boolean isSavingState;
	
	@Override
	public void onDestroy() {
		if (!isSavingState) {
			imageLoader.stop();
		}
		super.onDestroy();
	}
	
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
    	
		// A tap on a place closes the list first, whatever follows.
		placesList.setVisibility(View.GONE);
    	
    	try {
    		// Returns null for an out-of-range position, which lands in the catch and shows an
    		// error toast. A missing street, city or state field is left empty.
    		JSONObject locationJson = ShareText.placesJson.optJSONObject(pos);
    		
    		if (locationJson != null) {
    			// Example: name "Cafe", street "Main St", city "Rome" and empty state give "Cafe
    			// Main St Rome ". A place without a "location" object throws and shows the error
    			// toast.
    			locationText = locationJson.optString("name", "")+" ";
    			locationText = locationText + locationJson.getJSONObject("location").optString("street")+" "+
						locationJson.getJSONObject("location").optString("city")+" "+
						locationJson.getJSONObject("location").optString("state");
    			checkinLocationView.setVisibility(View.VISIBLE);
				checkinLocationView.setText(locationText);
				if (fontSetting == 0)
					checkinButton.setBackgroundResource(R.drawable.btn_material);
				checkinButton.setImageResource(R.drawable.ic_block);
    		} else {
    			locationText = null;
    		}
    		
    		// Reads the same entry again for its id; without an "id" field, optString gives an
    		// empty string.
    		placeId = ShareText.placesJson.optJSONObject(pos).optString("id");
    	} catch (Exception e) {
    		e.printStackTrace();
    		String msg = "Error: "+e.getMessage();
	    	handler.post(new ShareTextToastRunnable(this, msg));
    	}
    }


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int itemPosition, long id) {
		// Position 0 is the user's own timeline. Any other position is a page or group, which
		// hides the image upload button because postToTarget takes no photo bytes.
		if (itemPosition != 0) {
			ShareTarget selected = profileTargets.get(itemPosition);
			selectedTargetId = selected.id;
			selectedTargetToken = selected.accessToken;
			uploadButton.setVisibility(View.INVISIBLE);
		} else {
			// Back on the timeline the post button is made clickable again and the target id is
			// cleared.
			postButton.setClickable(true);
			selectedTargetId = null;
			uploadButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
	
	@Override
	public void onBackPressed() {
		// While the places list is open, back only closes it.
		if (placesList.getVisibility() == View.VISIBLE) {
			placesList.setVisibility(View.GONE);
		} else {
			 if(!quitPrompted) {
				 quitPrompted = true;
				 quitDialog = new Dialog(this, R.style.Performance);
				 quitDialog.setContentView(R.layout.dialog_save_quit);
				 quitDialog.setCancelable(true);
				 WindowManager.LayoutParams params = quitDialog.getWindow().getAttributes();
				 // Touches outside the dialog still reach the activity, and dimAmount 0 leaves the
				 // screen behind it undimmed.
				 params.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
				 params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				 params.width = WindowManager.LayoutParams.WRAP_CONTENT;
				 params.gravity = Gravity.CENTER;
				 params.dimAmount=0f;
				 
				 quitDialog.getWindow().setAttributes(params);

				 TextView messageText = (TextView) quitDialog.findViewById(R.id.textView2);
				 // Appends a question mark to the message text of the dialog layout.
				 messageText.append("?");
				 Button okQuitButton = (Button) quitDialog.findViewById(R.id.yes);
				 okQuitButton.setOnClickListener(new ShareTextSaveListener(this));
				 Button cancelQuitButton = (Button) quitDialog.findViewById(R.id.cancel);
				 cancelQuitButton.setOnClickListener(new ShareTextDismissListener(this));
				 Button noQuitButton = (Button) quitDialog.findViewById(R.id.no);
				 noQuitButton.setOnClickListener(new ShareTextClearListener(this));
				 
				 if (!this.isFinishing()) {
					 quitDialog.show();
				 }
			 } else {
				 // Second press: the open dialog is dismissed before the default back handling.
				 try {
					 if (!this.isFinishing())
							quitDialog.dismiss();
				 } catch (Exception e) {}
			     super.onBackPressed();
			} 
		}	
	}

	/* #Load Profile Targets Page# */
	private final class LoadTargetsTask extends AsyncTask<Object, Void, List<ShareTarget>> {
		/**
         * Call the network request required to obtain the list of pages and groups to post to
         */	
		@Override
		protected List<ShareTarget> doInBackground(Object[] params) {
            // Runs on the background thread, so the blocking executeAndWait inside does not stall
            // the UI.
            return loadTargets();
        }

        private List<ShareTarget> loadTargets() {
        	List<ShareTarget> result = null;
            try {
            	Bundle params = new Bundle();
            	// Asks for up to 50 groups with name and id, and up to 50 pages with name, id and
            	// page token, pinned to Graph version v2.4.
            	params.putString("fields", "groups.limit(50){name,id},accounts.limit(50){name,id,access_token}");
        		GraphRequest pageRequest = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), "me", null);
        		pageRequest.setVersion("v2.4");
        		pageRequest.setParameters(params);
        		// Any exception leaves result null.
        		result = parseTargets(pageRequest.executeAndWait().getJSONObject());
        	} catch (Exception e) {}    
            
            return result;
        }

        @Override
        protected void onPostExecute(List<ShareTarget> result) {
        	try {
        		// A null result makes this copy throw, and the catch then leaves the spinner with
        		// no adapter and no listener.
        		profileTargets = new ArrayList<>(result);
        	
        		profileAdapter = new ShareTargetAdapter(ShareText.this, profileTargets, fontSetting);
        	        	
        		profilesSpinner.setAdapter(profileAdapter);
        		// Selects the timeline entry without animation before this activity is registered
        		// as the listener.
        		profilesSpinner.setSelection(0, false);
        		profilesSpinner.setOnItemSelectedListener(ShareText.this);
        	} catch (Exception e) {}
        }
    }
	
	/**
	 * The result always starts with the user's own timeline, then pages, then groups. A missing
	 * accounts object aborts both lists, and a failure inside the pages loop skips the groups.
	 */
	private List<ShareTarget> parseTargets(JSONObject destinations) {
        List<ShareTarget> targets = new ArrayList<ShareTarget>();

        // first add profile target
        ShareTarget target = new ShareTarget();
        // The timeline entry takes the current user's id and no token.
        target.id = Utility.currentUserId;
        target.name = getString(R.string.shareonytimeline);
        targets.add(target);

        try {
            // Groups are optional; accounts are not, since getJSONObject throws when it is absent.
            // A null destinations also lands in the outer catch, leaving only the timeline entry.
            JSONObject groups = destinations.optJSONObject("groups");
            JSONArray groupData = groups != null ? groups.getJSONArray("data") : null;    
            
            JSONObject accounts = destinations.getJSONObject("accounts");
            JSONArray accountData = accounts.getJSONArray("data");   

            try {
            	if (accountData != null) {
            		for (int i = 0; i < accountData.length(); i++) {
            			target = new ShareTarget();
            			target.id = accountData.getJSONObject(i).optString("id", "");
            			target.name = accountData.getJSONObject(i).optString("name", "");
                    	// Missing id, name or token fields become empty strings; the page token is
                    	// what onItemSelected later stores as selectedTargetToken.
                    	target.accessToken = accountData.getJSONObject(i).optString("access_token", "");
                    	targets.add(target);
                    }
            	}
            } catch (Exception e) {
            	e.printStackTrace();
            	// Pages added before the failure stay in the returned list.
            	return targets;
            }
            
            try {
            	if (groupData != null) {
            		for (int i = 0; i < groupData.length(); i++) {
            			target = new ShareTarget();
            			target.id = groupData.getJSONObject(i).optString("id", "");
            			target.name = groupData.getJSONObject(i).optString("name", "");
                    	targets.add(target);
                    }
            	}
            } catch (Exception e) {
            	e.printStackTrace();
            }       	
            
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        return targets;
    }


 }
