package app.prirorix.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric, its host here, as the README says:
 * mvn -B test -Dtest=StartRun -Dsurefire.failIfNoSpecifiedTests=false
 * It resolves the manifest's MAIN/LAUNCHER activity, builds it as Android would, follows the activities
 * it starts (pressing the sign-in button on the login screen), prints the texts on each screen and saves
 * a screenshot of the last one as target/start.png. The Graph API stand-in serves stubs/graph-seed.json
 * (or the file that -Dgraph.seed names).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		java.util.ArrayDeque<Intent> queue = new java.util.ArrayDeque<Intent>();
		queue.add(main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
		Activity activity = null;
		for (int hop = 0; hop < 8 && !queue.isEmpty(); hop++) {
			Intent next = queue.poll();
			activity = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("== " + activity.getClass().getSimpleName());
			print(activity.getWindow().getDecorView());
			java.util.LinkedList<Intent> started = started(activity);
			if (started.isEmpty() && activity instanceof LoginActivity) {
				activity.findViewById(R.id.buttonLoginLogout).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				started = started(activity);
			}
			queue.addAll(started);
		}
		View root = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/start.png");
	}

	/** The activities that this one started, oldest first; those outside the app are only named. */
	private static java.util.LinkedList<Intent> started(Activity activity) {
		java.util.LinkedList<Intent> started = new java.util.LinkedList<Intent>();
		for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
			if (i.getComponent() == null || !i.getComponent().getPackageName().equals(activity.getPackageName())) {
				System.out.println("-> outside the app: " + i);
			} else {
				started.addFirst(i);
			}
		}
		return started;
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
