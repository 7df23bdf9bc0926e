/*
 * Scrolls the favourites list to the first friend whose name starts with the text typed in the
 * search field, ignoring case.
 */
package app.prirorix.com;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final FirstStart.SettingsFragment owner;

    SearchTextWatcher(FirstStart.SettingsFragment settingsFragment) {
        owner = settingsFragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Reads the shared search field rather than the changed text passed in, so both must
            // refer to the same view.
            String typed = FirstStart.searchField.getText().toString();
            int length = typed.length();
            Cursor fc = FirstStart.favoritesAdapter.getCursor();
            int i = 0;
            // i counts rows from 0 and is used as the list position. An empty text matches the
            // first row.
            if (fc.moveToFirst()) {
                do {
                    // Select the first friend whose name starts with the typed text
                    String friendName = fc.getString(fc.getColumnIndex("friendname"));
                    // For example, typing "an" over the names "Bob", "Anna" selects position 1.
                    if (friendName.length() >= length
                            && typed.equalsIgnoreCase(friendName.subSequence(0, length).toString())) {
                        owner.favoritesList.setSelection(i);
                        // The cursor is left on its last row after a match.
                        fc.moveToLast();
                        return;
                    }
                    i++;
                } while (fc.moveToNext());
            }
        } catch (Exception e) {
        }
    }
}
