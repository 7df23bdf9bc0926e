/*
 * Exercises the album grid fragment, the album viewer GalleryView, the news image viewer, the
 * download thread and both video players under Robolectric, reading Graph data as user 100001. The
 * screens load on background threads and the main looper. Tests therefore poll with await, or
 * capture AsyncTask runnables in a list and run them in a chosen order to force a race. Several
 * tests read the activities' own fields, such as photos, currentPhotoId, downloadId and
 * slidingMenu, instead of only the screen.
 */
package app.prirorix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphStore;
import com.facebook.login.LoginManager;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.prirorix.com.listitem.Album;

/** Album grid, album photo viewer, news image viewer and video player, against the default seed. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@Before
	public void logIn() {
		System.setProperty(GraphStore.SEED_PROPERTY, "stubs/graph-seed.json");
		// Every test uses the seed file and a token for user 100001 under the app's own
		// application id.
		AccessToken.setCurrentAccessToken(new AccessToken("token", LoginManager.APPLICATION_ID, "100001", null, null));
	}

	/**
	 * Polls up to 250 rounds, each idling the main looper for 20 ms of fake time and sleeping 20
	 * ms of real time. That gives background threads about 5 seconds. The final assert fails the
	 * test if the condition never holds.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Opens album 600001 and waits until the comment count text is filled, after which the tests
	 * read the first photo's details.
	 */
	static GalleryView openAlbum() throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryView.class)
				.putExtra("userID", "600001").putExtra("name", "Coast trip");
		final GalleryView gallery = Robolectric.buildActivity(GalleryView.class, intent).setup().get();
		await(() -> gallery.commentsView.getText().length() > 0);
		return gallery;
	}

	@Test
	public void albumGridListsTheUsersAlbumsAndOpensOne() throws Exception {
		// The userID extra sits on the host's intent because the fragment is created without
		// arguments.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class).putExtra("userID", "100001");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
		GalleryFragment fragment = new GalleryFragment();
		host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
		final GridView grid = (GridView) fragment.getView().findViewById(R.id.gridview);
		await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		// The grid has no window, so measure and layout are called by hand to create the child
		// views that getChildAt returns.
		grid.measure(1080, 1920);
		grid.layout(0, 0, 1080, 1920);
		assertEquals("Coast trip", ((TextView) grid.getChildAt(0).findViewById(R.id.textAlbum)).getText().toString());
		// Tapping the second album starts GalleryView with that album's id and name.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(GalleryView.class.getName(), started.getComponent().getClassName());
		assertEquals("600002", started.getStringExtra("userID"));
		assertEquals("Cover Photos", started.getStringExtra("name"));
	}

	@Test
	public void albumGridShowsAStoredPictureBackground() throws Exception {
		// Background 4 in ff makes the grid background a plain greymiddle colour drawable.
		RuntimeEnvironment.getApplication().getSharedPreferences("ff", 0).edit().putInt("background", 4).commit();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		GalleryFragment fragment = new GalleryFragment();
		host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
		ImageView background = (ImageView) fragment.getView().findViewById(R.id.background);
		assertEquals(host.getResources().getColor(R.color.greymiddle), ((ColorDrawable) background.getDrawable()).getColor());
	}

	@Test
	public void viewerShowsAPhotoThenTheTappedOneThenWrapsToTheFirst() throws Exception {
		GalleryView gallery = openAlbum();
		assertEquals("Lighthouse at dusk", gallery.descriptionView.getText().toString());
		// The likes text is the count, a space and the news_likes string.
		assertEquals("1 " + gallery.getString(R.string.news_likes), gallery.likesView.getText().toString());
		assertEquals(2, gallery.gridView.getAdapter().getCount());
		// Tapping the second cell shows photo 700002.
		gallery.gridView.performItemClick(null, 1, 0);
		assertEquals("700002", gallery.currentPhotoId);
		assertEquals("Dunes", gallery.descriptionView.getText().toString());
		// Next on the last photo wraps to the first.
		gallery.onOptionsItemSelected(new RoboMenuItem(R.id.menu_next));
		assertEquals("700001", gallery.currentPhotoId);
		assertEquals("Lighthouse at dusk", gallery.descriptionView.getText().toString());
		// Previous on the first photo stays there rather than wrapping to the end.
		gallery.onOptionsItemSelected(new RoboMenuItem(R.id.menu_prev));
		assertEquals("700001", gallery.currentPhotoId);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void quickNextTapsShowTheLastTappedPhoto() throws Exception {
		GalleryView gallery = openAlbum();
		File cache = RuntimeEnvironment.getApplication().getCacheDir();
		// Both photos are swapped for local pictures of opposite shapes, 60x40 and 40x60, so the
		// drawable's width tells which one was drawn.
		gallery.photos.get(0).pictureUrl = "file://" + ShareMediaProvider.picture(new File(cache, "wide.jpg"), 60, 40);
		gallery.photos.get(1).pictureUrl = "file://" + ShareMediaProvider.picture(new File(cache, "tall.jpg"), 40, 60);
		ArrayList<Runnable> tasks = new ArrayList<>();
		// Queued AsyncTasks are collected instead of run, so the test decides the order they
		// finish in.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		// Two taps go to photo 2 and then back to photo 1, so the last tap targets the first
		// photo.
		gallery.onOptionsItemSelected(new RoboMenuItem(R.id.menu_next));
		gallery.onOptionsItemSelected(new RoboMenuItem(R.id.menu_next));
		// the first tap's load ends last
		for (int i = tasks.size() - 1; i >= 0; i--)
			tasks.get(i).run();
		shadowOf(Looper.getMainLooper()).idle();
		// The stale load for photo 2 ends last but must not replace the last tap's photo. The text
		// and the 60-pixel width are the first photo's.
		assertEquals("Lighthouse at dusk", gallery.descriptionView.getText().toString());
		assertEquals(60, gallery.imageView.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void previousBeforeTheListLoadsThenTheRestoredPhotoShows() throws Exception {
		ArrayList<Runnable> tasks = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		// actualPic 1 asks the viewer to restore the second photo.
		Bundle saved = new Bundle();
		saved.putInt("actualPic", 1);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryView.class).putExtra("userID", "600001");
		GalleryView gallery = Robolectric.buildActivity(GalleryView.class, intent).setup(saved).get();
		// Previous is tapped while the queued tasks have not run, and the restored index must
		// survive it.
		gallery.onOptionsItemSelected(new RoboMenuItem(R.id.menu_prev));
		// Runs only the first queued task.
		tasks.get(0).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Dunes", gallery.descriptionView.getText().toString());
	}

	@Test
	public void postedCommentShowsInThePanel() throws Exception {
		final GalleryView gallery = openAlbum();
		((EditText) gallery.findViewById(R.id.editText1)).setText("Lovely light");
		// Posting runs in the background. The wait ends when the count text starts with "1 ".
		gallery.findViewById(R.id.buttonCommentDo).performClick();
		await(() -> gallery.commentsView.getText().toString().startsWith("1 "));
		assertEquals(gallery.getString(R.string.posted), ShadowToast.getTextOfLatestToast());
		// The comment reaches the store under photo 700001, and the panel's list shows one row.
		assertEquals(1, GraphStore.get().edgeIds("700001", "comments").size());
		assertEquals(1, ((ListView) gallery.findViewById(R.id.listView1)).getAdapter().getCount());
	}

	@Test
	public void likesCountOpensTheLikersGrid() throws Exception {
		GalleryView gallery = openAlbum();
		// Tapping the likes count opens a dialog whose grid, id faster, lists the likers as Album
		// items.
		gallery.likesView.performClick();
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.faster) != null);
		GridView people = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.faster);
		assertEquals(1, people.getAdapter().getCount());
		assertEquals("100002", ((Album) people.getAdapter().getItem(0)).id);
	}

	@Test
	public void savedPhotoIsEnqueuedAndItsCompletionNotified() throws Exception {
		GalleryView gallery = openAlbum();
		// Saving enqueues one DownloadManager request for the photo's seed URL and keeps its id in
		// downloadId.
		gallery.onOptionsItemSelected(new RoboMenuItem(R.id.menu_download));
		DownloadManager manager = (DownloadManager) gallery.getSystemService(Context.DOWNLOAD_SERVICE);
		ShadowDownloadManager shadow = shadowOf(manager);
		assertEquals(1, shadow.getRequestCount());
		DownloadManager.Request request = shadow.getRequest(gallery.downloadId);
		assertEquals("https://images.example/seed/700001.jpg", shadowOf(request).getUri().toString());
		// The shadow manager downloads nothing, so the test writes a small JPEG at the request's
		// destination, marks the request successful and broadcasts its completion.
		File saved = new File(shadowOf(request).getDestination().getPath());
		saved.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(saved);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		gallery.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, gallery.downloadId));
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager notifications = (NotificationManager) gallery.getSystemService(Context.NOTIFICATION_SERVICE);
		// The completion receiver posts one notification whose content intent opens the system
		// downloads list.
		assertEquals(1, shadowOf(notifications).size());
		assertEquals("android.intent.action.VIEW_DOWNLOADS",
				shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent().getAction());
	}

	@Test
	public void newsViewerPagesAPhotoSetAndSavesThePageShown() throws Exception {
		// A set of two images in the attachment shape, passed through urlPhotoJSON.
		String set = "{\"data\":[{\"media\":{\"image\":{\"src\":\"https://images.example/a.jpg\"}}},"
				+ "{\"media\":{\"image\":{\"src\":\"https://images.example/b.jpg\"}}}]}";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageView_News.class).putExtra("urlPhotoJSON", set);
		ImageView_News news = Robolectric.buildActivity(ImageView_News.class, intent).setup().get();
		ViewPager pager = (ViewPager) news.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		// Saving downloads the page shown, not the first one.
		pager.setCurrentItem(1);
		news.onOptionsItemSelected(new RoboMenuItem(R.id.menu_download));
		DownloadManager.Request request = shadowOf((DownloadManager) news.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(news.downloadId);
		assertEquals(Uri.parse("https://images.example/b.jpg"), shadowOf(request).getUri());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void postWithTwoPicturesOpensASetOfTwo() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Two local pictures of opposite shapes let the test tell from the pixels which one is
		// drawn.
		String first = "file://" + ShareMediaProvider.picture(new File(app.getCacheDir(), "first.jpg"), 60, 40);
		String second = "file://" + ShareMediaProvider.picture(new File(app.getCacheDir(), "second.jpg"), 40, 60);
		// The post's subattachments list both pictures. The parsed posts are handed to the
		// application, where the reader takes them.
		FeedParser parser = new FeedParser("", app);
		parser.parsePost(new JSONObject("{\"id\":\"100001_1\",\"type\":\"photo\",\"picture\":\"" + first
				+ "\",\"attachments\":{\"data\":[{\"subattachments\":{\"data\":[{\"media\":{\"image\":{\"src\":\""
				+ first + "\"}}},{\"media\":{\"image\":{\"src\":\"" + second + "\"}}}]}}]}}"), null, false);
		((UILApplication) app).setItems(parser.getPosts());
		NewsReadingFragment reader = Robolectric.buildActivity(NewsReadingFragment.class,
				new Intent(app, NewsReadingFragment.class).putExtra("position", 1)).setup().get();
		// instantiateItem builds page 0 directly, giving the test its header view without
		// scrolling.
		NewsReadingFragment.NewsPageFragment page = (NewsReadingFragment.NewsPageFragment) reader.adapter.instantiateItem(reader.pager, 0);
		// Tapping the picture starts ImageView_News. The started intent is reused to build that
		// activity.
		page.headerView.findViewById(R.id.user_wall).performClick();
		ImageView_News news = Robolectric.buildActivity(ImageView_News.class, shadowOf(reader).getNextStartedActivity()).setup().get();
		ViewPager pager = (ViewPager) news.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		View root = news.getWindow().getDecorView();
		// Draws the decor view into a 320x470 bitmap until the pixel at (160, 160) matches. The
		// 0xF0F0F0 mask compares only the high four bits of each channel, so small scaling
		// differences still match.
		Bitmap shot = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		await(() -> {
			root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 320, 470);
			root.draw(new Canvas(shot));
			// only the second, upright picture reaches this high
			return (shot.getPixel(160, 160) & 0xF0F0F0) == 0x305090;
		});
	}

	@Test
	public void downloadThreadReportsToTheNewsViewersProgressHandler() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageView_News.class).putExtra("urlPhoto", "https://images.example/a.jpg");
		ImageView_News news = Robolectric.buildActivity(ImageView_News.class, intent).setup().get();
		// run() is called on the test thread, so the result is posted to the main looper and idle
		// delivers it as a toast. Text that is not a URL gives the bad-url toast.
		new DownloadThread(news, "not a url").run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(news.getString(R.string.error_message_bad_url), ShadowToast.getTextOfLatestToast());
		// a body cut off midway leaves no partial file
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// A one-shot local server reads the request, then sends a chunked body with one 4-byte
		// chunk and closes without the final zero-size chunk.
		new Thread(() -> {
			try (Socket client = server.accept()) {
				client.getInputStream().read(new byte[4096]);
				client.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n4\r\nhalf\r\n".getBytes());
			} catch (Exception e) {
			}
		}).start();
		File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		downloads.mkdirs();
		new DownloadThread(news, "http://127.0.0.1:" + server.getLocalPort() + "/cut.jpg").run();
		server.close();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(news.getString(R.string.error_message_general), ShadowToast.getTextOfLatestToast());
		// The saved file name is fastpicture_ plus the URL's file name, and the cut body must
		// leave no such file behind.
		assertFalse(new File(downloads, "fastpicture_cut.jpg").exists());
	}

	@Test
	public void videoPlayerPlaysTheLinkAndYouTubeLinksOpenInTheirPage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideo.class).putExtra("href", "https://video.example/clip.mp4");
		PlayVideo video = Robolectric.buildActivity(PlayVideo.class, intent).setup().get();
		// The plain player puts the href into its VideoView, and the YouTube player loads the href
		// unchanged in its WebView.
		assertEquals("https://video.example/clip.mp4", shadowOf(video.videoView).getVideoURIString());
		intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoYouTube.class).putExtra("href", "https://youtu.be/abc");
		PlayVideoYouTube youTube = Robolectric.buildActivity(PlayVideoYouTube.class, intent).setup().get();
		assertEquals("https://youtu.be/abc", shadowOf(youTube.webView).getLastLoadedUrl());
	}

	@Test
	public void viewersDrawerClosesByATapOnTheContentEdge() throws Exception {
		GalleryView gallery = openAlbum();
		// The viewer opens with its sliding menu showing.
		assertTrue(gallery.slidingMenu.isMenuShowing());
		android.view.View window = gallery.getWindow().getDecorView();
		// A down and an up 2 pixels from the right edge, at mid-height, act as a tap on the
		// visible content edge and close the menu.
		for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
			window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, window.getWidth() - 2, window.getHeight() / 2f, 0));
		}
		org.junit.Assert.assertFalse(gallery.slidingMenu.isMenuShowing());
	}
}
