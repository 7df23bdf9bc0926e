package app.prirorix.com.listitem;

/**
 * Plain holder for one album of the grid, also used for the people of a likers grid; pictureUrl is
 * the cover or the avatar.
 */
public final class Album
{
  public String  id;
  public String  name;
  public String  pictureUrl;
}
