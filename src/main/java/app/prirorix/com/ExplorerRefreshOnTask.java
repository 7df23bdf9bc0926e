/*
 * Runnable that switches on the explorer's pull-to-refresh spinner when run, so the change can be
 * posted.
 */
package app.prirorix.com;

final class ExplorerRefreshOnTask implements Runnable {
    final UserExplorer userExplorer;

    ExplorerRefreshOnTask(UserExplorer explorer) {
        userExplorer = explorer;
    }

    @Override
    public final void run() {
        userExplorer.swipeContainer.setRefreshing(true);
    }
}
