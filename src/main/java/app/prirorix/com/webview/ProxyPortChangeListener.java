/*
 * Copies each newly entered port into the port preference's summary; returning true accepts the
 * value, so no number or range check happens here.
 */
package app.prirorix.com.webview;

import android.preference.Preference;

final class ProxyPortChangeListener implements Preference.OnPreferenceChangeListener {

    final FacebookPreferences preferences;

    ProxyPortChangeListener(FacebookPreferences facebookPreferences) {preferences = facebookPreferences;}

    @Override
    public final boolean onPreferenceChange(Preference pref, Object newValue) {
        preferences.proxyPortPreference.setSummary((String) newValue);
        return true;
    }
}
