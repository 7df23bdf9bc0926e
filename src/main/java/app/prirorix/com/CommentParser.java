/*
 * Parses a JSON comments response into a flat list of Comment objects for CommentAdapter. parse
 * accepts a comments.data array, a top-level data array, a comment_list array or an fqlcomments
 * array. The first two are walked through parseFeedObject, so each post is followed directly by
 * its comments. The last two build flat comments from text, fromid and likes fields. Relative ages
 * such as "5m" are measured from the time the parser was constructed, using the first letter of
 * each localized unit name, and results build up in the list returned by getFeeds.
 */
package app.prirorix.com;

import android.content.Context;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.prirorix.com.listitem.Comment;

public final class CommentParser {
    private List<Comment> feeds = new ArrayList<Comment>();
    private final HashMap<String, String> cache = new HashMap<>();
    private String json;
    private String minutesUnit, hoursUnit, daysUnit, secondsUnit;

    /**
     * If any unit string is empty or missing, substring throws and all four units fall back to s,
     * m, h and d.
     */
    public CommentParser(String json, Context context) {
       this.json = json;
       try
       {
    	 	secondsUnit = context.getString(R.string.seconds).substring(0, 1);
    		minutesUnit = context.getString(R.string.minutes).substring(0, 1);
    		hoursUnit = context.getString(R.string.hours).substring(0, 1);
    		daysUnit = context.getString(R.string.days).substring(0, 1);

       }
       catch(Exception e)
       {
    	   secondsUnit = "s";
    	   minutesUnit = "m";
    	   hoursUnit = "h";
    	   daysUnit = "d";
       }
       // Taken once, so every item in one parse is aged against the same moment.
       startTime = System.currentTimeMillis();
    }

    /**
     * Only objects without a parent become items. A missing from object or from.name throws
     * JSONException and that item is skipped. Posts then recurse into comments.data with isPost
     * false, which adds each reply right after its post; replies do not recurse further.
     */
    private void parseFeedObject(JSONObject jsonObject, boolean isPost) {
        Comment item = null;

		if(jsonObject.isNull("parent"))
		{

			
			try {
			    item = new Comment(jsonObject.optString("id", ""), "link", "", jsonObject.optString("message", ""), "", jsonObject.getJSONObject("from").getString("name").toString(), jsonObject.getJSONObject("from").getString("id").toString(), timeAgo(jsonObject.optString("created_time", "")), "", 0, jsonObject.optInt("like_count", 0), 0);
			    item.avatarUrl = "https://graph.facebook.com/" +jsonObject.getJSONObject("from").getString("id").toString() + "/picture?width=150&height=150";
			    item.pictureUrl = null;

	
				try
				{
					// pictureUrl stays null when any level of attachment.media.image.src is
					// missing.
					item.pictureUrl = jsonObject.getJSONObject("attachment").getJSONObject("media").getJSONObject("image").getString("src");
				}catch(Exception ex){}

			    item.canComment = jsonObject.optBoolean("can_comment", false);
			    item.userLikes = jsonObject.optBoolean("user_likes", false);
			    item.isPost = isPost;
	
			    feeds.add(item);
			} catch (JSONException e) {}
	
		}
		if(isPost)
		{
			try{
				if(!jsonObject.isNull("comments"))
				{
					JSONArray comments = jsonObject.getJSONObject("comments").getJSONArray("data");
					for (int i = 0; i < comments.length(); i++) {
				        JSONObject user = comments.getJSONObject(i);
				        parseFeedObject(user, false);
				    }
				}

			}catch(Exception ex){}
		}
	
    }

    private Long startTime;
	/**
	 * A unit is used only when the value is strictly above its threshold. For example, 90 s gives
	 * 1 plus the minutes letter, exactly 3600 s gives 60 minutes, 86400 s gives 24 hours and
	 * 100000 s gives 1 day. A future time gives negative seconds, and an unparseable date gives an
	 * empty string.
	 */
	private String timeAgo(String created_time) {
		String ago = "";
		try
		{
			DateUtils dateUtils = new DateUtils();
			Long then = dateUtils.parseDate(created_time).getTime();
			Long diff = startTime - then;
			diff = diff / 1000;
			if(diff > 60)
			{
				Long minutes = diff / 60;
				if(minutes > 60)
				{
					Long hours = minutes / 60;
					if(hours > 24)
					{
						Long days = hours / 24;
						ago = days.toString() + daysUnit;
					}
					else ago = hours.toString() + hoursUnit;
				}
				else ago = minutes.toString() + minutesUnit;
			}
			else ago = diff.toString() + secondsUnit;
		}
		catch(ParseException ex){ago = "";}

		return ago;
	}

	public final List<Comment> getFeeds() {
        return feeds;
    }

    /**
     * Returns false on malformed JSON or when an entry throws partway through a loop; items added
     * before the failure stay in the list.
     */
    public final boolean parse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            boolean isFeed = true;
            JSONArray jsonArray = null;
            try
            { 
            	// If neither comments nor data can be read, comment_list is tried next and then
            	// fqlcomments; if fqlcomments is also missing, its JSONException reaches the outer
            	// catch and the method returns false.
            	if(!jsonObject.isNull("comments"))
            		jsonArray = jsonObject.getJSONObject("comments").getJSONArray("data");
            	else jsonArray = jsonObject.getJSONArray("data");
            }
            catch(Exception ex)
            {
        	   ex.printStackTrace();
        	   try
        	   {
        		   jsonArray = jsonObject.getJSONArray("comment_list");
        		   isFeed = false;

        	   }
        	   catch(Exception e)
        		   {jsonArray = jsonObject.getJSONArray("fqlcomments"); isFeed = false;}
            }

            if (jsonArray != null) {
            	
            	if(isFeed)
            	{
	                for (int i = 0; i < jsonArray.length(); i++) {
	                    JSONObject resultsObject = jsonArray.getJSONObject(i);
	                    parseFeedObject(resultsObject, true);
	                }
            	}
            	else
            	{
	                for (int i = 0; i < jsonArray.length(); i++) {
	                    JSONObject resultsObject = jsonArray.getJSONObject(i);
					    Comment comment = null;
					    // The id is taken from id, then from post_fbid, and is left empty if both
					    // are missing.
					    String postid = "";
						try
						{
						    postid = resultsObject.getString("id").toString();

						}catch(Exception e)
						{
							try{
							    postid = resultsObject.getString("post_fbid").toString();
						    }
							catch(Exception ex){}
					    }
	
					    // A missing fromid throws and ends the whole parse; these flat comments
					    // get an empty name and time.
					    comment = new Comment(postid, "link", "", resultsObject.optString("text", ""), "",  "", resultsObject.getString("fromid").toString(), "", "", 0, resultsObject.optInt("likes", 0), 0);
					    
					    
					    
					    try
					    {
							  // Compared as text with "true"; a missing field or any other value
							  // gives false.
							  comment.userLikes = resultsObject.getString("user_likes").equals("true");

					    }catch(Exception ex){comment.userLikes = false;}
					    comment.avatarUrl = "https://graph.facebook.com/" + resultsObject.getString("fromid").toString() + "/picture?width=150&height=150";
					    feeds.add(comment);
					    
	                }

            	}
            	return true;
            }
            return false;

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        
        }
    }

    /**
     * Parses the JSON passed to the constructor and ignores whether it succeeded.
     */
    public final void parseJson() {
        parse(this.json);
    }

}
