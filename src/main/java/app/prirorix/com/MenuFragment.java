/*
 * Builds the sliding side menu. It inflates the menu layout, gives each entry its own click
 * listener object that keeps a reference back to this fragment, and themes text and icons from the
 * preferences file named ff. onCreateView runs first: it finds the views, posts the delayed
 * profile picture loader, and applies the cover, user name, background and colours.
 * onActivityCreated runs afterwards and fills packageManager, hackbook and the two image option
 * sets, which the listeners and the loader read from these fields. In the stored settings,
 * background 5 is the default, any font value other than 1 makes entries white, and
 * storiesbackground with background 8 or 9 chooses a shade table.
 */
package app.prirorix.com;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.Arrays;
import java.util.List;

public final class MenuFragment extends Fragment {
	TextView fastMessengerText;
	ImageView chatIcon;
	/**
	 * Set in onActivityCreated and read by the two app-launcher click listeners.
	 */
	PackageManager packageManager;
	/**
	 * Ten shades from lightest to darkest; applyStoriesColors reads only indices 1 to 9.
	 */
	final int[] orangeShades = new int[] { 0xfffff3e0, 0xffffe0b2,
			0xffffcc80, 0xffffb74d, 0xffffa726, 0xffff9800, 0xfffb8c00,
			0xfff57c00, 0xffef6c00, 0xffe65100 };
	final int[] blueShades = new int[] { 0xffe3f2fd, 0xffbbdefb,
			0xff90caf9, 0xff64b5f6, 0xff42a5f5, 0xff2196f3, 0xff1e88e5,
			0xff1976d2, 0xff1565c0, 0xff0d47a1 };
	TextView eventsText;
	ImageView eventsIcon;
	/**
	 * Stays null unless the host activity is a Hackbook; VideoShareClickListener reads it when
	 * handling a click.
	 */
	Hackbook hackbook = null;
	DisplayImageOptions options;
	/**
	 * Read by MenuProfilePicLoader when the posted runnable fires; it stays null until
	 * onActivityCreated has run.
	 */
	DisplayImageOptions avatarOptions;
	TextView updateStatusText;
	ImageView updateStatusIcon;
	ImageView galleryIcon;
	ImageView addPhotoIcon;
	ImageView addVideoIcon;
	ImageView loginOutIcon;
	ImageView settingsIcon;
	ImageView friendsRequestsIcon;
	ImageView friendsIcon;
	ImageView likesIcon;
	TextView chatText;
	TextView loginOutText;
	TextView communityText;
	TextView galleryText;
	TextView addVideoText;
	TextView likesText;
	TextView addPhotoText;
	TextView friendsRequestsText;
	ImageView profilePicView;
	TextView friendsText;
	/**
	 * Assigned in onCreateView to a SharedPrefsWrapper around the ff preferences file.
	 */
	SharedPreferences prefs;
	TextView settingsText;
	ImageView searchNowImage;
	TextView searchNowText;
	/**
	 * Shared ImageLoader singleton used for the cover, the avatar and the background image.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	Boolean flagged = false;
	RelativeLayout profileAccessLayout;
	/**
	 * Arrays.asList gives a fixed-size list, so adding to or removing from it throws.
	 */
	static final List<String> REQUIRED_PERMISSIONS = Arrays.asList(
	        "publish_actions","user_managed_groups","publish_pages","manage_pages");
	
	
	/**
	 * Gives entries one shade each from index 1 to 8 and the remaining entries index 9, so the
	 * array needs at least 10 entries. For example, orangeShades puts 0xffffe0b2 behind
	 * fastMessengerText and 0xffe65100 behind the friends, likes, requests, search, settings and
	 * login rows.
	 */
	private void applyStoriesColors(int[] colors) {
		fastMessengerText.setBackgroundColor(colors[1]);
		communityText.setBackgroundColor(colors[2]);
		updateStatusText.setBackgroundColor(colors[3]);
		galleryText.setBackgroundColor(colors[4]);
		addPhotoText.setBackgroundColor(colors[5]);
		addVideoText.setBackgroundColor(colors[6]);
		chatText.setBackgroundColor(colors[7]);
		eventsText.setBackgroundColor(colors[8]);
		friendsText.setBackgroundColor(colors[9]);
		likesText.setBackgroundColor(colors[9]);
		friendsRequestsText.setBackgroundColor(colors[9]);
		likesText.setBackgroundColor(colors[9]);
		searchNowText.setBackgroundColor(colors[9]);
		settingsText.setBackgroundColor(colors[9]);
		loginOutText.setBackgroundColor(colors[9]);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The type check means a host of another type leaves hackbook null instead of throwing
		// ClassCastException.
		if (getActivity() instanceof Hackbook) {
			hackbook = (Hackbook) getActivity();
		}
		packageManager = getActivity().getPackageManager();
		// Cover image options: a download icon while loading, transparent on an empty URI or
		// failure, RGB_565 to halve memory per pixel, cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_download)
				.showImageForEmptyUri(android.R.color.transparent)
				.showImageOnFail(android.R.color.transparent).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// Avatar options: the blank drawable while loading and for an empty URI, EXIF orientation
		// applied, and corners rounded with a 90 pixel radius.
		avatarOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.blank)
				.showImageForEmptyUri(R.drawable.blank)
				.displayer(new RoundedBitmapDisplayer(90)).build();
		
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View hackbookLayout;

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		hackbookLayout = inflater.inflate(R.layout.slidingmenu, container, false);

