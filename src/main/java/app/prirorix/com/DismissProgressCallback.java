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
            if (userExplorer.progressDialog != null) {
                userExplorer.progressDialog.dismiss();
            }
        } catch (Exception e) {
            // do nothing
        }
        // The flag is true only while tab 2 is selected.
        userExplorer.handleResponse(response.getRawResponse(),
                userExplorer, userExplorer.tabs.b() == 2,
                userExplorer.config.name);
    }
}
