package app.prirorix.com.listitem;

/**
 * One list of the spinner: its name, icon URL and list id.
 */
public final class ListEntry
{
  public String  name;
  public String  icon;
  public String  id;
}
