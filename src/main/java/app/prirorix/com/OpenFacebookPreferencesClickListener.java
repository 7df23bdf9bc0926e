/*
 * Leaves the preferences screen for FacebookPreferences: it finishes fragment, starts the new
 * activity from the clicked view's context, and sets a push-left transition.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

import app.prirorix.com.webview.FacebookPreferences;

final class OpenFacebookPreferencesClickListener implements View.OnClickListener {
    final PreferencesFragment fragment;
    OpenFacebookPreferencesClickListener(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.finish();
        Intent act = new Intent(v.getContext(),  FacebookPreferences.class);
        v.getContext().startActivity(act);
        // Called right after startActivity so the push-left animations apply to this switch.
        fragment.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
