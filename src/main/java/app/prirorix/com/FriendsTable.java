/*
 * Schema of the newfriend table, keyed by the friendid text column. Creating it does nothing when
 * the table already exists. Upgrading from any version drops it and rebuilds it empty, losing all
 * rows.
 */
package app.prirorix.com;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class FriendsTable {
	private static final String TABLE_NAME = "newfriend";

	public static void createTable(SQLiteDatabase database) {

		database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
				+ " (_id integer, friendname text, token text, friendid text primary key , friendbday text);");

	}

	public static void upgradeTable(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		Log.w(FriendsTable.class.getName(), "Upgrading database from version "
				+ oldVersion + " to " + newVersion
				+ ", which will destroy all old data");
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		createTable(database);
	}

}
