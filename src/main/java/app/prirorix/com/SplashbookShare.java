/*
 * Routes an incoming launch or share to the next screen. onCreate reads the launch extras, and for
 * ACTION_SEND it marks an image share or copies the text and subject. A single if/else chain then
 * takes the first matching case, in this order: image share, text share, settings, push id, damain
 * "si", PIN security, normal start or stored share target, and otherwise the overlay. Most
 * branches call finish() and start another activity with the same dialog transition.
 */
package app.prirorix.com;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;

public class SplashbookShare extends ActionBarActivity {
String settings;
Intent i;
FrameLayout overlay;
private boolean gestisciUtenti = false;
private boolean isImage = false;
private String activity;
private String damain; 
String idpush;
private String notifid;
   String[] arrayPermessi = { "user_photos", "read_stream", "friends_photos", "friends_likes", "read_mailbox", "user_status", "user_likes", "user_groups", "friends_status", "friends_birthday", "read_friendlists"};
   String sharedType = null;
   String shareddData = null;
   String sharedSubjectData = null;
   @Override
   public void onAttachedToWindow() {
       super.onAttachedToWindow();
       getWindow().setFormat(PixelFormat.RGBA_8888);
   } 
   public void onCreate(Bundle savedInstanceState) {
      
	   super.onCreate(savedInstanceState);
	  // Keep-alive is switched off here for every API level, not only the older ones as in
	  // Splashbook.
	  System.setProperty("http.keepAlive", "false");
	      
	     
	          setContentView(R.layout.splash);
			
          FacebookSdk.sdkInitialize(SplashbookShare.this);
        
          Bundle extras = getIntent().getExtras();

    
	        gestisciUtenti = extras != null ? extras.getBoolean("gestisciUtenti") : false;
	  
	       settings = null;
	        settings = extras != null ? extras.getString("settings") : null;
	        activity = extras != null ? extras.getString("activity") : null;
	        damain = "no";
	        // A missing bundle gives "no", and a missing key gives null, which becomes "no" below,
	        // so the equals("si") test further on always has a value.
	        damain = extras != null ? extras.getString("damain") : "no";
	        if (damain == null) damain = "no";
			
	        idpush = extras != null ? extras.getString("idpush") : null;
	        notifid = extras != null ? extras.getString("notifid") : null;

	        // Get intent, action and MIME type
	        i = getIntent();
	        String action = i.getAction();
	        String type = i.getType();
	        sharedType = type;

	        // A null MIME type makes startsWith throw. The catch then leaves isImage false and
	        // shareddData null, so the chain below falls through to the later cases.
	        try {
	        if (Intent.ACTION_SEND.equals(action)) {
	        	if (type.startsWith("image/")) {
	        		isImage = true;
	        	} else {
	        	     shareddData = i.getStringExtra(Intent.EXTRA_TEXT); 
		    	     sharedSubjectData = i.getStringExtra(Intent.EXTRA_SUBJECT); 
	             
	            }
	    	      
	        }
	       
	        } catch (Exception e) {}
	   
         try {
	     if (isImage) {
	    	 // finish() only schedules the activity's end, so the startActivity that follows still
	    	 // runs.
	    	 finish();
	    	    Intent photoIntent = new Intent(SplashbookShare.this, SharePhoto.class);
	    	    photoIntent.putExtra(Intent.EXTRA_STREAM, (Parcelable) i.getParcelableExtra(Intent.EXTRA_STREAM));
	    	    startActivity(photoIntent);	
	 		   overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);	
	     } else if (shareddData != null) {
	        	finish();
	        	 Intent textIntent = new Intent(SplashbookShare.this, ShareText.class);
	        	 if (sharedType.startsWith("http") ) {
	        		 textIntent.putExtra("link", shareddData); 
	        		 textIntent.putExtra("share", sharedSubjectData); 
	        	 } else {
	        		 if (shareddData.startsWith("http")) {
	        			 textIntent.putExtra("link", shareddData); 
	        			 textIntent.putExtra("share", sharedSubjectData); 	        		 
	        		 }  else {
	        			 textIntent.putExtra("share", shareddData);
	        		 }
	        	 }
			    // The MIME type is always passed on as "action", whichever of the branches above
			    // ran.
			    textIntent.putExtra("action", sharedType); 
	        	 startActivity(textIntent);	
			   overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);	
	     } else if (settings != null) {
	    	 overlay.setVisibility(View.VISIBLE);
	     } else if (idpush != null) {
				Intent pushIntent = new Intent(SplashbookShare.this, Hackbook.class);
				// NEW_TASK starts Hackbook in its own task with the push id and notification id.
				pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				pushIntent.putExtra("idpush", idpush);
				pushIntent.putExtra("notifid", notifid);
				startActivity(pushIntent);	
				overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);	
				finish();
	     } else if (damain.equals("si")) {
	    	
	     } else if ((preferences.getBoolean("security", false)) && preferences.getString("code", null) != null && !gestisciUtenti ) {
	 			
         		finish();
 			   Intent in = new Intent(SplashbookShare.this, Security.class);
 			   in.putExtra("activity", activity);
 			   startActivity(in);
 			   overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);	
 			   	
				 
	     } else if (!gestisciUtenti) {
	     
	    	   if (activity == null) {
	    			   // Without an access token the start goes through the login screen.
	    			   Intent startIntent = new Intent(SplashbookShare.this, AccessToken.getCurrentAccessToken() != null ? Hackbook.class : LoginActivity.class);
	    			   startActivity(startIntent);
	    			   overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);	
	    			   finish();
	    	   } else {
	    		   finish();
				   Intent shareIntent = null;
				   // Any name other than the three listed falls back to ShareText, so shareIntent
				   // is never null when started.
				   if (activity.equals("ShareText")) {
					    shareIntent = new Intent(SplashbookShare.this, ShareText.class);
				   } else if (activity.equals("SharePhotoWidget")) {
					   shareIntent = new Intent(SplashbookShare.this, SharePhotoWidget.class);
				   } else if (activity.equals("SharePictureGallery")) {
					   shareIntent = new Intent(SplashbookShare.this, SharePictureGallery.class);
				   } else shareIntent = new Intent(SplashbookShare.this, ShareText.class);
			   startActivity(shareIntent);
			   overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);	
	    	   }
	 			   
	     } else {
	    	  overlay.setVisibility(View.VISIBLE);
	     }
          } catch (Exception e) {e.printStackTrace();}	
	     
}

		@Override
		public void onSaveInstanceState(Bundle outState) {
		    super.onSaveInstanceState(outState);
		
		  
		}
       
}
