/*
 * Reads the typed name from the editor fragment's input and inserts it as a row through the lists
 * content provider in a one-operation batch, then starts a FeedSync for that list id. The list id
 * comes from the host Listsbook, or is "fav" when the editor runs elsewhere, and the "fav" list
 * refuses new entries once it holds more than 10 members.
 */
package app.prirorix.com;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.Build;
import android.os.Message;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Toast;

import app.prirorix.com.async.FeedSync;

import java.util.ArrayList;

/**
 * When a suggestion is picked, the typed name is added as a user-created member of the current
 * list. A feed sync then runs for that list and Listsbook is asked to refresh.
 */
final class FriendSuggestionItemClickListener implements
		AdapterView.OnItemClickListener {
	
	final ListEditorDialogFragment fragment;

	FriendSuggestionItemClickListener(ListEditorDialogFragment editor) {
		fragment = editor;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// add it to the list
		String listToGo;

		if (fragment.hostActivity != null) {
			listToGo = fragment.hostActivity.getListId();
		} else {
			listToGo = "fav";
		}

		boolean hostCheck = true;

		// The limit counts rows in the members adapter: with 11 rows in "fav", nothing is inserted
		// and no sync runs, but the input is still cleared below.
		if ((listToGo.equals("fav"))
				&& (fragment.membersAdapter.getCount() > 10)) {
			hostCheck = false;

			Toast toast = Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.toomanypages),
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

		String toBeAdded = fragment.friendInput.getText().toString();
		
		Context ctx = fragment.getActivity();

		if (hostCheck == true) {

			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

			// The member uid is looked up by the exact typed text in friendIdsByName, so a name
			// not in that map gives a null uid. root is 0, so the row matches the editor's own
			// members query.
			ops.add(ContentProviderOperation
					.newInsert(listsContentProvider.contentUri)
					.withValue("listid", listToGo)
					.withValue("name",
							toBeAdded)
					.withValue("membername",
							toBeAdded)
					.withValue("memberuid",
							fragment.friendIdsByName.get(toBeAdded))
					.withValue("root", 0)
					.withValue("ownerid", Utility.currentUserId)
					.withValue("usercreated", 1)
					.withYieldAllowed(true)
					.build());
			
			
			// The keyboard is hidden only when the batch succeeds; on failure the stack trace is
			// printed and the sync below still starts.
			try {
				((Activity) ctx)
						.getContentResolver()
						.applyBatch(
								"app.prirorix.com.LISTS.contentprovider",
								ops);
				
				InputMethodManager imm = (InputMethodManager) ((Activity) ctx)
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(fragment.friendInput.getApplicationWindowToken(), 0);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (OperationApplicationException e) {
				e.printStackTrace();
			}
			// sync

			FeedSync feedSync = new FeedSync();

			if (fragment.getActivity() instanceof Hackbook) {

				Hackbook host;

				if(fragment.listener != null) {
					ListEditorDialogFragment.ListEditorCallback listener = fragment.listener;
				}

				
				host = (Hackbook) fragment.getActivity();
				feedSync.setActivity(host);
			}

			// From API 11 the task runs on the shared thread pool, so it does not wait behind
			// other tasks on the serial executor.
			if (Build.VERSION.SDK_INT >= 11) {
				feedSync.executeOnExecutor(
						android.os.AsyncTask.THREAD_POOL_EXECUTOR,
						fragment.getActivity(), listToGo);
			} else {
				feedSync.execute(fragment.getActivity(), listToGo);
			}
		}

		fragment.friendInput.setText("");

		// This message is sent even when nothing was inserted.
		if (fragment.getActivity() instanceof Listsbook) {
			Listsbook origin = (Listsbook) fragment.getActivity();
			Message message = Message.obtain(origin.messageHandler,
					1, 0, 0, Integer.valueOf(1));
			origin.messageHandler.sendMessage(message);
		}
	}
	
}
