/*
 * Turns a Graph API albums reply, given as JSON at construction, into a list of Album items. The
 * caller builds the object, calls loadAlbums, then reads getAlbums. Each loadAlbums call appends
 * to the same list.
 */
package app.prirorix.com;

import app.prirorix.com.listitem.Album;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AlbumList {
	private List<Album> albums = new ArrayList<Album>();
	private JSONObject json;
	private FacebookGraph graph;
	private final HashMap<String, String> values = new HashMap<String, String>();
	String ownerId;
	String ownerName;

	public AlbumList(JSONObject json, String ownerId, String ownerName) {
		this.json = json;
		graph = new FacebookGraph();
		this.ownerId = ownerId;
		this.ownerName = ownerName;

	}

	/**
	 * Reads the "data" array and keeps an entry when checkOwnerId is false or its can_upload flag
	 * is true. Any exception returns false, for example a missing "data" array or an entry without
	 * id or picture.data. Albums added before the failure stay in the list.
	 */
	private boolean parseAlbums(JSONObject json, boolean checkOwnerId) {

		try {
			JSONArray albumsArray;

			albumsArray = json.getJSONArray("data");
			for (int pos = 0; pos < albumsArray.length(); pos++) {
				Album album = new Album();
				JSONObject albumJson = albumsArray.getJSONObject(pos);
				if (albumJson.optBoolean("can_upload", false) || !checkOwnerId) {

					album.id = albumJson.getString("id");
					album.name = albumJson.optString("name", "Album");
					album.pictureUrl = albumJson.getJSONObject("picture").getJSONObject("data")
							.optString("url", "");
					albums.add(album);
				}
			}
			return true;
		} catch (JSONException e) {
			return false;
		}

		catch (Exception e) {

			return false;
		}
	}

	public final List<Album> getAlbums() {
		return albums;
	}

	public final boolean loadAlbums(boolean checkForOwnerId) {
		return parseAlbums(json, checkForOwnerId);
	}
}
