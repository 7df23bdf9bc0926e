/*
 * Opens the stored URL in FacebookWVactivity with a slide animation when a view is clicked, and
 * ignores any failure.
 */
package app.prirorix.com;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class OpenUrlClickListener implements View.OnClickListener {

    final String url;

    OpenUrlClickListener(UserExplorer userExplorer, String s1) {
        this.userExplorer = userExplorer;
        url = s1;
    }

    final UserExplorer userExplorer;

    @Override
    public final void onClick(View v) {
        try {
            Intent openWeb = new Intent(v.getContext(), FacebookWVactivity.class);
            openWeb.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            openWeb.putExtra("url", url);
            openWeb.putExtra("nomargins", false);
            // The view's context must be an Activity. If it is not, the cast fails before anything
            // is started and the catch below swallows the error.
            Activity activity = (Activity) v.getContext();
            activity.startActivity(openWeb);
            activity.overridePendingTransition(R.anim.push_bottom_in,
                    R.anim.push_left_out);
        } catch (Exception e) {
            // do nothing
        }
    }
}
