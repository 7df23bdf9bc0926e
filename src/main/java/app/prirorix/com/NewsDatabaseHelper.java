package app.prirorix.com;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class NewsDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Raising this number triggers onUpgrade, which wipes the newstable.
	 */
	private static final int DATABASE_VERSION = 16;
	private static final String DATABASE_NAME = "newsdb";

	public NewsDatabaseHelper(Context paramContext) {
		super(paramContext, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public final void onCreate(SQLiteDatabase paramSQLiteDatabase) {
		NewsTableSchema.createTable(paramSQLiteDatabase);
	}

	public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase,
			int paramInt1, int paramInt2) {
		NewsTableSchema.upgradeTable(paramSQLiteDatabase, paramInt1, paramInt2);
	}
}
