/*
 * Turns the data array of a JSON response into EventItem objects, using status labels read from
 * the Context once at construction. parseEvents fills the list that getEvents returns and appends
 * to it on each call. An event lacking its id, a count, its name or its start_time is skipped on
 * its own. A response without a data array leaves the list unchanged.
 */
package app.prirorix.com.parser;

import android.content.Context;

import app.prirorix.com.R;
import app.prirorix.com.listitem.EventItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventsParser
{
  private JSONObject      json;
  private List<EventItem> events;
  private String goingLabel;
  private String maybeLabel;
  private String declinedLabel;
  private String invitedLabel;

  public EventsParser(final JSONObject response, final Context context)
  {
    events = new ArrayList<EventItem>();
    this.json = response;
    goingLabel    = context.getString(R.string.eventsgoing);
    maybeLabel    = context.getString(R.string.eventsmaybe);
    declinedLabel = context.getString(R.string.eventsdeclined);
    invitedLabel  = context.getString(R.string.eventsinvited);
  }

  public final List<EventItem> getEvents()
  {
    return events;
  }

  public final void parseEvents()
  {
    try
    {
      final JSONArray data = json.getJSONArray("data");
      if (data != null)
      {
        for (int i = 0; i < data.length(); i++)
        {
          // This call sits outside the inner try, so an entry that is not an object throws to the
          // outer catch and stops the remaining entries.
          JSONObject e = data.getJSONObject(i);
          try
          {
            final EventItem event = new EventItem();
            event.id = e.getString("id").toString();
            String summary = "";
            if (!e.isNull("place"))
            {
              summary += e.getJSONObject("place").getString("name").toString() + "\n";
            }
            // Example: place Hall with counts 5, 2 and 1 gives "Hall", a newline, then the going
            // label with (5), the maybe label with (2) and the declined label with (1), separated
            // by two spaces.
            summary += goingLabel
                + "(" + e.getString("attending_count").toString() + ")  " + this.maybeLabel
                + "(" + e.getString("maybe_count").toString() + ")  " + this.declinedLabel
                + "(" + e.getString("declined_count").toString() + ")";
            
            event.summary     = summary;
            event.name        = e.getString("name").toString();
            event.description = e.optString("description", "");
            // Only the T separator becomes a space; any seconds or offset after the time are kept.
            event.startTime   = e.getString("start_time").replace("T", " ");
            event.endTime     = e.optString("end_time", "");
            // A missing cover or source leaves an empty URL rather than dropping the event.
            try
            {
              event.coverUrl = e.getJSONObject("cover").getString("source").toString();
            }
            catch(Exception ex)
            {
              event.coverUrl = "";
            }
            
            // 1 = going, 2 = maybe, 3 = declined, 4 = invited
            final String rs = e.optString("rsvp_status", null);
            if(rs != null)
            {
              if (rs.equals("attending"))
              {
                event.rsvpStatus = 1;
              }
              else if (rs.equals("unsure"))
              {
                event.rsvpStatus = 2;
              }
              else if (rs.equals("declined"))
              {
                event.rsvpStatus = 3;
              }
              else
              {
                event.rsvpStatus = 4;
              }
            }
            else
            {
              // A missing status, like an unrecognised one, maps to 4, invited.
              event.rsvpStatus = 4;
            }
            events.add(event);
          }
          catch (Exception f)
          {

          }
        }
      }
    }
    catch (final JSONException ex)
    {

    }
    catch(final Exception e)
    {
      
    }
  }
}
