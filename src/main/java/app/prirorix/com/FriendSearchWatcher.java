package app.prirorix.com;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Listener per tutti i cambiamenti di testo nella edittext della ricerca di amici
 */
final class FriendSearchWatcher implements TextWatcher {
    final FriendsList friendsList;

    FriendSearchWatcher(FriendsList friendsList) {
        this.friendsList = friendsList;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * Scrolls to the first friend whose name starts with the typed text, ignoring case; position
     * counts rows from the top of the cursor.
     */
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int position = 0;
        try {
            String query = this.friendsList.searchField.getText().toString();
            int length = query.length();
            Cursor cursor = this.friendsList.friendsAdapter.getCursor();
            if (cursor.moveToFirst()) {
                do {
                    // An empty query matches the first row; a name shorter than the query is
                    // no match, and the walk goes on.
                    if (!cursor.getString(cursor.getColumnIndex("friendname"))
                            .regionMatches(true, 0, query, 0, length)) {
                        position++;
                    } else {
                        this.friendsList.friendsList.setSelection(position);
                        cursor.moveToLast();
                        return;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        }
    }
}
