/*
 * Gives other components access to one SQLite table, listtable from ListsDatabase, through URIs
 * under the NEWS path. Deletes choose their where clause by URI: the base path deletes by
 * usercreated, DELETELIST by listid, and DELETELISTMEMBER uses the caller's own selection. Inserts
 * are replace operations and are accepted only on the base path. Queries allow a fixed set of
 * columns and return at most 500 rows, and updates ignore the URI. applyBatch runs a list of
 * operations inside one transaction, and each change notifies observers of the URI it was given.
 */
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

public class listsContentProvider extends ContentProvider {

	public static final Uri contentUri = Uri.parse("content://app.prirorix.com.LISTS.contentprovider/NEWS");
	private static final UriMatcher uriMatcher;

	private ListsDatabase dbHelper;

	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// Codes 10, 110 and 120 are the values that delete, insert and query switch on.
		uriMatcher.addURI("app.prirorix.com.LISTS.contentprovider", "NEWS", 10);
		uriMatcher.addURI("app.prirorix.com.LISTS.contentprovider", "NEWS/DELETELIST", 110);
		uriMatcher.addURI("app.prirorix.com.LISTS.contentprovider", "NEWS/DELETELISTMEMBER", 120);

	}

	@Override
	public ContentProviderResult[] applyBatch(final ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		db.beginTransaction();
		try {
			final int numOperations = operations.size();
			final ContentProviderResult[] results;
			results = new ContentProviderResult[numOperations];
			for (int i = 0; i < numOperations; i++) {
				// Each operation is given the results so far, so it can refer back to rows from
				// earlier operations. If any operation throws, setTransactionSuccessful is skipped
				// and endTransaction rolls back the whole batch.
				results[i] = operations.get(i).apply(this, results, i);
			}
			db.setTransactionSuccessful();
			return results;
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		Integer uriType = uriMatcher.match(uri);
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
		Integer rowsDeleted = 0;
		switch (uriType) {
			case 10:
				// Here the selection argument is the usercreated value itself, not a where clause;
				// the same holds for listid in the next case.
				rowsDeleted = sqlDB.delete("listtable", "usercreated=?", new String[] { selection });
				break;
			case 110:
				rowsDeleted = sqlDB.delete("listtable", "listid=?", new String[] { selection });
				break;
				case 120:
					// The selection is used as a where clause with its arguments; a null
					// selection deletes every row.
					rowsDeleted = sqlDB.delete("listtable", selection, selectionArgs);
					break;
			default:
				throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		// Observers are notified even when no rows were deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}


	@Override
	public String getType(final Uri uri) {
		return null;
	}


	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		final int uriType = uriMatcher.match(uri);

		final SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
		// The replace runs before the URI is checked, so an unknown URI still writes the row and
		// then throws.
		long rowId = sqlDB.replace("listtable", null, values);
		switch (uriType) {

			case 10:
				getContext().getContentResolver().notifyChange(uri, null);
				// The returned URI is relative, in the form "NEWS/<rowId>"; replace returns -1 on
				// failure, which gives "NEWS/-1".
				return Uri.parse("NEWS/" + rowId);
			default:
				throw new IllegalArgumentException("Unknown URI: " + uri);
		}
	}


	@Override
	public boolean onCreate() {
		dbHelper = new ListsDatabase(getContext());
		return false;
	}


	@Override
	public Cursor query(final Uri uri, final String projection[], final String selection, final String[] selectionArgs,
			final String sortOrder) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

		// A null projection skips this check and returns all columns; any name outside this list
		// throws.
		String[] available = { "_id", "root", "icon", "listid", "ownerid", "membername", "memberuid", "name", "usercreated" };
		if (projection != null) {
			HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
			HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
			if (!availableColumns.containsAll(requestedColumns)) {
				throw new IllegalArgumentException("Unknown columns in projection");
			}
		}

		queryBuilder.setTables("listtable");

		int uriType = uriMatcher.match(uri);
		switch (uriType) {
			case 10:

			break;
			case 30:
				// adding the ID to the original query
				queryBuilder.appendWhere("_id" + "=" + uri.getLastPathSegment());

				break;
			default:
				throw new IllegalArgumentException("Unknown URI: " + uri);
		}

		SQLiteDatabase mydb = dbHelper.getWritableDatabase();

		Cursor cursor = null;
		// Any query failure is swallowed, so callers must handle a null cursor.
		try {
			cursor =
					queryBuilder.query(
							mydb, projection, selection, selectionArgs, null, null, sortOrder, "500");
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		} catch (Exception e) {
			cursor = null;
		}

		return cursor;
	}

	@Override
	public int update(
			final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {

		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
		Integer rowsUpdated = 0;
		// The URI is not matched, so every URI updates listtable with the caller's selection.
		rowsUpdated = sqlDB.update("listtable", values, selection, selectionArgs);

		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}
}
