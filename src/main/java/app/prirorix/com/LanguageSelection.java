/*
 * Shows the language preference screen from XML, with accept and decline buttons that are each
 * handled by a listener given this activity. On pause, when languageChanged is true, it applies
 * the stored "language" preference through Language.set.
 */
package app.prirorix.com;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.Button;

import im.delight.android.languages.Language;

public class LanguageSelection extends PreferenceActivity
{
	Boolean languageChanged;
	
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		addPreferencesFromResource(R.xml.langconfigurations);
		setContentView(R.layout.languageselection);
		// Starts false each time the screen is created, so leaving without setting it applies
		// nothing.
		languageChanged = Boolean.valueOf(false);
		try
		{
			final Button langAcceptButton = (Button)findViewById(R.id.button1);
			Button langDeclineButton = (Button)findViewById(R.id.cancel);
			langDeclineButton.setOnClickListener(new LanguageDeclineClickListener(this));
			langAcceptButton.setOnClickListener(new LanguageAcceptClickListener(this));
		}
		catch(Exception e) { }
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		if(languageChanged.booleanValue())
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		    // An unset preference passes an empty string to Language.set.
		    String lang = prefs.getString("language", "");
		    Language.set(this, lang);
		}
	}
}
