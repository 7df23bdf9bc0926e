/*
 * Dark-themed home screen widget provider that does the same binding as WidgetProvider but
 * inflates maincleandark. On each update, for every widget id, it binds four buttons to text
 * sharing, photo sharing, album selection and the in-app web view on the mobile messages page.
 * onReceive first passes the broadcast to AppWidgetProvider, which dispatches update broadcasts to
 * onUpdate, and then shows a toast only for the custom CLOCK_WIDGET_UPDATE action.
 */
package app.prirorix.com;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.Toast;

public class WidgetProviderDark extends AppWidgetProvider {
	/**
	 * Public, static and not final, so any class can reassign the action string that onReceive
	 * matches.
	 */
	public static String clockUpdateAction = "CLOCK_WIDGET_UPDATE";
	final int layoutId = R.layout.maincleandark;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Must run first so standard widget broadcasts still reach onUpdate.
		super.onReceive(context, intent);
		String action = intent.getAction();
		// The constant comes first, so a broadcast with a null action gives false instead of a
		// NullPointerException.
		if (clockUpdateAction.equals(action)) {
			Toast.makeText(context, "onReceiver()", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// An empty id array skips the loop, so no widget is updated.
		final int N = appWidgetIds.length;
		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];
			Intent intent = new Intent(context, ShareText.class);
			// All four PendingIntents use request code 0 but target different classes, so they
			// stay distinct. FLAG_IMMUTABLE stops the launcher from filling in intent fields, and
			// apps targeting API 31 or higher must state mutability.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_IMMUTABLE);
			Intent intentPhoto = new Intent(context, SharePhotoWidget.class);
			PendingIntent pendingIntentPhoto = PendingIntent.getActivity(
					context, 0, intentPhoto, PendingIntent.FLAG_IMMUTABLE);
			Intent intentSelectAlbum = new Intent(context, SelectAlbum.class);
			PendingIntent pendingIntentSelectPhotoAlbum = PendingIntent
					.getActivity(context, 0, intentSelectAlbum, PendingIntent.FLAG_IMMUTABLE);
			Intent intentNewMessage = new Intent(context, FacebookWVactivity.class);
			// Only this intent gets NEW_TASK and extras; the other three carry neither.
			intentNewMessage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The url and nomargins extras tell FacebookWVactivity which page to load and whether
			// to keep margins, the same keys the menu listeners use.
			intentNewMessage.putExtra("url", "https://m.facebook.com/messages");
			intentNewMessage.putExtra("nomargins", false);
			// Without FLAG_UPDATE_CURRENT, a PendingIntent that already exists for this activity is
			// reused and keeps the extras it was first created with.
			PendingIntent pendingIntentNewMessage = PendingIntent.getActivity(
					context, 0, intentNewMessage, PendingIntent.FLAG_IMMUTABLE);

			// Get the layout for the App Widget and attach on-click listeners
			// to the buttons
			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.maincleandark);
			// Each id must name a view in the maincleandark layout for its tap to start the
			// matching activity.
			views.setOnClickPendingIntent(R.id.aggiornastato, pendingIntent);
			views.setOnClickPendingIntent(R.id.aggiungifoto,
					pendingIntentPhoto);
			views.setOnClickPendingIntent(R.id.aggiungifotogalleria,
					pendingIntentSelectPhotoAlbum);
		
			views.setOnClickPendingIntent(R.id.nuovomessaggio,
					pendingIntentNewMessage);

			// Tell the AppWidgetManager to perform an update on the current
			// app widget
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}
}
