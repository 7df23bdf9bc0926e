package app.prirorix.com;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.Window;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

import java.io.File;
import java.io.IOException;
import java.util.Random;

/**
 * Transparent activity that picks a video, starts an async upload to me/videos, posts a progress
 * notification and closes.
 */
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
			        String[] projection = { MediaStore.Images.Media.DATA };
			        // Reads the file path from the DATA column of the picked content URI. A
			        // provider without that column throws and ends the flow silently.
			        Cursor cursor = managedQuery(data.getData(), projection, null, null, null);
			        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			        cursor.moveToFirst();
			        String selectedVideoPath = cursor.getString(column_index);

			        File file = new File(selectedVideoPath);

			        GraphRequest request = GraphRequest.newPostRequest(AccessToken.getCurrentAccessToken(), "me/videos", null, new VideoUploadCallback(this));
			        
			    	Bundle params = new Bundle(1);
			    	ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
			    	// The parameter key is the file name, and the descriptor is handed to the
			    	// Graph request to stream the upload.
			    	params.putParcelable(file.getName(), descriptor);
			    	
			    	request.setParameters(params);
			    	request.executeAsync();
			    	
			    	notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			    	
			    	notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(this);
			    	notificationBuilder.setContentTitle(getString(R.string.upload_video)).setContentText(getString(R.string.upload_videoprog)).setSmallIcon(R.drawable.ic_saveincloud_white);
			    	Random generator = new Random();
			        int n = 100;
			        // The ID is random in the range 0 to 99, so concurrent uploads rarely replace
			        // each other's notification.
			        notificationId = generator.nextInt(n);
			        notificationBuilder.setProgress(0, 0, true);
			        notificationManager.notify(notificationId, notificationBuilder.build());
			        finish();
			    	
				} catch (IOException e) {
				} catch (Exception e) {
				}
			}
			
			// Runs for cancelled picks and failures as well, so the transparent screen never
			// lingers.
			finish();
        }
        
    }
    
}
