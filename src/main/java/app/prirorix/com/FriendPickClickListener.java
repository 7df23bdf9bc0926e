/*
 * Toggles a friend in the favorites adapter's selectedFriends on each tap. A selected id is
 * removed. An unselected one is stored with its name unless ten are already chosen, in which case
 * a centered toast warns instead. The adapter is notified after every tap so the list redraws.
 */
package app.prirorix.com;

import android.database.Cursor;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * ClickListener per la selezione delle pagine
 */
final class FriendPickClickListener implements AdapterView.OnItemClickListener {
    final FirstStart.SettingsFragment fragment;

    FriendPickClickListener(FirstStart.SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Cursor cursor = FirstStart.favoritesAdapter.getCursor();
        cursor.moveToPosition(position);
        String friendID = cursor.getString(cursor.getColumnIndex("friendid"));
        String friendName = cursor.getString(cursor.getColumnIndex("friendname"));
        if (FirstStart.favoritesAdapter.selectedFriends.containsKey(friendID)) {
            FirstStart.favoritesAdapter.selectedFriends.remove(friendID);
        } else if (FirstStart.favoritesAdapter.selectedFriends.size() >= 10) {
            Toast toast = Toast.makeText(fragment.getActivity(), fragment.getString(R.string.toomanypages), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            FirstStart.favoritesAdapter.selectedFriends.putString(friendID, friendName);
        }
        FirstStart.favoritesAdapter.notifyDataSetChanged();
    }
}
