package app.prirorix.com;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The "ff" preferences wrapper under the name some screens use; see SharedPrefsWrapper.
 */
public class StringPreferences extends SharedPrefsWrapper {

	public StringPreferences(Context context, SharedPreferences preferences) {
		super(context, preferences);
	}
}
