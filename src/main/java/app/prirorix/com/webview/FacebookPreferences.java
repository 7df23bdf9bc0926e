/*
 * Settings screen that loads R.xml.main_preferences and attaches change listeners to the proxy
 * host and port entries, which copy each new value into that entry's summary. onResume refreshes
 * the same summaries from the stored text, so both fields are looked up in onCreate and
 * null-checked afterwards. From API 16, onPostCreate puts an inflated toolbar at the top of the
 * layout, and its navigation button finishes the activity through FinishClickListener. Below API
 * 21, onCreateView swaps plain form controls for AppCompat widgets.
 */
package app.prirorix.com.webview;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import app.prirorix.com.R;

public class FacebookPreferences extends PreferenceActivity {

    EditTextPreference proxyHostPreference = null;
    EditTextPreference proxyPortPreference = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT > 16) {
            // getActionBar() returns null when the theme has no action bar; the catch swallows the
            // resulting exception so onCreate carries on to load the preferences.
            try {
                getActionBar().setDisplayHomeAsUpEnabled(true);
                getActionBar().hide();
            } catch (Exception e) {}
        }
        addPreferencesFromResource(R.xml.main_preferences);
        // findPreference returns null for a key missing from main_preferences, so both keys must
        // exist there or the listener registration on the next line throws.
        proxyHostPreference = (EditTextPreference) findPreference("prefs_proxy_host");
        proxyHostPreference.setOnPreferenceChangeListener(new ProxyHostChangeListener(this));
        proxyPortPreference = (EditTextPreference) findPreference("prefs_proxy_port");
        proxyPortPreference.setOnPreferenceChangeListener(new ProxyPortChangeListener(this));
    }

    @Override
    public View onCreateView (String name, Context context, AttributeSet attrs) {
        // A non-null view from the superclass wins; otherwise, below API 21, matching tag names
        // get AppCompat widgets, and returning null lets LayoutInflater build the stock view.
        final View onCreateView = super.onCreateView(name, context, attrs);
        if (onCreateView != null)
            return onCreateView;
        if (Build.VERSION.SDK_INT < 21) {
            switch (name) {
                case "EditText":
                    return new AppCompatEditText(this, attrs);
                case "Spinner":
                    return new AppCompatSpinner(this, attrs);
                case "CheckBox":
                    return new AppCompatCheckBox(this, attrs);
                case "RadioButton":
                    return new AppCompatRadioButton(this, attrs);
                case "CheckedTextView":
                    return new AppCompatCheckedTextView(this, attrs);
            }
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // navigateUpFromSameTask needs a parent activity declared for this one; the call
                // still falls through to the superclass below.
                NavUtils.navigateUpFromSameTask(this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= 16) {
            // Climbs three parents from the preference list to reach the view holding the screen
            // content; the cast assumes that ancestor is a LinearLayout in the framework's
            // PreferenceActivity layout.
            final LinearLayout root = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent();
            final AppBarLayout bar = (AppBarLayout) LayoutInflater.from(this).inflate(R.layout.toolbar_settings, root, false);
            root.addView(bar, 0); // insert at top
            // The toolbar_settings layout must put the Toolbar as the AppBarLayout's first child
            // for this cast to hold.
            final Toolbar toolbar = (Toolbar) bar.getChildAt(0);
            toolbar.setNavigationOnClickListener(new FinishClickListener(this));
        }
    }

    @Override
    public boolean onPreferenceTreeClick(final PreferenceScreen preferenceScreen, final Preference preference) {
        // Returning false leaves the click unconsumed, so each preference keeps its default
        // handling, such as opening its edit dialog.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fields are null only if onCreate never assigned them; the summary shows the saved
        // text so the current host and port are visible without opening the editor.
        if (proxyHostPreference != null)
            proxyHostPreference.setSummary(proxyHostPreference.getText());
        if (proxyPortPreference != null)
            proxyPortPreference.setSummary(proxyPortPreference.getText());
    }
}
