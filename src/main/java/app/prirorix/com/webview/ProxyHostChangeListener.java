/*
 * Keeps the host preference's summary in step with edits: the new value becomes the summary, and
 * returning true lets the change be saved.
 */
package app.prirorix.com.webview;

import android.preference.Preference;

final class ProxyHostChangeListener implements Preference.OnPreferenceChangeListener {

    final FacebookPreferences preferences;

    ProxyHostChangeListener(FacebookPreferences facebookPreferences) {preferences = facebookPreferences;}

    @Override
    public final boolean onPreferenceChange(Preference pref, Object newValue) {
        preferences.proxyHostPreference.setSummary((String) newValue);
        return true;
    }
}
