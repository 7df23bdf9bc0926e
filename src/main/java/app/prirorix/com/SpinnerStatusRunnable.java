/*
 * Opens the profiles spinner's dropdown by simulating a click. It then records true under the
 * "spinnerstarus" key, committed synchronously.
 */
package app.prirorix.com;

final class SpinnerStatusRunnable implements Runnable {

	private final ShareText activity;

	SpinnerStatusRunnable(ShareText activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.profilesSpinner.performClick();
		activity.prefs.edit().putBoolean("spinnerstarus",true).commit();
	}

}
