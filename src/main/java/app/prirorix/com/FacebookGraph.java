/*
 * Static wrappers over the Facebook Graph SDK. Each method builds one GraphRequest with the
 * current access token, runs it with executeAndWait, which blocks the calling thread until the
 * reply arrives, and turns the reply into raw text, a JSONObject, a boolean or a status string.
 * Every method wraps its work in a catch of Exception, so failures come back as null, false or
 * "-1" rather than as thrown exceptions.
 */
package app.prirorix.com;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

import org.json.JSONObject;

public final class FacebookGraph {

	/**
	 * Asks for the object's likes edge, capped at 30 entries, and returns the response's raw text
	 * without checking it for a Graph error. Null comes back only when an exception occurs before
	 * the text is read.
	 */
	public static String fetchLikes(String objectId) {
		String str = null;
		try {
			GraphRequest graphreq = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(),
					objectId, null);
			Bundle bundle = new Bundle();
			bundle.putString("fields", "likes.limit(30)");
			graphreq.setParameters(bundle);
			GraphResponse response = graphreq.executeAndWait();
			str = response.getRawResponse();
		} catch (Exception ex) {
		}
		return str;
	}

	/**
	 * Sends the given HTTP method to the object's likes edge with no parameters. Returns "1" when
	 * the response has no error. A Graph error that has a message returns its code as text, for
	 * example code 100 gives "100". Anything else returns "-1".
	 */
	public static String sendLike(String str, HttpMethod httpMethod) {
		try {
			Bundle bundle = new Bundle();
			GraphRequest graphreq = new GraphRequest(
					AccessToken.getCurrentAccessToken(), str + "/likes", null, httpMethod, null);
			graphreq.setParameters(bundle);
			GraphResponse response = graphreq.executeAndWait();
			if (response.getError() == null) {
				return "1";
			} else {
				String errorMessage = response.getError().getErrorMessage();
				try {
					Integer errorCode = response.getError().getErrorCode();
					// An error without a message falls through to "-1", even when it carries a
					// code.
					if (errorMessage != null) {
						return errorCode.toString();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "-1";
	}

	/**
	 * Fetches one page of 50 comments of the object at the given offset, e.g. offset "100" asks
	 * for comments 100 to 149. Returns raw JSON text or null.
	 */
	public static String fetchCommentPage(String objectId, String offset) {
		String rawResponse = null;
		try {
			Bundle bundle = new Bundle();
			bundle.putString("fields", "id,from.name,from.id,from.picture,like_count,created_time,message");
			bundle.putString("limit", "50");
			bundle.putString("offset", offset);
			GraphRequest graphreq = GraphRequest.newGraphPathRequest(
					AccessToken.getCurrentAccessToken(), objectId + "/comments", null);
			graphreq.setParameters(bundle);
			GraphResponse response = graphreq.executeAndWait();
			rawResponse = response.getRawResponse();
		} catch (Exception ex) {
		}

		return rawResponse;
	}

	
	/**
	 * Reads the signed-in user's events edge with the listed fields. The parsed body comes back
	 * only when the response has no error; otherwise null.
	 */
	public static JSONObject fetchEvents() {
		JSONObject jsonobj = null;
		try {
			Bundle bundle = new Bundle();
			bundle.putString(
					"fields",
					"attending_count,declined_count,interested_count,cover,category,description,end_time,id,maybe_count,name,rsvp_status,start_time,place,ticket_uri,timezone,type");
			GraphRequest graphreq = GraphRequest.newGraphPathRequest(
					AccessToken.getCurrentAccessToken(), "me/events", null);
			graphreq.setParameters(bundle);
			GraphResponse response = graphreq.executeAndWait();

			if (response.getError() == null) {
				jsonobj =  response.getJSONObject();
			} 
		} catch (Exception ex) {
		}

		return jsonobj;
	}

	
	
	/**
	 * Uses field expansion on the given node to ask for up to 250 comments in stream order, each
	 * with the listed subfields. A separate limit of 75 goes as its own parameter.
	 */
	public static String fetchComments(String str) {

		
		try {
			Bundle bundle = new Bundle();
			bundle.putString(
					"fields",
					"comments.limit(250).filter(stream).fields(can_comment,attachment,can_remove,comment_count,created_time,from,id,like_count,message,message_tags,parent,user_likes,comments,likes)");
			bundle.putString("limit", "75");
			GraphRequest graphreq = GraphRequest.newGraphPathRequest(
					AccessToken.getCurrentAccessToken(), str, null);
			graphreq.setParameters(bundle);
			GraphResponse response = graphreq.executeAndWait();
			// The path argument is reused to hold the reply text. A null, empty or "false" reply
			// gives null, and so does any exception.
			str = response.getRawResponse();
			if (str != null && !str.equals("") && !str.equals("false")) {
				return str;
			} else {
				return null;
			}
		} catch (Exception ex) {
			return null;
		}
	}

	
	/**
	 * Posts postMsg as the message of a new comment on the object. The return codes match
	 * sendLike: "1" on success, the error code as text, or "-1".
	 */
	public static String postComment(String str, String postMsg) {
		try {
			Bundle bundle = new Bundle();
			bundle.putString("message", postMsg);
			GraphRequest graphreq = new GraphRequest(
					AccessToken.getCurrentAccessToken(), str + "/comments", bundle,
					HttpMethod.POST, null);
			GraphResponse response = graphreq.executeAndWait();
			if (response.getError() == null) {
				return "1";
			} else {
				String errorMessage = response.getError().getErrorMessage();
				try {
					Integer errorCode = response.getError().getErrorCode();
					if (errorMessage != null) {
						return errorCode.toString();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
		}
		return "-1";
	}

	
	/**
	 * Sends DELETE to the object path. Returns true only when the response carries no error; an
	 * exception leaves it false.
	 */
	public static boolean deleteObject(String str) {
		boolean deleted = false;
		try {
			Bundle bundle = new Bundle();
			bundle.putString("description", "delete");
			GraphRequest graphreq = new GraphRequest(
					AccessToken.getCurrentAccessToken(), str, bundle, HttpMethod.DELETE, null);
			GraphResponse response = graphreq.executeAndWait();
			deleted = (response.getError() == null);
		} catch (Exception e) {
		}

		return deleted;

	}

	

	/**
	 * Asks for the likes summary with one like per page, then reads likes.summary.has_liked. A
	 * missing level in that chain, or an error response with no JSON body, throws inside the try
	 * and yields false. So false means either not liked or unknown.
	 */
	public static boolean hasLiked(String str) {
		boolean hasLiked = false;

		try {
			Bundle bundle = new Bundle();
			bundle.putString("fields", "likes.summary(true)");
			bundle.putString("limit", "1");
			GraphRequest graphreq = GraphRequest.newGraphPathRequest(
					AccessToken.getCurrentAccessToken(), str, null);
			graphreq.setParameters(bundle);
			GraphResponse response = graphreq.executeAndWait();
			JSONObject jsonobj = response.getJSONObject();
		
			JSONObject likes = jsonobj.getJSONObject("likes");
			JSONObject counts = likes.getJSONObject("summary");
			hasLiked = counts.getBoolean("has_liked");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return hasLiked;

	}

	
	/**
	 * Reads the listed profile fields of the given node. Returns null on a Graph error or an
	 * exception.
	 */
	public static JSONObject fetchProfile(String str) {
		JSONObject jobj = null;
		try {
			Bundle bundle = new Bundle();
			String fields = "name,books,education,inspirational_people,movies,music,quotes,relationship_status,religion,sports,political,website,work,family,favorite_athletes,favorite_teams,games,about";
			bundle.putString("fields", fields);
			GraphRequest graphreq = GraphRequest.newGraphPathRequest(
					AccessToken.getCurrentAccessToken(), str, null);
			graphreq.setParameters(bundle);
			GraphResponse response = graphreq.executeAndWait();
			if (response.getError() == null) {
				jobj = response.getJSONObject();
			}

		} catch (Exception e) {
		}
		return jobj;
	}

	
	
	
	/**
	 * Follows the same pattern as fetchProfile, with a longer field list; null on a Graph error or
	 * an exception.
	 */
	public static JSONObject fetchPageInfo(String str) {
		JSONObject jsob = null;
		try {
			Bundle bundle = new Bundle();
			String fields = "name,new_like_count,talking_about_count,unread_message_count,unread_notif_count,website,phone,about,bio,description,personal_info,birthday,company_overview,mission,general_info,artists_we_like,attire,awards,band_interests,band_members,current_location,directed_by,features,food_styles,founded,genre,influences,network,plot_outline,produced_by,products,public_transit,record_label,release_date,schedule,season,starring,location,parking";

			bundle.putString("fields", fields);
			GraphRequest graphreq = GraphRequest.newGraphPathRequest(
					AccessToken.getCurrentAccessToken(), str, null);
			graphreq.setParameters(bundle);
			GraphResponse response = graphreq.executeAndWait();
			if (response.getError()== null) {
				jsob = response.getJSONObject();
			}

		} catch (Exception e) {
		}
		return jsob;
	}

	/**
	 * Reads the albums edge with exactly the fields AlbumList.parseAlbums reads: can_upload, id,
	 * name and picture. The picture's data.url becomes the album thumbnail.
	 */
	public static JSONObject fetchAlbums(String str) {
		JSONObject jsob = null;
		try {
			Bundle bundle = new Bundle();
			String fields = "can_upload,id,name,picture";
			bundle.putString("fields", fields);
			GraphRequest graphreq = GraphRequest.newGraphPathRequest(
					AccessToken.getCurrentAccessToken(), str + "/albums", null);
			graphreq.setParameters(bundle);
			GraphResponse response = graphreq.executeAndWait();
			if (response.getError() == null) {
				jsob = response.getJSONObject();
			}

		} catch (Exception e) {
		}
		return jsob;
	}

	
	
	
	/**
	 * Uses nested field syntax to fetch the node's photos edge with the listed fields, including a
	 * likes summary for each photo.
	 */
	public static JSONObject fetchPhotos(String str) {
		JSONObject jsob = null;
		try {
			Bundle bundle = new Bundle();
			String fields = "photos{album,can_delete,name,can_tag,created_time,from,height,id,images,link,picture,place,updated_time,width,likes.summary(true)}";
			bundle.putString("fields", fields);
			GraphRequest graphreq = GraphRequest.newGraphPathRequest(
					AccessToken.getCurrentAccessToken(), str, null);
			graphreq.setParameters(bundle);
			GraphResponse response = graphreq.executeAndWait();
			if (response.getError() == null) {
				jsob = response.getJSONObject();
			}

		} catch (Exception e) {
		}
		return jsob;
	}
}
