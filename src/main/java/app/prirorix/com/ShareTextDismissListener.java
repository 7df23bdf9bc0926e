/*
 * Handles the quit dialog's remaining choice by only closing the dialog. The draft, the
 * preferences and the activity stay as they are.
 */
package app.prirorix.com;

import android.view.View;

final class ShareTextDismissListener implements View.OnClickListener {
	private final ShareText activity;

	ShareTextDismissListener(ShareText activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.quitDialog.dismiss();
	}
}
