package app.prirorix.com.webview;

import android.preference.Preference;

final class ProxyHostChangeListener implements Preference.OnPreferenceChangeListener {

    final FacebookPreferences preferences;

    ProxyHostChangeListener(FacebookPreferences eng) {preferences = eng;}

    @Override
    public final boolean onPreferenceChange(Preference pref, Object arg1) {
        String castArg1 = (String) arg1;
        preferences.proxyHostPreference.setSummary(castArg1);
        return true;
    }
}
