package com.rennonex.android.downloads;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.b.a;

import com.rennonex.android.reportit.domain.MarketAppDao;
import com.rennonex.android.reportit.domain.MarketAppDao_Impl;
import com.rennonex.android.reportit.domain.ReportItDao;
import com.rennonex.android.reportit.domain.ReportItDao_Impl;

import e.d.a.b;
import e.d.a.c;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room implementation of AppDatabase covering fourteen tables. The same table names appear in
 * clearAllTables, createInvalidationTracker, createAllTables, dropAllTables and validateMigration.
 * A table added to or renamed in one of these places must change in all of them.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile so that a thread reading this field without the lock sees a fully constructed DAO.
   * The double-checked getters below rely on this.
   */
  private volatile MediaDao _mediaDao;

  /**
   * volatile for the same reason as _mediaDao; it is written only inside synchronized(this).
   */
  private volatile MarketAppDao _marketAppDao;

  /**
   * volatile for the same reason as _mediaDao; it is written only inside synchronized(this).
   */
  private volatile ReportItDao _reportItDao;

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread. Emptying fourteen tables and then running VACUUM is
    // blocking disk work.
    super.assertNotMainThread();
    b _db = super.getOpenHelper().a();
    try {
      // All fourteen deletes run in one transaction. If any DELETE throws,
      // setTransactionSuccessful is never reached and endTransaction rolls back, so the tables are
      // either all emptied or none are.
      super.beginTransaction();
      // No table declares a foreign key (every foreign-key set in validateMigration is empty), so
      // the order of these deletes has no effect. room_master_table is not cleared, so the
      // identity hash row survives.
      _db.execSQL("DELETE FROM `media`");
      _db.execSQL("DELETE FROM `reportcategories`");
      _db.execSQL("DELETE FROM `reportsubcategories`");
      _db.execSQL("DELETE FROM `predefinetext`");
      _db.execSQL("DELETE FROM `countries`");
      _db.execSQL("DELETE FROM `states`");
      _db.execSQL("DELETE FROM `offlinereport`");
      _db.execSQL("DELETE FROM `downloadedContent`");
      _db.execSQL("DELETE FROM `collectionCenter`");
      _db.execSQL("DELETE FROM `downloadedRecords`");
      _db.execSQL("DELETE FROM `productcategories`");
      _db.execSQL("DELETE FROM `productsubcategories`");
      _db.execSQL("DELETE FROM `products`");
      _db.execSQL("DELETE FROM `orders`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in the finally block, so it runs even when a DELETE above threw and the
      // transaction was rolled back. The FULL checkpoint is meant to move the write-ahead log into
      // the main file before VACUUM. The result of _db.b is closed at once because only its side
      // effect is wanted, and closing it keeps nothing open during VACUUM.
      _db.b("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller already held an outer
      // transaction, endTransaction above only closed the nested one and inTransaction stays true.
      // In that case VACUUM is skipped and this call leaves the file size unchanged.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the CREATE TABLE names exactly, including the mixed case of
    // downloadedContent, collectionCenter and downloadedRecords. Changes to a table left out of
    // this list are not tracked, so observers of that table would not hear of them.
    return new InvalidationTracker(this, "media","reportcategories","reportsubcategories","predefinetext","countries","states","offlinereport","downloadedContent","collectionCenter","downloadedRecords","productcategories","productsubcategories","products","orders");
  }

  @Override
  protected c createOpenHelper(DatabaseConfiguration configuration) {
    // 3 is the schema version handed to Room with this delegate. The first string after the
    // delegate must stay identical to the hash written into room_master_table in createAllTables.
    // A change to any table definition here goes together with a new hash and a higher version.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(b _db) {
        // IF NOT EXISTS leaves a table that already exists untouched, even if its columns differ;
        // validateMigration is what catches that. The id column is AUTOINCREMENT, so ids of
        // deleted rows are not handed out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `media` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `RecordId` INTEGER NOT NULL, `MediaType` INTEGER NOT NULL, `Title` TEXT, `Title2` TEXT, `FileName` TEXT, `EntryDateTime` TEXT, `albumId` INTEGER NOT NULL, `AlbumTitle` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reportcategories` (`title` TEXT, `rCategoryId` TEXT NOT NULL, `isRegistrationNumberNeeded` INTEGER NOT NULL, PRIMARY KEY(`rCategoryId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reportsubcategories` (`rCategoryId` TEXT, `rSubCategoryId` TEXT NOT NULL, `title` TEXT, PRIMARY KEY(`rSubCategoryId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `predefinetext` (`recordId` TEXT NOT NULL, `rCategoryId` TEXT NOT NULL, `Content` TEXT NOT NULL, PRIMARY KEY(`recordId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `countries` (`country` TEXT, `countryId` TEXT NOT NULL, `PhoneCode` TEXT, PRIMARY KEY(`countryId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `states` (`title` TEXT, `stateId` TEXT NOT NULL, PRIMARY KEY(`stateId`))");
        // Every column except recordId is NOT NULL, so each insert must supply a non-null value
        // for all twenty-five of them. recordId is AUTOINCREMENT, so ids of deleted rows are not
        // reused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offlinereport` (`recordId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `strToken` TEXT NOT NULL, `strDeviceToken` TEXT NOT NULL, `strDoPostAsAnonymous` TEXT NOT NULL, `strRCategoryId` TEXT NOT NULL, `strRCategoryTitle` TEXT NOT NULL, `strRSubCategoryId` TEXT NOT NULL, `strRSubCategoryTitle` TEXT NOT NULL, `strRegistrationNumber` TEXT NOT NULL, `strPredefineContent` TEXT NOT NULL, `strLatitude` TEXT NOT NULL, `strLongitude` TEXT NOT NULL, `strCountryId` TEXT NOT NULL, `strStateId` TEXT NOT NULL, `strCityId` TEXT NOT NULL, `strAreaId` TEXT NOT NULL, `strPic0` TEXT NOT NULL, `strPic1` TEXT NOT NULL, `strPic2` TEXT NOT NULL, `strPic3` TEXT NOT NULL, `strPic4` TEXT NOT NULL, `strPic5` TEXT NOT NULL, `strPictureJson` TEXT NOT NULL, `isUploading` INTEGER NOT NULL, `uploadingPercent` INTEGER NOT NULL, `uploadingNumber` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `downloadedContent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ArticleId` TEXT, `VAlbumId` TEXT, `PAlbumId` TEXT, `EventId` TEXT, `Latitude` TEXT, `Longitude` TEXT, `StartDate` TEXT, `EndDate` TEXT, `CategoryId` TEXT, `Title` TEXT, `Content` TEXT, `EntryDateTime` TEXT, `MenuId` TEXT, `sectionType` TEXT, `iconFile` TEXT, `PDFs` TEXT, `Photos` TEXT, `Audio` TEXT, `videos` TEXT, `PDFsPath` TEXT, `PhotosPath` TEXT, `AudioPath` TEXT, `VideoPath` TEXT)");
        // ProfileId is a nullable INTEGER PRIMARY KEY. In SQLite such a column aliases the rowid,
        // so inserting null assigns a fresh id rather than storing null. All forty columns here
        // are nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `collectionCenter` (`ProfileId` INTEGER, `Address` TEXT, `Area` TEXT, `AreaId` TEXT, `City` TEXT, `CityId` TEXT, `Code` TEXT, `Content` TEXT, `Country` TEXT, `CountryId` TEXT, `Email` TEXT, `FacebookURL` TEXT, `FileName` TEXT, `Header` TEXT, `IsFeatured` INTEGER, `IsFileNameFromDefaultImage` INTEGER, `Latitude` TEXT, `Longitude` TEXT, `OriginalThumbFileName` TEXT, `PCategoryId` TEXT, `PCategoryTitle` TEXT, `PSubCategoryId` TEXT, `PSubCategoryTitle` TEXT, `ParentProfileId` TEXT, `Phone` TEXT, `ProfileBadge` TEXT, `ProfileBadgeMessage` TEXT, `ProfileBadgeTitle` TEXT, `PushNotificationOnOff` INTEGER, `RegisterDateTime` TEXT, `State` TEXT, `stateId` TEXT, `Status` INTEGER, `StatusTitle` TEXT, `ThumbFileName` TEXT, `Title` TEXT, `ViewCount` INTEGER, `Website` TEXT, `WhatsApp` TEXT, `FileNameLocalPath` TEXT, PRIMARY KEY(`ProfileId`))");
        // The key is MenuId alone, so a second row with the same MenuId conflicts with the first
        // even when its ProfileId differs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `downloadedRecords` (`MenuId` INTEGER NOT NULL, `ProfileId` TEXT NOT NULL, `PCategoryId` TEXT, `PCategoryTitle` TEXT, `SectionType` TEXT, `SectionTypeTitle` TEXT, `Title` TEXT, `URL` TEXT, `FileName` TEXT, `fileNameLocalPath` TEXT, `DoAllowLikesAndComments` INTEGER, `DoAllowProfileRegistration` INTEGER, `DoHideDateTime` INTEGER, `DoShowCategoryIcons` INTEGER, `DoShowInWeb` INTEGER, `DoShowOneListing` INTEGER, `DoShowSearchOption` INTEGER, `DoShowStateListFirst` INTEGER, `InfoMessage` TEXT, `IsOfflineSupport` INTEGER, `IsPaidProfileRegistration` INTEGER, `IsSubCatListAvailableBeforeProfile` INTEGER, PRIMARY KEY(`MenuId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `productcategories` (`SPCategoryId` INTEGER NOT NULL, `title` TEXT, `imageFile` TEXT, `ImageFileLocal` TEXT, `ProductCount` INTEGER, `LastDownloaded` INTEGER, PRIMARY KEY(`SPCategoryId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `productsubcategories` (`SPSubCategoryId` INTEGER NOT NULL, `SPCategoryId` INTEGER NOT NULL, `Title` TEXT, `Tags` TEXT, `ImageFile` TEXT, `ImageFileLocal` TEXT, PRIMARY KEY(`SPSubCategoryId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `products` (`ProductId` INTEGER NOT NULL, `ReferenceCode` TEXT, `Title` TEXT, `Details` TEXT, `Quantity` TEXT, `SellingPrice` REAL, `SellingPriceFormatted` TEXT, `EntryDateTime` TEXT, `Batch` INTEGER, `ImageFileLocal` TEXT, `UnitId` TEXT, `UnitTitle` TEXT, `UnitFullName` TEXT, `CompetitorId` TEXT, `CompetitorTitle` TEXT, `CompetitorSellingPrice` TEXT, `CompetitorSellingPriceFormatted` TEXT, `CompetitorYouSavedPrice` REAL, `CompetitorYouSavedPriceFormatted` TEXT, `CompetitorLastUpdateDateTime` TEXT, `SPCategoryId` TEXT, `SPSubCategoryId` TEXT, `SPCategoryTitle` TEXT, `SPSubCategoryTitle` TEXT, `LastDownloaded` INTEGER, PRIMARY KEY(`ProductId`))");
        // Apart from the key SPOrderId, only PickupOrDelivery and PickupOrDeliveryTitle are NOT
        // NULL, so inserts must always supply both.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`SPOrderId` INTEGER NOT NULL, `PaymentOption` TEXT, `PaymentOptionTitle` TEXT, `ReferenceCode` TEXT, `CLCDailyPackageNo` TEXT, `CLCFees` REAL, `CLCFeesFormatted` TEXT, `PGFees` REAL, `PGFeesFormatted` TEXT, `ProductTotalAmount` TEXT, `ProductTotalAmountFormatted` TEXT, `TotalPrice` TEXT, `TotalPriceFormatted` TEXT, `PaidAmount` TEXT, `PaidAmountFormatted` TEXT, `PendingAmount` TEXT, `PendingAmountFormatted` TEXT, `IsFullPaid` INTEGER, `PickupDate` TEXT, `AuthorizationCode` TEXT, `EntryDateTime` TEXT, `LastUpdateDateTime` TEXT, `DeliveryDate` TEXT, `DeliveryFeesFormatted` TEXT, `PickupOrDelivery` TEXT NOT NULL, `PickupOrDeliveryTitle` TEXT NOT NULL, `OnlyStatus` TEXT, `statusRecordString` TEXT, `productRecordsString` TEXT, `competitorRecordString` TEXT, `collectionCenterItemString` TEXT, `collectionCenterImage` TEXT, `paymentGatewayRecordString` TEXT, `customerRecordImage` TEXT, `customerRecordString` TEXT, `orderCurrencyString` TEXT, `DeliveryLocationRecordString` TEXT, `pickupDeliveryContactItemString` TEXT, `LastDownloaded1` INTEGER, PRIMARY KEY(`SPOrderId`))");
        // Created alongside the entity tables but absent from dropAllTables and clearAllTables, so
        // it outlives both.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // room_master_table holds a single row: id is its primary key and every write uses the
        // same id, so INSERT OR REPLACE overwrites that row rather than adding another. The string
        // written here must equal the one passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5feca26bb32a2ad97edcc33f68caf76a\")");
      }

      @Override
      public void dropAllTables(b _db) {
        // This list mirrors createAllTables. A table created there but missing here would survive
        // a drop-and-recreate with its old layout. room_master_table is not dropped; the INSERT OR
        // REPLACE in createAllTables rewrites its single row instead.
        _db.execSQL("DROP TABLE IF EXISTS `media`");
        _db.execSQL("DROP TABLE IF EXISTS `reportcategories`");
        _db.execSQL("DROP TABLE IF EXISTS `reportsubcategories`");
        _db.execSQL("DROP TABLE IF EXISTS `predefinetext`");
        _db.execSQL("DROP TABLE IF EXISTS `countries`");
        _db.execSQL("DROP TABLE IF EXISTS `states`");
        _db.execSQL("DROP TABLE IF EXISTS `offlinereport`");
        _db.execSQL("DROP TABLE IF EXISTS `downloadedContent`");
        _db.execSQL("DROP TABLE IF EXISTS `collectionCenter`");
        _db.execSQL("DROP TABLE IF EXISTS `downloadedRecords`");
        _db.execSQL("DROP TABLE IF EXISTS `productcategories`");
        _db.execSQL("DROP TABLE IF EXISTS `productsubcategories`");
        _db.execSQL("DROP TABLE IF EXISTS `products`");
        _db.execSQL("DROP TABLE IF EXISTS `orders`");
      }

      @Override
      protected void onCreate(b _db) {
        // mCallbacks is null when no callbacks were registered. Otherwise each callback runs once,
        // in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(b _db) {
        // mDatabase and the invalidation tracker are set before the callbacks run, so a callback
        // that queries through this database already finds the open connection and table tracking
        // in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(b _db) {
        // Each block below builds the expected shape of one table and compares it with the shape
        // read from the file under the same name. A mismatch throws, and the message names the
        // table and its entity class and prints both shapes. Each map is sized to its table's
        // column count; media declares 9 columns, so the map is sized 9.
        final HashMap<String, a.a_2> _columnsMedia = new HashMap<String, a.a_2>(9);
        // In every entry the third argument is true exactly where CREATE TABLE says NOT NULL. The
        // fourth is 1 on the primary key column and 0 elsewhere. For example, collectionCenter's
        // ProfileId is false and 1: it is nullable yet is the key. Keep these entries in step with
        // createAllTables.
        _columnsMedia.put("id", new a.a_2("id", "INTEGER", true, 1));
        _columnsMedia.put("RecordId", new a.a_2("RecordId", "INTEGER", true, 0));
        _columnsMedia.put("MediaType", new a.a_2("MediaType", "INTEGER", true, 0));
        _columnsMedia.put("Title", new a.a_2("Title", "TEXT", false, 0));
        _columnsMedia.put("Title2", new a.a_2("Title2", "TEXT", false, 0));
        _columnsMedia.put("FileName", new a.a_2("FileName", "TEXT", false, 0));
        _columnsMedia.put("EntryDateTime", new a.a_2("EntryDateTime", "TEXT", false, 0));
        _columnsMedia.put("albumId", new a.a_2("albumId", "INTEGER", true, 0));
        _columnsMedia.put("AlbumTitle", new a.a_2("AlbumTitle", "TEXT", false, 0));
        // Both sets are empty for every table, so the expected shapes list no foreign keys and no
        // indices.
        final HashSet<a.b> _foreignKeysMedia = new HashSet<a.b>(0);
        final HashSet<a.d> _indicesMedia = new HashSet<a.d>(0);
        final a _infoMedia = new a("media", _columnsMedia, _foreignKeysMedia, _indicesMedia);
        final a _existingMedia = a.a(_db, "media");
        // Reached when the file's media table differs from the one createAllTables would create.
        // The exception stops here, so no queries run against a table with a different layout.
        if (! _infoMedia.equals(_existingMedia)) {
          throw new IllegalStateException("Migration didn't properly handle media(com.rennonex.android.downloads.Media).\n"
                  + " Expected:\n" + _infoMedia + "\n"
                  + " Found:\n" + _existingMedia);
        }
        final HashMap<String, a.a_2> _columnsReportcategories = new HashMap<String, a.a_2>(3);
        _columnsReportcategories.put("title", new a.a_2("title", "TEXT", false, 0));
        _columnsReportcategories.put("rCategoryId", new a.a_2("rCategoryId", "TEXT", true, 1));
        _columnsReportcategories.put("isRegistrationNumberNeeded", new a.a_2("isRegistrationNumberNeeded", "INTEGER", true, 0));
        final HashSet<a.b> _foreignKeysReportcategories = new HashSet<a.b>(0);
        final HashSet<a.d> _indicesReportcategories = new HashSet<a.d>(0);
        final a _infoReportcategories = new a("reportcategories", _columnsReportcategories, _foreignKeysReportcategories, _indicesReportcategories);
        final a _existingReportcategories = a.a(_db, "reportcategories");
        if (! _infoReportcategories.equals(_existingReportcategories)) {
          throw new IllegalStateException("Migration didn't properly handle reportcategories(com.rennonex.android.reportit.model.ReportCategories).\n"
                  + " Expected:\n" + _infoReportcategories + "\n"
                  + " Found:\n" + _existingReportcategories);
        }
        final HashMap<String, a.a_2> _columnsReportsubcategories = new HashMap<String, a.a_2>(3);
        _columnsReportsubcategories.put("rCategoryId", new a.a_2("rCategoryId", "TEXT", false, 0));
        _columnsReportsubcategories.put("rSubCategoryId", new a.a_2("rSubCategoryId", "TEXT", true, 1));
        _columnsReportsubcategories.put("title", new a.a_2("title", "TEXT", false, 0));
        final HashSet<a.b> _foreignKeysReportsubcategories = new HashSet<a.b>(0);
        final HashSet<a.d> _indicesReportsubcategories = new HashSet<a.d>(0);
        final a _infoReportsubcategories = new a("reportsubcategories", _columnsReportsubcategories, _foreignKeysReportsubcategories, _indicesReportsubcategories);
        final a _existingReportsubcategories = a.a(_db, "reportsubcategories");
        if (! _infoReportsubcategories.equals(_existingReportsubcategories)) {
          throw new IllegalStateException("Migration didn't properly handle reportsubcategories(com.rennonex.android.reportit.model.ReportSubCategories).\n"
                  + " Expected:\n" + _infoReportsubcategories + "\n"
                  + " Found:\n" + _existingReportsubcategories);
        }
        final HashMap<String, a.a_2> _columnsPredefinetext = new HashMap<String, a.a_2>(3);
        _columnsPredefinetext.put("recordId", new a.a_2("recordId", "TEXT", true, 1));
        _columnsPredefinetext.put("rCategoryId", new a.a_2("rCategoryId", "TEXT", true, 0));
        _columnsPredefinetext.put("Content", new a.a_2("Content", "TEXT", true, 0));
        final HashSet<a.b> _foreignKeysPredefinetext = new HashSet<a.b>(0);
        final HashSet<a.d> _indicesPredefinetext = new HashSet<a.d>(0);
        final a _infoPredefinetext = new a("predefinetext", _columnsPredefinetext, _foreignKeysPredefinetext, _indicesPredefinetext);
        final a _existingPredefinetext = a.a(_db, "predefinetext");
        if (! _infoPredefinetext.equals(_existingPredefinetext)) {
          throw new IllegalStateException("Migration didn't properly handle predefinetext(com.rennonex.android.reportit.model.ReportPredefine).\n"
                  + " Expected:\n" + _infoPredefinetext + "\n"
                  + " Found:\n" + _existingPredefinetext);
        }
        final HashMap<String, a.a_2> _columnsCountries = new HashMap<String, a.a_2>(3);
        _columnsCountries.put("country", new a.a_2("country", "TEXT", false, 0));
        _columnsCountries.put("countryId", new a.a_2("countryId", "TEXT", true, 1));
        _columnsCountries.put("PhoneCode", new a.a_2("PhoneCode", "TEXT", false, 0));
        final HashSet<a.b> _foreignKeysCountries = new HashSet<a.b>(0);
        final HashSet<a.d> _indicesCountries = new HashSet<a.d>(0);
        final a _infoCountries = new a("countries", _columnsCountries, _foreignKeysCountries, _indicesCountries);
        final a _existingCountries = a.a(_db, "countries");
        if (! _infoCountries.equals(_existingCountries)) {
          throw new IllegalStateException("Migration didn't properly handle countries(com.rennonex.android.model.ParseSearchCountry).\n"
                  + " Expected:\n" + _infoCountries + "\n"
                  + " Found:\n" + _existingCountries);
        }
        final HashMap<String, a.a_2> _columnsStates = new HashMap<String, a.a_2>(2);
        _columnsStates.put("title", new a.a_2("title", "TEXT", false, 0));
        _columnsStates.put("stateId", new a.a_2("stateId", "TEXT", true, 1));
        final HashSet<a.b> _foreignKeysStates = new HashSet<a.b>(0);
        final HashSet<a.d> _indicesStates = new HashSet<a.d>(0);
        final a _infoStates = new a("states", _columnsStates, _foreignKeysStates, _indicesStates);
        final a _existingStates = a.a(_db, "states");
        if (! _infoStates.equals(_existingStates)) {
          throw new IllegalStateException("Migration didn't properly handle states(com.rennonex.android.model.ParseSearchState).\n"
                  + " Expected:\n" + _infoStates + "\n"
                  + " Found:\n" + _existingStates);
        }
        // 26 columns: recordId plus the twenty-five NOT NULL columns.
        final HashMap<String, a.a_2> _columnsOfflinereport = new HashMap<String, a.a_2>(26);
        _columnsOfflinereport.put("recordId", new a.a_2("recordId", "INTEGER", true, 1));
        _columnsOfflinereport.put("strToken", new a.a_2("strToken", "TEXT", true, 0));
        _columnsOfflinereport.put("strDeviceToken", new a.a_2("strDeviceToken", "TEXT", true, 0));
        _columnsOfflinereport.put("strDoPostAsAnonymous", new a.a_2("strDoPostAsAnonymous", "TEXT", true, 0));
        _columnsOfflinereport.put("strRCategoryId", new a.a_2("strRCategoryId", "TEXT", true, 0));
        _columnsOfflinereport.put("strRCategoryTitle", new a.a_2("strRCategoryTitle", "TEXT", true, 0));
        _columnsOfflinereport.put("strRSubCategoryId", new a.a_2("strRSubCategoryId", "TEXT", true, 0));
        _columnsOfflinereport.put("strRSubCategoryTitle", new a.a_2("strRSubCategoryTitle", "TEXT", true, 0));
        _columnsOfflinereport.put("strRegistrationNumber", new a.a_2("strRegistrationNumber", "TEXT", true, 0));
        _columnsOfflinereport.put("strPredefineContent", new a.a_2("strPredefineContent", "TEXT", true, 0));
        _columnsOfflinereport.put("strLatitude", new a.a_2("strLatitude", "TEXT", true, 0));
        _columnsOfflinereport.put("strLongitude", new a.a_2("strLongitude", "TEXT", true, 0));
        _columnsOfflinereport.put("strCountryId", new a.a_2("strCountryId", "TEXT", true, 0));
        _columnsOfflinereport.put("strStateId", new a.a_2("strStateId", "TEXT", true, 0));
        _columnsOfflinereport.put("strCityId", new a.a_2("strCityId", "TEXT", true, 0));
        _columnsOfflinereport.put("strAreaId", new a.a_2("strAreaId", "TEXT", true, 0));
        _columnsOfflinereport.put("strPic0", new a.a_2("strPic0", "TEXT", true, 0));
        _columnsOfflinereport.put("strPic1", new a.a_2("strPic1", "TEXT", true, 0));
        _columnsOfflinereport.put("strPic2", new a.a_2("strPic2", "TEXT", true, 0));
        _columnsOfflinereport.put("strPic3", new a.a_2("strPic3", "TEXT", true, 0));
        _columnsOfflinereport.put("strPic4", new a.a_2("strPic4", "TEXT", true, 0));
        _columnsOfflinereport.put("strPic5", new a.a_2("strPic5", "TEXT", true, 0));
        _columnsOfflinereport.put("strPictureJson", new a.a_2("strPictureJson", "TEXT", true, 0));
        _columnsOfflinereport.put("isUploading", new a.a_2("isUploading", "INTEGER", true, 0));
        _columnsOfflinereport.put("uploadingPercent", new a.a_2("uploadingPercent", "INTEGER", true, 0));
        _columnsOfflinereport.put("uploadingNumber", new a.a_2("uploadingNumber", "INTEGER", true, 0));
        final HashSet<a.b> _foreignKeysOfflinereport = new HashSet<a.b>(0);
        final HashSet<a.d> _indicesOfflinereport = new HashSet<a.d>(0);
        final a _infoOfflinereport = new a("offlinereport", _columnsOfflinereport, _foreignKeysOfflinereport, _indicesOfflinereport);
        final a _existingOfflinereport = a.a(_db, "offlinereport");
        if (! _infoOfflinereport.equals(_existingOfflinereport)) {
          throw new IllegalStateException("Migration didn't properly handle offlinereport(com.rennonex.android.reportit.model.OfflineReport).\n"
                  + " Expected:\n" + _infoOfflinereport + "\n"
                  + " Found:\n" + _existingOfflinereport);
        }
        final HashMap<String, a.a_2> _columnsDownloadedContent = new HashMap<String, a.a_2>(24);
        _columnsDownloadedContent.put("id", new a.a_2("id", "INTEGER", true, 1));
        _columnsDownloadedContent.put("ArticleId", new a.a_2("ArticleId", "TEXT", false, 0));
        _columnsDownloadedContent.put("VAlbumId", new a.a_2("VAlbumId", "TEXT", false, 0));
        _columnsDownloadedContent.put("PAlbumId", new a.a_2("PAlbumId", "TEXT", false, 0));
        _columnsDownloadedContent.put("EventId", new a.a_2("EventId", "TEXT", false, 0));
        _columnsDownloadedContent.put("Latitude", new a.a_2("Latitude", "TEXT", false, 0));
        _columnsDownloadedContent.put("Longitude", new a.a_2("Longitude", "TEXT", false, 0));
        _columnsDownloadedContent.put("StartDate", new a.a_2("StartDate", "TEXT", false, 0));
        _columnsDownloadedContent.put("EndDate", new a.a_2("EndDate", "TEXT", false, 0));
        _columnsDownloadedContent.put("CategoryId", new a.a_2("CategoryId", "TEXT", false, 0));
        _columnsDownloadedContent.put("Title", new a.a_2("Title", "TEXT", false, 0));
        _columnsDownloadedContent.put("Content", new a.a_2("Content", "TEXT", false, 0));
        _columnsDownloadedContent.put("EntryDateTime", new a.a_2("EntryDateTime", "TEXT", false, 0));
        _columnsDownloadedContent.put("MenuId", new a.a_2("MenuId", "TEXT", false, 0));
        _columnsDownloadedContent.put("sectionType", new a.a_2("sectionType", "TEXT", false, 0));
        _columnsDownloadedContent.put("iconFile", new a.a_2("iconFile", "TEXT", false, 0));
        _columnsDownloadedContent.put("PDFs", new a.a_2("PDFs", "TEXT", false, 0));
        _columnsDownloadedContent.put("Photos", new a.a_2("Photos", "TEXT", false, 0));
        _columnsDownloadedContent.put("Audio", new a.a_2("Audio", "TEXT", false, 0));
        _columnsDownloadedContent.put("videos", new a.a_2("videos", "TEXT", false, 0));
        _columnsDownloadedContent.put("PDFsPath", new a.a_2("PDFsPath", "TEXT", false, 0));
        _columnsDownloadedContent.put("PhotosPath", new a.a_2("PhotosPath", "TEXT", false, 0));
        _columnsDownloadedContent.put("AudioPath", new a.a_2("AudioPath", "TEXT", false, 0));
        _columnsDownloadedContent.put("VideoPath", new a.a_2("VideoPath", "TEXT", false, 0));
        final HashSet<a.b> _foreignKeysDownloadedContent = new HashSet<a.b>(0);
        final HashSet<a.d> _indicesDownloadedContent = new HashSet<a.d>(0);
        final a _infoDownloadedContent = new a("downloadedContent", _columnsDownloadedContent, _foreignKeysDownloadedContent, _indicesDownloadedContent);
        final a _existingDownloadedContent = a.a(_db, "downloadedContent");
        if (! _infoDownloadedContent.equals(_existingDownloadedContent)) {
          throw new IllegalStateException("Migration didn't properly handle downloadedContent(com.rennonex.android.model.DownloadedContent).\n"
                  + " Expected:\n" + _infoDownloadedContent + "\n"
                  + " Found:\n" + _existingDownloadedContent);
        }
        // 40 columns. This is the only table whose key column is marked nullable, matching its
        // CREATE TABLE.
        final HashMap<String, a.a_2> _columnsCollectionCenter = new HashMap<String, a.a_2>(40);
        _columnsCollectionCenter.put("ProfileId", new a.a_2("ProfileId", "INTEGER", false, 1));
        _columnsCollectionCenter.put("Address", new a.a_2("Address", "TEXT", false, 0));
        _columnsCollectionCenter.put("Area", new a.a_2("Area", "TEXT", false, 0));
        _columnsCollectionCenter.put("AreaId", new a.a_2("AreaId", "TEXT", false, 0));
        _columnsCollectionCenter.put("City", new a.a_2("City", "TEXT", false, 0));
        _columnsCollectionCenter.put("CityId", new a.a_2("CityId", "TEXT", false, 0));
        _columnsCollectionCenter.put("Code", new a.a_2("Code", "TEXT", false, 0));
        _columnsCollectionCenter.put("Content", new a.a_2("Content", "TEXT", false, 0));
        _columnsCollectionCenter.put("Country", new a.a_2("Country", "TEXT", false, 0));
        _columnsCollectionCenter.put("CountryId", new a.a_2("CountryId", "TEXT", false, 0));
        _columnsCollectionCenter.put("Email", new a.a_2("Email", "TEXT", false, 0));
        _columnsCollectionCenter.put("FacebookURL", new a.a_2("FacebookURL", "TEXT", false, 0));
        _columnsCollectionCenter.put("FileName", new a.a_2("FileName", "TEXT", false, 0));
        _columnsCollectionCenter.put("Header", new a.a_2("Header", "TEXT", false, 0));
        _columnsCollectionCenter.put("IsFeatured", new a.a_2("IsFeatured", "INTEGER", false, 0));
        _columnsCollectionCenter.put("IsFileNameFromDefaultImage", new a.a_2("IsFileNameFromDefaultImage", "INTEGER", false, 0));
        _columnsCollectionCenter.put("Latitude", new a.a_2("Latitude", "TEXT", false, 0));
        _columnsCollectionCenter.put("Longitude", new a.a_2("Longitude", "TEXT", false, 0));
        _columnsCollectionCenter.put("OriginalThumbFileName", new a.a_2("OriginalThumbFileName", "TEXT", false, 0));
        _columnsCollectionCenter.put("PCategoryId", new a.a_2("PCategoryId", "TEXT", false, 0));
        _columnsCollectionCenter.put("PCategoryTitle", new a.a_2("PCategoryTitle", "TEXT", false, 0));
        _columnsCollectionCenter.put("PSubCategoryId", new a.a_2("PSubCategoryId", "TEXT", false, 0));
        _columnsCollectionCenter.put("PSubCategoryTitle", new a.a_2("PSubCategoryTitle", "TEXT", false, 0));
        _columnsCollectionCenter.put("ParentProfileId", new a.a_2("ParentProfileId", "TEXT", false, 0));
        _columnsCollectionCenter.put("Phone", new a.a_2("Phone", "TEXT", false, 0));
        _columnsCollectionCenter.put("ProfileBadge", new a.a_2("ProfileBadge", "TEXT", false, 0));
        _columnsCollectionCenter.put("ProfileBadgeMessage", new a.a_2("ProfileBadgeMessage", "TEXT", false, 0));
        _columnsCollectionCenter.put("ProfileBadgeTitle", new a.a_2("ProfileBadgeTitle", "TEXT", false, 0));
        _columnsCollectionCenter.put("PushNotificationOnOff", new a.a_2("PushNotificationOnOff", "INTEGER", false, 0));
        _columnsCollectionCenter.put("RegisterDateTime", new a.a_2("RegisterDateTime", "TEXT", false, 0));
        _columnsCollectionCenter.put("State", new a.a_2("State", "TEXT", false, 0));
        _columnsCollectionCenter.put("stateId", new a.a_2("stateId", "TEXT", false, 0));
        _columnsCollectionCenter.put("Status", new a.a_2("Status", "INTEGER", false, 0));
        _columnsCollectionCenter.put("StatusTitle", new a.a_2("StatusTitle", "TEXT", false, 0));
        _columnsCollectionCenter.put("ThumbFileName", new a.a_2("ThumbFileName", "TEXT", false, 0));
        _columnsCollectionCenter.put("Title", new a.a_2("Title", "TEXT", false, 0));
        _columnsCollectionCenter.put("ViewCount", new a.a_2("ViewCount", "INTEGER", false, 0));
        _columnsCollectionCenter.put("Website", new a.a_2("Website", "TEXT", false, 0));
        _columnsCollectionCenter.put("WhatsApp", new a.a_2("WhatsApp", "TEXT", false, 0));
        _columnsCollectionCenter.put("FileNameLocalPath", new a.a_2("FileNameLocalPath", "TEXT", false, 0));
        final HashSet<a.b> _foreignKeysCollectionCenter = new HashSet<a.b>(0);
        final HashSet<a.d> _indicesCollectionCenter = new HashSet<a.d>(0);
        final a _infoCollectionCenter = new a("collectionCenter", _columnsCollectionCenter, _foreignKeysCollectionCenter, _indicesCollectionCenter);
        final a _existingCollectionCenter = a.a(_db, "collectionCenter");
        if (! _infoCollectionCenter.equals(_existingCollectionCenter)) {
          throw new IllegalStateException("Migration didn't properly handle collectionCenter(com.rennonex.android.model.CollectionCenter).\n"
                  + " Expected:\n" + _infoCollectionCenter + "\n"
                  + " Found:\n" + _existingCollectionCenter);
        }
        // 22 columns. MenuId and ProfileId are the only required ones.
        final HashMap<String, a.a_2> _columnsDownloadedRecords = new HashMap<String, a.a_2>(22);
        _columnsDownloadedRecords.put("MenuId", new a.a_2("MenuId", "INTEGER", true, 1));
        _columnsDownloadedRecords.put("ProfileId", new a.a_2("ProfileId", "TEXT", true, 0));
        _columnsDownloadedRecords.put("PCategoryId", new a.a_2("PCategoryId", "TEXT", false, 0));
        _columnsDownloadedRecords.put("PCategoryTitle", new a.a_2("PCategoryTitle", "TEXT", false, 0));
        _columnsDownloadedRecords.put("SectionType", new a.a_2("SectionType", "TEXT", false, 0));
        _columnsDownloadedRecords.put("SectionTypeTitle", new a.a_2("SectionTypeTitle", "TEXT", false, 0));
        _columnsDownloadedRecords.put("Title", new a.a_2("Title", "TEXT", false, 0));
        _columnsDownloadedRecords.put("URL", new a.a_2("URL", "TEXT", false, 0));
        _columnsDownloadedRecords.put("FileName", new a.a_2("FileName", "TEXT", false, 0));
        _columnsDownloadedRecords.put("fileNameLocalPath", new a.a_2("fileNameLocalPath", "TEXT", false, 0));
        _columnsDownloadedRecords.put("DoAllowLikesAndComments", new a.a_2("DoAllowLikesAndComments", "INTEGER", false, 0));
        _columnsDownloadedRecords.put("DoAllowProfileRegistration", new a.a_2("DoAllowProfileRegistration", "INTEGER", false, 0));
        _columnsDownloadedRecords.put("DoHideDateTime", new a.a_2("DoHideDateTime", "INTEGER", false, 0));
        _columnsDownloadedRecords.put("DoShowCategoryIcons", new a.a_2("DoShowCategoryIcons", "INTEGER", false, 0));
        _columnsDownloadedRecords.put("DoShowInWeb", new a.a_2("DoShowInWeb", "INTEGER", false, 0));
        _columnsDownloadedRecords.put("DoShowOneListing", new a.a_2("DoShowOneListing", "INTEGER", false, 0));
        _columnsDownloadedRecords.put("DoShowSearchOption", new a.a_2("DoShowSearchOption", "INTEGER", false, 0));
        _columnsDownloadedRecords.put("DoShowStateListFirst", new a.a_2("DoShowStateListFirst", "INTEGER", false, 0));
        _columnsDownloadedRecords.put("InfoMessage", new a.a_2("InfoMessage", "TEXT", false, 0));
        _columnsDownloadedRecords.put("IsOfflineSupport", new a.a_2("IsOfflineSupport", "INTEGER", false, 0));
        _columnsDownloadedRecords.put("IsPaidProfileRegistration", new a.a_2("IsPaidProfileRegistration", "INTEGER", false, 0));
        _columnsDownloadedRecords.put("IsSubCatListAvailableBeforeProfile", new a.a_2("IsSubCatListAvailableBeforeProfile", "INTEGER", false, 0));
        final HashSet<a.b> _foreignKeysDownloadedRecords = new HashSet<a.b>(0);
        final HashSet<a.d> _indicesDownloadedRecords = new HashSet<a.d>(0);
        final a _infoDownloadedRecords = new a("downloadedRecords", _columnsDownloadedRecords, _foreignKeysDownloadedRecords, _indicesDownloadedRecords);
        final a _existingDownloadedRecords = a.a(_db, "downloadedRecords");
        if (! _infoDownloadedRecords.equals(_existingDownloadedRecords)) {
          throw new IllegalStateException("Migration didn't properly handle downloadedRecords(com.rennonex.android.model.DownloadedRecords).\n"
                  + " Expected:\n" + _infoDownloadedRecords + "\n"
                  + " Found:\n" + _existingDownloadedRecords);
        }
        final HashMap<String, a.a_2> _columnsProductcategories = new HashMap<String, a.a_2>(6);
        _columnsProductcategories.put("SPCategoryId", new a.a_2("SPCategoryId", "INTEGER", true, 1));
        _columnsProductcategories.put("title", new a.a_2("title", "TEXT", false, 0));
        _columnsProductcategories.put("imageFile", new a.a_2("imageFile", "TEXT", false, 0));
        _columnsProductcategories.put("ImageFileLocal", new a.a_2("ImageFileLocal", "TEXT", false, 0));
        _columnsProductcategories.put("ProductCount", new a.a_2("ProductCount", "INTEGER", false, 0));
        _columnsProductcategories.put("LastDownloaded", new a.a_2("LastDownloaded", "INTEGER", false, 0));
        final HashSet<a.b> _foreignKeysProductcategories = new HashSet<a.b>(0);
        final HashSet<a.d> _indicesProductcategories = new HashSet<a.d>(0);
        final a _infoProductcategories = new a("productcategories", _columnsProductcategories, _foreignKeysProductcategories, _indicesProductcategories);
        final a _existingProductcategories = a.a(_db, "productcategories");
        if (! _infoProductcategories.equals(_existingProductcategories)) {
          throw new IllegalStateException("Migration didn't properly handle productcategories(com.rennonex.android.reportit.model.ProductCategory).\n"
                  + " Expected:\n" + _infoProductcategories + "\n"
                  + " Found:\n" + _existingProductcategories);
        }
        final HashMap<String, a.a_2> _columnsProductsubcategories = new HashMap<String, a.a_2>(6);
        _columnsProductsubcategories.put("SPSubCategoryId", new a.a_2("SPSubCategoryId", "INTEGER", true, 1));
        _columnsProductsubcategories.put("SPCategoryId", new a.a_2("SPCategoryId", "INTEGER", true, 0));
        _columnsProductsubcategories.put("Title", new a.a_2("Title", "TEXT", false, 0));
        _columnsProductsubcategories.put("Tags", new a.a_2("Tags", "TEXT", false, 0));
        _columnsProductsubcategories.put("ImageFile", new a.a_2("ImageFile", "TEXT", false, 0));
        _columnsProductsubcategories.put("ImageFileLocal", new a.a_2("ImageFileLocal", "TEXT", false, 0));
        final HashSet<a.b> _foreignKeysProductsubcategories = new HashSet<a.b>(0);
        final HashSet<a.d> _indicesProductsubcategories = new HashSet<a.d>(0);
        final a _infoProductsubcategories = new a("productsubcategories", _columnsProductsubcategories, _foreignKeysProductsubcategories, _indicesProductsubcategories);
        final a _existingProductsubcategories = a.a(_db, "productsubcategories");
        if (! _infoProductsubcategories.equals(_existingProductsubcategories)) {
          throw new IllegalStateException("Migration didn't properly handle productsubcategories(com.rennonex.android.reportit.model.ProductSubCategory).\n"
                  + " Expected:\n" + _infoProductsubcategories + "\n"
                  + " Found:\n" + _existingProductsubcategories);
        }
        // 25 columns. Only ProductId is required. SPCategoryId here is declared TEXT, and the
        // entry must keep that type to match the CREATE TABLE.
        final HashMap<String, a.a_2> _columnsProducts = new HashMap<String, a.a_2>(25);
        _columnsProducts.put("ProductId", new a.a_2("ProductId", "INTEGER", true, 1));
        _columnsProducts.put("ReferenceCode", new a.a_2("ReferenceCode", "TEXT", false, 0));
        _columnsProducts.put("Title", new a.a_2("Title", "TEXT", false, 0));
        _columnsProducts.put("Details", new a.a_2("Details", "TEXT", false, 0));
        _columnsProducts.put("Quantity", new a.a_2("Quantity", "TEXT", false, 0));
        _columnsProducts.put("SellingPrice", new a.a_2("SellingPrice", "REAL", false, 0));
        _columnsProducts.put("SellingPriceFormatted", new a.a_2("SellingPriceFormatted", "TEXT", false, 0));
        _columnsProducts.put("EntryDateTime", new a.a_2("EntryDateTime", "TEXT", false, 0));
        _columnsProducts.put("Batch", new a.a_2("Batch", "INTEGER", false, 0));
        _columnsProducts.put("ImageFileLocal", new a.a_2("ImageFileLocal", "TEXT", false, 0));
        _columnsProducts.put("UnitId", new a.a_2("UnitId", "TEXT", false, 0));
        _columnsProducts.put("UnitTitle", new a.a_2("UnitTitle", "TEXT", false, 0));
        _columnsProducts.put("UnitFullName", new a.a_2("UnitFullName", "TEXT", false, 0));
        _columnsProducts.put("CompetitorId", new a.a_2("CompetitorId", "TEXT", false, 0));
        _columnsProducts.put("CompetitorTitle", new a.a_2("CompetitorTitle", "TEXT", false, 0));
        _columnsProducts.put("CompetitorSellingPrice", new a.a_2("CompetitorSellingPrice", "TEXT", false, 0));
        _columnsProducts.put("CompetitorSellingPriceFormatted", new a.a_2("CompetitorSellingPriceFormatted", "TEXT", false, 0));
        _columnsProducts.put("CompetitorYouSavedPrice", new a.a_2("CompetitorYouSavedPrice", "REAL", false, 0));
        _columnsProducts.put("CompetitorYouSavedPriceFormatted", new a.a_2("CompetitorYouSavedPriceFormatted", "TEXT", false, 0));
        _columnsProducts.put("CompetitorLastUpdateDateTime", new a.a_2("CompetitorLastUpdateDateTime", "TEXT", false, 0));
        _columnsProducts.put("SPCategoryId", new a.a_2("SPCategoryId", "TEXT", false, 0));
        _columnsProducts.put("SPSubCategoryId", new a.a_2("SPSubCategoryId", "TEXT", false, 0));
        _columnsProducts.put("SPCategoryTitle", new a.a_2("SPCategoryTitle", "TEXT", false, 0));
        _columnsProducts.put("SPSubCategoryTitle", new a.a_2("SPSubCategoryTitle", "TEXT", false, 0));
        _columnsProducts.put("LastDownloaded", new a.a_2("LastDownloaded", "INTEGER", false, 0));
        final HashSet<a.b> _foreignKeysProducts = new HashSet<a.b>(0);
        final HashSet<a.d> _indicesProducts = new HashSet<a.d>(0);
        final a _infoProducts = new a("products", _columnsProducts, _foreignKeysProducts, _indicesProducts);
        final a _existingProducts = a.a(_db, "products");
        if (! _infoProducts.equals(_existingProducts)) {
          throw new IllegalStateException("Migration didn't properly handle products(com.rennonex.android.reportit.model.Product).\n"
                  + " Expected:\n" + _infoProducts + "\n"
                  + " Found:\n" + _existingProducts);
        }
        // 39 columns, matching the CREATE TABLE for orders. Adding a column means adding a put
        // here and a column there, raising this size, and changing the identity hash.
        final HashMap<String, a.a_2> _columnsOrders = new HashMap<String, a.a_2>(39);
        _columnsOrders.put("SPOrderId", new a.a_2("SPOrderId", "INTEGER", true, 1));
        _columnsOrders.put("PaymentOption", new a.a_2("PaymentOption", "TEXT", false, 0));
        _columnsOrders.put("PaymentOptionTitle", new a.a_2("PaymentOptionTitle", "TEXT", false, 0));
        _columnsOrders.put("ReferenceCode", new a.a_2("ReferenceCode", "TEXT", false, 0));
        _columnsOrders.put("CLCDailyPackageNo", new a.a_2("CLCDailyPackageNo", "TEXT", false, 0));
        _columnsOrders.put("CLCFees", new a.a_2("CLCFees", "REAL", false, 0));
        _columnsOrders.put("CLCFeesFormatted", new a.a_2("CLCFeesFormatted", "TEXT", false, 0));
        _columnsOrders.put("PGFees", new a.a_2("PGFees", "REAL", false, 0));
        _columnsOrders.put("PGFeesFormatted", new a.a_2("PGFeesFormatted", "TEXT", false, 0));
        _columnsOrders.put("ProductTotalAmount", new a.a_2("ProductTotalAmount", "TEXT", false, 0));
        _columnsOrders.put("ProductTotalAmountFormatted", new a.a_2("ProductTotalAmountFormatted", "TEXT", false, 0));
        _columnsOrders.put("TotalPrice", new a.a_2("TotalPrice", "TEXT", false, 0));
        _columnsOrders.put("TotalPriceFormatted", new a.a_2("TotalPriceFormatted", "TEXT", false, 0));
        _columnsOrders.put("PaidAmount", new a.a_2("PaidAmount", "TEXT", false, 0));
        _columnsOrders.put("PaidAmountFormatted", new a.a_2("PaidAmountFormatted", "TEXT", false, 0));
        _columnsOrders.put("PendingAmount", new a.a_2("PendingAmount", "TEXT", false, 0));
        _columnsOrders.put("PendingAmountFormatted", new a.a_2("PendingAmountFormatted", "TEXT", false, 0));
        _columnsOrders.put("IsFullPaid", new a.a_2("IsFullPaid", "INTEGER", false, 0));
        _columnsOrders.put("PickupDate", new a.a_2("PickupDate", "TEXT", false, 0));
        _columnsOrders.put("AuthorizationCode", new a.a_2("AuthorizationCode", "TEXT", false, 0));
        _columnsOrders.put("EntryDateTime", new a.a_2("EntryDateTime", "TEXT", false, 0));
        _columnsOrders.put("LastUpdateDateTime", new a.a_2("LastUpdateDateTime", "TEXT", false, 0));
        _columnsOrders.put("DeliveryDate", new a.a_2("DeliveryDate", "TEXT", false, 0));
        _columnsOrders.put("DeliveryFeesFormatted", new a.a_2("DeliveryFeesFormatted", "TEXT", false, 0));
        _columnsOrders.put("PickupOrDelivery", new a.a_2("PickupOrDelivery", "TEXT", true, 0));
        _columnsOrders.put("PickupOrDeliveryTitle", new a.a_2("PickupOrDeliveryTitle", "TEXT", true, 0));
        _columnsOrders.put("OnlyStatus", new a.a_2("OnlyStatus", "TEXT", false, 0));
        _columnsOrders.put("statusRecordString", new a.a_2("statusRecordString", "TEXT", false, 0));
        _columnsOrders.put("productRecordsString", new a.a_2("productRecordsString", "TEXT", false, 0));
        _columnsOrders.put("competitorRecordString", new a.a_2("competitorRecordString", "TEXT", false, 0));
        _columnsOrders.put("collectionCenterItemString", new a.a_2("collectionCenterItemString", "TEXT", false, 0));
        _columnsOrders.put("collectionCenterImage", new a.a_2("collectionCenterImage", "TEXT", false, 0));
        _columnsOrders.put("paymentGatewayRecordString", new a.a_2("paymentGatewayRecordString", "TEXT", false, 0));
        _columnsOrders.put("customerRecordImage", new a.a_2("customerRecordImage", "TEXT", false, 0));
        _columnsOrders.put("customerRecordString", new a.a_2("customerRecordString", "TEXT", false, 0));
        _columnsOrders.put("orderCurrencyString", new a.a_2("orderCurrencyString", "TEXT", false, 0));
        _columnsOrders.put("DeliveryLocationRecordString", new a.a_2("DeliveryLocationRecordString", "TEXT", false, 0));
        _columnsOrders.put("pickupDeliveryContactItemString", new a.a_2("pickupDeliveryContactItemString", "TEXT", false, 0));
        _columnsOrders.put("LastDownloaded1", new a.a_2("LastDownloaded1", "INTEGER", false, 0));
        final HashSet<a.b> _foreignKeysOrders = new HashSet<a.b>(0);
        final HashSet<a.d> _indicesOrders = new HashSet<a.d>(0);
        final a _infoOrders = new a("orders", _columnsOrders, _foreignKeysOrders, _indicesOrders);
        final a _existingOrders = a.a(_db, "orders");
        if (! _infoOrders.equals(_existingOrders)) {
          throw new IllegalStateException("Migration didn't properly handle orders(com.rennonex.android.reportit.model.OrderItem).\n"
                  + " Expected:\n" + _infoOrders + "\n"
                  + " Found:\n" + _existingOrders);
        }
      }
    }, "5feca26bb32a2ad97edcc33f68caf76a", "41912b071fddc736d83faf57b984fe52");
    // The context, configuration.name and the RoomOpenHelper above are passed to the factory
    // carried by configuration. The concrete helper type is therefore decided by the
    // configuration, not by this class.
    final c.b _sqliteConfig = c.b.a(configuration.context)
        .a(configuration.name)
        .a(_openHelper)
        .a();
    final c _helper = configuration.sqliteOpenHelperFactory.a(_sqliteConfig);
    return _helper;
  }

  /**
   * Double-checked lazy creation. The unlocked read returns the DAO once it exists. The second
   * check inside the lock keeps two threads that both saw null from each building one, so each
   * database instance has at most one MarketAppDao_Impl.
   */
  @Override
  public MarketAppDao marketAppDao() {
    if (_marketAppDao != null) {
      return _marketAppDao;
    } else {
      synchronized(this) {
        if(_marketAppDao == null) {
          _marketAppDao = new MarketAppDao_Impl(this);
        }
        return _marketAppDao;
      }
    }
  }

  /**
   * Same double-checked pattern as marketAppDao: at most one MediaDao_Impl per database instance.
   */
  @Override
  public MediaDao mediaDao() {
    if (_mediaDao != null) {
      return _mediaDao;
    } else {
      synchronized(this) {
        if(_mediaDao == null) {
          _mediaDao = new MediaDao_Impl(this);
        }
        return _mediaDao;
      }
    }
  }

  /**
   * Same double-checked pattern: at most one ReportItDao_Impl per database instance, returned
   * under the method name reportidDao.
   */
  @Override
  public ReportItDao reportidDao() {
    if (_reportItDao != null) {
      return _reportItDao;
    } else {
      synchronized(this) {
        if(_reportItDao == null) {
          _reportItDao = new ReportItDao_Impl(this);
        }
        return _reportItDao;
      }
    }
  }
}
