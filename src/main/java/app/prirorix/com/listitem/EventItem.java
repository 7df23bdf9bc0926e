package app.prirorix.com.listitem;

/**
 * One event as read by EventsParser; rsvpStatus is 1 going, 2 maybe, 3 declined, 4 invited.
 */
public final class EventItem
{
  public String id;
  public String name;
  public String summary;
  public String description;
  public String startTime;
  public String endTime;
  public String coverUrl;
  public int    rsvpStatus;
}
