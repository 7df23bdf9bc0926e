/*
 * Click handler for the share-permission action. With no access token it finishes Hackbook and
 * opens the login screen. With all write permissions granted it calls permGranted. Otherwise it
 * asks for publish permissions the first time only, then refreshes the token.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

final class SharePermissionClickListener implements android.view.View.OnClickListener {
    final Hackbook hackbook;

    SharePermissionClickListener(Hackbook hackbook) {
        this.hackbook = hackbook;
    }

    public final void onClick(View view) {
        hackbook.fabMenu.collapse();
        // CLEAR_TOP clears activities above an existing login instance in the task.
        if (com.facebook.AccessToken.getCurrentAccessToken() == null) { // user is logged out
            hackbook.finish();
            Intent loginIntent = new Intent(hackbook, LoginActivity.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            hackbook.startActivity(loginIntent);
            hackbook.overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
        } else if (com.facebook.AccessToken.getCurrentAccessToken()
                .getPermissions().containsAll(Hackbook.writePermissions)) {
            hackbook.permGranted();
        } else {
            try {
                // The stored permissionstatus flag limits the publish-permission request to once;
                // later clicks only refresh the token.
                if (!hackbook.appPrefs.getBoolean("permissionstatus", false)) {
                    hackbook.appPrefs.edit().putBoolean("permissionstatus", true)
                            .commit();
                    com.facebook.login.LoginManager.getInstance().logInWithPublishPermissions(hackbook,
                            Hackbook.writePermissions);
                }
                // Runs on every click without full permissions, including right after the login
                // request.
                com.facebook.AccessToken.refreshCurrentAccessTokenAsync();
            } catch (Exception e) {

            }
        }
    }
}
