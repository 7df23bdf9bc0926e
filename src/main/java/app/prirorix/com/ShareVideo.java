/*
 * Picks a video and starts its upload to the current user's videos edge through an asynchronous
 * Graph request. onCreate opens the system picker for video content. onActivityResult opens the
 * chosen item read-only, passes its file descriptor to the request with VideoUploadCallback, and
 * posts an indeterminate progress notification. The activity finishes after any pick: cancelled,
 * failed or started.
 */
package app.prirorix.com;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.view.Window;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

import java.io.IOException;
import java.util.Random;

public class ShareVideo extends Activity {
	
	private Handler handler;
	private NotificationManager notificationManager;
	private android.support.v4.app.NotificationCompat.Builder notificationBuilder;
	int notificationId;
	String videoPath = "";
	private boolean uploadStarted = false;
	
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sharephototransparent);
        handler = new Handler();
        
        try {
        	// A picker that cannot be launched makes the activity finish at once.
        	Intent intent = new Intent(Intent.ACTION_PICK , null);
    	    intent.setType("video/*");
            startActivityForResult(intent, 1);
        } catch (Exception e) {
        	finish();
        }        
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				
				try {	    
			        // The video is opened through the content resolver, which needs no storage
			        // permission.
			        GraphRequest request = GraphRequest.newPostRequest(AccessToken.getCurrentAccessToken(), "me/videos", null, new VideoUploadCallback(this));
			        
			    	// Capacity 1, as the bundle holds only the video descriptor.
			    	Bundle params = new Bundle(1);
			    	ParcelFileDescriptor descriptor = getContentResolver().openFileDescriptor(data.getData(), "r");
			    	// The parameter key is the Uri's last segment, and the descriptor is handed to the
			    	// Graph request to stream the upload.
			    	params.putParcelable(data.getData().getLastPathSegment(), descriptor);
			    	
			    	request.setParameters(params);
			    	request.executeAsync();
			    	
			    	notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			    	
			    	notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(this, Utility.uploadChannel(this));
			    	notificationBuilder.setContentTitle(getString(R.string.upload_video)).setContentText(getString(R.string.upload_videoprog)).setSmallIcon(R.drawable.ic_saveincloud_white);
			    	Random generator = new Random();
			        int n = 100;
			        // nextInt(100) gives a notification id from 0 to 99.
			        notificationId = generator.nextInt(n);
			        // Zero maximum with the indeterminate flag shows a moving bar with no
			        // percentage.
			        notificationBuilder.setProgress(0, 0, true);
			        notificationManager.notify(notificationId, notificationBuilder.build());
			        // Finishes right after starting the upload; the request itself runs
			        // asynchronously.
			        finish();
			    	
				} catch (IOException e) {
				} catch (Exception e) {
				}
			}
			
			finish();
        }
        
    }
    
}
