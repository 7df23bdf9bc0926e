/*
 * Schema of listtable, where each row ties one member to one list. The composite primary key on
 * memberuid and listid rejects a second row for the same pair. Upgrading drops the table and
 * recreates it empty.
 */
package app.prirorix.com;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class ListsTable {

	private static final String TABLE_NAME = "listtable";

	public static void createTable(SQLiteDatabase database) {
		database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id INTEGER, name text , listid text , ownerid text , memberuid text , icon text , root INTEGER , usercreated INTEGER , membername text,PRIMARY KEY (memberuid, listid));");
	}

	public static void upgradeTable(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		Log.w(ListsTable.class.getName(), "Upgrading database from version "
				+ oldVersion + " to " + newVersion
				+ ", which will destroy all old data");
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		createTable(database);
	}

}
