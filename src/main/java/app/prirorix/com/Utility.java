/*
 * Holds process-wide static state that the activities share, such as the signed-in user's id and
 * category, and shrinks an image from a content Uri to JPEG or PNG bytes.
 */
package app.prirorix.com;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class Utility extends Application {

    /**
     * UserExplorer compares profile ids against this value to tell the signed-in user's own
     * profile apart from others.
     */
    public static String currentUserId = null;

    public static String currentUserName = null;
    public static Bitmap currentBitmap = null;
    public static String currentCategory = null;
    public static String currentPageId = null;
    public static AdapterRegistry settings;
    public static Hashtable<String, String> stringCache = new Hashtable<String, String>();

    /**
     * Images whose larger side is above this limit are decoded with subsampling.
     */
    private static int maxImageDimension = 1024;

    /**
     * The channel of the upload notifications; from API 26 a notification needs one, and creating
     * an existing one changes nothing.
     */
    public static String uploadChannel(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel("uploads", context.getString(R.string.upload), NotificationManager.IMPORTANCE_DEFAULT));
        }
        return "uploads";
    }

    /**
     * Reads the image bounds, the stored orientation, and then the pixels, each from its own
     * stream. It rotates the bitmap upright and encodes it at quality 90. An orientation query
     * that returns no cursor or not exactly one row counts as no rotation.
     */
    public static byte[] compressImage(final Context context, final Uri imageUri) throws IOException {
        InputStream input = context.getContentResolver().openInputStream(imageUri);

        // Find the dimensions of the image
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the size is read here, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(input, null, options);
        input.close();

        // Read the orientation stored by the media provider
        Cursor cursor = context.getContentResolver().query(imageUri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION }, null, null, null);
        int orientation;
        if (cursor == null || cursor.getCount() != 1)
            orientation = -1;
        else {
            cursor.moveToFirst();
            orientation = cursor.getInt(0);
        }
        if (cursor != null)
            cursor.close();
        int actualWidth = options.outWidth;
        int actualHeight = options.outHeight;
        // A quarter-turn rotation swaps width and height.
        if (orientation == 90 || orientation == 270) {
            actualWidth = options.outHeight;
            actualHeight = options.outWidth;
        }
        int largestDimension = Math.max(actualWidth, actualHeight);

        input = context.getContentResolver().openInputStream(imageUri);

        Bitmap bitmap = null;
        if (largestDimension <= maxImageDimension) {
            bitmap = BitmapFactory.decodeStream(input);
        }
        else {
            // For example, 3000×2000 gives a scale of max(2.93, 1.95) = 2.93, which is cast to an
            // inSampleSize of 2 and decodes at about 1500×1000.
            float scale = Math.max(actualWidth/(float)maxImageDimension, actualHeight/(float)maxImageDimension);

            final BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = (int)scale;
            bitmap = BitmapFactory.decodeStream(input, null, options2);
        }

        input.close();

        // Orientation values of 0 and -1 leave the bitmap as decoded.
        if (orientation > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);

            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap
                    .getHeight(), matrix, true);
        }

        String mimeType = context.getContentResolver().getType(imageUri);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG stays PNG; every other type, including JPEG, is encoded as JPEG.
        if ("image/png".equals(mimeType))
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, output);
        else if ("image/jpg".equals(mimeType) || "image/jpeg".equals(mimeType))
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
        else
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
        byte[] result = output.toByteArray();
        output.close();
        return result;
    }
}
