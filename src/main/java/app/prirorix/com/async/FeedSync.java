/*
 * Pulls recent posts for every member of a stored list from the Graph API and mirrors them into
 * the news content provider. syncFeed runs on the AsyncTask worker. It reads settings and queries
 * the list's members, then requestMemberPosts sends one posts request per member as a single batch
 * and waits for it. Each reply reaches MemberPostsCallback, which feeds every post to parsePost
 * and then applies the shared operations list; parsePost appends one insert per post to that list.
 * After the batch, syncFeed queues a delete for posts by people no longer in the list and applies
 * the list once more.
 */
package app.prirorix.com.async;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import app.prirorix.com.Hackbook;
import app.prirorix.com.R;
import app.prirorix.com.DateUtils;
import app.prirorix.com.SharedPrefsWrapper;
import app.prirorix.com.listsContentProvider;
import app.prirorix.com.newsContentProvider;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sync the selected list/account to the database
 */
public final class FeedSync extends AsyncTask {

    /**
     * Shared between parsePost and MemberPostsCallback; each member's response appends its inserts
     * here, and every batch apply starts from this whole list again.
     */
    ArrayList<ContentProviderOperation> operations;
    /**
     * Set from the first task argument and read by MemberPostsCallback to reach the content
     * resolver, so it must be assigned before any request is sent.
     */
    Context context;
    /**
     * Holds the same object as activity, seen through the Host interface.
     */
    Host listener;
    /**
     * Used as the token of every inserted row, as the prefix of its _id, and as the key that
     * formerMembersPosts deletes by.
     */
    private String listId;
    /**
     * Localized joining words read once per sync; with heads the tagged-people line that is
     * appended to the description.
     */
    private String atText, inText, withText;
    private static final String[] MEMBER_COLUMNS = { "_id", "memberuid", "membername", "listid", "root" };
    /**
     * Either empty or the access token already prefixed with its query key, ready to be appended
     * to a Graph picture address.
     */
    @SuppressWarnings("HardCodedStringLiteral")
    private String accessTokenParam;
    /**
     * When set, parsePost puts a fixed host prefix in front of every found picture that is not a
     * Graph object picture.
     */
    private boolean performanceMode;
    /**
     * Null until the member query returns a cursor, then filled with one id per member row; an
     * empty list if the list has no members.
     */
    private List<String> memberIds;
    /**
     * Sync start in milliseconds, stored as timedelta on every row, so all rows written by one run
     * share the same value.
     */
    private Long startTime;
    private Hackbook activity = null;

