/*
 * Accepting the language choice sets the selection activity's languageChanged flag to true and
 * then finishes that activity.
 */
package app.prirorix.com;

import android.view.View;

//accept
	final class LanguageAcceptClickListener implements View.OnClickListener {

		final LanguageSelection activity;
		
		    LanguageAcceptClickListener(LanguageSelection selection) {
		        activity = selection;
		    }

			public final void onClick(View view) { 
				activity.languageChanged = true;
				
			activity.finish();
			}
		}
