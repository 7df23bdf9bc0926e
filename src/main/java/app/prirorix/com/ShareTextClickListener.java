package app.prirorix.com;

import android.content.Intent;
import android.view.View;

/**
 * Opens ShareText once publish permission is granted.
 */
final class ShareTextClickListener implements android.view.View.OnClickListener {
    final Hackbook this$0;

    ShareTextClickListener(Hackbook hackbook) {
        this.this$0 = hackbook;
    }

    public final void onClick(View view) {
        this$0.fabMenu.collapse();
        if (com.facebook.AccessToken.getCurrentAccessToken() == null) { // user is logged out
            this$0.finish();
            Intent loginIntent = new Intent(this$0, LoginActivity.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this$0.startActivity(loginIntent);
            this$0.overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
        } else if (com.facebook.AccessToken.getCurrentAccessToken()
                .getPermissions()
                .containsAll(Hackbook.writePermissions)) {
            Intent shareInfoIntent = new Intent(this$0, ShareText.class);
            this$0.prepareLaunch();
            this$0.launch(shareInfoIntent);
        } else {
            try {
                // The once-only flag is shared with SharePermissionClickListener, so a request
                // made there blocks this one.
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
