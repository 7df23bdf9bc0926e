package im.delight.android.languages;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Stand-in for the languages library: sets the app's locale from a language code, or from the
 * code stored under a key of the default preferences. An empty code keeps the current locale.
 */
public final class Language {

	public static void setFromPreference(Context context, String preferenceName) {
		set(context, PreferenceManager.getDefaultSharedPreferences(context).getString(
				preferenceName, ""));
	}

	public static void set(Context context, String language) {
		if (language == null || language.length() == 0) {
			return;
		}
		String[] parts = language.split("[-_]");
		Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
		Locale.setDefault(locale);
		Resources resources = context.getResources();
		Configuration configuration = new Configuration(resources.getConfiguration());
		configuration.setLocale(locale);
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}
}
