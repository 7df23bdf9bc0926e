/*
 * SQLiteOpenHelper for the newsdb database at schema version 16, which hands table creation and
 * upgrades to NewsTableSchema. Raising DATABASE_VERSION makes the framework call onUpgrade on
 * existing installs, and that drops every cached news row.
 */
package app.prirorix.com;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class NewsDatabaseHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 16;
	private static final String DATABASE_NAME = "newsdb";

	public NewsDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public final void onCreate(SQLiteDatabase database) {
		NewsTableSchema.createTable(database);
	}

	public final void onUpgrade(SQLiteDatabase database,
			int oldVersion, int newVersion) {
		NewsTableSchema.upgradeTable(database, oldVersion, newVersion);
	}
}
