/*
 * Shows the splash screen. onCreate picks image-loading options for the device's API level, may
 * install an HTTP response cache, reads the launch extras and any text shared through ACTION_SEND
 * into fields, and fades out the splash image. The fade is requested in onCreate only for user
 * management or a first start, and again each time the window gains focus. On a first start,
 * marked by a false "latuaprimavolta" preference, a custom long toast is shown as well.
 */
package app.prirorix.com;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class Splashbook extends ActionBarActivity {
String settings;
private boolean gestisciUtenti;
private String activity = null;
FrameLayout fragmentContainerete;
   FrameLayout fragmentContainerete2;
   ImageView imageViewSplash;
private String damain; 
String idpush;
private String notifid;
   final String[] arrayPermessi = new String[] { "user_photos", "user_posts", "user_likes", "public_profile", "user_friends", "user_events", "user_actions:instapp", "user_managed_groups"};
   final List<String> restPermissions =
           Arrays.asList("publish_actions", "publish_pages", "manage_notifications", "manage_pages", "rsvp_event", "photo_upload");
   String sharedType = null;
   String shareddData = null;
   boolean stato = false;
   DisplayImageOptions options;
   String notificationLink;
   String urlMobilizer;
   Integer number;
   private void fadeOutSplash() {
		  
		   // Any exception here, for example from a null image view, is swallowed, so a failed
		   // fade never stops onCreate or the focus callback.
		   try {
	   Animation fadeOut = AnimationUtils.loadAnimation(Splashbook.this, R.anim.fadeout);
	   fadeOut.reset();
	   fadeOut.setAnimationListener(new SplashImageAnimationListener(Splashbook.this));
	   imageViewSplash.setAnimation(fadeOut);
		   } catch (Exception e) {}
	}
  
@Override
public void onAttachedToWindow() {
    super.onAttachedToWindow();
    getWindow().setFormat(PixelFormat.RGBA_8888);
}

/**
 * The empty body ignores the back key while the splash is up.
 */
@Override
public void onBackPressed() { 
 
  
    
}

@Override
   public void onCreate(Bundle savedInstanceState) {
      
	   super.onCreate(savedInstanceState);
	  
		if (Build.VERSION.SDK_INT >= 14) requestWindowFeature(Window.FEATURE_NO_TITLE);	
		FacebookSdk.sdkInitialize(Splashbook.this);
		      // API 14 passes both this test and the title test above. Example: API 14 gets
		      // options without a fade-in, API 15 gets the 2000 ms fade-in but no cache, and API
		      // 16 and above also install the cache.
		      if (Build.VERSION.SDK_INT <= 14) {
		    	  System.setProperty("http.keepAlive", "false");    	  
		    	  options = new DisplayImageOptions.Builder()
			  			
		    	  .showImageOnLoading(android.R.color.transparent) 
		    	  .showImageForEmptyUri(android.R.color.transparent) 
		    	  .showImageOnFail(android.R.color.transparent) 
		    	  .cacheInMemory(true) 
		    	  .cacheOnDisk(true) 
		    	  .bitmapConfig(Bitmap.Config.RGB_565)
		    	.build();
		      } else {
		    	  options = new DisplayImageOptions.Builder()
			  			
		    	  .showImageOnLoading(android.R.color.transparent) 
		    	  .showImageForEmptyUri(android.R.color.transparent) 
		    	  .showImageOnFail(android.R.color.transparent) 
		    	  .cacheInMemory(true) 
		    	  .cacheOnDisk(true) 
		    	  .bitmapConfig(Bitmap.Config.RGB_565)
		    	  .displayer(new FadeInBitmapDisplayer(2000))	  		    	 
		    	.build();	    	  
		    	  if (Build.VERSION.SDK_INT > 15) {
			    		try {
			    		    File httpCacheDir = new File(Splashbook.this.getCacheDir(), "http");
			    		    long httpCacheSize = 10 * 1024 * 1024; // 10 MiB
			    		    // HttpResponseCache is reached by reflection, so a missing class or
			    		    // method only ends in the empty catch.
			    		    Class.forName("android.net.http.HttpResponseCache").getMethod("install", File.class, long.class).invoke(null, httpCacheDir, httpCacheSize);
			    		} catch (Exception httpResponseCacheNotAvailable) {}
			    	}
		    		
		    		
		      }
	      
	      setContentView(R.layout.splash);
			
	
          setTitle("");
          // These lookups must follow setContentView, or they return null.
          fragmentContainerete = (FrameLayout) findViewById(R.id.fragmentContainer);
          fragmentContainerete2 = (FrameLayout) findViewById(R.id.fragmentContainer2);
   
          imageViewSplash = (ImageView) findViewById(R.id.imageViewSplash);
     
        
          Bundle extras = getIntent().getExtras();

    
	        gestisciUtenti = extras != null ? extras.getBoolean("gestisciUtenti") : false;
	  
	       settings = null;
	        settings = extras != null ? extras.getString("settings") : null;
	        activity = extras != null ? extras.getString("activity") : null;
	        damain = "no";
	        // Without an extras bundle the value is "no". A bundle lacking the key gives null,
	        // which the next line turns into "no", so damain is never null afterwards.
	        damain = extras != null ? extras.getString("damain") : "no";
	        if (damain == null) damain = "no";
			
	        idpush = extras != null ? extras.getString("idpush") : null;
	        notifid = extras != null ? extras.getString("notifid") : null;
	        notificationLink = extras != null ? extras.getString("notificationlink") : null;
	        // The preference is copied into a static flag that the whole app reads.
	        UILApplication.fontBigger = preferences.getBoolean("fontbigger", false);
	       
	        // maxScreenSize is set in UILApplication.onCreate. A 1080x1920 screen gives
	        // ".../1920/".
	        urlMobilizer = "http://ir0.mobify.com/"+UILApplication.maxScreenSize.toString()+"/";
	        // nextInt(7) returns 0 to 6, so number ends up between 65 and 71.
	        number = new Random().nextInt(7) + 65;


	        // Get intent, action and MIME type
	        Intent intent = getIntent();
	        String action = intent.getAction();
	        String type = intent.getType();
	        sharedType = type;
	        // Text is kept only for non-image sends, so an image share leaves shareddData null.
	        if (Intent.ACTION_SEND.equals(action) &&  
	        	    !type.startsWith("image/")) {
	                shareddData = intent.getStringExtra(Intent.EXTRA_TEXT); 
	               
	        }
	      
  // An activity that is already finishing skips the splash fade.
  if (!this.isFinishing()) {
		  if (gestisciUtenti || !preferences.getBoolean("latuaprimavolta", false)) {
    	        imageViewSplash.setVisibility(View.VISIBLE);
			 fadeOutSplash();
  }   
  }
  if (!preferences.getBoolean("latuaprimavolta", false)) {
	  LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.firststart_toastfast,
		                               (ViewGroup) findViewById(R.id.toast_layout_root));
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
  }
         
}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    // The extra key is put in before super so it is saved with the rest of the state. stato
	    // then records that state has been saved.
	    outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
	    super.onSaveInstanceState(outState);
	    stato = true;
	}
  
@Override
public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);

    if(hasFocus){
    
       // Each focus gain loads a fresh animation and sets it on the splash image again.
       fadeOutSplash();	 
      
    }
}
       
}
