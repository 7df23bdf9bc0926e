/*
 * Shows the members of one list in a dialog and offers friend names for adding more. A cursor
 * loader with id 621 reads the list's rows from the lists content provider into membersAdapter.
 * FriendNamesLoader reads the friends content provider in the background, fills friendIdsByName
 * and sets the name suggestions on friendInput. Picking a suggestion is handled by
 * FriendSuggestionItemClickListener, which reads hostActivity, friendInput, membersAdapter and
 * friendIdsByName from this fragment. Inside a Listsbook the close and edit buttons are hidden;
 * elsewhere they dismiss the dialog or switch to a ListsSlidingFragment.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import app.prirorix.com.adapter.CursorListAdapter;
import app.prirorix.com.async.FriendsSyncTask;
import app.prirorix.com.controller.InstantAutoComplete;
import app.prirorix.com.listitem.InfoItem;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ListEditorDialogFragment extends DialogFragment implements LoaderManager.LoaderCallbacks  {
	/**
	 * Adapter over members; ListEditorMessageHandler appends to members and attaches this adapter
	 * to suggestionsList.
	 */
	BioEntryAdapter adapter;
	 DisplayImageOptions imageOptions;
	List<BioEntry> members;
	ListView membersList;
	Button openEditButton;
	Button closeButton;
	CursorListAdapter membersAdapter;
	Listsbook hostActivity;
	public Handler messageHandler = new ListEditorMessageHandler(this);
	ListEditorCallback listener;
	SharedPreferences prefs;
	Boolean refreshing = false;
	boolean loading;
	 ListView suggestionsList;
	Dialog dialog;
	InstantAutoComplete friendInput;
	HashMap<String, String> friendsCache;
	/**
	 * Maps each friend name to its id; a later row with the same name overwrites an earlier one,
	 * so duplicate names keep the last id read.
	 */
	HashMap<String, String> friendIdsByName;
	private int fontSize;
	private Handler handler;
	private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;
	LoaderManager loaderManager;
	private static final String[] columns = new String[] { "_id",
		    "icon", "name", "listid", "usercreated", "membername", "memberuid" };
	 protected ImageLoader imageLoader = ImageLoader.getInstance();
	 
	
	/**
	 * Selects the list's top-level rows (root 0) for the host Listsbook's list id, or for "fav"
	 * without such a host, with user-created rows first and each group sorted by name. If building
	 * the loader throws, null is returned.
	 */
	public final Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
		
		CursorLoader cursorLoader = null;
		
		
		try {
			if(hostActivity==null) {
				String[] selc = {"fav","0"};
				cursorLoader = new CursorLoader(getActivity(), listsContentProvider.contentUri,
					    columns , "listid=? AND root=?",  selc, "usercreated DESC,name ASC");
			} else {
			String[] selc = {hostActivity.getListId(),"0"};
			cursorLoader = new CursorLoader(getActivity(), listsContentProvider.contentUri,
				    columns , "listid=? AND root=?",  selc, "usercreated DESC,name ASC");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return cursorLoader;
	}

	public final void onLoaderReset(Loader loader) {
		membersAdapter.swapCursor((Cursor) null);		
	}

	/**
	 * Only loader 621 feeds membersAdapter; results for other ids are not used, and onLoaderReset
	 * swaps in null so the adapter stops using the old cursor.
	 */
	public final void onLoadFinished(Loader loader, Object data) {
		Cursor cursor = (Cursor) data;
		switch (loader.getId()) {
		case 621:
			membersAdapter.swapCursor(cursor);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Re-runs the members query under the same id 621, so onLoadFinished swaps in fresh rows.
	 */
	public final void restartMembersLoader() {
		loaderManager.restartLoader(621, (Bundle) null, this.loaderCallbacks);
	}

	private final class FriendNamesLoader extends AsyncTask {

		private List<InfoItem> loadFriendsInBackground() {
			
			try {queryFriendNames();} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;
		}
		private String[] friendNames;
		
		/**
		 * Runs from doInBackground, and again on the main thread from onPostExecute when the first
		 * pass found no names.
		 */
		private void queryFriendNames() {
			//time to load suggestions
			
			String[] core = { "friendid", "friendname" };

			ContentResolver cr = ListEditorDialogFragment.this.getActivity().getContentResolver();

			Cursor cursor = cr.query(FriendsListContentProvider.contentUri, core,
					null, null, null);

			if (cursor != null) {

				if (cursor.moveToFirst()) {

					String friendName = null;
					String friendId = null;
					
					// One slot per row is enough because each row adds at most one name, and the
					// array is then trimmed to the rows kept. With 5 rows of which 2 lack a name
					// or id, tmpNames has 6 slots and friendNames gets 3.
					String[] tmpNames = new String[cursor.getCount()+1];
					
					Integer rowPos = 0;

					do {

						try {

							int columnIndex = cursor
									.getColumnIndexOrThrow("friendname");
							friendName = cursor.getString(columnIndex);

							int idColumnIndex = cursor
									.getColumnIndexOrThrow("friendid");
							friendId = cursor.getString(idColumnIndex);

							// Rows missing a name or id are skipped and do not advance rowPos; an
							// exception on one row drops only that row.
							if (friendName != null
									&& friendId != null) {

									friendIdsByName
											.put(friendName, friendId);
									
									tmpNames[rowPos] = friendName;
									rowPos++;
							}

						} catch (Exception e) {
						}

					} while (cursor.moveToNext());
					
					friendNames = new String[rowPos];
					System.arraycopy( tmpNames, 0, friendNames, 0, rowPos );
				}

				cursor.close();
			}
		}
		
		
		@Override
		protected final void onPostExecute(Object o) {
			try {
				if ((friendNames != null) && (friendNames.length > 0)) {
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							getActivity(),
							android.R.layout.simple_dropdown_item_1line,
							friendNames);
					friendInput.setAdapter(adapter);
				} else{
					//if empty try reloading immediately
					queryFriendNames();
					if ((friendNames != null) && (friendNames.length > 0)) {
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(
								getActivity(),
								android.R.layout.simple_dropdown_item_1line,
								friendNames);
						friendInput.setAdapter(adapter);
					} else {
				
				
				FriendsSyncTask friendsSynctask = new FriendsSyncTask();

				if (Build.VERSION.SDK_INT >= 11) {
					friendsSynctask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							getActivity(), false, null);
				} else {
					friendsSynctask.execute(getActivity(), false, null);
				}
				
				Toast t = Toast.makeText(getActivity(), getString(R.string.retry), Toast.LENGTH_SHORT);
				t.show();
				
					
				getActivity().getSupportFragmentManager().popBackStack();
					}
			}
		
		
	}	catch (Exception e) {
			e.printStackTrace();
		}
		}
		
			

		@Override
		protected final Object doInBackground(Object[] params) {
			return loadFriendsInBackground();
		}
	}
	
	/**
	 * Runs after onCreateView, so the members loader starts only once membersAdapter exists for
	 * onLoadFinished to fill.
	 */
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		members = new ArrayList<BioEntry>();
		
		if(getActivity() instanceof Listsbook) { 
			hostActivity  = (Listsbook) getActivity();
		} else {
			hostActivity  = null;
		}
		
	    handler = new Handler();

		
		friendIdsByName = new HashMap<String, String>();
		friendsCache = new HashMap<String, String>();
		
		
		try {
			adapter = new BioEntryAdapter(getActivity(), members, 1);
		} catch (Exception e) {
		}
		
		this.loaderCallbacks = this;
		this.loaderManager = this.getLoaderManager();
		loaderManager.initLoader(621, (Bundle) null, this.loaderCallbacks);
		
		
		// Images show the download icon while loading, for an empty address or on failure. They
		// are cached in memory and on disk and decoded as RGB_565, which uses 2 bytes per pixel
		// instead of 4.
		imageOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.ic_download)
        .showImageForEmptyUri(R.drawable.ic_download)
        .showImageOnFail(R.drawable.ic_download)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
	}
	
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {		

		// The title feature has to be removed before the dialog's content is set, which happens
		// after this method returns.
		Dialog sDialog = super.onCreateDialog(savedInstanceState);
		sDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		return sDialog;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.listeditor, container, false);
		
		// Settings come from the "ff" preferences: font defaults to 1 and background to 5, and
		// index 5 keeps the layout's own background without loading an image.
		prefs = new StringPreferences(getActivity(), getActivity().getSharedPreferences("ff", Context.MODE_PRIVATE));
		
		fontSize = prefs.getInt("font", 1);
		
			//set background
			int backgroundIndex = prefs.getInt("background",5);
			
			ImageView bg = (ImageView) view.findViewById(R.id.background);
			if(backgroundIndex !=5) {
				
			ImageCacheHelper bApp = new ImageCacheHelper();
				
				bApp.applyBackground(imageLoader, bg, prefs);
		}
			

			if(getActivity() instanceof Listsbook) { 
				hostActivity  = (Listsbook) getActivity();
			} else {
				hostActivity  = null;
			} 
			
			loading = false;

