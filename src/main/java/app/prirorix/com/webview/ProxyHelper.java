/*
 * Helpers around the org.torproject.android app: they detect whether it is installed through
 * PackageManager and whether its tor binary is running through ProcessLister, and they show a
 * yes/no dialog whose yes button asks it to start. The constructor's context is used only for the
 * package lookup.
 */
package app.prirorix.com.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import app.prirorix.com.R;

public final class ProxyHelper {

    private Context context = null;

    public ProxyHelper(Context context) {
        this.context = context;
    }

    public static boolean isTorRunning() {
        // Any result other than -1 from the path search counts as running.
        return ProcessLister.indexOfPath("/data/data/org.torproject.android/app_bin/tor") != -1;
    }

    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = context.getPackageManager();
        // Only NameNotFoundException maps to false; any other exception propagates.
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public final void showStartTorDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.start_orbot_);

        builder.setMessage(R.string.orbot_not_running_start_it_question);
        builder.setPositiveButton(R.string.yes, new StartTorClickListener(this, activity));
        builder.setNegativeButton(R.string.no, new CancelClickListener(this));
        builder.show();
    }

    public final boolean isOrbotInstalled() {
        return isPackageInstalled("org.torproject.android");
    }
}
