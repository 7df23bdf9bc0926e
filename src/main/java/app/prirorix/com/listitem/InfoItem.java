package app.prirorix.com.listitem;

/**
 * Plain holder for one info row, or for a liked page (id, name, birthday) on its way to the
 * friends provider; visible and editable start as false rather than null.
 */
public final class InfoItem
{
  public String  title;
  public Boolean visible  = false;
  public Boolean editable = false;
  public String  value;
  public String  type;
  public String  id;
  public String  name;
  public String  birthday;
}
