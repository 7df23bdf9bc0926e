/*
 * Uploads photos into an album the user picks. The albums the user may upload to are loaded once a
 * first Graph request succeeds (AlbumListCallback) and shown in a grid; a tap remembers the album
 * and opens MultiImageChooserActivity (request code 1), whose chosen images are each sent to
 * <album id>/photos. PostUploadCallback counts the answers and the screen closes after the last.
 * The search box loads the albums of another owner (a page the user manages), keeping those whose
 * name contains the filter text.
 */
package app.prirorix.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

import app.prirorix.com.listitem.Album;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectAlbum extends ActionBarActivity {

	String selectedAlbumId;

	List<Album> albums = new ArrayList<Album>();

	ProgressDialog progressDialog;

	EditText searchEdit, filterEdit;

	View searchLayout;

	Handler handler;

	Integer uploadedCount = 0, totalCount = 0;

	private GridView albumGrid;

	private String nameFilter = null;

	/**
	 * Loads the albums of owner again, keeping only those whose name contains filter (any name
	 * when filter is empty).
	 */
	static void searchAlbums(SelectAlbum activity, String owner, String filter) {
		activity.nameFilter = filter;
		activity.new AlbumLoadTask().execute(owner);
	}

	/**
	 * Shows the given progress dialog unless the activity is closing.
	 */
	final void showPanel(ProgressDialog dialog) {
		if (!isFinishing() && dialog != null)
			dialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectalbum);
		setTitle(getString(R.string.upload));

		handler = new Handler();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.please_wait));
		progressDialog.setCancelable(true);

		searchLayout = findViewById(R.id.searchlayout);
		searchEdit = (EditText) findViewById(R.id.searchalbum);
		filterEdit = (EditText) findViewById(R.id.filteralbum);
		Button searchButton = (Button) findViewById(R.id.buttonsearch);
		searchButton.setOnClickListener(new AlbumSearchClickListener(this));

		albumGrid = (GridView) findViewById(R.id.gridview);
		albumGrid.setOnItemClickListener(new AlbumItemClickListener(this));

		showPanel(progressDialog);
		// The user's own node is asked first, so an expired or missing token stops here.
		GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), "me", new AlbumListCallback(this)).executeAsync();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != 1)
			return;
		if (resultCode != Activity.RESULT_OK || data == null) {
			handler.post(new NoAlbumImageRunnable(this));
			return;
		}
		try {
			ArrayList<Uri> images = data.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
			if (images == null || images.isEmpty()) {
				handler.post(new NoAlbumImageRunnable(this));
				return;
			}
			uploadedCount = 0;
			totalCount = images.size();
			showPanel(progressDialog);
			for (Uri image : images) {
				try {
					GraphRequest.newUploadPhotoRequest(AccessToken.getCurrentAccessToken(), selectedAlbumId + "/photos", image, "", null, new PostUploadCallback(this)).executeAsync();
				} catch (Exception e) {
					// An image that cannot be read still counts, so the screen closes after the
					// others.
					handler.post(new GalleryErrorToast(this));
					new PostUploadCallback(this).onCompleted(null);
				}
			}
		} catch (Exception e) {
			handler.post(new GalleryErrorToast(this));
		}
	}

	/* #Load the albums the user may upload to# */
	final class AlbumLoadTask extends AsyncTask<String, Void, List<Album>> {

		@Override
		protected List<Album> doInBackground(String... owner) {
			JSONObject json = FacebookGraph.fetchAlbums(owner[0]);
			if (json == null)
				return null;
			AlbumList list = new AlbumList(json, owner[0], null);
			list.loadAlbums(true);
			List<Album> result = new ArrayList<Album>();
			for (Album album : list.getAlbums()) {
				if (nameFilter == null || album.name.toLowerCase().contains(nameFilter.toLowerCase()))
					result.add(album);
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<Album> result) {
			try {
				if (!isFinishing())
					progressDialog.dismiss();
			} catch (Exception e) {
			}
			if (result == null) {
				handler.post(new GalleryErrorToast(SelectAlbum.this));
				return;
			}
			if (result.isEmpty())
				handler.post(new GalleryErrorToast(SelectAlbum.this));
			albums = result;
			albumGrid.setAdapter(new GalleryAdapter(SelectAlbum.this, R.layout.gallerychild, albums));
		}
	}
}
