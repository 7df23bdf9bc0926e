package app.prirorix.com;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * ClickListener per la selezione delle pagine
 */
final class FriendPickClickListener implements AdapterView.OnItemClickListener {
    final FirstStart.FirstStartFragment fragment;

    FriendPickClickListener(FirstStart.FirstStartFragment firstStartActivity) {
        fragment = firstStartActivity;
    }

    /**
     * Toggles a friend in selectedPages, keyed by friendid. Removing a friend always works; adding
     * stops at 10 entries, so an 11th pick only shows a toast.
     */
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Cursor cursor = FirstStart.friendsSelection.getFriendsCursor();
        cursor.moveToPosition(position);
        String friendID = cursor.getString(cursor.getColumnIndex("friendid"));
        String friendName = cursor.getString(cursor.getColumnIndex("friendname"));
        if (FirstStart.friendsSelection.selectedPages.containsKey(friendID)) {
            FirstStart.friendsSelection.selectedPages.remove(friendID);
        } else if (FirstStart.friendsSelection.selectedPages.size() >= 10) {
            Toast toast = Toast.makeText(fragment.getActivity(), fragment.getString(R.string.toomanypages), 1);
            toast.setGravity(17, 0, 0);
            toast.show();
        } else {
            FirstStart.friendsSelection.selectedPages.putString(friendID, friendName);
        }
        // Runs after all three branches so the list redraws the current selection.
        FirstStart.friendsSelection.notifyDataSetChanged();
    }
}