    /**
     * The refresh process
     *
     * @param objects   Context and requested list id
     */
    @SuppressWarnings({"ResultOfMethodCallIgnored", "ConstantConditions", "JavaDoc"})
    private Boolean syncFeed(Object... objects) {

        // Arguments are positional: index 0 must be a Context and index 1 the list id, or these
        // casts throw before the try block is reached.
        context = (Context) objects[0];
        listId = (String) objects[1];

        // Preferences come from the private "ff" file, and performance mode defaults to off.
        SharedPrefsWrapper preferences = new SharedPrefsWrapper(context, context.getSharedPreferences("ff", Context.MODE_PRIVATE));
        performanceMode = preferences.getBoolean("performance", false);
        atText = context.getString(R.string.at);
        inText = context.getString(R.string.in);
        withText = context.getString(R.string.with);


        try {
            operations = new ArrayList<ContentProviderOperation>();
            startTime = System.currentTimeMillis();

            // A missing current token makes this chain throw, which the catch below turns into an
            // early return without the final apply.
            accessTokenParam = AccessToken.getCurrentAccessToken().getToken();
            if (accessTokenParam != null) {
                accessTokenParam = "&access_token=" + accessTokenParam;
            } else {
                accessTokenParam = "";
            }

            // Sends the member requests and waits for the whole batch; the callbacks append
            // inserts and apply them along the way.
            requestMemberPosts();
            // memberIds stays null when the member query gives no cursor, and then no
            // former-members delete is queued.
            if (memberIds != null) {
                operations.add(formerMembersPosts());
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // This last apply sends every queued insert again together with the former-members delete;
        // errors are printed or ignored, and the sync returns null either way.
        try {
            context.getContentResolver().applyBatch("app.prirorix.com.NEWS.contentprovider", operations);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException ignored) {
        }

        return null;
    }

    /**
     * Convert common date string to timeline timestamp
     * @param inputCreatedTime  Original time string
     * @return                  Converted timeline timestamp ( epoch seconds )
     */
    private static String toEpochSeconds(String inputCreatedTime)  {

        // Starts as the input, so a string that DateUtils cannot parse is returned unchanged.
        String epochSeconds = inputCreatedTime;

        DateUtils dateUtils = new DateUtils();

        try {


            Date date = dateUtils.parseDate(inputCreatedTime);

            Long epoch = date.getTime();

            // Drops the last three digits of the millisecond count: 1400000000123 becomes
            // "1400000000", whole seconds.
            epochSeconds = epoch.toString().substring(0, epoch.toString().length() - 3);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return epochSeconds;
    }

    /**
     * Deletes the list's stored posts whose author is no longer one of its members.
     */
    private ContentProviderOperation formerMembersPosts() {
        // Slot 0 holds the list id for token=?, and slots 1 to n hold the member ids, one per
        // placeholder. Example: members 7 and 9 give "token=? AND fromid NOT IN (?,?)" with args
        // [listId, 7, 9].
        String[] args = new String[memberIds.size() + 1];
        StringBuilder selection = new StringBuilder("token=? AND fromid NOT IN (");
        args[0] = listId;
        for (int i = 0; i < memberIds.size(); i++) {
            selection.append(i == 0 ? "?" : ",?");
            args[i + 1] = memberIds.get(i);
        }
        // The delete goes to CONTENT_URI with a "/DELETE" suffix; the closing parenthesis of the
        // selection is appended only here.
        return ContentProviderOperation.newDelete(Uri.parse(newsContentProvider.CONTENT_URI + "/DELETE"))
                .withSelection(selection.append(")").toString(), args).build();
    }

    /**
     * Only rows of this list whose root column is "0" count as members. Each member gets its own
     * posts request, carrying a MemberPostsCallback bound to this task, and all requests go out
     * together. Exceptions here are swallowed, leaving memberIds as far as it was filled.
     */
    private void requestMemberPosts() {
        try {
            String filters[] = { listId, "0"};
            ContentResolver contentResolver = context.getContentResolver();

            Cursor memberCursor = contentResolver.query(listsContentProvider.contentUri, MEMBER_COLUMNS, "listid=? AND root=?", filters, null);

            if (memberCursor != null) {
                memberIds = new ArrayList<String>();
                if (memberCursor.moveToFirst()) {

                    // The row count sets the post limit and the number of loop passes; the cursor
                    // advances with moveToNext once per pass.
                    Integer membersCount = memberCursor.getCount();

                    List<GraphRequest> requests = new ArrayList<GraphRequest>();


                    // More members means fewer posts each: 1 to 3 members ask for 18, 4 or 5 for
                    // 14, 6 or 7 for 10, and 8 or more for 5. For example, 6 members request 10
                    // posts apiece, 60 at most.
                    String postLimit = "18";
                    if (membersCount > 3) {
                        postLimit = "14";
                    }
                    if (membersCount > 5) {
                        postLimit = "10";
                    }
                    if (membersCount > 7) {
                        postLimit = "5";
                    }


                    // Devices older than Honeycomb ask for 2 posts per member, whatever the member
                    // count.
                    if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                        postLimit = "2";
                    }


                    if (membersCount > 0) {

                        for (int i = 0; i < membersCount; i++) {

                            // Each id also goes into memberIds, so formerMembersPosts keeps that
                            // member's stored posts.
                            String memberId = memberCursor.getString(memberCursor.getColumnIndexOrThrow("memberuid"));
                            String name = memberCursor.getString(memberCursor.getColumnIndexOrThrow("membername"));
                            memberIds.add(memberId);


                            // The Graph path is pinned to version 2.2 of this member's posts edge.
                            GraphRequest request = GraphRequest.newGraphPathRequest(
                                    AccessToken.getCurrentAccessToken(),
                                    "/v2.2/" + memberId + "/posts",
                                    new MemberPostsCallback(this)
                            );
                            Bundle parameters = new Bundle();
                            parameters.putString("fields", "likes.summary(true),created_time,type,status_type,description,caption" +
                                            ",name,link,message,picture,message_tags,from,story,story_tags,object_id,place,to,with_tags" +
                                            ",attachments.limit(20),comments.summary(true){attachment,can_comment,can_remove,comment_count,created_time" +
                                            ",from,id,like_count,message,message_tags,parent,user_likes,comments,likes}"
                            );
                            // Joins device language and country, for example en_US.
                            parameters.putString("locale", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
                            parameters.putString("limit", postLimit);

                            request.setParameters(parameters);

                            requests.add(request);
                            memberCursor.moveToNext();
                        }
                    }

                    if (membersCount > 0) {
                        // Blocks the worker thread until the whole batch has finished.
                        GraphRequest.executeBatchAndWait(requests);
                    }


                }
                memberCursor.close();
            }


        } catch (Exception ex) {
        }
    }


    /**
     * Parse a timeline post JSON object
     * @param currentPost               JSON post
     * @return                          boolean status
     * @throws org.json.JSONException   JSON exception
     */

    boolean parsePost(JSONObject currentPost) throws JSONException {
        // Missing fields keep these defaults. Every value ends up in the single insert built at
        // the end, and nothing is written to the database here; the method only returns true or
        // throws.
        Integer likesCount = 0;
        Integer commentsCount = 0;
        Integer sharesCount = 0;
        String desc = "";
        String pic = "";
        boolean objectPicture = false;
        String textTags = "";
        String link = "";
        String mediasJSON = "";
        String objectId;

        String fromId = "";
        String fromName = "";

        // A post without a from object keeps an empty sender id and name.
        try {
            JSONObject from = currentPost.getJSONObject("from");
            fromId = from.getString("id").toString();
            fromName = from.getString("name").toString();
        } catch (Exception e) {
        }

        // Facebook message
        String tot = "";

        String story = "";
        // A message wins over a story: when a message is present its tags are kept and story stays
        // empty, so only story posts can add story text to the description.
        if (!currentPost.isNull("message")) {
            textTags = currentPost.optString("message_tags", "");
        } else if (!currentPost.isNull("story")) {
            story = currentPost.optString("story", "");
            textTags = currentPost.optString("story_tags", "");
        }


        if (!currentPost.isNull("description")) {
            tot = currentPost.optString("description", "");
        }

        // Description and caption are joined with one space, so a caption alone still starts with
        // a space. Caption "abc" gives " abc", four characters, short enough to receive the story
        // next.
        if (!currentPost.isNull("caption")) {
            tot = tot + " " + currentPost.optString("caption", "");
        }

        // Append the story when the description is short
        if (tot.length() < 10) {
            tot = tot + story;
        }


        String thumbnail;
        Integer id = 0;

        // type chooses how the link is found and, with status_type, how the picture is found; an
        // attachment link can still change it to video below.
        String type = currentPost.optString("type", "");
        String statusType = "";
        // Defaults to the post id, which becomes part of the row key; taking an attachment image
        // may replace it with the attachment target's id.
        objectId = currentPost.optString("id").toString();

        // For video and swf posts the source field is preferred, but a source containing swf is
        // swapped for the post's link.
        if (type.equals("video") || type.equals("swf")) {
            try {
                link = currentPost.optString("source");

                if (link != null) {
                    if (link.contains("swf")) {
                        link = currentPost.getString("link");
                    }
                } else {
                    link = currentPost.optString("link");
                }
            } catch (Exception e) {
            }

        } else {
            try {
                link = currentPost.getString("link");
            } catch (Exception e) {
            }
        }



        // GET THE PICTURE OBJECT
        try {
            thumbnail =  currentPost.optString("picture", "");

            statusType = currentPost.optString("status_type", "");

            // Picture lookup order: first entry of images; then, for photos and photo-like status
            // updates, an address pulled out of the thumbnail; else a Graph object picture built
            // from object_id. A missing object_id throws, and the catch leaves pic empty.
            if (!currentPost.isNull("images")) {
                JSONArray images = currentPost.getJSONArray("images");
                pic =  images.getJSONObject(0).getString("source");
            } else if (type.equals("photo") || statusType.equals("mobile_status_update") || statusType.equals("added_photos") ) {

                // A thumbnail containing _s. is already a direct picture address and is taken as
                // it is.
                id = thumbnail.indexOf("_s.");
                if (id != -1) {
                    pic = thumbnail;
                } else {
                    // Otherwise the real address is the value after src=, decoded only for this
                    // fixed set of escapes, including a few double-encoded ones.
                    id = thumbnail.indexOf("src=");
                    if (id != -1) {
                        pic = thumbnail.substring(id + 4);
                        pic = pic.replaceAll("%3A", ":");
                        pic = pic.replaceAll("%3F", "?");
                        pic = pic.replaceAll("%3D", "=");
                        pic = pic.replaceAll("%2F", "/");
                        pic = pic.replaceAll("%26", "&");
                        pic = pic.replaceAll("%2520", "%20");
                        pic = pic.replaceAll("%253A", ":");
                        pic = pic.replaceAll("%252F", "/");

                        try {
                            // Plus signs in the extracted value stand for spaces.
                            pic = pic.replaceAll("\\+", " ");
                        } catch (Exception ignored) {
                        }
                    } else {
                        // The url= form is decoded the same way and is then cut just after the
                        // first .jpg, dropping anything after the extension.
                        id = thumbnail.indexOf("url=");
                        if (id != -1) {
                            pic = thumbnail.substring(id + 4);
                            pic = pic.replaceAll("%3A", ":");
                            pic = pic.replaceAll("%3F", "?");
                            pic = pic.replaceAll("%3D", "=");
                            pic = pic.replaceAll("%2F", "/");
                            pic = pic.replaceAll("%26", "&");
                            pic = pic.replaceAll("%2520", "%20");
                            pic = pic.replaceAll("%253A", ":");
                            pic = pic.replaceAll("%252F", "/");

                            try {
                                pic = pic.replaceAll("\\+", " ");
                            } catch (Exception ignored) {
                            }

                            try  {
                                id = pic.indexOf(".jpg");
                                if (id != -1 && pic.length() > id + 4) {
                                    pic = pic.substring(0, id + 4);
                                }
                            } catch (Exception ignored) {
                            }
                        } else {
                            pic = thumbnail;
                        }
                    }
                }

                // Swaps the small-size suffix for the normal-size one, for example name_s.jpg to
                // name_n.jpg, and strips leftover amp; from escaped ampersands.
                pic = pic.replaceAll("_s.jpg", "_n.jpg");
                pic = pic.replaceAll("_s.png", "_n.png");
                pic = pic.replaceAll("amp;", "");

            } else {

                String objId = currentPost.getString("object_id");

                // accessTokenParam already begins with "&access_token=".
                pic = "https://graph.facebook.com/" + objId + "/picture?redirect=true" + accessTokenParam;
                objectPicture = true;
            }

        } catch (Exception ignored) {
        }


        if (pic.length() > 1) {
            // A length over 1 means a picture was found; object pictures are left without the
            // prefix.
            if (performanceMode && !objectPicture) {
                pic = "http://ir0.mobify.com/450/" + pic;
            }
        }

        // A missing shares count is stored as -1, while missing comment and like totals are stored
        // as 0.
        try {
            sharesCount = currentPost.getJSONObject("shares").getInt("count");
        } catch (Exception e) {
            sharesCount = -1;
        }

        try {
            // Totals come from the summary objects requested through summary(true) in the fields
            // parameter.
            commentsCount = currentPost.getJSONObject("comments").getJSONObject("summary").getInt("total_count");
        } catch (Exception e) {
            commentsCount = 0;
        }

        try {
            likesCount = currentPost.getJSONObject("likes").getJSONObject("summary").getInt("total_count");
        } catch (Exception e) {
            likesCount = 0;
        }


        // check "place"
        JSONObject sPlace = currentPost.optJSONObject("place");
        if (sPlace != null) {
            String locName = " " + atText + " " + sPlace.optString("name", "");

            // check subloc
            JSONObject sPlaceLoc = sPlace.optJSONObject("location");
            if (sPlaceLoc != null) {
                locName = locName + " " + inText + " " + sPlaceLoc.optString("city", "");
            }
        }


        // append "to" to the "from"
        try {
            JSONArray toTag;
            toTag = currentPost.getJSONObject("to").getJSONArray("data");

            // At most four recipients are named, and a recipient whose id equals the sender's is
            // skipped. Example: sender "Ann" with recipients Bob and Cy gives "Ann > Bob, Cy".
            int len = Math.min(toTag.length(), 4);

            String strTo = fromName;

            for (int t = 0; t < len; t++) {
                try {
                    if (!toTag.getJSONObject(t).getString("id").equals(fromId)) {
                        if (t == 0) {
                            strTo = strTo + " > " + toTag.getJSONObject(t).getString("name").toString();
                        } else {
                            strTo = strTo + ", " + toTag.getJSONObject(t).getString("name").toString();
                        }
                    }
                } catch (Exception ignored) {
                    // The first malformed recipient ends the loop, and names gathered so far are
                    // kept.
                    break;

                }
            }

            fromName = strTo;

        } catch (Exception ignored) {
        }

        // Facebook "with tags"

        JSONObject withTags = currentPost.optJSONObject("with_tags");
        if (withTags != null) {

            JSONArray withTagsData = withTags.optJSONArray("data");
            if (withTagsData != null) {

                // Tagged names go on a new line after the localized with word, each preceded by a
                // space; a tag without a name throws the JSONException that parsePost declares.
                tot = tot + "\n" + withText;

                for (int t = 0; t < withTagsData.length(); t++) {
                    tot = tot + " " + withTagsData.getJSONObject(t).getString("name");
                }
            }
        }

        mediasJSON = "";
        // Comments are stored as the raw JSON text of the comments object, and a post without
        // comments gets "{}".
        String json = null;


        // Comments json
        json = currentPost.optString("comments", null);

        // Additional media provided by the API
        try {

            // Only the first attachment is read. When it has subattachments, they replace its
            // media as the source of mediasjson and of the image.
            if (!currentPost.isNull("attachments")) {
                JSONObject attachments = currentPost.getJSONObject("attachments");


                JSONArray attachmentsData = attachments.optJSONArray("data");


                // get the first
                JSONObject firstAttachment = attachmentsData.optJSONObject(0);

                JSONObject media;
                JSONObject img;

                if (firstAttachment.isNull("subattachments")) {
                    media = firstAttachment.optJSONObject("media");
                } else {
                    media = firstAttachment.optJSONObject("subattachments");
                }

                boolean skipObjectId = false;

                if (media != null) {

                    img = media.optJSONObject("image");
                    mediasJSON = media.toString();

                    if (img != null) {

                        // Use the attachment image unless a Graph object picture is already set
                        if (pic.length() < 2 || !objectPicture) {

                            // Taking the attachment image also switches the row key to the
                            // attachment target's id, when the target has one.
                            pic = img.optString("src");

                            // We will use the targetId as the image id
                            skipObjectId = true;

                        }
                    }
                }




                JSONObject firstAttachmentTarget = firstAttachment.optJSONObject("target");
                if (firstAttachmentTarget != null) {

                    // The target address fills link only when no link was found yet; a YouTube
                    // address there marks the post as a video.
                    if (link.length() < 2) {

                        link = firstAttachmentTarget.optString("url", "");

                        if (link.contains("youtube")) {
                            type = "video";
                        }

                    }


                    if (skipObjectId) {
                        objectId = firstAttachmentTarget.optString("id", objectId);
                    }
                }


            }

        } catch (Exception ignored) {
        }


        if (json == null) {
            json = "{}";
        }

        // The _id joins list id and post id, so the same post can be stored once per list. token
        // repeats the list id for the list-wide delete, and yields are allowed between the batch's
        // inserts.
        ContentProviderOperation newPost = ContentProviderOperation.newInsert(newsContentProvider.CONTENT_URI)
                .withValue("_id", listId + "#" + objectId)
                .withValue("commentsjson", json)
                .withValue("desc", tot)
                .withValue("type", type)
                .withValue("name", currentPost.optString("name", ""))
                .withValue("fromid", fromId)
                .withValue("fromname", fromName)
                .withValue("likes", likesCount)
                .withValue("comments", commentsCount)
                .withValue("shares", sharesCount)
                .withValue("link", valueOrNull(link))
                .withValue("pic", valueOrNull(pic))
                .withValue("originalpic", valueOrNull(currentPost.optString("picture", pic)))
                .withValue("medialenght", 0)
                .withValue("mediasjson", mediasJSON)
                .withValue("text", currentPost.optString("message", ""))
                .withValue("timedelta", startTime)
                .withValue("texttags", textTags)
                .withValue("ptime", toEpochSeconds(currentPost.optString("created_time", "")))
                .withValue("token", listId)
                .withYieldAllowed(true)
                        .build();
        // Only queued here; MemberPostsCallback applies the list after each member's posts are
        // parsed.
        operations.add(newPost);

        return true;
    }

    /**
     * A post without a link or a picture stores none, as the readers test for null.
     */
    private static String valueOrNull(String value) {
        // Expects a non-null value; an empty string becomes null.
        return value.length() > 0 ? value : null;
    }

    /**
     * Listener
     */
    public interface Host {

    }

    /**
     * Attach the hosting activity
     *
     * @param activity Hackbook instance
     */
    public final void setActivity(Hackbook activity) {
        // Assigning to listener requires Hackbook to implement Host, and both fields keep the same
        // instance.
        this.activity = activity;
        listener = activity;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        // The sync result is always null, and onPostExecute ignores it.
        return syncFeed(objects);
    }

    @Override
    protected final void onPostExecute(Object result) {

    }

}
