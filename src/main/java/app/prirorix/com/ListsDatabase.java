/*
 * Process-wide SQLite holder for the listtable schema. initializeInstance must run before
 * getInstance, which otherwise throws IllegalStateException. openDatabase and closeDatabase keep a
 * shared count: the first open gets the database and the close that brings the count back to zero
 * closes it, so each open needs exactly one matching close.
 */
package app.prirorix.com;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class ListsDatabase extends SQLiteOpenHelper{
	private static final String DATABASE_NAME = "listsdb";
	private static final int DATABASE_VERSION = 12;
	private static ListsDatabase instance;
	private static SQLiteOpenHelper helper;
	private AtomicInteger openCount = new AtomicInteger();
	private SQLiteDatabase database;

	public ListsDatabase(final Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static synchronized ListsDatabase getInstance() {
		if (instance == null)
			throw new IllegalStateException(ListsDatabase.class.getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
		return instance;
	}
	
	/**
	 * Only the first call takes effect; later calls keep the earlier instance and helper.
	 */
	public static void initializeInstance (SQLiteOpenHelper openHelper, Context context) {
		synchronized (ListsDatabase.class) {
			if (instance==null) {
				instance = new ListsDatabase(context);
				helper = openHelper;
			}
		}
	}



	public final SQLiteDatabase openDatabase() {
		synchronized(this) {
			// The database comes from the helper passed to initializeInstance. For example, two
			// opens followed by one close leave it open, and the second close closes it.
			if(openCount.incrementAndGet() == 1) {
				database = helper.getReadableDatabase();
			}
			return database;
		}

	}
	public final void closeDatabase() {
		synchronized(this) {
			if(openCount.decrementAndGet() == 0) {
				database.close();
			}
		}
	}

	@Override
	public void onCreate(final SQLiteDatabase database) {
		ListsTable.createTable(database);
	}

	@Override
	public void onUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
		// Any version change drops and recreates the list table, so stored lists do not survive a
		// version bump.
		ListsTable.upgradeTable(database, oldVersion, newVersion);
	}

}
