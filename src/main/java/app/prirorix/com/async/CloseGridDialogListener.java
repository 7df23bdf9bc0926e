/*
 * Close button handler that dismisses the task's current dialog, which is the people grid once
 * PeopleGridTask has shown it.
 */
package app.prirorix.com.async;

import android.view.View;

final class CloseGridDialogListener implements View.OnClickListener {
    final PeopleGridTask task;

    CloseGridDialogListener(PeopleGridTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(View v) {
        task.dialog.dismiss();
    }
}
