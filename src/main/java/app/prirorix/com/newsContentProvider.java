package app.prirorix.com;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class newsContentProvider extends ContentProvider {

	// Database name to equivalent content uri
	public static final Uri CONTENT_URI = Uri
			.parse("content://app.prirorix.com.NEWS.contentprovider/NEWS");

	// data insertion url command handling
	private static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);

	static {
		uriMatcher.addURI("app.prirorix.com.NEWS.contentprovider", "NEWS",
				10);
		// single lastest uri
		uriMatcher.addURI("app.prirorix.com.NEWS.contentprovider",
				"NEWS/LASTEST/#", 30);
		// rows deleted by the caller's selection
		uriMatcher.addURI("app.prirorix.com.NEWS.contentprovider", "NEWS/DELETE",
				40);
	}

	private NewsDatabaseHelper dbHelper;

	@Override
	public boolean onCreate() {
		dbHelper = new NewsDatabaseHelper(getContext());
		return false;
	}

	/*
	 * This is where the matching occurs. We can handle queries for both individual items as well as the entire table.
	 */

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		// Requested columns must all come from this list, otherwise the query is rejected before
		// reaching SQLite.
		String[] available = { "_id", "commentsjson", "ptime", "desc", "name",
 "fromid", "fromname", "likes", "link", "comments",
				"timedelta", "mediasjson", "medialenght", "originalpic", "pic",
				"shares", "texttags", "text", "type", "token" };
		if (projection != null) {
			HashSet<String> requestedColumns = new HashSet<String>(
					Arrays.asList(projection));
			HashSet<String> availableColumns = new HashSet<String>(
					Arrays.asList(available));
			// Check if all columns which are requested are available
			if (!availableColumns.containsAll(requestedColumns)) {
				throw new IllegalArgumentException(
 "Unknown columns in projection");
			}

		}
		qb.setTables("newstable");
 /*
 * Adjust the "where" clause based on the input uri.
 */
		switch (uriMatcher.match(uri)) {
		// If the incoming URI is lastest, restrict to the row with that id
		case 30:
			// Only the "NEWS/LASTEST/#" form reaches here, so the last segment is limited to
			// digits by the matcher.
			qb.appendWhere("_id=" + uri.getLastPathSegment());
			break;
		default:
			// Otherwise query the whole table
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor c = null;
		try {
			// Every query is capped at 500 rows, whatever the caller's selection or sort order.
			c = qb.query(db, projection, selection, selectionArgs, null, null,
					sortOrder, "500");
			c.setNotificationUri(getContext().getContentResolver(), uri);

		} catch (Exception e) {
			c = null;
		}
		return c;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		int numInserted = 0;
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
		sqlDB.beginTransaction();
		try {
			for (ContentValues cv : values) {
				// replace() overwrites any row that conflicts on a unique key, so re-inserting a
				// post updates it instead of failing.
				sqlDB.replace("newstable", null, cv);

			}
			// All rows are written in one transaction; if any replace throws, nothing is committed
			// and the exception propagates.
			getContext().getContentResolver().notifyChange(uri, null);
			sqlDB.setTransactionSuccessful();
			numInserted = values.length;

		} finally {
			sqlDB.endTransaction();
		}
		return numInserted;
	}

	@Override
	public ContentProviderResult[] applyBatch(
 final ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			final int numOperations = operations.size();
			final ContentProviderResult[] results = new ContentProviderResult[numOperations];
			for (int i = 0; i < numOperations; i++) {
				// Each operation may read the earlier results for back-references; one failure
				// rolls back the whole batch.
				results[i] = operations.get(i).apply(this, results, i);
			}
			db.setTransactionSuccessful();
			return results;
		} finally {
			db.endTransaction();
		}

	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Inserts the row into the table and returns the new row's _id value.
		long id = db.replace("newstable", null, values);
		getContext().getContentResolver().notifyChange(uri, null);

		// Constructs a URI with the row ID
		Uri newUri = Uri.parse("NEWS" + "/" + id);
		return newUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// 120000000 ms is about 33.3 hours; with no selectionArgs, rows whose timedelta is older
		// than that are purged.
		Long savetime = (System.currentTimeMillis() - 120000000L);
		if (uriMatcher.match(uri) == 40) {
			count = db.delete("newstable", selection, selectionArgs);
		} else if (selectionArgs == null) {
			count = db.delete("newstable", "timedelta < " + savetime.toString() , null);

		} else {
			// With selectionArgs, only the first argument is used, deleting every row from that
			// fromid; the selection string is ignored.
			count = db.delete("newstable", "fromid = ?",
					new String[] { selectionArgs[0] });
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	// Implement this to handle requests to update one or more rows.
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Updates the matching rows and returns how many were changed.
		int updated = db
				.update("newstable", values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return updated;
	}

}
