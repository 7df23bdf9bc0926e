package app.prirorix.com;

/**
 * Plain holder for one photo of GalleryView: its Graph id, thumbnail and full-size URLs, caption,
 * like count as text, and its can_like and has_liked flags.
 */
public final class GalleryPhoto
{
  public String  photoId;
  public String  thumbnailUrl;
  public String  pictureUrl;
  public String  caption;
  public String  likeCount;
  public boolean canLike;
  public boolean hasLiked;
}
