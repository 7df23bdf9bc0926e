/*
 * Turns Graph API post JSON objects into FeedItem objects, which build up in a list that getPosts
 * returns. The constructor captures the current access token, localized time-unit words, the
 * device language, a start timestamp and a performance flag from the "ff" preferences. parsePost
 * then reads the author, text, caption, link, picture, attachments and like and comment counts
 * from one post. It calls formatTimeAgo to turn created_time into an age measured from that start
 * timestamp. Most missing or malformed fields are swallowed by empty catch blocks and keep their
 * defaults, so the post is still added.
 */
package app.prirorix.com;

import android.content.Context;

import com.facebook.AccessToken;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import app.prirorix.com.listitem.FeedItem;

public final class FeedParser {
    /**
     * When not null, this replaces each post's own "type" field in parsePost; the constructor sets
     * it to null and no method here assigns it.
     */
    private String postType;
    private boolean performanceMode;

    private String accessToken;
    private List<FeedItem> posts;
    private final HashMap<String, String> cache;
    private String pageId;
    private String secondsLabel;
    private String minuteLabel;
    private String minutesLabel;
    private String hourLabel;
    private String hoursLabel;
    private String dayLabel;
    private String daysLabel;
    private String agoLabel;
    private String atLabel;
    private String inLabel;
    private String withLabel;
    /**
     * Every age from formatTimeAgo is measured from this moment, so ages are relative to when the
     * parser was built, not to when a post is parsed.
     */
    private Long startTime;
    private String language;



    public FeedParser(final String pageId, final Context context) {
        this.postType = null;
        this.accessToken = "";
        this.posts = new ArrayList<FeedItem>();
        this.cache = new HashMap<String, String>();
        this.pageId = pageId;
        // This needs a logged-in session, because the call is chained on getCurrentAccessToken
        // with no null check.
        this.accessToken = AccessToken.getCurrentAccessToken().toString();
        this.secondsLabel = context.getString(R.string.seconds);
        this.minuteLabel = context.getString(R.string.minute);
        this.minutesLabel = context.getString(R.string.minutes);
        this.hourLabel = context.getString(R.string.hour);
        this.hoursLabel = context.getString(R.string.hours);
        this.dayLabel = context.getString(R.string.day);
        this.daysLabel = context.getString(R.string.days);
        this.agoLabel = context.getString(R.string.ago);
        this.atLabel = context.getString(R.string.at);
        this.inLabel = context.getString(R.string.in);
        this.withLabel = context.getString(R.string.with);

        startTime = System.currentTimeMillis();
        language = Locale.getDefault().getLanguage();
        StringPreferences prefs = new StringPreferences(context, context.getSharedPreferences("ff", Context.MODE_PRIVATE));

        // Read once here, so a later change to the preference only affects parsers built after it.
        performanceMode = prefs.getBoolean("performance", false);

    }

    /**
     * Returns an age such as "2 hours ago" in the device language, or an empty string when
     * DateUtils cannot parse the date.
     */
    private String formatTimeAgo(String created_time) {
        String timeagovar = "";
            try {
                DateUtils createdTime = new DateUtils();
                Long createdTime1 = createdTime.parseDate(created_time).getTime();
                // Elapsed whole seconds; a created_time later than startTime gives a negative
                // value, which lands in the seconds branch.
                Long holdvalue = (startTime - createdTime1) / 1000;
                String timeago = "";
                // Each step needs strictly more than the limit and uses integer division. For
                // 7,500 s: 7,500 > 60 gives 125 minutes, 125 > 60 gives 2 hours, and 2 is not over
                // 24, so the result is "2 hours". Exactly 60 s stays "60 seconds".
                if (holdvalue > 60) {
                    holdvalue = holdvalue / 60;
                    if (holdvalue > 60) {
                        holdvalue = holdvalue / 60;
                        if (holdvalue > 24) {
                            holdvalue = holdvalue / 24;
                            // The singular word is used only for a value of exactly 1; the seconds
                            // branch always uses the plural word.
                            if (holdvalue == 1) {
                                timeago = holdvalue.toString() + " " + dayLabel;
                            } else {
                                timeago = holdvalue.toString() + " " + daysLabel;
                            }
                        } else {
                            if (holdvalue == 1) {
                                timeago = holdvalue.toString() + " " + hourLabel;
                            } else {
                                timeago = holdvalue.toString() + " " + hoursLabel;
                            }
                        }
                    } else {
                        if (holdvalue == 1) {
                            timeago = holdvalue.toString() + " " + minuteLabel;
                        } else {
                            timeago = holdvalue.toString() + " " + minutesLabel;
                        }
                    }
                } else {
                    timeago = holdvalue.toString() + " " + secondsLabel;
                }
                try {
                    // These languages put the "ago" word before the amount
                    if (language.equals("de") || language.equals("pt") || language.equals("fr") || language.equals("cs")) {
                        timeagovar = agoLabel + " " + timeago;
                    } else {
                        timeagovar = timeago + " " + agoLabel;
                    }
                } catch (Exception e) {
                    timeagovar = timeago + " " + agoLabel;
                }
            } catch (ParseException e) {
            }
        return timeagovar;
    }

