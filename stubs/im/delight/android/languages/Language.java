package im.delight.android.languages;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Stand-in for the languages library: sets the app's locale from a language code, or from the
 * code stored under a key of the default preferences. An empty code stands for the system's
 * locale.
 */
public final class Language {

	public static void setFromPreference(Context context, String preferenceName) {
		set(context, PreferenceManager.getDefaultSharedPreferences(context).getString(
				preferenceName, ""));
	}

	public static void set(Context context, String language) {
		Locale locale;
		if (language == null || language.length() == 0) {
			locale = Resources.getSystem().getConfiguration().locale;
		} else {
			String[] parts = language.split("[-_]");
			locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
		}
		Locale.setDefault(locale);
		Resources resources = context.getResources();
		Configuration configuration = new Configuration(resources.getConfiguration());
		configuration.setLocale(locale);
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}
}
