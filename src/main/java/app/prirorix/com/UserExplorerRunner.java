package app.prirorix.com;

/**
 * Runs a relationship check for the explorer, passing true.
 */
final class UserExplorerRunner implements Runnable {
	final UserExplorer explorer;
	
	UserExplorerRunner(UserExplorer explorer) {
		this.explorer = explorer;
	}

	@Override
	public void run() {
		explorer.relationshipChecker.checkRelationship(true);	
	}
}