		// Every preference read below comes through this wrapper over the ff file, opened with
		// mode 0 (private).
		prefs  = new SharedPrefsWrapper(this.getActivity(),
				getActivity().getSharedPreferences("ff", 0));
		profilePicView = (ImageView) hackbookLayout.findViewById(R.id.profile_pic_avatar);
		profileAccessLayout = (RelativeLayout) hackbookLayout
				.findViewById(R.id.profile_access);
		chatIcon = (ImageView) hackbookLayout.findViewById(R.id.chat_iw);
		eventsIcon = (ImageView) hackbookLayout.findViewById(R.id.events_iw);
		loginOutIcon = (ImageView) hackbookLayout.findViewById(R.id.loginouttext);
		fastMessengerText = (TextView) hackbookLayout
				.findViewById(R.id.FastMessenger);
		communityText = (TextView) hackbookLayout.findViewById(R.id.communitytv);
		updateStatusIcon = (ImageView) hackbookLayout.findViewById(R.id.updatestatusiv);	
		galleryIcon = (ImageView) hackbookLayout.findViewById(R.id.aggiungifotogalleriab);
		addVideoIcon = (ImageView) hackbookLayout.findViewById(R.id.aggiungivideob);
		addPhotoIcon = (ImageView) hackbookLayout.findViewById(R.id.aggiungifotob);
		friendsIcon = (ImageView) hackbookLayout.findViewById(R.id.friends);
		likesIcon = (ImageView) hackbookLayout.findViewById(R.id.likesiv);
		searchNowText = (TextView) hackbookLayout.findViewById(R.id.searchnowtv);
		settingsIcon = (ImageView) hackbookLayout
				.findViewById(R.id.impostazionit);
		searchNowImage = (ImageView) hackbookLayout.findViewById(R.id.searchnowimg);
		chatText = (TextView) hackbookLayout.findViewById(R.id.chat_tv);
		eventsText = (TextView) hackbookLayout.findViewById(R.id.events_tv);
		loginOutText = (TextView) hackbookLayout.findViewById(R.id.loginouttexttv);
		galleryText = (TextView) hackbookLayout.findViewById(R.id.aggiungifotogalleriabtv);
		updateStatusText = (TextView) hackbookLayout
				.findViewById(R.id.updatestatustv);
		addVideoText = (TextView) hackbookLayout.findViewById(R.id.aggiungivideobtv);
		addPhotoText = (TextView) hackbookLayout.findViewById(R.id.aggiungifotobtv);
		friendsText = (TextView) hackbookLayout.findViewById(R.id.friendstv);
		likesText = (TextView) hackbookLayout.findViewById(R.id.likestv);
		friendsRequestsText = (TextView) hackbookLayout
				.findViewById(R.id.friendsrequeststv);
		settingsText = (TextView) hackbookLayout
				.findViewById(R.id.impostazionittv);
		// onActivityCreated, which builds avatarOptions, runs after this method. Posting the load with
		// a 50 ms delay makes the loader read avatarOptions later rather than during view creation.
		Handler handler = new Handler();
		handler.postDelayed(new MenuProfilePicLoader(this), 50);

