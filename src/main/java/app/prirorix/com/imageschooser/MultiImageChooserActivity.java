package app.prirorix.com.imageschooser;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Lets the user choose several images through the system picker and hands their Uris back to the
 * caller as an ArrayList under Intent.EXTRA_STREAM with RESULT_OK; a cancelled pick returns
 * RESULT_CANCELED.
 */
public class MultiImageChooserActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
			return;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		try {
			startActivityForResult(intent, 1);
		} catch (Exception e) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ArrayList<Uri> images = new ArrayList<Uri>();
		if (resultCode == RESULT_OK && data != null) {
			// Several images come as clip data (API 16 and up); a single one as the data Uri.
			ClipData clip = Build.VERSION.SDK_INT >= 16 ? data.getClipData() : null;
			if (clip != null) {
				for (int i = 0; i < clip.getItemCount(); i++)
					images.add(clip.getItemAt(i).getUri());
			} else if (data.getData() != null) {
				images.add(data.getData());
			}
		}
		if (images.isEmpty()) {
			setResult(RESULT_CANCELED);
		} else {
			Intent result = new Intent();
			result.putParcelableArrayListExtra(Intent.EXTRA_STREAM, images);
			setResult(RESULT_OK, result);
		}
		finish();
	}
}
