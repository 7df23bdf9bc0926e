/*
 * Sets up process-wide state before any activity runs. MultiDex is installed in attachBaseContext.
 * onCreate then sets up the Facebook SDK, a flag for whether "app.fastpro.com" is installed, the
 * stored user id and name, the saved language, the screen size statics and the Universal Image
 * Loader. It also holds the shared feed item list behind getItems and setItems, and applies the
 * language again on each configuration change.
 */
package app.prirorix.com;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.prirorix.com.listitem.FeedItem;

import com.facebook.FacebookSdk;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

public class UILApplication extends Application {
	private boolean initialized;
	private List<FeedItem> items;
	 /**
	  * Set once in onCreate. Both image loader configs use them as the largest size an image is
	  * decoded to for the memory cache.
	  */
	 private static int screenWidth;
	 private static int screenHeight;
	 /**
	  * The larger screen side: 720x1280 gives 1280. Splashbook builds its image URL from it.
	  */
	 public static Integer maxScreenSize;
	 public final List<FeedItem> getItems() {
			return this.items;
		}

		public final void setItems(List<FeedItem> newItems) {
			if (this.items != null && this.items != newItems) {
				this.items.clear();
			}
			// The old list, unless it is newItems itself, is cleared in place, so any caller still
			// holding it from getItems sees it emptied; the new list is a separate copy of newItems.
			this.items = new ArrayList(newItems);
		}
		 // reports false when the package lookup fails
		 public final boolean isPackageInstalled(String packagename) {
		        PackageManager pm = getApplicationContext().getPackageManager();
		        try {
		            pm.getPackageInfo(packagename, 1);
		        } catch (PackageManager.NameNotFoundException e) {
		            return false;
		        } catch (Exception e) { return false; }

		         return true;
		    }
	 
	public static boolean fontBigger;
		public static Boolean fastproInstalled;
	 @Override
	    protected void attachBaseContext(Context base) {
	        super.attachBaseContext(base);
	        // Installing MultiDex here makes classes in secondary dex files loadable before
	        // onCreate runs.
	        MultiDex.install(this);
	    }	
	/** A singleton instance of the application class */
	private static UILApplication instance;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The saved language is applied again after every configuration change, such as a
		// rotation.
		im.delight.android.languages.Language.setFromPreference(this, "language");
	}
	@Override
	public void onCreate() {
		super.onCreate();
		FacebookSdk.sdkInitialize(UILApplication.this);
		UILApplication.fastproInstalled = isPackageInstalled("app.fastpro.com");
		// initialize the singleton
		instance = this;
		// The signed-in user stored by the last profile fetch, for screens opened without login.
		Utility.currentUserId = getSharedPreferences("ff", Context.MODE_PRIVATE).getString("id", null);
		Utility.currentUserName = getSharedPreferences("ff", Context.MODE_PRIVATE).getString("userName", null);
		
		// init multi language
		im.delight.android.languages.Language.setFromPreference(this, "language");
		 // Metrics must be read before the loader is configured, because getConfig and getConfig2
		 // use screenWidth and screenHeight.
		 DisplayMetrics metrics = new DisplayMetrics();
	        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
	        wm.getDefaultDisplay().getMetrics(metrics);
	        screenWidth = metrics.widthPixels;
	        screenHeight = metrics.heightPixels;
	        maxScreenSize = Math.max(metrics.widthPixels,metrics.heightPixels);
		// initialize the Universal Image Loader
		Context context = getApplicationContext();
		// API 14 and above use getConfig; older devices use getConfig2, with three threads and a
		// weak-reference memory cache.
		if (Build.VERSION.SDK_INT  >= 14) {  		 
			// Create global configuration and initialize ImageLoader with this configuration
				ImageLoaderConfiguration config = getConfig(context);
				ImageLoader.getInstance().init(config);

		} else {
			ImageLoaderConfiguration config = getConfig2(context);
			ImageLoader.getInstance().init(config);
		}
		this.initialized = false;
			}





private  ImageLoaderConfiguration getConfig2(final Context context) {	
	// 2 MiB memory cache of weak references, 25 MiB disk cache with MD5 file names, and LIFO
	// order, so the most recent request loads first.
	return new ImageLoaderConfiguration.Builder(context)
				.memoryCacheExtraOptions(screenWidth, screenHeight)
			.threadPriority(Thread.NORM_PRIORITY)
			.threadPoolSize(3)	
			.memoryCacheSize(2 * 1024 * 1024)
			.memoryCache(new WeakMemoryCache())			
			.denyCacheImageMultipleSizesInMemory()
			.diskCacheSize(25 * 1024 * 1024)
			.diskCacheFileNameGenerator(new Md5FileNameGenerator())
			.tasksProcessingOrder(QueueProcessingType.LIFO)
			.build();
	}
/** Get the default configuration of UIL */
private  ImageLoaderConfiguration getConfig(final Context context) {

// Like getConfig2, but with the library's default thread pool and memory cache type, and a 30 MiB
// disk cache.
return new ImageLoaderConfiguration.Builder(context)
	.memoryCacheExtraOptions(screenWidth, screenHeight)
.threadPriority(Thread.NORM_PRIORITY)
.memoryCacheSize((int) (2 * 1048576))				
.denyCacheImageMultipleSizesInMemory()
.diskCacheSize(30 * 1048576)
.diskCacheFileNameGenerator(new Md5FileNameGenerator())
.tasksProcessingOrder(QueueProcessingType.LIFO)					
.build();
}

}