		loginOutText.setOnClickListener(new LoginOutComingSoonListener(this));
		chatText.setOnClickListener(new BuddyListClickListener(this));
		eventsText.setOnClickListener(new EventsComingSoonListener(this));
		settingsText.setOnClickListener(new SettingsClickListener(this));
		TextView christmasText = (TextView) hackbookLayout.findViewById(R.id.christmas);
		UILApplication app = (UILApplication) getActivity().getApplication();
		// When UILApplication flags the companion app as installed, its text and icon become GONE;
		// the listener is still attached, but a GONE view cannot be tapped.
		if (app.fastproInstalled) {
			christmasText.setVisibility(View.GONE);
			hackbookLayout.findViewById(R.id.christmasiw).setVisibility(View.GONE);
		}
		christmasText.setOnClickListener(new FastProAppClickListener(this));

		searchNowText.setOnClickListener(new SearchClickListener(this));
		friendsText.setOnClickListener(new FriendsListClickListener(this));
		likesText.setOnClickListener(new FriendsActivityClickListener(this));
		addPhotoText.setOnClickListener(new AddPhotoComingSoonListener(this));
		friendsRequestsIcon = (ImageView) hackbookLayout
				.findViewById(R.id.friendsrequests);
		friendsRequestsText.setOnClickListener(new FriendsPageClickListener(this));
		// Forces the friend-request icon visible whatever the layout declares.
		friendsRequestsIcon.setVisibility(View.VISIBLE);
		addVideoText.setOnClickListener(new VideoShareClickListener(this));
		updateStatusText
				.setOnClickListener(new UpdateStatusComingSoonListener(this));
		galleryText.setOnClickListener(new AddGalleryComingSoonListener(this));
		fastMessengerText.setOnClickListener(new HomeWidgetsAppClickListener(this));
		communityText.setOnClickListener(new CommunityClickListener(this));
		ImageView bkg = (ImageView) hackbookLayout.findViewById(R.id.background);
		// Background 5 is the default and needs no image; any other value has ImageCacheHelper
		// load the background view, with prefs passed along.
		Integer storiesbkgrnd = prefs.getInt("background", 5);
		if (storiesbkgrnd != 5) {

			new ImageCacheHelper();
			ImageCacheHelper.applyBackground(imageLoader, bkg, prefs);
		}

