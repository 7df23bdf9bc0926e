/*
 * Exposes the newfriend SQLite table through a content URI. Reads can filter by friendid, by
 * friend name, or not at all, and inserts replace a conflicting row. The UriMatcher codes set in
 * the static block pick the branch in query and insert. query switches to queryByName when the
 * sort order looks like a name. Every read checks its projection against a fixed column list
 * first, and applyBatch runs a list of operations inside one transaction on the helper's database,
 * which onCreate must have created before any call.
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

public class FriendsListContentProvider extends ContentProvider
{
	  /**
	   * Full URI for the whole table; adding a numeric id gives the FRIENDS/# form, which query
	   * filters by friendid.
	   */
	  public static final Uri contentUri = Uri.parse("content://app.prirorix.com.FRIENDS.contentprovider/FRIENDS");
	  /**
	   * Codes are 10 for the whole table, 20 and 30 for a numeric friendid at the end, and 40 with
	   * no filter in query. An unmatched URI yields NO_MATCH and also reaches query with no where
	   * clause.
	   */
	  private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	  
	  private FriendsDbHelper databaseHelper;
	  
	  static
	  {
	    uriMatcher.addURI("app.prirorix.com.FRIENDS.contentprovider", "FRIENDS", 10);
	    uriMatcher.addURI("app.prirorix.com.FRIENDS.contentprovider", "FRIENDS/#", 20);
	    uriMatcher.addURI("app.prirorix.com.FRIENDS.contentprovider", "FRIENDS/NAME/#", 30);
	    uriMatcher.addURI("app.prirorix.com.FRIENDS.contentprovider", "FRIENDS/GETID", 40);
	  }
	  
	  /**
	   * Selects rows whose friendname equals nome. appendWhereEscapeString quotes it, so a name
	   * such as O'Neil stays one literal. Any failure while querying is swallowed and the caller
	   * gets null, but an unknown projection column still throws, because it is checked before the
	   * try.
	   */
	  private Cursor queryByName(Uri uri, String[] projection, String nome)
	  {
	    Cursor res = null;
	    SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
	    checkProjection(projection);
	    builder.setTables("newfriend");
	    builder.appendWhere("friendname" + "=");
	    builder.appendWhereEscapeString(nome);
	    SQLiteDatabase rd = databaseHelper.getWritableDatabase();
	    try{
            Cursor c = builder.query(rd, projection, null, null, null, null, null);
	    
            // Ties the cursor to the requested URI so its observers are told when a notifyChange
            // is sent for that URI.
            c.setNotificationUri(getContext().getContentResolver(), uri);
	    
            res = c;
            }
            catch(Exception e){}
	    
	    return res;
	  }
	  
	  /**
	   * A null projection means all columns and passes. Duplicates collapse in the set, so
	   * {"token","token"} passes, while any name outside the five listed throws
	   * IllegalArgumentException.
	   */
	  private static void checkProjection(String[] projection)
	  {
	    String[] available = { "_id", "friendbday", "friendid", "friendname", "token" };
        if (projection != null)
        {
            HashSet<String> requestedColumns = new HashSet(Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet(Arrays.asList(available));
	      
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException("Unknown columns in projection");
            }
	    }
	  }
	  @Override
	  public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
	    throws OperationApplicationException
	  {
	    // Every operation runs in this one transaction. If any apply throws,
	    // setTransactionSuccessful is skipped, endTransaction in finally rolls all of them back,
	    // and the exception propagates.
	    SQLiteDatabase db = databaseHelper.getWritableDatabase();
	    db.beginTransaction();
	    ContentProviderResult[] results;
	    try
	    {
	      int mlength = operations.size();
	      results = new ContentProviderResult[mlength];
	      for (int i = 0; i < mlength; i++) {
	        // Passing the results filled so far lets an operation use back-references to earlier
	        // ones, such as the row id produced by operation i-1.
	        results[i] = operations.get(i).apply(this, results, i);
	      }
	      db.setTransactionSuccessful();
	    }
	    finally
	    {
	      db.endTransaction();
	    }
	    return results;
	  }
	  
	  @Override
	  public int delete(Uri uri, String selection, String[] selectionArgs)
	  {
	    uriMatcher.match(uri);
	    return 0;
	  }
	  
	  @Override
	  public String getType(Uri uri)
	  {
	    return null;
	  }
	  
      @Override
	  public Uri insert(Uri uri, ContentValues values)
	  {
	    long id = 0L;
	    int type = uriMatcher.match(uri);
	    SQLiteDatabase db = databaseHelper.getWritableDatabase();
	    switch (type)
	    {
	    case 10: 
	      // replace inserts the row, or deletes a conflicting row and inserts the new one. It
	      // returns the new row id, or -1 on error. An id of 7 yields the relative URI FRIENDS/7,
	      // which has no authority.
	      id = db.replace("newfriend", null, values);
	      getContext().getContentResolver().notifyChange(uri, null);
	      return Uri.parse("FRIENDS" + "/" + id);
	    }
	    // Only code 10 inserts; an id, name or GETID URI ends here.
	    throw new IllegalArgumentException("Unknown URI: " + uri);
	  }
	  
	  @Override
	  public boolean onCreate()
	  {
	    databaseHelper = new FriendsDbHelper(getContext());
	    return false;
	  }
	  
	  @Override
	  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	  {
        Cursor res = null;
        // a sort order without an early "ASC" carries a friend name to look up
        if ((sortOrder != null) && (sortOrder.indexOf("ASC") < 3))
        {
            // indexOf gives -1 when ASC is absent. So "Ann" (-1) goes to the name lookup, while
            // "friendname ASC" (ASC at 11) sorts the normal query; "ASC" on its own (0) is also
            // treated as a name.
            res = queryByName(uri, projection, sortOrder);
        }
        else
        {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            checkProjection(projection);
            builder.setTables("newfriend");
	    
            int type = uriMatcher.match(uri);
            switch (type)
	        {
                case 20: 
                    // The # in the pattern ensures a numeric last segment, so appending it
                    // unquoted gives, for example, friendid=42 for FRIENDS/42.
                    builder.appendWhere("friendid" + "=" + uri.getLastPathSegment());
                    break;
                case 30: 
                    // FRIENDS/NAME/# also filters by friendid, not by name; names are looked up
                    // only through the sort-order path above.
                    builder.appendWhere("friendid" + "=" + uri.getLastPathSegment());
                    break;	      
            }
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            // The caller's selection is ANDed with any where clause added by the switch.
            Cursor c = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
	    
            c.setNotificationUri(getContext().getContentResolver(), uri);
            res = c;
	    }
	    return res;
	  }
	  
	  @Override
	  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	  {
	    return 0;
	  }
	}
