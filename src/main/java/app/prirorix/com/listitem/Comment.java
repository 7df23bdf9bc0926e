/*
 * Carries one comment or post row as public fields. The constructor fills the ids, text, author,
 * time, picture and the three counts. avatarUrl, canComment, userLikes and isPost stay at null or
 * false until the caller sets them.
 */
package app.prirorix.com.listitem;

/**
 * Plain holder for one comment row; likeCount is an Integer because the rows print it with
 * toString().
 */
public final class Comment
{
  public String  id;
  public String  type;
  public String  story;
  public String  summary;
  public String  updatedTime;
  public String  who;
  public String  fromId;
  public String  time;
  public String  pictureUrl;
  public String  avatarUrl;
  public Integer comments;
  public Integer likeCount;
  public Integer shares;
  public boolean canComment;
  public boolean userLikes;
  public boolean isPost;

  public Comment(String id, String type, String story, String summary, String updatedTime, String who, String fromId, String time, String picture, int comments, int likeCount, int shares)
  {
    this.id = id;
    this.type = type;
    this.story = story;
    this.summary = summary;
    this.updatedTime = updatedTime;
    this.who = who;
    this.fromId = fromId;
    this.time = time;
    this.pictureUrl = picture;
    // The int counts are autoboxed here, so comments, likeCount and shares are never null after
    // this constructor.
    this.comments = comments;
    this.likeCount = likeCount;
    this.shares = shares;
  }
}
