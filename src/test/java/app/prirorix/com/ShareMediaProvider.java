package app.prirorix.com;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.robolectric.RuntimeEnvironment;

/** Test media store: every Uri under its authority is the one file served, with orientation 0, the file (or dataPath) as _data and its MIME type. */
public class ShareMediaProvider extends ContentProvider {

	static final String AUTHORITY = "app.prirorix.com.test.media";
	static File file;
	static String type;
	static String dataPath;

	/** Serves the file under a new Uri; its bytes are read through the resolver's stream supplier or openFile. */
	static Uri serve(File served, String mimeType, String name) {
		file = served;
		type = mimeType;
		dataPath = served.getAbsolutePath();
		Uri uri = Uri.parse("content://" + AUTHORITY + "/" + name);
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
			try {
				return new FileInputStream(served);
			} catch (FileNotFoundException e) {
				throw new IllegalStateException(e);
			}
		});
		return uri;
	}

	/** Writes a plain JPEG picture of the given size. */
	static File picture(File file, int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF3B5998);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor cursor = new MatrixCursor(projection);
		Object[] row = new Object[projection.length];
		for (int i = 0; i < projection.length; i++)
			row[i] = projection[i].equals(MediaStore.MediaColumns.DATA) ? dataPath : (Object) 0;
		cursor.addRow(row);
		return cursor;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
