package app.prirorix.com.listitem;

/**
 * One row of a profile or page biography: an upper-case title and its value.
 */
public final class BioItem
{
  public String title;
  public String value;
}
