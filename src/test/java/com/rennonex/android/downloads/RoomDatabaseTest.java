/*
 * Writes rows through both DAOs of the app's Room database, reopening it between the write batches
 * and before the reads, then checks the queries, replacement on a repeated key, and the deletes.
 * reopen closes and clears the singleton that AppDatabase.getInstance fills, so every read below
 * comes from a newly opened instance rather than from the one that wrote. The builders at the end
 * fill the long constructors with empty values and vary only the fields that the queries select
 * on.
 */
package com.rennonex.android.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.rennonex.android.model.CollectionCenter;
import com.rennonex.android.model.DownloadedContent;
import com.rennonex.android.model.DownloadedRecords;
import com.rennonex.android.reportit.domain.MarketAppDao;
import com.rennonex.android.reportit.model.OrderItem;
import com.rennonex.android.reportit.model.Product;
import com.rennonex.android.reportit.model.ProductCategory;
import com.rennonex.android.reportit.model.ProductSubCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The Room layer as the app builds it (AppDatabase_Impl, MediaDao_Impl, MarketAppDao_Impl): rows written, queried, replaced, deleted, and read again after a reopen. */
@RunWith(RobolectricTestRunner.class)
public class RoomDatabaseTest {

	@Test
	public void rowsRoundTripThroughTheDaosAndSurviveReopening() throws Exception {
		MediaDao media = reopen().mediaDao();
		// Three rows of media type 2, two in album 51 and one in album 52, followed by a single
		// type-0 row with record id 21.
		media.insertAll(Arrays.asList(mediaRow(2, 11, 51, "Photo_11"), mediaRow(2, 12, 51, "Photo_12"), mediaRow(2, 13, 52, "Photo_13")));
		media.insert(mediaRow(0, 21, 0, "Jollof rice"));
		// The first content row has a null article id, menu 25 and section 21; the second has
		// article 5, menu 10 and section 1; both are in category 41.
		media.insertAllDownloadedContent(Arrays.asList(content(null, "25", "21", "41", "Harvest 2024"), content("5", "10", "1", "41", "Notice")));
		media.insertAllCollectionCenterMenus(Collections.singletonList(menu(201, "Opening")));
		// The second insert reuses menu id 201, as the second centre reuses profile id 101; the
		// reads below must see only the later titles.
		media.insertAllCollectionCenterMenus(Collections.singletonList(menu(201, "Opening hours")));
		media.insertAllDownloadedCollectionCenters(Collections.singletonList(centre(101, "Bodija")));
		media.insertAllDownloadedCollectionCenters(Collections.singletonList(centre(101, "Bodija Centre")));

		MarketAppDao market = reopen().marketAppDao();
		ProductCategory category = new ProductCategory();
		category.setSPCategoryId(7);
		category.setTitle("Grains");
		market.insertProductCategories(Collections.singletonList(category));
		market.insertProductSubCategories(Collections.singletonList(new ProductSubCategory(70, 7, "Rice", "", "", "")));
		Product rice = new Product();
		rice.setProductId(700);
		rice.setTitle("Rice 5kg");
		rice.setSPSubCategoryId("70");
		market.insertProductList(Collections.singletonList(rice));
		OrderItem order = new OrderItem();
		order.setSPOrderId(9);
		order.setOnlyStatus("Paid");
		market.insertOrderList(Collections.singletonList(order));

		// Reopened once more so that both batches are read back from the new instance.
		AppDatabase db = reopen();
		media = db.mediaDao();
		assertEquals(3, media.getAllByMedia(2).size());
		assertEquals(2, media.getAllPhotosByAlbumId(51).size());
		Media video = media.getByRecordId("21");
		// mediaRow sets the file name to /sdcard/ plus the title.
		assertEquals("/sdcard/Jollof rice", video.getFilename());
		media.delete(video);
		assertEquals(0, media.getAllByMedia(0).size());
		assertNull(media.getByRecordId("21"));
		media.deleteAll(media.getAllPhotosByAlbumId(51));
		// Of the four media rows, record 21 and album 51's two are deleted, leaving only the album
		// 52 row.
		assertEquals(1, media.getAll().size());

		assertEquals("Harvest 2024", media.getAllDownloadedContentBy("25", "21").get(0).getTitle());
		assertEquals(1, media.getAllDownloadedContentByCategory("10", "41").size());
		// The Empty query finds nothing for menu 25 but finds the Notice row for menu 10, both in
		// category 41.
		assertEquals(0, media.getAllDownloadedContentByCategoryEmpty("25", "41").size());
		assertEquals("Notice", media.getAllDownloadedContentByCategoryEmpty("10", "41").get(0).getTitle());
		media.deleteAllDownloadedContent(media.getAllDownloadedContentBy("25", "21"));
		// After the album row is deleted, only the Notice row remains.
		assertEquals(1, media.getAllDownloadedContent().size());
		assertEquals("Opening hours", media.getAllCollectionCenterMenus("101").get(0).getTitle());
		assertEquals(1, media.getAllCollectionCenters().size());
		assertEquals("Bodija Centre", media.getAllCollectionCenters().get(0).getTitle());
		media.deleteAllCollectionCenters(media.getAllCollectionCenters());
		assertEquals(0, media.getAllCollectionCenters().size());

		market = db.marketAppDao();
		assertEquals("Grains", market.getAllProductCategories().get(0).getTitle());
		// The sub-category lookup takes the parent category id as a string, although the rows were
		// given the int 7.
		assertEquals("Rice", market.getAllProductSubCategories("7").get(0).getTitle());
		assertEquals("Rice 5kg", market.getDownloadedProductsBySubCategories("70").get(0).getTitle());
		assertEquals(9, market.getDownloadedOrdersByStatus("Paid").get(0).getSPOrderId());
		// A status with no orders gives an empty list, not null.
		assertEquals(0, market.getDownloadedOrdersByStatus("Cancelled").size());
	}

