package app.prirorix.com.webview;

import android.preference.Preference;

final class ProxyPortChangeListener implements Preference.OnPreferenceChangeListener {

    final FacebookPreferences preferences;

    ProxyPortChangeListener(FacebookPreferences eng) {preferences = eng;}

    @Override
    public final boolean onPreferenceChange(Preference pref, Object arg1) {
        String castArg1 = (String) arg1;
        preferences.proxyPortPreference.setSummary(castArg1);
        return true;
    }
}
