/*
 * Runnable that MenuFragment posts to load the current user's 150 by 150 profile picture into the
 * menu avatar. It reads the fragment's avatarOptions at the moment it runs.
 */
package app.prirorix.com;

final class MenuProfilePicLoader implements Runnable {
	final MenuFragment fragment;

	MenuProfilePicLoader(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.imageLoader.displayImage(
				"https://graph.facebook.com/" + Utility.currentUserId
						+ "/picture?width=150&height=150", fragment.profilePicView,
				fragment.avatarOptions);
	}
}
