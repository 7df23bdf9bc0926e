package app.prirorix.com.listitem;

/**
 * One place a post can go (the user's timeline, a page or a group), or the profile shown by
 * UserExplorer. accessToken is set only for pages, whose posts are made with their own token.
 */
public class ShareTarget {
	public String id;
	public String name;
	public String picture;
	public String category;
	public String accessToken;
}
