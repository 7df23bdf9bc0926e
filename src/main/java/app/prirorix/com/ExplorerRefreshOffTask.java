/*
 * Runnable that switches off the explorer's pull-to-refresh spinner when run, so the change can be
 * posted for later.
 */
package app.prirorix.com;

final class ExplorerRefreshOffTask implements Runnable {
    final UserExplorer userExplorer;

    ExplorerRefreshOffTask(UserExplorer explorer) {
        userExplorer = explorer;
    }

    @Override
    public final void run() {
        userExplorer.swipeContainer.setRefreshing(false);
    }
}
