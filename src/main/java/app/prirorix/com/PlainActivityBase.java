/*
 * Adds nothing to ActionBarMenuHolder; it only passes the activity to the parent constructor.
 */
package app.prirorix.com;

import android.app.Activity;

public final class PlainActivityBase extends ActionBarMenuHolder {
    protected PlainActivityBase(Activity activity) {
        super(activity);
    }
}
