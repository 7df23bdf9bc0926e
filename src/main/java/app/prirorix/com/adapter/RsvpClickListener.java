package app.prirorix.com.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import app.prirorix.com.R;
import app.prirorix.com.async.AttendanceUpdateTask;
import app.prirorix.com.listitem.EventItem;

/**
 * Asks for the user's answer to an event (going, maybe, declined) and sends it with
 * AttendanceUpdateTask; the choices are numbered 1-3 as in EventItem.rsvpStatus.
 */
final class RsvpClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final EventItem event;

    RsvpClickListener(EventItem event) {
        this.event = event;
    }

    @Override
    public final void onClick(View v) {
        Context context = v.getContext();
        String[] answers = { context.getString(R.string.eventsgoing), context.getString(R.string.eventsmaybe),
                context.getString(R.string.eventsdeclined) };
        new AlertDialog.Builder(context).setTitle(event.name).setItems(answers, this).show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        event.rsvpStatus = which + 1;
        new AttendanceUpdateTask().execute(event.id, event.rsvpStatus);
    }
}
