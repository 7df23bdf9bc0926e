/*
 * Declining keeps the language as it is: the selection activity's languageChanged flag is set to
 * false before the activity finishes.
 */
package app.prirorix.com;

import android.view.View;

//decline
	final class LanguageDeclineClickListener implements View.OnClickListener {

		final LanguageSelection activity;
		
		    LanguageDeclineClickListener(LanguageSelection selection) {
		        activity = selection;
		    }

			public final void onClick(View view) {
				activity.languageChanged = false;
				
			activity.finish();
			}
		}
