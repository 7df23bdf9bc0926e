package app.prirorix.com;

import android.content.Intent;
import android.view.View;

/**
 * Asks for publish permission if needed, then continues to permGranted.
 */
final class SharePermissionClickListener implements android.view.View.OnClickListener {
    final Hackbook this$0;

    SharePermissionClickListener(Hackbook hackbook) {
        this.this$0 = hackbook;
    }

    public final void onClick(View view) {
        this$0.fabMenu.collapse();
        // When logged out, this activity closes and login opens on top.
        if (com.facebook.AccessToken.getCurrentAccessToken() == null) { // user is logged out
            this$0.finish();
            Intent loginIntent = new Intent(this$0, LoginActivity.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this$0.startActivity(loginIntent);
            this$0.overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
        } else if (com.facebook.AccessToken.getCurrentAccessToken()
                .getPermissions().containsAll(Hackbook.writePermissions)) {
            this$0.permGranted();
        } else {
            try {
                // The permission dialog is requested only once, ever; later clicks only refresh
                // the token.
                if (!this$0.appPrefs.getBoolean("permissionstatus", false)) {
                    this$0.appPrefs.edit().putBoolean("permissionstatus", true)
                            .commit();
                    com.facebook.login.LoginManager.getInstance().logInWithPublishPermissions(this$0,
                            Hackbook.writePermissions);
                }
                com.facebook.AccessToken.refreshCurrentAccessTokenAsync();
            } catch (Exception e) {

            }
        }
    }
}
