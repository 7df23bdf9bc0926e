/*
 * Opens the companion app with package app.fast.homewidgets.com when UILApplication reports it
 * installed, and otherwise opens its store listing with the version-dependent transition used by
 * the other menu entries. The launch goes through the fragment's packageManager, which
 * MenuFragment sets in onActivityCreated.
 */
package app.prirorix.com;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.transition.Explode;
import android.view.View;

final class HomeWidgetsAppClickListener implements View.OnClickListener {
	final MenuFragment fragment;

	HomeWidgetsAppClickListener(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		UILApplication app = (UILApplication) fragment.getActivity().getApplication();
		boolean appInstalled = app.isPackageInstalled("app.fast.homewidgets.com");
		if (appInstalled) {
			try {
				Intent launchIntent = fragment.packageManager
						.getLaunchIntentForPackage("app.fast.homewidgets.com");
				// A null launch intent means the package has no launcher entry; throwing sends it
				// into the same empty catch as a missing package, so the click opens nothing.
				if (launchIntent == null) {
					throw new PackageManager.NameNotFoundException();
				}
				// Adds the launcher category to the intent before the fragment starts it.
				launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				fragment.startActivity(launchIntent);
			} catch (PackageManager.NameNotFoundException e) {
			} catch (Exception e) {
			}

		} else {

			// Any failure to start the store intent, such as no app handling the URL, is caught
			// and ignored, so the click then does nothing.
			try {
				Intent appStoreIntent = new Intent(Intent.ACTION_VIEW);
				appStoreIntent
						.setData(Uri
								.parse("http://play.google.com/store/apps/details?id=app.fast.homewidgets.com"));
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Explode explode = new Explode();
					fragment.getActivity().getWindow().setExitTransition(explode);
					fragment.getActivity().startActivity(appStoreIntent,
							ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity()).toBundle());
				} else {
					fragment.getActivity().startActivity(appStoreIntent);
					fragment.getActivity().overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			} catch (Exception ignored) {
			}

		}

	}

}
