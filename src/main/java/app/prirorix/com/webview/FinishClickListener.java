/*
 * Toolbar navigation handler installed by FacebookPreferences.onPostCreate; a click finishes that
 * settings activity.
 */
package app.prirorix.com.webview;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    final FacebookPreferences preferences;

    FinishClickListener(FacebookPreferences facebookPreferences) {preferences = facebookPreferences;}

    @Override
    public final void onClick(View v) {
        preferences.finish();
    }
}
