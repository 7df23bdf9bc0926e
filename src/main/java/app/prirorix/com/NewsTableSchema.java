/*
 * Defines the single newstable cache table, keyed by a text _id, whose column names
 * NewsCursorAdapter reads. An upgrade from any version drops the table and recreates it empty, so
 * old rows are discarded, not migrated.
 */
package app.prirorix.com;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class NewsTableSchema {

	public static void createTable(SQLiteDatabase database)
	{
		// IF NOT EXISTS makes a repeated call harmless. Counts and times are stored as text,
		// except timedelta and medialenght.
		database.execSQL("CREATE TABLE IF NOT EXISTS newstable (_id text primary key, link text , desc text , type text, name text, commentsjson text, pic text, originalpic text, mediasjson text, shares text, likes text, comments text, text text, texttags text, fromid text, ptime text, timedelta integer, medialenght integer, token text, fromname text);");
	}

	public static void upgradeTable(SQLiteDatabase database, int oldVersion, int newVersion)
	{
		Log.w(NewsTableSchema.class.getName(), new StringBuilder().append("Upgrading database from version ").append(oldVersion).append(" to ").append(newVersion).append(", which will destroy all old data").toString());
		database.execSQL("DROP TABLE IF EXISTS newstable");
		createTable(database);
	}
}
