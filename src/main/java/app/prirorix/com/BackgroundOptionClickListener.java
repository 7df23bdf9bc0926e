/*
 * Handles a tap on a gallery thumbnail by hiding the grid, caption and progress bar and resetting
 * the background-related preferences. It then stores an image URL built from the tapped position,
 * the screen size and whether the online set is showing. Only the offline branch closes the
 * screen.
 */
package app.prirorix.com;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

final class BackgroundOptionClickListener implements AdapterView.OnItemClickListener {
    final PreferencesFragment fragment;
    BackgroundOptionClickListener(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int option, long id) {
        PreferencesFragment.backgroundGrid.setVisibility(View.GONE);
        PreferencesFragment.backgroundText.setVisibility(View.GONE);
        PreferencesFragment.gridProgressBar.setVisibility(View.GONE);
        // Mode 2 is stored whichever branch follows, along with a white stories color, the stories
        // background turned off and font 0.
        PreferencesFragment.preferences2.edit().putInt("background", 2).commit();
        PreferencesFragment.preferences2.edit().putInt("bkgcolorstories", Color.WHITE).commit();
        PreferencesFragment.preferences2.edit().putBoolean("storiesbackground", false).commit();
        PreferencesFragment.preferences2.edit().putInt("font", 0).commit();
        // the image is fetched through the resizing service with the given size
        if (fragment.onlineGallery) {
            PreferencesFragment.preferences2.edit().putBoolean("backgroundurlxmas", true).commit();
            // Positions start at zero but the file names start at one: tapping the first thumbnail
            // (option 0) gives num 1 and so "1.jpg".
            Integer num = option + 1;
            String url = "http://ir0.mobify.com/" + fragment.screenMaxDimension.toString() + "/http://cdn.example/s3fast/bkgxmas/" + num.toString() + ".jpg";
            PreferencesFragment.preferences2.edit().putString("backgroundurl", url).commit();
        } else {
            PreferencesFragment.preferences2.edit().putBoolean("backgroundurlxmas", false).commit();
            // Here the position indexes imageNames directly, so option 3 picks imageNames[3].
            String image = fragment.imageNames[option];
            String url = "http://ir0.mobify.com/" + fragment.screenMaxDimension.toString() + "/http://cdn.example/s3fast/big/" + image;
            PreferencesFragment.preferences2.edit().putString("backgroundurl", url).commit();
            fragment.finish();
        }
    }
}
