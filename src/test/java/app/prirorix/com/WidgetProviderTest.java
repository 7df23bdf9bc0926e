/*
 * Builds each widget through Robolectric's shadow AppWidgetManager, clicks its four buttons in
 * turn and checks the activity each click started, plus the extras the messages button sends.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Each button of both home-screen widgets opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {

	private void checkButtons(Class<? extends AppWidgetProvider> provider, int layout) {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		View widget = widgets.getViewFor(widgets.createWidget(provider, layout));
		// Each row pairs a button's view id with the activity class its click must start.
		Object[][] buttons = { { R.id.aggiornastato, ShareText.class }, { R.id.aggiungifoto, SharePhotoWidget.class },
				{ R.id.aggiungifotogalleria, SelectAlbum.class }, { R.id.nuovomessaggio, FacebookWVactivity.class } };
		for (Object[] button : buttons) {
			widget.findViewById((Integer) button[0]).performClick();
			// Started intents queue up in order, so each click is matched to its own; a click that
			// starts nothing gives null and fails the test on the next line.
			Intent started = shadowOf(app).getNextStartedActivity();
			assertEquals(((Class<?>) button[1]).getName(), started.getComponent().getClassName());
			if (button[1] == FacebookWVactivity.class) {
				assertEquals("https://m.facebook.com/messages", started.getStringExtra("url"));
				// The default true means a missing nomargins extra fails here, just as a true one
				// does.
				assertEquals(false, started.getBooleanExtra("nomargins", true));
			}
		}
	}

	@Test
	public void lightWidgetButtonsOpenTheirScreens() {
		checkButtons(WidgetProvider.class, R.layout.mainclean);
	}

	@Test
	public void darkWidgetButtonsOpenTheirScreens() {
		checkButtons(WidgetProviderDark.class, R.layout.maincleandark);
	}
}
