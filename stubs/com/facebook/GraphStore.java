package com.facebook;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Local replacement of the Graph API server, which GraphRequest asks instead of the network.
 * Nodes (users, pages, posts, comments, photos, albums, videos, events, friend lists) and their
 * edges are loaded from a seed file: the one the system property "graph.seed" names, else
 * stubs/graph-seed.json. The store is loaded again for each new application (see FacebookSdk)
 * and whenever that property names another file.
 *
 * GET answers a node with the fields asked for (nested "{...}", ".fields(...)", ".limit(n)",
 * ".summary(true)"), and an edge as {"data":[...],"paging":{...}} with a counted "summary";
 * POST adds posts, comments, likes, photos, videos, albums and RSVPs and answers the new id
 * (a page's "access_token" given as the access_token parameter posts as that page); an uploaded
 * photo or video is kept as a file in the cache that the new node points to, and a post or
 * comment without message or attachment gets error #100;
 * DELETE removes a node or a like; a missing token, an unknown object or an unknown edge gets
 * the Graph API's error, and so does a field that a page lacks.
 *
 * Seed file: {"me": user id, "nodes": {type: {id: {fields}}}, "edges": {id: {edge: [ids]}}}.
 */
public final class GraphStore {

	public static final String SEED_PROPERTY = "graph.seed";
	public static final String DEFAULT_SEED = "stubs/graph-seed.json";
	public static final String GRAPH_URL = "https://graph.facebook.com/v2.4/";

	private static final Map<String, List<String>> EDGES = new HashMap<String, List<String>>();
	/** The fields of a node type beside its edges, where the store tells a lacking one. */
	private static final Map<String, List<String>> FIELDS = new HashMap<String, List<String>>();
	private static final List<String> RSVP = Arrays.asList("attending", "maybe", "declined",
			"interested");

	static {
		EDGES.put("user", Arrays.asList("feed", "posts", "likes", "friends", "friendlists",
				"albums", "photos", "videos", "events", "groups", "accounts"));
		EDGES.put("page", Arrays.asList("feed", "posts", "photos", "albums", "events", "videos",
				"likes"));
		EDGES.put("post", Arrays.asList("comments", "likes"));
		EDGES.put("comment", Arrays.asList("comments", "likes"));
		EDGES.put("photo", Arrays.asList("comments", "likes"));
		EDGES.put("video", Arrays.asList("comments", "likes"));
		EDGES.put("album", Arrays.asList("photos", "comments", "likes"));
		EDGES.put("event", Arrays.asList("attending", "maybe", "declined", "interested",
				"feed", "photos"));
		EDGES.put("friendlist", Arrays.asList("members"));
		EDGES.put("group", Arrays.asList("feed", "members"));
		FIELDS.put("page", Arrays.asList("id", "name", "category", "likes", "link", "cover",
				"picture", "access_token", "new_like_count", "talking_about_count",
				"unread_message_count", "unread_notif_count", "website", "phone", "about", "bio",
				"description", "personal_info", "birthday", "company_overview", "mission",
				"general_info", "artists_we_like", "attire", "awards", "band_interests",
				"band_members", "current_location", "directed_by", "features", "food_styles",
				"founded", "genre", "influences", "network", "plot_outline", "produced_by",
				"products", "public_transit", "record_label", "release_date", "schedule",
				"season", "starring", "location", "parking"));
	}

	private static GraphStore instance;
	private static Object loadedFor;
	private static String loadedSeed;

	private final Map<String, String> types = new HashMap<String, String>();
	private final Map<String, JSONObject> nodes = new LinkedHashMap<String, JSONObject>();
	private final Map<String, Map<String, List<String>>> edges = new HashMap<String, Map<String, List<String>>>();
	private String meId;
	private long nextId = 900000001L;

	/** The store for the current application and seed file, loaded on first use. */
	public static synchronized GraphStore get() {
		String seed = System.getProperty(SEED_PROPERTY, DEFAULT_SEED);
		Object app = FacebookSdk.getApplicationContext();
		if (instance == null || app != loadedFor || !seed.equals(loadedSeed)) {
			instance = new GraphStore();
			instance.load(seed);
			loadedFor = app;
			loadedSeed = seed;
		}
		return instance;
	}

	private void load(String seedPath) {
		try {
			InputStream in = new FileInputStream(new File(seedPath));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			JSONObject seed = new JSONObject(out.toString("UTF-8"));
			meId = seed.optString("me", null);
			JSONObject byType = seed.optJSONObject("nodes");
			Iterator<String> typeNames = byType.keys();
			while (typeNames.hasNext()) {
				String type = typeNames.next();
				JSONObject ofType = byType.getJSONObject(type);
				Iterator<String> ids = ofType.keys();
				while (ids.hasNext()) {
					String id = ids.next();
					types.put(id, type);
					nodes.put(id, ofType.getJSONObject(id));
				}
			}
			JSONObject allEdges = seed.optJSONObject("edges");
			if (allEdges != null) {
				Iterator<String> owners = allEdges.keys();
				while (owners.hasNext()) {
					String owner = owners.next();
					JSONObject ofOwner = allEdges.getJSONObject(owner);
					Iterator<String> names = ofOwner.keys();
					while (names.hasNext()) {
						String name = names.next();
						JSONArray ids = ofOwner.getJSONArray(name);
						for (int i = 0; i < ids.length(); i++) {
							edge(owner, name).add(ids.getString(i));
						}
					}
				}
			}
		} catch (Exception e) {
			// No seed: an empty store, in which every path is unknown.
		}
	}

	/** The id of the seeded user, whom the stand-in sign-in logs in. */
	public synchronized String meId() {
		return meId;
	}

	/** The stored fields of a node (a copy), or null. */
	public synchronized JSONObject node(String id) {
		JSONObject node = nodes.get(id);
		try {
			return node == null ? null : new JSONObject(node.toString());
		} catch (JSONException e) {
			return null;
		}
	}

	/** The ids an edge holds, in order (a copy). */
	public synchronized List<String> edgeIds(String id, String edge) {
		return new ArrayList<String>(edge(id, edge));
	}

	private List<String> edge(String id, String edge) {
		Map<String, List<String>> ofNode = edges.get(id);
		if (ofNode == null) {
			ofNode = new HashMap<String, List<String>>();
			edges.put(id, ofNode);
		}
		List<String> ids = ofNode.get(edge);
		if (ids == null) {
			ids = new ArrayList<String>();
			ofNode.put(edge, ids);
		}
		return ids;
	}

	private boolean isEdge(String id, String edge) {
		List<String> known = EDGES.get(types.get(id));
		return known != null && known.contains(edge);
	}

	/** Answers one request with the JSON text the Graph API would send. */
	synchronized String handle(AccessToken accessToken, HttpMethod method, String path,
			Bundle params) {
		int query = path.indexOf('?');
		if (query >= 0) {
			for (String pair : path.substring(query + 1).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					try {
						params.putString(pair.substring(0, eq),
								URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
					} catch (Exception e) {
					}
				}
			}
			path = path.substring(0, query);
		}
		// Any access_token parameter is accepted without being checked, and with no AccessToken
		// the request acts as the seeded user; the Graph API rejects a token it doesn't know with
		// error 190.
		if (accessToken == null && params.getString("access_token") == null) {
			return error("An access token is required to request this resource.",
					"OAuthException", 104);
		}
		String actor = accessToken != null ? accessToken.getUserId() : meId;
		if (accessToken != null && (accessToken.isExpired() || !"user".equals(types.get(actor)))) {
			return error("Invalid OAuth access token.", "OAuthException", 190);
		}
		List<String> parts = new ArrayList<String>();
		for (String part : path.split("/")) {
			if (part.length() > 0) {
				parts.add(part);
			}
		}
		if (!parts.isEmpty() && parts.get(0).matches("v\\d+\\.\\d+")) {
			parts.remove(0);
		}
		String verb = method.name().toLowerCase(Locale.US);
		if (parts.isEmpty() || parts.size() > 2) {
			return error("Unknown path components: " + path, "OAuthException", 2500);
		}
		String id = parts.get(0).equals("me") ? actor : parts.get(0);
		if (!nodes.containsKey(id)) {
			return error("Unsupported " + verb + " request. Object with ID '" + parts.get(0)
					+ "' does not exist, cannot be loaded due to missing permissions, or does not"
					+ " support this operation.", "GraphMethodException", 100);
		}
		String edgeName = parts.size() == 2 ? parts.get(1) : null;
		List<String> typeFields = FIELDS.get(types.get(id));
		// Only pages, the one type with a FIELDS list, are checked for unknown fields; on other
		// node types an unknown field is left out of the answer, while the Graph API answers error
		// #100.
		if (method == HttpMethod.GET && edgeName == null && typeFields != null
				&& params.getString("fields") != null) {
			for (Field field : parseFields(params.getString("fields"))) {
				if (!typeFields.contains(field.name) && !isEdge(id, field.name)
						&& !nodes.get(id).has(field.name)) {
					return error("(#100) Tried accessing nonexisting field (" + field.name
							+ ") on node type (" + typeName(id) + ")", "OAuthException", 100);
				}
			}
		}
		if (edgeName != null && !isEdge(id, edgeName)) {
			if (method == HttpMethod.GET) {
				return error("(#100) Tried accessing nonexisting field (" + edgeName
						+ ") on node type (" + typeName(id) + ")", "OAuthException", 100);
			}
			return error("(#100) Unknown path components: /" + edgeName, "OAuthException", 2500);
		}
		try {
			if (method == HttpMethod.GET) {
				return get(id, edgeName, params, actor).toString();
			} else if (method == HttpMethod.POST) {
				return post(id, edgeName, params, actor).toString();
			} else {
				return delete(id, edgeName, actor).toString();
			}
		} catch (JSONException e) {
			return error(e.getMessage(), "GraphMethodException", 1);
		}
	}

	private String typeName(String id) {
		String type = types.get(id);
		return Character.toUpperCase(type.charAt(0)) + type.substring(1);
	}

	private static String error(String message, String type, int code) {
		JSONObject body = new JSONObject();
		try {
			JSONObject error = new JSONObject();
			error.put("message", message);
			error.put("type", type);
			error.put("code", code);
			// The trace id is the fixed text "local", while the Graph API gives each error its own
			// trace id.
			error.put("fbtrace_id", "local");
			body.put("error", error);
		} catch (JSONException e) {
		}
		return body.toString();
	}

	private JSONObject get(String id, String edgeName, Bundle params, String actor)
			throws JSONException {
		String fieldsParam = params.getString("fields");
		List<Field> fields = fieldsParam == null ? null : parseFields(fieldsParam);
		if (edgeName == null) {
			return renderNode(id, fields, actor);
		}
		int limit = parseInt(params.getString("limit"), 25);
		int offset = parseInt(params.getString("offset"), 0);
		String summary = params.getString("summary");
		return renderEdge(id, edgeName, fields, limit, offset, params.getString("after"),
				"true".equals(summary) || "1".equals(summary), actor);
	}

	private static int parseInt(String text, int fallback) {
		try {
			return text == null ? fallback : Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private JSONObject renderNode(String id, List<Field> fields, String actor)
			throws JSONException {
		JSONObject stored = nodes.get(id);
		JSONObject out = new JSONObject();
		out.put("id", id);
		// Without a fields parameter every stored field is returned, while Graph API v2.4 returns
		// only a small default set of fields.
		if (fields == null) {
			Iterator<String> keys = stored.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				out.put(key, stored.get(key));
			}
			return out;
		}
		for (Field field : fields) {
			// A stored value asked for plainly comes before an edge of the same name.
			if (isEdge(id, field.name) && !(stored.has(field.name) && field.modifiers.isEmpty())) {
				String summary = field.modifiers.get("summary");
				boolean withSummary = "true".equals(summary) || "1".equals(summary);
				if (withSummary || !edge(id, field.name).isEmpty()) {
					out.put(field.name, renderEdge(id, field.name, field.subfields,
							parseInt(field.modifiers.get("limit"), 25), 0, null, withSummary,
							actor));
				}
			} else if (computed(id, field.name, actor) != null) {
				out.put(field.name, computed(id, field.name, actor));
			} else if (stored.has(field.name)) {
				out.put(field.name, select(stored.get(field.name), field.subfields, actor));
			}
		}
		return out;
	}

	/** Fields that the store counts from edges rather than keeps. */
	private Object computed(String id, String name, String actor) {
		String type = types.get(id);
		if (name.equals("like_count") && isEdge(id, "likes")) {
			return edge(id, "likes").size();
		} else if (name.equals("comment_count") && isEdge(id, "comments")) {
			return edge(id, "comments").size();
		} else if (name.equals("user_likes") && isEdge(id, "likes")) {
			return edge(id, "likes").contains(actor);
		} else if (type.equals("event") && name.endsWith("_count")
				&& RSVP.contains(name.substring(0, name.length() - 6))) {
			return edge(id, name.substring(0, name.length() - 6)).size();
		} else if (type.equals("event") && name.equals("rsvp_status")) {
			for (String status : RSVP) {
				if (edge(id, status).contains(actor)) {
					return status.equals("maybe") ? "unsure" : status;
				}
			}
			return "not_replied";
		} else if (type.equals("album") && name.equals("count")) {
			return edge(id, "photos").size();
		}
		return null;
	}

	/** A stored value cut down to the subfields asked for; a nested known node is rendered. */
	private Object select(Object value, List<Field> subfields, String actor)
			throws JSONException {
		if (subfields == null) {
			return value;
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			JSONArray out = new JSONArray();
			for (int i = 0; i < array.length(); i++) {
				out.put(select(array.get(i), subfields, actor));
			}
			return out;
		}
		if (!(value instanceof JSONObject)) {
			return value;
		}
		JSONObject object = (JSONObject) value;
		String id = object.optString("id", null);
		if (id != null && nodes.containsKey(id)) {
			return renderNode(id, subfields, actor);
		}
		JSONObject out = new JSONObject();
		for (Field field : subfields) {
			if (object.has(field.name)) {
				out.put(field.name, select(object.get(field.name), field.subfields, actor));
			}
		}
		return out;
	}

	private JSONObject renderEdge(String id, String edgeName, List<Field> fields, int limit,
			int offset, String after, boolean withSummary, String actor) throws JSONException {
		List<String> ids = edge(id, edgeName);
		int start = Math.max(offset, 0);
		if (after != null && ids.contains(after)) {
			start = ids.indexOf(after) + 1;
		}
		int end = Math.min(ids.size(), start + limit);
		JSONArray data = new JSONArray();
		for (int i = start; i < end; i++) {
			String item = ids.get(i);
			if (nodes.containsKey(item)) {
				data.put(renderNode(item, fields, actor));
			} else {
				data.put(new JSONObject().put("id", item));
			}
		}
		JSONObject out = new JSONObject();
		out.put("data", data);
		if (start < end) {
			JSONObject paging = new JSONObject();
			// The cursors are the raw ids of the first and last items on the page, while the Graph
			// API hands out opaque encoded cursors.
			paging.put("cursors", new JSONObject().put("before", ids.get(start))
					.put("after", ids.get(end - 1)));
			String base = GRAPH_URL + id + "/" + edgeName + "?limit=" + limit;
			if (end < ids.size()) {
				paging.put("next", base + "&after=" + ids.get(end - 1));
			}
			if (start > 0) {
				paging.put("previous", base + "&before=" + ids.get(start));
			}
			out.put("paging", paging);
		}
		if (withSummary) {
			JSONObject summary = new JSONObject();
			summary.put("total_count", ids.size());
			if (edgeName.equals("likes")) {
				summary.put("can_like", true);
				summary.put("has_liked", ids.contains(actor));
			} else if (edgeName.equals("comments")) {
				summary.put("order", "chronological");
				summary.put("can_comment", true);
			}
			out.put("summary", summary);
		}
		return out;
	}

	private JSONObject post(String id, String edgeName, Bundle params, String actor)
			throws JSONException {
		if (edgeName == null) {
			// A POST to a node itself is refused here, while the Graph API uses it to update that
			// object's fields.
			throw new JSONException("(#100) Unsupported post request to a node");
		}
		JSONObject answer = new JSONObject();
		if (edgeName.equals("likes")) {
			if (!edge(id, "likes").contains(actor)) {
				edge(id, "likes").add(actor);
			}
			return answer.put("success", true);
		}
		if (RSVP.contains(edgeName)) {
			for (String status : RSVP) {
				edge(id, status).remove(actor);
			}
			edge(id, edgeName).add(actor);
			return answer.put("success", true);
		}
		String type;
		if (edgeName.equals("feed") || edgeName.equals("posts")) {
			type = "post";
		} else if (edgeName.equals("comments")) {
			type = "comment";
		} else if (edgeName.equals("photos")) {
			type = "photo";
		} else if (edgeName.equals("videos")) {
			type = "video";
		} else if (edgeName.equals("albums")) {
			type = "album";
		} else {
			throw new JSONException("(#100) Cannot add to the edge " + edgeName);
		}
		String newId = (type.equals("post") || type.equals("comment") ? id + "_" : "") + nextId++;
		JSONObject node = new JSONObject();
		for (String key : params.keySet()) {
			Object value = params.get(key);
			if (value instanceof String && !key.equals("access_token") && !key.equals("fields")
					&& !key.equals("locale") && !key.equals("pretty")) {
				node.put(key, value);
			} else if (value instanceof byte[] || value instanceof Bitmap
					|| value instanceof ParcelFileDescriptor) {
				String file = saveUpload(value);
				if (type.equals("video")) {
					node.put("source", file);
				} else if (type.equals("comment")) {
					node.put("attachment", new JSONObject().put("type", "photo").put("media",
							new JSONObject().put("image", new JSONObject().put("src", file))));
				} else {
					node.put("picture", file);
				}
			}
		}
		if ((type.equals("post") || type.equals("comment"))
				&& node.optString("message").trim().length() == 0 && !node.has("link")
				&& !node.has("attachment")) {
			return new JSONObject(error("(#100) Missing message or attachment", "OAuthException",
					100));
		}
		// A page's own access token posts as that page.
		String author = actor;
		for (Map.Entry<String, JSONObject> page : nodes.entrySet()) {
			if ("page".equals(types.get(page.getKey())) && params.getString("access_token") != null
					&& params.getString("access_token").equals(page.getValue().optString("access_token"))) {
				author = page.getKey();
			}
		}
		node.put("from", new JSONObject().put("id", author).put("name",
				nodes.get(author).optString("name")));
		String now = now();
		node.put("created_time", now);
		if (type.equals("comment") && !types.get(id).equals("comment")) {
			node.put("can_comment", true);
		}
		if (type.equals("post")) {
			node.put("updated_time", now);
			node.put("type", node.has("link") ? "link" : "status");
			if (!id.equals(actor)) {
				node.put("to", new JSONObject().put("data", new JSONArray().put(
						new JSONObject().put("id", id).put("name", nodes.get(id).optString("name")))));
			}
		} else if (type.equals("photo")) {
			if (node.has("caption")) {
				node.put("name", node.getString("caption"));
			}
			if (node.has("picture")) {
				node.put("images", new JSONArray().put(new JSONObject().put("source",
						node.getString("picture"))));
			}
			if (types.get(id).equals("album")) {
				node.put("album", new JSONObject().put("id", id).put("name",
						nodes.get(id).optString("name")));
			}
		}
		types.put(newId, type);
		nodes.put(newId, node);
		if (type.equals("post")) {
			edge(id, "feed").add(0, newId);
			if (id.equals(actor) && isEdge(id, "posts")) {
				edge(id, "posts").add(0, newId);
			}
		} else if (type.equals("comment")) {
			edge(id, edgeName).add(newId);
		} else {
			edge(id, edgeName).add(0, newId);
		}
		return answer.put("id", newId);
	}

	/** Keeps an uploaded photo or video (bytes, bitmap or file) in the cache; answers its URI. */
	private static String saveUpload(Object value) throws JSONException {
		try {
			File file = File.createTempFile("upload", null,
					FacebookSdk.getApplicationContext().getCacheDir());
			OutputStream out = new FileOutputStream(file);
			if (value instanceof Bitmap) {
				((Bitmap) value).compress(Bitmap.CompressFormat.JPEG, 90, out);
			} else {
				InputStream in = value instanceof byte[] ? new ByteArrayInputStream((byte[]) value)
						: new ParcelFileDescriptor.AutoCloseInputStream((ParcelFileDescriptor) value);
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
				in.close();
			}
			out.close();
			return "file://" + file.getPath();
		} catch (Exception e) {
			throw new JSONException("(#324) Requires upload file");
		}
	}

	private JSONObject delete(String id, String edgeName, String actor) throws JSONException {
		// Any node can be removed, whoever owns it, and its id is taken out of every edge; the
		// Graph API only lets a token delete objects it may manage.
		if (edgeName == null) {
			nodes.remove(id);
			types.remove(id);
			edges.remove(id);
			for (Map<String, List<String>> ofNode : edges.values()) {
				for (List<String> ids : ofNode.values()) {
					ids.remove(id);
				}
			}
		} else if (edgeName.equals("likes") || RSVP.contains(edgeName)) {
			edge(id, edgeName).remove(actor);
		} else {
			throw new JSONException("(#100) Cannot remove from the edge " + edgeName);
		}
		return new JSONObject().put("success", true);
	}

	private static String now() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date());
	}

	/** One requested field: its name, modifiers such as limit(25), and its own subfields. */
	private static final class Field {
		String name;
		List<Field> subfields;
		final Map<String, String> modifiers = new HashMap<String, String>();
	}

	/** Parses "a,b.limit(5){c,d},e.fields(f),from.name" into fields; a name asked twice merges. */
	private static List<Field> parseFields(String text) {
		List<Field> fields = new ArrayList<Field>();
		int depth = 0;
		int start = 0;
		for (int i = 0; i <= text.length(); i++) {
			char c = i < text.length() ? text.charAt(i) : ',';
			if (c == '(' || c == '{') {
				depth++;
			} else if (c == ')' || c == '}') {
				depth--;
			} else if (c == ',' && depth == 0) {
				String part = text.substring(start, i).trim();
				start = i + 1;
				if (part.length() == 0) {
					continue;
				}
				Field field = parseField(part);
				Field same = null;
				for (Field known : fields) {
					if (known.name.equals(field.name)) {
						same = known;
					}
				}
				if (same == null) {
					fields.add(field);
				} else {
					same.modifiers.putAll(field.modifiers);
					if (field.subfields != null) {
						if (same.subfields == null) {
							same.subfields = new ArrayList<Field>();
						}
						same.subfields.addAll(field.subfields);
					}
				}
			}
		}
		return fields;
	}

	private static Field parseField(String text) {
		Field field = new Field();
		int i = identifierEnd(text, 0);
		field.name = text.substring(0, i);
		while (i < text.length()) {
			char c = text.charAt(i);
			if (c == '{') {
				int close = closing(text, i, '{', '}');
				field.subfields = parseFields(text.substring(i + 1, close));
				i = close + 1;
			} else if (c == '.') {
				int nameEnd = identifierEnd(text, i + 1);
				String name = text.substring(i + 1, nameEnd);
				if (nameEnd < text.length() && text.charAt(nameEnd) == '(') {
					int close = closing(text, nameEnd, '(', ')');
					String argument = text.substring(nameEnd + 1, close);
					if (name.equals("fields")) {
						field.subfields = parseFields(argument);
					} else {
						field.modifiers.put(name, argument.trim());
					}
					i = close + 1;
				} else {
					field.subfields = parseFields(text.substring(i + 1));
					break;
				}
			} else {
				i++;
			}
		}
		return field;
	}

	private static int identifierEnd(String text, int from) {
		int i = from;
		while (i < text.length()
				&& (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_')) {
			i++;
		}
		return i;
	}

	private static int closing(String text, int open, char opening, char close) {
		int depth = 0;
		for (int i = open; i < text.length(); i++) {
			if (text.charAt(i) == opening) {
				depth++;
			} else if (text.charAt(i) == close && --depth == 0) {
				return i;
			}
		}
		return text.length() - 1;
	}
}