		TextView profiloUser = (TextView) hackbookLayout
				.findViewById(R.id.profiloUsertext);
		ImageView cover = (ImageView) hackbookLayout
				.findViewById(R.id.backgroundcover);
		// Shows Utility's static user name when it is set and the literal Fast otherwise.
		if (Utility.currentUserName != null) {
			profiloUser.setText(Utility.currentUserName);
		} else {
			profiloUser.setText("Fast");
		}
		// The cover URL comes only from preferences; with no stored value, displayImage is never
		// called and the cover view keeps its layout content.
		String coverUrl = prefs.getString("cover", null);
		if (coverUrl != null) {
			imageLoader.displayImage(coverUrl, cover, options);
		} else {
			Bundle params = new Bundle();
			params.putString("fields", "cover");
		}
		// Any font value other than the default 1 makes all entry text opaque white and tints
		// every icon white. The stories background colours are applied only inside this branch, so
		// with font 1 the stored colours have no effect.
		int textcolor = prefs.getInt("font", 1);
		if (textcolor != 1) {
			chatText.setTextColor(0xFFFFFFFF);
			eventsText.setTextColor(0xFFFFFFFF);
			loginOutText.setTextColor(0xFFFFFFFF);
			galleryText.setTextColor(0xFFFFFFFF);
			updateStatusText.setTextColor(0xFFFFFFFF);
			addVideoText.setTextColor(0xFFFFFFFF);
			addPhotoText.setTextColor(0xFFFFFFFF);
			friendsText.setTextColor(0xFFFFFFFF);
			friendsRequestsText.setTextColor(0xFFFFFFFF);
			settingsText.setTextColor(0xFFFFFFFF);
			likesText.setTextColor(0xFFFFFFFF);
			fastMessengerText.setTextColor(0xFFFFFFFF);
			communityText.setTextColor(0xFFFFFFFF);
			if (storiesbkgrnd  == 2) {
				fastMessengerText.setTextColor(0xFFFFFFFF);
				communityText.setTextColor(0xFFFFFFFF);
			}
			searchNowText.setTextColor(0xFFFFFFFF);
			friendsRequestsIcon.setColorFilter(Color.WHITE);
			searchNowImage.setColorFilter(Color.WHITE);
			friendsIcon.setColorFilter(Color.WHITE);
			likesIcon.setColorFilter(Color.WHITE);
			loginOutIcon.setColorFilter(Color.WHITE);
			galleryIcon.setColorFilter(Color.WHITE);
			updateStatusIcon.setColorFilter(Color.WHITE);
			addPhotoIcon.setColorFilter(Color.WHITE);
			addVideoIcon.setColorFilter(Color.WHITE);
			chatIcon.setColorFilter(Color.WHITE);
			eventsIcon.setColorFilter(Color.WHITE);
			settingsIcon.setColorFilter(Color.WHITE);
			// storiesbackground switches the coloured rows on; bkgcolorstories defaults to opaque
			// white when it is unset.
			boolean colora = prefs.getBoolean("storiesbackground", false);
			int colorfinal = prefs.getInt("bkgcolorstories", 0xffffffff);
			if (colora) {
				// Background 8 uses the orange table; 9 uses the blue table and paints the
				// background view with the darkest blue. Any other value paints the profile area
				// and every entry with the single stored colour, for example 7 with
				// bkgcolorstories 0xff000000 turns every row black.
				if (storiesbkgrnd == 8) {
					applyStoriesColors(orangeShades);
				} else if (storiesbkgrnd == 9) {
					applyStoriesColors(blueShades);
					bkg.setBackgroundColor(0xff0d47a1);
				} else {
					profileAccessLayout.setBackgroundColor(colorfinal);
					friendsText.setBackgroundColor(colorfinal);
					loginOutText.setBackgroundColor(colorfinal);
					settingsText.setBackgroundColor(colorfinal);
					chatText.setBackgroundColor(colorfinal);
					eventsText.setBackgroundColor(colorfinal);
					galleryText.setBackgroundColor(colorfinal);
					updateStatusText.setBackgroundColor(colorfinal);
					addVideoText.setBackgroundColor(colorfinal);
					addPhotoText.setBackgroundColor(colorfinal);
					likesText.setBackgroundColor(colorfinal);
					friendsRequestsText.setBackgroundColor(colorfinal);
					fastMessengerText.setBackgroundColor(colorfinal);
					communityText.setBackgroundColor(colorfinal);
					searchNowText.setBackgroundColor(colorfinal);
				}
			}
		}

		return hackbookLayout;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		setUserVisibleHint(true);
	}

}