    public final List<FeedItem> getPosts() {
        return this.posts;
    }

    /**
     * Appends one FeedItem to posts and returns true. It returns false, adding nothing, only when
     * hideOwn is true and the author id equals mypidString. A null hideOwn throws inside the try
     * below and is swallowed, so the post is kept but the author name is not read.
     */
    public final boolean parsePost(final JSONObject post, final String mypidString, final Boolean hideOwn) {

        String stringdate = "";
        JSONObject jaa = null;
        String mid = "";
        String mname = "";
        String story = "";
        String caption = "";
        String description = "";
        String selector_type = "";
        int sharecount = 0;

        try {
            // If "from" is missing, mid and mname stay empty.
            JSONObject fromjsonObject = post.getJSONObject("from");
            mid = fromjsonObject.getString("id").toString();
            if (hideOwn && mid.equals(mypidString)) return false;
            mname = fromjsonObject.getString("name").toString();
        } catch (Exception e) {

        }
        // A message takes priority over a story, and the matching tags are stored as a raw string
        // in selector_type.
        if (!post.isNull("message")) {
            story = post.optString("message", "");
            selector_type = post.optString("message_tags", "");
        } else if (!post.isNull("story")) {
            story = post.optString("story", "");
            selector_type = post.optString("story_tags", "");
        }

        // The caption joins name, description and caption with spaces; for example name "A" and
        // description "B" give "A B". With no name it starts with a space.
        try {
            caption = post.getString("name");
        } catch (Exception e) {
        }
        try {
            description = post.getString("description");
            caption += " " + description;
        } catch (Exception e) {
        }
        try {
            if (!post.isNull("caption")) {
                caption += " " + post.optString("caption", "");
            }
        } catch (Exception e) {

        }

        int likecount = 0, commentcount = 0;

        JSONObject jasummary;
        String type = "";
        String objectid = "";

        if (postType == null) {
            type = post.optString("type", "");
        } else {
            type = postType;
        }

        String id = post.optString("id").toString();
        // Video and swf posts take "source", but fall back to "link" when the source contains
        // "swf"; all other types take "link".
        if (type.equals("video") || type.equals("swf")) {
            try {
                objectid = post.getString("source");
                if (objectid.contains("swf")) {
                    objectid = post.getString("link");
                }

            } catch (Exception e) {
            }
        } else {
            try {
                objectid = post.getString("link");
            } catch (Exception e) {

            }
        }
        String picture = post.optString("full_picture", "");
        try {
            // In performance mode images are loaded through a resizing proxy
            if (picture.length() > 1 && performanceMode) {
                picture = "http://ir0.mobify.com/450/" + picture;
            }
        } catch (Exception e) {
        }

        // A caption under 3 characters, including " x", is replaced by "title", or by an empty
        // string if there is no title.
        if (caption.length() < 3) {
            caption = post.optString("title", "").toString();
        }
            // goAgain becomes true only when the picture is set to the object_id URL, which
            // carries the access token; later steps check it so they leave that URL as it is.
            Boolean goAgain = false;

            try {
                // stringdate stays empty when created_time is missing.
                stringdate = formatTimeAgo(post.getString("created_time").toString());
            } catch (Exception e) {
            }
            try {
                String thumbnail = post.optString("picture", "");
                String status_type = post.optString("status_type", "");
                // The first entry of an "images" array takes priority over every other picture
                // source in this block.
                if (!post.isNull("images")) {
                    jaa = post.getJSONArray("images").getJSONObject(0);
                    picture = jaa.getString("source");

                } else if (type.equals("photo") || status_type.equals("mobile_status_update") || status_type.equals("added_photos")) {
                    if (thumbnail.indexOf("_s.") != -1) {

                    } else if (thumbnail.indexOf("src=") != -1) {
                        if (goAgain) {
                            //do nothing
                        } else {
                            // Keeps the text after "src=" and turns a fixed set of percent escapes
                            // back into characters, including the double-encoded forms %2520,
                            // %253A and %252F.
                            thumbnail = thumbnail.substring(thumbnail.indexOf("src=") + 4);
                            thumbnail = thumbnail.replaceAll("%3A", ":");
                            thumbnail = thumbnail.replaceAll("%3F", "?");
                            thumbnail = thumbnail.replaceAll("%3D", "=");
                            thumbnail = thumbnail.replaceAll("%2F", "/");
                            thumbnail = thumbnail.replaceAll("%26", "&");
                            thumbnail = thumbnail.replaceAll("%2520", "%20");
                            thumbnail = thumbnail.replaceAll("%253A", ":");
                            thumbnail = thumbnail.replaceAll("%252F", "/");
                            try {
                                thumbnail = thumbnail.replaceAll("\\+", " ");
                            } catch (Exception e) {
                            }
                        }

                    } else if (thumbnail.indexOf("url=") != -1) {
                        if (goAgain) {
                            //do nothing
                        } else {
                            try {
                                thumbnail = thumbnail.substring(thumbnail.indexOf("url=") + 4);
                                thumbnail = thumbnail.replaceAll("%3A", ":");
                                thumbnail = thumbnail.replaceAll("%3F", "?");
                                thumbnail = thumbnail.replaceAll("%3D", "=");
                                thumbnail = thumbnail.replaceAll("%2F", "/");
                                thumbnail = thumbnail.replaceAll("%26", "&");
                                thumbnail = thumbnail.replaceAll("%2520", "%20");
                                thumbnail = thumbnail.replaceAll("%253A", ":");
                                thumbnail = thumbnail.replaceAll("%252F", "/");
                                try {
                                    thumbnail = thumbnail.replaceAll("\\+", " ");
                                } catch (Exception e) {
                                }
                                try {
                                    // Cuts the text after the first ".jpg"; for example
                                    // "a.jpg&w=130" becomes "a.jpg".
                                    int findThreshold = thumbnail.indexOf(".jpg");
                                    if (findThreshold != -1) {
                                        if (thumbnail.length() > findThreshold + 4) {
                                            thumbnail = thumbnail.substring(0, findThreshold + 4);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    if (!goAgain) {
                        try {
                            // Turns _s image names into _n ones and removes "amp;" left over from
                            // HTML-escaped ampersands; replaceAll treats the dot as a regex
                            // wildcard.
                            thumbnail = thumbnail.replaceAll("_s.jpg", "_n.jpg");
                            thumbnail = thumbnail.replaceAll("_s.png", "_n.png");
                            thumbnail = thumbnail.replaceAll("amp;", "");
                        } catch (Exception e) {
                        }
                    }
                    picture = thumbnail;
                } else {
                    // If object_id is missing, getString throws before goAgain is set, so the
                    // picture keeps its earlier value.
                    picture = "https://graph.facebook.com/"
                            + post.getString("object_id")
                            + "/picture?redirect=true&access_token="
                            + AccessToken.getCurrentAccessToken().getToken();
                    goAgain = true;
                }
            } catch (Exception e) {
            }

            try {
                // Applied again because the branches above may have replaced the picture after the
                // first prefixing; a picture already prefixed and the object_id URL, which carries
                // the access token, are left as they are.
                if (picture.length() > 1 && performanceMode && !goAgain
                        && !picture.startsWith("http://ir0.mobify.com/")) {
                    picture = "http://ir0.mobify.com/450/" + picture;
                }
            } catch (Exception e) {
            }
            JSONObject carouselObject = null;
            boolean picVid = false;
            String photosJson = null;
            
            try {
                // Reads only the first attachment entry. Its subattachments, if any, are kept as
                // JSON in photosJson.
                if (!post.isNull("attachments")) {
                    carouselObject = post.getJSONObject("attachments");
                    JSONObject d = carouselObject.optJSONArray("data")
                            .optJSONObject(0);

                    JSONObject media;

                    if (d.isNull("subattachments")) {
                        media = d.optJSONObject("media");
                    } else {
                        media = d.optJSONObject("subattachments");
                        photosJson = media.toString();
                    }

                    if (media != null) {
                        JSONObject image = media.optJSONObject("image");
                        if (media.toString() != null && image != null) {
                            // The attachment image replaces the picture unless the picture is
                            // already the object_id URL.
                            if(picture.length() < 2 || !goAgain) {
                                picture = image.optString("src");
                                picVid = true;
                            }
                        }
                    }
                    JSONObject target = d.optJSONObject("target");
                    if (target != null) {

                        // The target URL only fills in a missing or one-character objectid; a
                        // YouTube URL also changes the type to video.
                        if(objectid.length() < 2) {
                            objectid = target.optString("url", "");
                            if (objectid.contains("youtube")) {
                                type = "video";
                            }
                        }
                        // When the attachment supplied the picture, the item id becomes the
                        // target's id, or stays the same if the target has no id.
                        if(picVid) id = target.optString("id", id);
                    }
                }
            } catch (Exception e) {
            }

            String updatedtime = "";
            try {
                // Comment and like counts come from each summary's total_count, and are 0 when any
                // part is missing.
                jasummary = post.getJSONObject("comments")
                        .getJSONObject("summary");
                commentcount = jasummary.getInt("total_count");
            } catch (Exception e) {
                commentcount = 0;
            }

            try {
                jasummary = post.getJSONObject("likes").getJSONObject("summary");
                likecount = jasummary.getInt("total_count");
            } catch (Exception e) {
                likecount = 0;
            }
        FeedItem feedObject = new FeedItem(id, type, story, caption, updatedtime,
                    mname, mid, stringdate, picture, commentcount, likecount,
                    sharecount, objectid);
            // The large picture URL is the same as the picture passed to the constructor.
            feedObject.picLargeUrl = picture;
            feedObject.photosJson = photosJson;
            feedObject.selector_type = feedObject.y = selector_type;
            // When present, the whole "comments" value is stored as its JSON text in both
            // commentNewsUid and s.
            String aboutPostWithinAPost = post.optString("comments", null);
            if (aboutPostWithinAPost != null) {
                feedObject.commentNewsUid = feedObject.s = aboutPostWithinAPost;
            }
            posts.add(feedObject);
        return true;
    }
}