	/** The app's one database, opened again on its file (AppDatabase.getInstance after the process restarts). */
	private static AppDatabase reopen() throws Exception {
		// The singleton field is private and reached by reflection; the open instance is closed
		// before the field is cleared, so the next getInstance opens a new one.
		Field instance = AppDatabase.class.getDeclaredField("appDatabase");
		instance.setAccessible(true);
		AppDatabase old = (AppDatabase) instance.get(null);
		if (old != null) old.close();
		instance.set(null, null);
		return AppDatabase.getInstance(RuntimeEnvironment.getApplication());
	}

	private static Media mediaRow(int type, int recordId, int albumId, String title) {
		Media m = new Media();
		m.setMediatype(type);
		m.setRecordId(recordId);
		m.setAlbumId(albumId);
		m.setTitle(title);
		m.setFilename("/sdcard/" + title);
		return m;
	}

	private static DownloadedContent content(String articleId, String menuId, String sectionType, String categoryId, String title) {
		// Only the article id, category id, title, menu id and section arguments vary; every other
		// argument is a fixed filler.
		return new DownloadedContent(0, articleId, null, "0", null, null, null, null, null, categoryId, title, "", "", menuId, sectionType,
				"", "", "", "", "", "", "", "", "", new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
	}

	private static DownloadedRecords menu(int menuId, String title) {
		// The "101" here is what getAllCollectionCenterMenus("101") finds the menus by.
		return new DownloadedRecords(menuId, "101", "", "", "55", "", title, "", "", "", false, false, false, false, false, false, false,
				false, "", false, false, false);
	}

	private static CollectionCenter centre(int profileId, String title) {
		// Only the profile id and the title vary; everything else is a filler.
		return new CollectionCenter(profileId, "", "", "", "", "", "", "", "", "", "", "", "", "", 0, 0, "", "", "", "1", "", "", "", "", "",
				"", "", "", false, "", "", "", 0, "", "", title, 0, "", "", "");
	}
}
