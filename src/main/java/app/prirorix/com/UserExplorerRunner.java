package app.prirorix.com;

/**
 * Turns the explorer's refresh indicator on.
 */
final class UserExplorerRunner implements Runnable {
	final UserExplorer explorer;
	
	UserExplorerRunner(UserExplorer explorer) {
		this.explorer = explorer;
	}

	@Override
	public void run() {
		explorer.swipeContainer.setRefreshing(true);	
	}
}
