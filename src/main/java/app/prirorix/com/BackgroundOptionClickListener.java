package app.prirorix.com;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

/**
 * Chooses a grid background. It hides the picker, resets the related theme keys, and stores a
 * resized image URL.
 */
final class BackgroundOptionClickListener implements AdapterView.OnItemClickListener {
    final PreferencesFragment fragment;
    BackgroundOptionClickListener(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int option, long id) {
        PreferencesFragment.backgroundGrid.setVisibility(View.GONE);
        PreferencesFragment.backgroundOverlay.setVisibility(View.GONE);
        PreferencesFragment.backgroundHint.setVisibility(View.GONE);
        // Every commit writes on its own, so a crash partway through leaves only some of these
        // keys changed.
        PreferencesFragment.settings.edit().putInt("background", 2).commit();
        PreferencesFragment.settings.edit().putInt("bkgcolorstories", Color.WHITE).commit();
        PreferencesFragment.settings.edit().putBoolean("storiesbackground", false).commit();
        PreferencesFragment.settings.edit().putInt("font", 0).commit();
        // the image is fetched through the resizing service with the given size
        if (fragment.xmasBackgrounds) {
            PreferencesFragment.settings.edit().putBoolean("backgroundurlxmas", true).commit();
            // Item positions start at 0 and the holiday files start at 1, so position 0 maps to
            // "1.jpg".
            Integer num = option + 1;
            String url = "http://ir0.mobify.com/" + fragment.imageWidth.toString() + "/http://cdn.example/s3fast/bkgxmas/" + num.toString() + ".jpg";
            PreferencesFragment.settings.edit().putString("backgroundurl", url).commit();
        } else {
            PreferencesFragment.settings.edit().putBoolean("backgroundurlxmas", false).commit();
            // The position must be a valid index into backgroundImages, or this throws.
            String image = fragment.backgroundImages[option];
            String url = "http://ir0.mobify.com/" + fragment.imageWidth.toString() + "/http://cdn.example/s3fast/big/" + image;
            PreferencesFragment.settings.edit().putString("backgroundurl", url).commit();
            // Only the regular branch closes the screen. After a holiday pick the screen stays
            // open.
            fragment.finish();
        }
    }
}
