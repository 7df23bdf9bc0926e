package app.prirorix.com;

/**
 * Plain holder for one photo of GalleryView. name holds the photo id, id the thumbnail URL,
 * pictureUrl the full-size URL, link the caption and category the like count; selected is
 * can_like and visible is has_liked.
 */
public final class ItemData
{
  public String  name;
  public String  id;
  public String  pictureUrl;
  public String  link;
  public String  category;
  public boolean selected;
  public boolean visible;
}
