package app.prirorix.com.listitem;

/**
 * One post of a feed. Readers use three sets of names for the same values (short letters, the
 * Graph names and the row names); the full constructor fills every name of a value, while a value
 * set later is seen only under the name it was set with.
 */
public final class FeedItem
{
  // post id
  public String  id;
  public String  postId;
  public String  a;
  // type
  public String  type;
  public String  b;
  // text of the message or story
  public String  story;
  public String  text;
  public String  c;
  // caption and description
  public String  message;
  public String  description;
  public String  d;
  // updated time, left empty by the parser
  public String  e;
  public String  fromName;
  public String  fromId;
  public String  g;
  // time text, with an optional suffix appended by the rows
  public String  createdTime;
  public String  createdTimeSuffix = "";
  public String  h;
  public String  time;
  // picture and its fallback
  public String  pictureUrl;
  public String  photoUrl;
  public String  pic;
  public String  i;
  public String  picLargeUrl;
  public String  originalPic;
  public String  originalPhotoUrl;
  public String  fallbackPictureUrl;
  public Integer likes;
  public Integer likeCount;
  public Integer l;
  public Integer comments;
  public Integer commentCount;
  public Integer m;
  public int     shares;
  public String  link;
  public String  n;
  // raw comments JSON
  public String  commentsJson;
  public String  commentNewsUid;
  public String  s;
  // tags JSON of the text
  public String  textTags;
  public String  selector_type;
  public String  y;
  public String  name;
  public String  mediasJson;
  public String  photosJson;
  public int     position;

  public FeedItem()
  {
  }

  public FeedItem(String id, String type, String story, String caption, String updatedTime,
      String fromName, String fromId, String timeText, String picture, int comments, int likes,
      int shares, String link)
  {
    this.id = this.postId = this.a = id;
    this.type = this.b = type;
    this.story = this.text = this.c = story;
    this.message = this.description = this.d = caption;
    this.e = updatedTime;
    this.fromName = fromName;
    this.fromId = this.g = fromId;
    this.createdTime = this.h = timeText;
    this.pictureUrl = this.photoUrl = this.pic = this.i = picture;
    this.comments = this.commentCount = this.m = comments;
    this.likes = this.likeCount = this.l = likes;
    this.shares = shares;
    this.link = this.n = link;
  }
}
