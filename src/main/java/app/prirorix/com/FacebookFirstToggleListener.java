/*
 * Each time the switch changes, saves its state under the "facebookfirst" preference and tells the
 * user to restart the app.
 */
package app.prirorix.com;

import android.widget.CompoundButton;
import android.widget.Toast;

final class FacebookFirstToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PreferencesFragment.BackgroundPrefs fragment;

    FacebookFirstToggleListener(PreferencesFragment.BackgroundPrefs backgroundPrefs) {
        this.fragment = backgroundPrefs;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // commit writes synchronously, so the value is stored before the toast appears.
        PreferencesFragment.preferences2.edit().putBoolean("facebookfirst", isChecked).commit();
        Toast.makeText(this.fragment.getActivity(), "Restart the app now!", Toast.LENGTH_SHORT).show();
    }
}
