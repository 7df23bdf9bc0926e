/*
 * Opens the friendsdbprovider SQLite database at schema version 2 and hands table creation and
 * upgrades to FriendsTable.
 */
package app.prirorix.com;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper per la creazione del database
 */
public final class FriendsDbHelper extends SQLiteOpenHelper {
    public FriendsDbHelper(Context context) {
        // Raising the version number makes SQLiteOpenHelper call onUpgrade with the old and new
        // numbers on the next open; a null factory means default cursors.
        super(context, "friendsdbprovider", null, 2);
    }

    public final void onCreate(SQLiteDatabase database) {
        FriendsTable.createTable(database);
    }

    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        FriendsTable.upgradeTable(database, oldVersion, newVersion);
    }
}
