package app.prirorix.com;

import app.prirorix.com.listitem.Album;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds one Album item (id and name) per person from the "likes.data" array of a Graph object.
 */
public final class PeopleParser {
	private List<Album> people = new ArrayList<Album>();
	private String json;

	public PeopleParser(String json) {
		this.json = json;
	}

	/**
	 * Any parse failure returns false; people added before it stay in the list.
	 */
	public final boolean parse() {
		try {
			JSONArray likes = new JSONObject(json).getJSONObject("likes").getJSONArray("data");
			for (int pos = 0; pos < likes.length(); pos++) {
				JSONObject obJ = likes.getJSONObject(pos);
				Album person = new Album();
				person.id = obJ.getString("id");
				person.name = obJ.optString("name", "");
				people.add(person);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public final List<Album> getPeople() {
		return people;
	}
}
