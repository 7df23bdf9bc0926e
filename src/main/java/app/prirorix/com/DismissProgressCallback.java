package app.prirorix.com;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/**
 * Closes the progress dialog, then passes the raw response on.
 */
final class DismissProgressCallback implements GraphRequest.Callback {
    final UserExplorer userExplorer;

    DismissProgressCallback(UserExplorer explorer) {
        userExplorer = explorer;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        try {
            // Dismissal can fail if the window is gone, so errors are swallowed and the response
            // is still handled.
            if (userExplorer.dialog != null) {
                userExplorer.dialog.dismiss();
            }
        } catch (Exception e) {
            // do nothing
        }
        // The flag is true only while tab 1 (Photos) is selected; it hides the profile's own posts.
        userExplorer.loadPosts(response.getRawResponse(),
                userExplorer, userExplorer.viewPager.getCurrentItem() == 1,
                userExplorer.user.id);
    }
}
