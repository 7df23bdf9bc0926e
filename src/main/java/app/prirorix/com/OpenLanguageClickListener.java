/*
 * Leaves the preferences screen for LanguageSelection: it finishes fragment, starts the activity
 * from the clicked view's context, then sets the push-left transition for that switch.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

final class OpenLanguageClickListener implements View.OnClickListener {
    final PreferencesFragment fragment;
    OpenLanguageClickListener(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.finish();
        Intent act = new Intent(v.getContext(), LanguageSelection.class);
        v.getContext().startActivity(act);
        fragment.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
