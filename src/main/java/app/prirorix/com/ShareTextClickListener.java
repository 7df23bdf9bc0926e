/*
 * Click handler for sharing text. A missing token sends the user to the login screen. Full write
 * permissions launch ShareText. Otherwise publish permissions are requested once and the token is
 * refreshed.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

final class ShareTextClickListener implements android.view.View.OnClickListener {
    final Hackbook hackbook;

    ShareTextClickListener(Hackbook hackbook) {
        this.hackbook = hackbook;
    }

    public final void onClick(View view) {
        hackbook.fabMenu.collapse();
        // Logged-out users leave Hackbook entirely; CLEAR_TOP clears activities above an existing
        // login instance.
        if (com.facebook.AccessToken.getCurrentAccessToken() == null) { // user is logged out
            hackbook.finish();
            Intent loginIntent = new Intent(hackbook, LoginActivity.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            hackbook.startActivity(loginIntent);
            hackbook.overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
        } else if (com.facebook.AccessToken.getCurrentAccessToken()
                .getPermissions()
                .containsAll(Hackbook.writePermissions)) {
            Intent shareInfoIntent = new Intent(hackbook, ShareText.class);
            // prepareLaunch is called before launch with the ShareText intent.
            hackbook.prepareLaunch();
            hackbook.launch(shareInfoIntent);
        } else {
            try {
                // The stored permissionstatus flag means the publish login runs only on the first
                // such click. Afterwards only the token refresh runs, and its failures are
                // swallowed.
                if (!hackbook.appPrefs.getBoolean("permissionstatus", false)) {
                    hackbook.appPrefs.edit().putBoolean("permissionstatus", true)
                            .commit();
                    com.facebook.login.LoginManager.getInstance().logInWithPublishPermissions(hackbook,
                            Hackbook.writePermissions);
                }
                com.facebook.AccessToken.refreshCurrentAccessTokenAsync();
            } catch (Exception e) {
            }
        }
    }
}
