/*
 * Drives the app under Robolectric through its media screens, starting each test from the home
 * screen that start() opens. Each test checks what the user sees and also what lands in the
 * download database and in external storage. Screens are reached by tapping rows found by their
 * text, and screen() reads whichever fragment main shows at that moment. Most downloads begin as
 * service intents the app queues, which runStartedService takes and runs on the test thread while
 * AppDriver.waitFor polls the media table. Every test depends on start() resetting process-wide
 * statics first, because the database, the provider cache and the home fragment outlive one test's
 * activity.
 */
package com.rennonex.android.fragments.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.WrapperListAdapter;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.downloads.AppDatabase;
import com.rennonex.android.downloads.DownloadManager;
import com.rennonex.android.downloads.Media;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.fragments.Activity_AudioAlbum_Submenu;
import com.rennonex.android.fragments.Activity_DownloadVideo;
import com.rennonex.android.fragments.Activity_DownloadedVideo;
import com.rennonex.android.fragments.Activity_PdfAlbum_Submenu;
import com.rennonex.android.fragments.Activity_PhotoAdapterFb;
import com.rennonex.android.fragments.Activity_PhotoVideoAlbum_Menu;
import com.rennonex.android.fragments.Activity_PhotoVideoAlbum_Submenu;
import com.rennonex.android.fragments.Activity_PhotoVideoAlbum_Submenu_Content;
import com.rennonex.android.fragments.Activity_SettingAll;
import com.rennonex.android.testing.AppDriver;
import com.rennonex.android.utils.TouchImageView;
import com.twentyplov.markets.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** From home: album categories (51), album lists (52/150/151), album content (53), gallery (54) with its pager, video download (21), downloads (22). */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

	/**
	 * The activity that every helper reads its current fragment and started intents from; start()
	 * replaces it before each test.
	 */
	private SlidingContent main;

	/**
	 * Order matters here: every static reset and the player info provider are in place before
	 * startToMain builds the home screen, so the new activity does not pick up the previous test's
	 * database, provider paths or home fragment.
	 */
	@Before
	public void start() throws Exception {
		// Process-wide state that outlives one test's app: the database, the home screen, FileProvider's roots.
		Field db = AppDatabase.class.getDeclaredField("appDatabase");
		db.setAccessible(true);
		// The old instance is closed and the static field cleared, so the next
		// AppDatabase.getInstance call has no earlier instance to hand back.
		if (db.get(null) != null) ((AppDatabase) db.get(null)).close();
		db.set(null, null);
		// FileProvider keeps its path strategy per authority in this static map; emptying it makes
		// content URIs in this test resolve against this run's storage directories.
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
		// Both statics go back to their initial values so the home list fragment is built and
		// loaded again for this test.
		SampleListFragment.fragment = null;
		SampleListFragment.isFirsttimeloded = false;
		// The device's player knows every file and stream: one second long, ready at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		main = AppDriver.startToMain();
	}

	/**
	 * Video path: a category with 2 albums, a link-only album that hands its address to another
	 * app, then a file album that downloads once and is played from disk on every later visit, the
	 * Downloads screen included.
	 */
	@Test
	public void videoAlbumFileDownloadsIntoAppFolderAndPlays_youTubeAlbumOpensOutside() {
		openFromHome("Videos");
		assertTrue(screen() instanceof Activity_PhotoVideoAlbum_Menu);
		tapRow(list(), "Cooking");
		assertTrue(screen() instanceof Activity_PhotoVideoAlbum_Submenu);
		ListView albums = list();
		assertEquals(2, albums.getAdapter().getCount());
		// texts() joins every text view of the row, so the item count label only has to appear
		// somewhere in it.
		assertTrue(texts(row(albums, "Jollof rice")).contains("1 Videos"));

		tapRow(albums, "Egusi soup");
		assertTrue(screen() instanceof Activity_PhotoVideoAlbum_Submenu_Content);
		tapRow(list(), "Egusi soup");
		// The link album opens no player screen of its own; the app starts an ACTION_VIEW intent
		// with the web address, which is read from the shadow's queue.
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://www.youtube.com/watch?v=aaaaaaaaaaa", view.getDataString());
		main.onBackPressed();
		AppDriver.settle();

		// Two taps on the same title: the first opens the album, and the second picks its single
		// video in the content list.
		tapRow(list(), "Jollof rice");
		tapRow(list(), "Jollof rice");
		assertTrue(screen() instanceof Activity_DownloadVideo);
		File video = new File(Environment.getExternalStorageDirectory(), "Markets/Video/Video_Jollofrice.mp4");
		// No DownloadManager start is run for video; the row appears while waitFor keeps things
		// running, and the file lands under Markets/Video rather than the MarketsDownload folders
		// used for the other media.
		AppDriver.waitFor("the video row", () -> !media(0).isEmpty());
		assertTrue(video.length() > 0);
		// The saved row holds the absolute path of the written file and the record id of the
		// downloaded item, 21 here.
		Media row = media(0).get(0);
		assertEquals(video.getAbsolutePath(), row.getFilename());
		assertEquals(21, row.getRecordId());
		View page = screen().getView();
		// After the download the page shows its play block instead of its download block, and the
		// VideoView's source is the local file rather than the remote address.
		assertEquals(View.VISIBLE, page.findViewById(R.id.llPlayVideo).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.llDownload).getVisibility());
		assertEquals(video.getAbsolutePath(), videoSource());
		main.onBackPressed();
		AppDriver.settle();
		// A second visit finds the saved row and plays from disk; the row count staying at 1 shows
		// nothing was fetched or stored twice.
		tapRow(list(), "Jollof rice");
		assertEquals(video.getAbsolutePath(), videoSource());
		assertEquals(1, media(0).size());

		home();
		openFromHome("Downloads");
		// txtVideo selects the video tab, so the list holds the saved video before its row is
		// tapped.
		AppDriver.click(screen().getView(), R.id.txtVideo);
		tapRow((ListView) screen().getView().findViewById(R.id.list), "Jollof rice");
		assertTrue(screen() instanceof Activity_DownloadVideo);
		assertEquals(video.getAbsolutePath(), videoSource());
	}

	/**
	 * Audio path: the first tap on a track downloads it through the service the app queues, and
	 * after that the play and pause icons mark the one track that is playing.
	 */
	@Test
	public void audioAlbumTrackDownloadsThenPlaysAndPauses() {
		openFromHome("Audio");
		tapRow(list(), "Market radio");
		assertTrue(screen() instanceof Activity_AudioAlbum_Submenu);
		assertTrue(texts(row(list(), "Weekly prices")).contains("2 Audios"));
		tapRow(list(), "Weekly prices");
		ListView tracks = list();
		assertEquals(2, tracks.getAdapter().getCount());
		tapRow(tracks, "This week");
		// The first tap on a track that is not yet saved queues DownloadManager; the test runs it
		// here, because a service only runs when the test builds it.
		runStartedService(DownloadManager.class);
		AppDriver.waitFor("the audio row", () -> !media(1).isEmpty());
		File track = new File(Environment.getExternalStorageDirectory(), "MarketsDownload/Audio/Audio_This week.mp3");
		assertTrue(track.length() > 0);
		assertEquals(track.getAbsolutePath(), media(1).get(0).getFilename());
		// Once downloaded, the track plays at once, so its row shows the pause icon; each further
		// tap switches between pause and play.
		assertEquals(R.drawable.ic_music_pause_black, icon(row(tracks, "This week")));
		tapRow(tracks, "This week");
		assertEquals(R.drawable.ic_music_play_black, icon(row(tracks, "This week")));
		tapRow(tracks, "This week");
		assertEquals(R.drawable.ic_music_pause_black, icon(row(tracks, "This week")));
		assertEquals(R.drawable.ic_music_play_black, icon(row(tracks, "Last week")));
		// getNextStartedService removes what it returns, so null here means replaying a saved
		// track queued no new download since the last run.
		assertEquals(null, shadowOf(AppDriver.app()).getNextStartedService());
		// Tapping another track moves the pause icon to it, puts the first back to play, and
		// queues that track's own download, which is run next.
		tapRow(tracks, "Last week");
		assertEquals(R.drawable.ic_music_pause_black, icon(row(tracks, "Last week")));
		assertEquals(R.drawable.ic_music_play_black, icon(row(tracks, "This week")));
		runStartedService(DownloadManager.class);
		AppDriver.waitFor("the second track", () -> media(1).size() == 2);
	}

	/**
	 * PDF path: the first tap downloads through the service and the app then opens the file
	 * through FileProvider; a second tap opens the saved file with no new download.
	 */
	@Test
	public void pdfAlbumFileDownloadsAndOpens_thenOpensFromDisk() throws Exception {
		openFromHome("Documents");
		tapRow(list(), "Forms");
		assertTrue(screen() instanceof Activity_PdfAlbum_Submenu);
		assertTrue(texts(row(list(), "Seller forms")).contains("2 Pdfs"));
		tapRow(list(), "Seller forms");
		ListView files = list();
		assertEquals(2, files.getAdapter().getCount());
		tapRow(files, "Price list");
		runStartedService(DownloadManager.class);
		AppDriver.waitFor("the pdf row", () -> !media(3).isEmpty());
		File pdf = new File(Environment.getExternalStorageDirectory(), "MarketsDownload/Pdf/Pdf_Price list.pdf");
		// The first bytes must be the %PDF header, which checks what was written and not only that
		// some file exists.
		assertTrue(new String(Files.readAllBytes(pdf.toPath())).startsWith("%PDF"));
		assertEquals(pdf.getAbsolutePath(), media(3).get(0).getFilename());
		assertEquals(42, media(3).get(0).getRecordId());
		// Opening follows the download without a further tap: the started intent carries the PDF
		// type and a content URI under the app's provider authority, whose last segment is the
		// file name with its space encoded as %20.
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals("application/pdf", open.getType());
		assertTrue(open.getDataString(), open.getDataString().startsWith("content://com.twentyplov.markets.provider/") && open.getDataString().endsWith("Pdf_Price%20list.pdf"));

		tapRow(files, "Price list");
		// A null next service shows the second tap started no download, and the row count of 1
		// below checks the table as well.
		assertEquals(null, shadowOf(AppDriver.app()).getNextStartedService());
		assertEquals(open.getDataString(), shadowOf(main).getNextStartedActivity().getDataString());
		assertEquals(1, media(3).size());
	}

	/**
	 * Photo path: the gallery's full-screen pager and zoom, a whole-album download into a folder
	 * named by the album id, the dot that turns invisible once the album is saved, and opening and
	 * deleting it from Downloads.
	 */
	@Test
	public void photoAlbumGalleryOpensFullScreenPager_andPhotosDownloadIntoAlbumFolder() {
		openFromHome("Photos");
		assertTrue(screen() instanceof Activity_PhotoVideoAlbum_Menu);
		tapRow(list(), "Harvest 2024");
		assertTrue(texts(row(list(), "Yam harvest")).contains("2 Photos"));
		tapRow(list(), "Yam harvest");
		assertTrue(screen() instanceof Activity_PhotoAdapterFb);
		View gallery = screen().getView();
		assertEquals("Yam harvest", ((TextView) gallery.findViewById(R.id.txt_lay_detail_title)).getText().toString());
		AdapterView<?> grid = gallery.findViewById(R.id.as_listView);
		AppDriver.waitFor("the photos", () -> grid.getChildCount() > 0);
		// iv_dialog is the first photo view found in the gallery, and clicking it shows the pager
		// dialog over the gallery.
		View firstPhoto = gallery.findViewById(R.id.iv_dialog);
		assertNotNull(firstPhoto);
		firstPhoto.performClick();
		AppDriver.settle();
		Dialog pagerDialog = ShadowDialog.getLatestDialog();
		ViewPager pager = pagerDialog.findViewById(R.id.pager);
		// The pager has one page per photo in the album (2 here), and viewPagerCountDots holds one
		// dot per page.
		assertEquals(2, pager.getAdapter().getCount());
		assertTrue(pager.getChildAt(0) instanceof TouchImageView);
		// Clicking a page starts the zoom activity named below, with an http address in its url
		// extra.
		pager.getChildAt(0).performClick();
		android.content.Intent zoom = org.robolectric.Shadows.shadowOf(AppDriver.app()).getNextStartedActivity();
		assertEquals("com.rennonex.android.activity.Activity_TouchImageView", zoom.getComponent().getClassName());
		assertTrue(zoom.getStringExtra("url").startsWith("http"));
		assertEquals(2, ((ViewGroup) pagerDialog.findViewById(R.id.viewPagerCountDots)).getChildCount());
		pager.setCurrentItem(1);
		pagerDialog.findViewById(R.id.btn_cancel).performClick();
		assertTrue(!pagerDialog.isShowing());

		// The download dot is visible while the album is unsaved; it opens an options dialog whose
		// Download Photos entry shows a progress dialog and queues the service.
		View dot = gallery.findViewById(R.id.ivDownloadDot);
		assertEquals(View.VISIBLE, dot.getVisibility());
		dot.performClick();
		AppDriver.settle();
		Dialog options = ShadowDialog.getLatestDialog();
		tapRow((ListView) options.findViewById(R.id.list_optionmenu), "Download Photos");
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		runStartedService(DownloadManager.class);
		// Each photo gets a row carrying the album's id and title, and each file sits directly in
		// Photo/<album id>, 51 here.
		AppDriver.waitFor("the photo rows", () -> media(2).size() == 2);
		for (Media photo : media(2)) {
			assertEquals(51, photo.getAlbumId());
			assertEquals("Yam harvest", photo.getAlbumTitle());
			File file = new File(photo.getFilename());
			assertEquals(new File(Environment.getExternalStorageDirectory(), "MarketsDownload/Photo/51"), file.getParentFile());
			assertTrue(file.length() > 0);
		}
		assertTrue(new File(Environment.getExternalStorageDirectory(), "MarketsDownload/Photo/51/Photo_12.png").exists());
		// The progress dialog is gone once the service has written the photos.
		assertTrue(!progress.isShowing());

		main.onBackPressed();
		AppDriver.settle();
		tapRow(list(), "Yam harvest");
		// Reopening the album after its download leaves the dot INVISIBLE.
		assertEquals(View.INVISIBLE, screen().getView().findViewById(R.id.ivDownloadDot).getVisibility());

		home();
		openFromHome("Downloads");
		tapRow((ListView) screen().getView().findViewById(R.id.list), "Yam harvest");
		assertTrue(screen() instanceof Activity_PhotoAdapterFb);
		AdapterView<?> saved = screen().getView().findViewById(R.id.as_listView);
		AppDriver.waitFor("the saved photos", () -> saved.getChildCount() > 0);
		// The gallery's adapter is wrapped, so the count of 2 saved photos is read from the
		// wrapped adapter.
		assertEquals(2, ((WrapperListAdapter) saved.getAdapter()).getWrappedAdapter().getCount());
		main.onBackPressed();
		AppDriver.settle();
		// Deleting from Downloads takes the row's cancel icon and then OK in the confirm dialog;
		// afterwards no photo rows remain and the album folder is empty but still there, since
		// list() on a missing folder gives null.
		row((ListView) screen().getView().findViewById(R.id.list), "Yam harvest").findViewById(R.id.iv_clist_cancel).performClick();
		AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_mydialog_ok).getRootView(), R.id.txt_mydialog_ok);
		assertTrue(media(2).isEmpty());
		assertEquals(0, new File(Environment.getExternalStorageDirectory(), "MarketsDownload/Photo/51").list().length);
	}

	/**
	 * Downloads page for PDFs: two saved files are listed, a search narrows them, one is opened,
	 * and both are deleted even though one file is already gone from disk.
	 */
	@Test
	public void downloadsManagerListsSearchesOpensAndDeletesDownloadedPdfs() {
		openFromHome("Documents");
		tapRow(list(), "Forms");
		tapRow(list(), "Seller forms");
		for (String title : new String[]{"Registration form", "Price list"}) {
			tapRow(list(), title);
			runStartedService(DownloadManager.class);
			// Each download ends with the app opening the file; waiting for that started activity
			// also takes it off the queue, so the next pass waits only for its own.
			AppDriver.waitFor(title + " saved", () -> shadowOf(main).getNextStartedActivity() != null);
		}
		home();
		openFromHome("Downloads");
		assertTrue(screen() instanceof Activity_DownloadedVideo);
		View page = screen().getView();
		// The no-data text shows before the PDF tab is chosen.
		assertEquals(View.VISIBLE, page.findViewById(R.id.txt_clist_nodata).getVisibility());
		AppDriver.click(page, R.id.txtPdf);
		ListView rows = page.findViewById(R.id.list);
		assertEquals(2, rows.getAdapter().getCount());
		((TextView) page.findViewById(R.id.edt_clist_search)).setText("PRICE");
		// The query is upper case while the title is not, and the list still narrows from 2 rows
		// to 1.
		AppDriver.settle();
		assertEquals(1, rows.getAdapter().getCount());
		tapRow(rows, "Price list");
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals("application/pdf", open.getType());
		assertTrue(open.getDataString().endsWith("Pdf_Price%20list.pdf"));
		((TextView) page.findViewById(R.id.edt_clist_search)).setText("");
		AppDriver.settle();

		File registration = new File(Environment.getExternalStorageDirectory(), "MarketsDownload/Pdf/Pdf_Registration form.pdf");
		File prices = new File(Environment.getExternalStorageDirectory(), "MarketsDownload/Pdf/Pdf_Price list.pdf");
		// The price list file is deleted outside the app, so removing its row still has to clear
		// the database row; the registration file is removed by the app itself.
		assertTrue(registration.exists() && prices.delete());
		for (String title : new String[]{"Registration form", "Price list"}) {
			row(rows, title).findViewById(R.id.iv_clist_cancel).performClick();
			AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_mydialog_ok).getRootView(), R.id.txt_mydialog_ok);
		}
		assertTrue(!registration.exists());
		assertTrue(media(3).isEmpty());
		// With both rows gone, the no-data text shows again.
		assertEquals(View.VISIBLE, page.findViewById(R.id.txt_clist_nodata).getVisibility());
	}

	/**
	 * With Play from Stream saved in settings, the video plays straight from its remote address
	 * and a PDF tap only shows a toast: no service, no rows, no file.
	 */
	@Test
	public void withPlayFromStreamChosenInSettings_videoStreamsAndFilesAreNotFetched() {
		AppDriver.click(main.getWindow().getDecorView(), R.id.bottom_nav_more);
		tapRow((ListView) screen().getView().findViewById(R.id.setting_listing), main.getString(R.string.setting_menu_download));
		Activity_SettingAll settings = AppDriver.next(main, Activity_SettingAll.class).get();
		((RadioButton) settings.findViewById(R.id.rbPlayFromStream)).setChecked(true);
		// Settings open in their own activity; the radio choice is saved there before returning to
		// the home tab.
		AppDriver.click(settings.getWindow().getDecorView(), R.id.btn_setting_save);
		AppDriver.click(main.getWindow().getDecorView(), R.id.bottom_nav_home);

		openFromHome("Videos");
		tapRow(list(), "Cooking");
		tapRow(list(), "Jollof rice");
		tapRow(list(), "Jollof rice");
		View page = screen().getView();
		assertEquals(View.VISIBLE, page.findViewById(R.id.llPlayVideo).getVisibility());
		// The VideoView's source is the remote file address, not a path in external storage.
		assertTrue(videoSource().endsWith("/files/jollof.mp4"));
		home();
		openFromHome("Documents");
		tapRow(list(), "Forms");
		tapRow(list(), "Seller forms");
		tapRow(list(), "Price list");
		assertEquals("Please enable download and play option from settings.", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(AppDriver.app()).getNextStartedService());
		assertTrue(media(0).isEmpty() && media(3).isEmpty());
		assertTrue(!new File(Environment.getExternalStorageDirectory(), "Markets/Video/Video_Jollofrice.mp4").exists());
	}

	/**
	 * Takes the next queued service intent, checks that it targets cls, and runs that service on
	 * the test thread with start id 1; the intent is consumed, so a later call sees only newer
	 * starts.
	 */
	private static void runStartedService(Class<? extends Service> cls) {
		Intent started = shadowOf(AppDriver.app()).getNextStartedService();
		assertNotNull("no service started", started);
		assertEquals(cls.getName(), started.getComponent().getClassName());
		Robolectric.buildService(cls, started).create().startCommand(0, 1);
	}

	// ---- helpers: the app's own views, as a user taps them ----

	private String videoSource() {
		// The source that the shadow recorded for the current page's VideoView.
		return shadowOf((VideoView) screen().getView().findViewById(R.id.videoView)).getVideoURIString();
	}

	private Fragment screen() {
		return AppDriver.currentFragment(main);
	}

	private ListView list() {
		// Album and content screens keep their rows in llPhotoVideo; waiting for a non-empty
		// adapter covers lists that are filled after the screen appears.
		ListView lv = screen().getView().findViewById(R.id.llPhotoVideo);
		AppDriver.waitFor("the list of " + screen(), () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		return lv;
	}

	private void home() {
		// Backs out one screen at a time, settling after each step, until the home list fragment
		// shows again.
		while (!(screen() instanceof SampleListFragment)) {
			main.onBackPressed();
			AppDriver.settle();
		}
	}

	private void openFromHome(String title) {
		// The home grid can be empty until its menu loads, so the wait comes before the title is
		// looked up.
		GridView grid = main.findViewById(R.id.gridview);
		AppDriver.waitFor("the home grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		tapRow(grid, title);
	}

	/** The row showing the text: the list's own laid-out child, else a view from its adapter. */
	private static View row(AdapterView<?> list, String text) {
		// The adapter position is found by rendering fresh views, then shifted by the first
		// visible position to index the list's laid-out children.
		return list.getChildAt(position(list, text) - list.getFirstVisiblePosition());
	}

	private static int icon(View row) {
		// Reads the drawable resource id that the shadow recorded for the play button's image, so
		// the pause and play icons compare as resource ids.
		return shadowOf(((android.widget.ImageView) row.findViewById(R.id.imgPlay)).getDrawable()).getCreatedFromResId();
	}

	private static int position(AdapterView<?> list, String text) {
		// Each row is rendered anew with getView(i, null, list) and matched by substring on its
		// joined texts; the first matching position wins, and no match fails the test.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (texts(list.getAdapter().getView(i, null, list)).contains(text)) return i;
		}
		throw new AssertionError("no row " + text);
	}

	private static void tapRow(AdapterView<?> list, String text) {
		int i = position(list, text);
		// The laid-out child at that position is preferred; a row that is not on screen is
		// rendered fresh from the adapter instead.
		View v = list.getChildAt(i - list.getFirstVisiblePosition());
		if (v == null) v = list.getAdapter().getView(i, null, list);
		// performItemClick returns false when the list has no item click listener, and then the
		// row's own click is tried instead.
		if (!list.performItemClick(v, i, list.getAdapter().getItemId(i))) v.performClick();
		AppDriver.settle();
	}

	private static String texts(View v) {
		// Each TextView adds its text followed by "|", children in tree order, so a row with a
		// title and a count label reads like "Jollof rice|1 Videos|"; other leaf views add
		// nothing.
		if (v instanceof TextView) return ((TextView) v).getText() + "|";
		StringBuilder b = new StringBuilder();
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) b.append(texts(g.getChildAt(i)));
		}
		return b.toString();
	}

	private static List<Media> media(int type) {
		// Reads every saved row of one media type; as their file paths show, the tests use 0 for
		// video, 1 for audio, 2 for photos and 3 for PDFs.
		return AppDatabase.getInstance(AppDriver.app()).mediaDao().getAllByMedia(type);
	}
}
