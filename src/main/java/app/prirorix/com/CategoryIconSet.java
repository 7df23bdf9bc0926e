/*
 * Holds a fixed array of asset image paths, one per category icon, built in the constructor along
 * with the enabled flag.
 */
package app.prirorix.com;

/**
 * Container for the category icon set
 * 
 */
public final class CategoryIconSet {
	
	/** The icon urls */
	public final String[] iconUrls;
	
	/** Always true */
	public final boolean enabled;
	
	public CategoryIconSet() {
		this.enabled = true;
		
		this.iconUrls = new String[]{
				"assets://sports.png",
				"assets://weather.png",
				"assets://tv.png",
				"assets://shopping.png",
				"assets://hot.png",
				"assets://photos.png",
				"assets://music.png",
				"assets://movies.png",
				"assets://gadgets.png",
			    "assets://barsdrinks.png",
				"assets://loved.png",
				"assets://books.png",
				"assets://science.png",
				"assets://house.png",
				"assets://money.png",
				"assets://mainfeed.png",
				"assets://business.png",
				"assets://ideas.png",
				"assets://cook.png",
				"assets://travels.png",
				"assets://macgyver.png",
				"assets://games.png",
                "assets://pin.png",
                "assets://tea.png"
				
		};
	}
}