closeButton = (Button) view.findViewById(R.id.close);
openEditButton = (Button) view.findViewById(R.id.openedit);

// Inside a Listsbook the bottom bar is hidden and its buttons get no listeners, so only a
// standalone dialog can be closed or switched to editing from here.
if(hostActivity != null) {
	//we want to remove the bottom bar
	view.findViewById(R.id.containerBottoni).setVisibility(View.GONE);
} else {
closeButton.setOnClickListener(new ListEditorCloseClickListener(this));
openEditButton.setOnClickListener(new ListEditorOpenEditClickListener(this));
}

friendInput =  (InstantAutoComplete) view.findViewById(R.id.autocompletefriends);

if(hostActivity != null) {
	friendInput.setBackgroundColor(ContextCompat.getColor(getActivity(),android.R.color.transparent));
}

	friendInput.setOnItemClickListener(new FriendSuggestionItemClickListener(this));

membersList = (ListView) view.findViewById(R.id.membrilist);

String[] from = { "_id", "listid", "name", "usercreated" };

int[] recipientView = { R.id.who };

membersAdapter = new CursorListAdapter(getActivity(), from,
	    recipientView, true, null, fontSize);

membersList.setAdapter(membersAdapter);

   // Any font setting other than the default 1 switches the input text and hint to white.
   if(fontSize != 1) {
     	friendInput.setTextColor(Color.WHITE);
     	friendInput.setHintTextColor(Color.WHITE);
			}
   
   
   new FriendNamesLoader().execute();
   
   return view;
	}
	
	public interface ListEditorCallback {
	}
	}
