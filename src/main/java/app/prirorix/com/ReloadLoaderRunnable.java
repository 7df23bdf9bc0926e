/*
 * Runnable posted by ListsSlidingFragment.onRefresh that restarts loader 601 with the fragment's
 * stored callbacks and refreshes the cursor adapter; any exception is ignored.
 */
package app.prirorix.com;

final class ReloadLoaderRunnable implements Runnable {
    final ListsSlidingFragment owner;

    ReloadLoaderRunnable(ListsSlidingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            owner.getLoaderManager().restartLoader(601, null, owner.loaderCallbacks);
            owner.listCursorAdapter.notifyDataSetChanged();

        } catch (Exception ignored) {
        }
    }
}
