/*
 * Room database implementation that creates, validates, clears and opens a fourteen-table SQLite
 * schema and hands out the three DAO objects built on it. createOpenHelper wires a RoomOpenHelper
 * delegate into the platform open helper, which runs createAllTables and onCreate for a new file,
 * dropAllTables on destructive fallback, validateMigration after migrations, and onOpen on every
 * open. onOpen stores the live database and starts the invalidation tracker, whose table list from
 * createInvalidationTracker must name the same tables as the CREATE statements. clearAllTables
 * empties every table in one transaction and then compacts the file, and the DAO getters lazily
 * create one instance each, guarded by the database object's monitor.
 */
package com.rennonex.android.downloads;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import com.rennonex.android.reportit.domain.MarketAppDao;
import com.rennonex.android.reportit.domain.MarketAppDao_Impl;
import com.rennonex.android.reportit.domain.ReportItDao;
import com.rennonex.android.reportit.domain.ReportItDao_Impl;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database class: every table named in createAllTables also appears in dropAllTables,
 * clearAllTables, the invalidation tracker list and validateMigration, so a schema change has to
 * touch all five places together.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Lazily created by mediaDao; volatile so a thread reading it outside the synchronized block
   * sees a fully constructed MediaDao_Impl, not a half-published reference.
   */
  private volatile MediaDao _mediaDao;

  /**
   * Lazily created by marketAppDao under the same double-checked pattern; stays null until the
   * first call.
   */
  private volatile MarketAppDao _marketAppDao;

  /**
   * Lazily created by reportidDao; volatile for the same publication reason as the other two DAO
   * fields.
   */
  private volatile ReportItDao _reportItDao;

  /**
   * Deletes all rows from all fourteen tables as one unit, then checkpoints and vacuums so the
   * file actually shrinks; the schema, the room_master_table row and the DAO instances are left
   * untouched.
   */
  @Override
  public void clearAllTables() {
    // RoomDatabase throws here when called on the main thread unless main-thread queries were
    // allowed in the builder, because a full wipe plus VACUUM can block for a long time.
    super.assertNotMainThread();
    // The writable handle is fetched before the transaction starts because the same handle is
    // still needed in the finally block for the checkpoint and VACUUM, after the transaction has
    // ended.
    SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is opened through RoomDatabase rather than on _db directly, so Room's own
      // transaction bookkeeping and invalidation tracking see it; all deletes commit or roll back
      // together.
      super.beginTransaction();
      // No table declares foreign keys, so the order of these DELETE statements carries no
      // constraint; a table added to createAllTables needs its own DELETE line here or its rows
      // survive a clear.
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
      // Marks the transaction for commit; if any DELETE throws, this line is skipped and
      // endTransaction rolls back every delete already made.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back depending on whether setTransactionSuccessful was reached; if the
      // caller already held an outer transaction, this only closes the nested level.
      super.endTransaction();
      // This runs in the finally block, so it runs even when a DELETE above threw and the
      // transaction was rolled back. The FULL checkpoint is meant to move the write-ahead log into
      // the main file before VACUUM. The result of _db.query is closed at once because only its side
      // effect is wanted, and closing it keeps nothing open during VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses to VACUUM inside a transaction, so when clearAllTables was itself called
      // within an outer transaction the handle is still in one and the vacuum is skipped rather
      // than throwing.
      if (!_db.inTransaction()) {
        // Rebuilds the database file so the pages freed by the deletes are returned to the file
        // system instead of staying as free pages inside the file.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds the tracker that records writes to these tables so observable queries over them re-run
   * when they change.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The fourteen names must match the table names in the CREATE statements exactly, including
    // case, such as downloadedContent and collectionCenter; a table left out here would change
    // without notifying observers.
    return new InvalidationTracker(this, "media","reportcategories","reportsubcategories","predefinetext","countries","states","offlinereport","downloadedContent","collectionCenter","downloadedRecords","productcategories","productsubcategories","products","orders");
  }

  /**
   * Builds the open helper for this database: a RoomOpenHelper delegate that knows the schema,
   * wrapped by whatever SupportSQLiteOpenHelper factory the configuration carries.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 3 is passed to the delegate; the two trailing strings are the identity hash
    // and legacy hash that RoomOpenHelper compares against the value stored in room_master_table
    // on open, and the first one must equal the value inserted by createAllTables.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // Runs when the database file is new, or after dropAllTables on a destructive fallback; IF
      // NOT EXISTS keeps each statement harmless if a table is already there.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // media uses an AUTOINCREMENT integer key, so inserts leave id as zero or unset and SQLite
        // assigns increasing values that are never reused after deletion.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `media` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `RecordId` INTEGER NOT NULL, `MediaType` INTEGER NOT NULL, `Title` TEXT, `Title2` TEXT, `FileName` TEXT, `EntryDateTime` TEXT, `albumId` INTEGER NOT NULL, `AlbumTitle` TEXT)");
        // Several tables key on TEXT columns, so reportcategories rows are looked up and replaced
        // by the string rCategoryId; the same string also appears, unconstrained, in
        // reportsubcategories and predefinetext.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reportcategories` (`title` TEXT, `rCategoryId` TEXT NOT NULL, `isRegistrationNumberNeeded` INTEGER NOT NULL, PRIMARY KEY(`rCategoryId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reportsubcategories` (`rCategoryId` TEXT, `rSubCategoryId` TEXT NOT NULL, `title` TEXT, PRIMARY KEY(`rSubCategoryId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `predefinetext` (`recordId` TEXT NOT NULL, `rCategoryId` TEXT NOT NULL, `Content` TEXT NOT NULL, PRIMARY KEY(`recordId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `countries` (`country` TEXT, `countryId` TEXT NOT NULL, `PhoneCode` TEXT, PRIMARY KEY(`countryId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `states` (`title` TEXT, `stateId` TEXT NOT NULL, PRIMARY KEY(`stateId`))");
        // offlinereport marks every column NOT NULL, so an insert with any null field, even one of
        // the six strPic slots, fails with a constraint error rather than storing a null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offlinereport` (`recordId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `strToken` TEXT NOT NULL, `strDeviceToken` TEXT NOT NULL, `strDoPostAsAnonymous` TEXT NOT NULL, `strRCategoryId` TEXT NOT NULL, `strRCategoryTitle` TEXT NOT NULL, `strRSubCategoryId` TEXT NOT NULL, `strRSubCategoryTitle` TEXT NOT NULL, `strRegistrationNumber` TEXT NOT NULL, `strPredefineContent` TEXT NOT NULL, `strLatitude` TEXT NOT NULL, `strLongitude` TEXT NOT NULL, `strCountryId` TEXT NOT NULL, `strStateId` TEXT NOT NULL, `strCityId` TEXT NOT NULL, `strAreaId` TEXT NOT NULL, `strPic0` TEXT NOT NULL, `strPic1` TEXT NOT NULL, `strPic2` TEXT NOT NULL, `strPic3` TEXT NOT NULL, `strPic4` TEXT NOT NULL, `strPic5` TEXT NOT NULL, `strPictureJson` TEXT NOT NULL, `isUploading` INTEGER NOT NULL, `uploadingPercent` INTEGER NOT NULL, `uploadingNumber` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `downloadedContent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ArticleId` TEXT, `VAlbumId` TEXT, `PAlbumId` TEXT, `EventId` TEXT, `Latitude` TEXT, `Longitude` TEXT, `StartDate` TEXT, `EndDate` TEXT, `CategoryId` TEXT, `Title` TEXT, `Content` TEXT, `EntryDateTime` TEXT, `MenuId` TEXT, `sectionType` TEXT, `iconFile` TEXT, `PDFs` TEXT, `Photos` TEXT, `Audio` TEXT, `videos` TEXT, `PDFsPath` TEXT, `PhotosPath` TEXT, `AudioPath` TEXT, `VideoPath` TEXT)");
        // collectionCenter declares its key through a separate PRIMARY KEY clause and leaves
        // ProfileId without NOT NULL, which is why validateMigration expects notNull false for
        // that column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `collectionCenter` (`ProfileId` INTEGER, `Address` TEXT, `Area` TEXT, `AreaId` TEXT, `City` TEXT, `CityId` TEXT, `Code` TEXT, `Content` TEXT, `Country` TEXT, `CountryId` TEXT, `Email` TEXT, `FacebookURL` TEXT, `FileName` TEXT, `Header` TEXT, `IsFeatured` INTEGER, `IsFileNameFromDefaultImage` INTEGER, `Latitude` TEXT, `Longitude` TEXT, `OriginalThumbFileName` TEXT, `PCategoryId` TEXT, `PCategoryTitle` TEXT, `PSubCategoryId` TEXT, `PSubCategoryTitle` TEXT, `ParentProfileId` TEXT, `Phone` TEXT, `ProfileBadge` TEXT, `ProfileBadgeMessage` TEXT, `ProfileBadgeTitle` TEXT, `PushNotificationOnOff` INTEGER, `RegisterDateTime` TEXT, `State` TEXT, `stateId` TEXT, `Status` INTEGER, `StatusTitle` TEXT, `ThumbFileName` TEXT, `Title` TEXT, `ViewCount` INTEGER, `Website` TEXT, `WhatsApp` TEXT, `FileNameLocalPath` TEXT, PRIMARY KEY(`ProfileId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `downloadedRecords` (`MenuId` INTEGER NOT NULL, `ProfileId` TEXT NOT NULL, `PCategoryId` TEXT, `PCategoryTitle` TEXT, `SectionType` TEXT, `SectionTypeTitle` TEXT, `Title` TEXT, `URL` TEXT, `FileName` TEXT, `fileNameLocalPath` TEXT, `DoAllowLikesAndComments` INTEGER, `DoAllowProfileRegistration` INTEGER, `DoHideDateTime` INTEGER, `DoShowCategoryIcons` INTEGER, `DoShowInWeb` INTEGER, `DoShowOneListing` INTEGER, `DoShowSearchOption` INTEGER, `DoShowStateListFirst` INTEGER, `InfoMessage` TEXT, `IsOfflineSupport` INTEGER, `IsPaidProfileRegistration` INTEGER, `IsSubCatListAvailableBeforeProfile` INTEGER, PRIMARY KEY(`MenuId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `productcategories` (`SPCategoryId` INTEGER NOT NULL, `title` TEXT, `imageFile` TEXT, `ImageFileLocal` TEXT, `ProductCount` INTEGER, `LastDownloaded` INTEGER, PRIMARY KEY(`SPCategoryId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `productsubcategories` (`SPSubCategoryId` INTEGER NOT NULL, `SPCategoryId` INTEGER NOT NULL, `Title` TEXT, `Tags` TEXT, `ImageFile` TEXT, `ImageFileLocal` TEXT, PRIMARY KEY(`SPSubCategoryId`))");
        // products stores SPCategoryId and SPSubCategoryId as TEXT, while productcategories and
        // productsubcategories key those names as INTEGER; each table is validated against its own
        // declared type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `products` (`ProductId` INTEGER NOT NULL, `ReferenceCode` TEXT, `Title` TEXT, `Details` TEXT, `Quantity` TEXT, `SellingPrice` REAL, `SellingPriceFormatted` TEXT, `EntryDateTime` TEXT, `Batch` INTEGER, `ImageFileLocal` TEXT, `UnitId` TEXT, `UnitTitle` TEXT, `UnitFullName` TEXT, `CompetitorId` TEXT, `CompetitorTitle` TEXT, `CompetitorSellingPrice` TEXT, `CompetitorSellingPriceFormatted` TEXT, `CompetitorYouSavedPrice` REAL, `CompetitorYouSavedPriceFormatted` TEXT, `CompetitorLastUpdateDateTime` TEXT, `SPCategoryId` TEXT, `SPSubCategoryId` TEXT, `SPCategoryTitle` TEXT, `SPSubCategoryTitle` TEXT, `LastDownloaded` INTEGER, PRIMARY KEY(`ProductId`))");
        // orders has only three NOT NULL columns: SPOrderId, PickupOrDelivery and
        // PickupOrDeliveryTitle; the many String-suffixed columns hold nested records as text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`SPOrderId` INTEGER NOT NULL, `PaymentOption` TEXT, `PaymentOptionTitle` TEXT, `ReferenceCode` TEXT, `CLCDailyPackageNo` TEXT, `CLCFees` REAL, `CLCFeesFormatted` TEXT, `PGFees` REAL, `PGFeesFormatted` TEXT, `ProductTotalAmount` TEXT, `ProductTotalAmountFormatted` TEXT, `TotalPrice` TEXT, `TotalPriceFormatted` TEXT, `PaidAmount` TEXT, `PaidAmountFormatted` TEXT, `PendingAmount` TEXT, `PendingAmountFormatted` TEXT, `IsFullPaid` INTEGER, `PickupDate` TEXT, `AuthorizationCode` TEXT, `EntryDateTime` TEXT, `LastUpdateDateTime` TEXT, `DeliveryDate` TEXT, `DeliveryFeesFormatted` TEXT, `PickupOrDelivery` TEXT NOT NULL, `PickupOrDeliveryTitle` TEXT NOT NULL, `OnlyStatus` TEXT, `statusRecordString` TEXT, `productRecordsString` TEXT, `competitorRecordString` TEXT, `collectionCenterItemString` TEXT, `collectionCenterImage` TEXT, `paymentGatewayRecordString` TEXT, `customerRecordImage` TEXT, `customerRecordString` TEXT, `orderCurrencyString` TEXT, `DeliveryLocationRecordString` TEXT, `pickupDeliveryContactItemString` TEXT, `LastDownloaded1` INTEGER, PRIMARY KEY(`SPOrderId`))");
        // Room keeps its schema identity in this table; the identity hash written on the next line
        // is what later opens compare with to detect a schema that no longer matches.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at the fixed id, so recreating tables overwrites
        // the stored hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5feca26bb32a2ad97edcc33f68caf76a\")");
      }

      // Used by RoomOpenHelper when no migration path exists and destructive fallback is allowed;
      // room_master_table is not dropped here, and createAllTables then rebuilds the fourteen
      // tables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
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

      // Runs once for a newly created database, after the tables exist, and forwards the event to
      // each callback registered through the database builder.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks stays null when the builder was given no callbacks, so the null check is
        // required, not just defensive.
        if (mCallbacks != null) {
          // The size is read once before looping, so the loop visits exactly the callbacks present
          // when onCreate began.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration, and must prepare internal state before
      // user code sees the database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the live handle in RoomDatabase before anything else, because the tracker setup
        // and user callbacks may query through the database.
        mDatabase = _db;
        // Creates the tracker's bookkeeping on this handle; it runs before the callbacks so that
        // writes made in a callback's onOpen are already tracked.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Checks, after migrations have run, that each of the fourteen tables matches the expected
      // schema exactly; the first mismatch throws IllegalStateException and the open fails, so
      // every column list here must mirror its CREATE statement.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The initial capacity is the column count; HashMap rounds 9 up to a 16-slot table with a
        // resize threshold of 12, so all nine entries fit without resizing.
        final HashMap<String, TableInfo.Column> _columnsMedia = new HashMap<String, TableInfo.Column>(9);
        // Column arguments are name, declared type, notNull and primary-key position: id is
        // INTEGER, NOT NULL and first key column, while RecordId below has position 0, meaning it
        // is not part of the key.
        _columnsMedia.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMedia.put("RecordId", new TableInfo.Column("RecordId", "INTEGER", true, 0));
        _columnsMedia.put("MediaType", new TableInfo.Column("MediaType", "INTEGER", true, 0));
        _columnsMedia.put("Title", new TableInfo.Column("Title", "TEXT", false, 0));
        _columnsMedia.put("Title2", new TableInfo.Column("Title2", "TEXT", false, 0));
        _columnsMedia.put("FileName", new TableInfo.Column("FileName", "TEXT", false, 0));
        _columnsMedia.put("EntryDateTime", new TableInfo.Column("EntryDateTime", "TEXT", false, 0));
        _columnsMedia.put("albumId", new TableInfo.Column("albumId", "INTEGER", true, 0));
        _columnsMedia.put("AlbumTitle", new TableInfo.Column("AlbumTitle", "TEXT", false, 0));
        // Empty sets because media declares no foreign keys and no indices; TableInfo equality
        // compares these sets too, so adding an index to the table requires adding it here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMedia = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMedia = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMedia = new TableInfo("media", _columnsMedia, _foreignKeysMedia, _indicesMedia);
        // Reads the table's actual columns, foreign keys and indices from the open database; a
        // table that does not exist reads back with no columns and so fails the comparison below.
        final TableInfo _existingMedia = TableInfo.read(_db, "media");
        // A difference in any column's name, type, nullability or key position, or in the
        // foreign-key or index sets, makes this unequal and the message prints both versions side
        // by side.
        if (! _infoMedia.equals(_existingMedia)) {
          throw new IllegalStateException("Migration didn't properly handle media(com.rennonex.android.downloads.Media).\n"
                  + " Expected:\n" + _infoMedia + "\n"
                  + " Found:\n" + _existingMedia);
        }
        // reportcategories expects three columns, two of them NOT NULL: the TEXT key rCategoryId
        // and the INTEGER isRegistrationNumberNeeded; title alone may be null.
        final HashMap<String, TableInfo.Column> _columnsReportcategories = new HashMap<String, TableInfo.Column>(3);
        _columnsReportcategories.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsReportcategories.put("rCategoryId", new TableInfo.Column("rCategoryId", "TEXT", true, 1));
        _columnsReportcategories.put("isRegistrationNumberNeeded", new TableInfo.Column("isRegistrationNumberNeeded", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportcategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportcategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReportcategories = new TableInfo("reportcategories", _columnsReportcategories, _foreignKeysReportcategories, _indicesReportcategories);
        final TableInfo _existingReportcategories = TableInfo.read(_db, "reportcategories");
        if (! _infoReportcategories.equals(_existingReportcategories)) {
          throw new IllegalStateException("Migration didn't properly handle reportcategories(com.rennonex.android.reportit.model.ReportCategories).\n"
                  + " Expected:\n" + _infoReportcategories + "\n"
                  + " Found:\n" + _existingReportcategories);
        }
        // reportsubcategories expects rSubCategoryId as its only NOT NULL column and key;
        // rCategoryId and title are nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsReportsubcategories = new HashMap<String, TableInfo.Column>(3);
        _columnsReportsubcategories.put("rCategoryId", new TableInfo.Column("rCategoryId", "TEXT", false, 0));
        _columnsReportsubcategories.put("rSubCategoryId", new TableInfo.Column("rSubCategoryId", "TEXT", true, 1));
        _columnsReportsubcategories.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportsubcategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportsubcategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReportsubcategories = new TableInfo("reportsubcategories", _columnsReportsubcategories, _foreignKeysReportsubcategories, _indicesReportsubcategories);
        final TableInfo _existingReportsubcategories = TableInfo.read(_db, "reportsubcategories");
        if (! _infoReportsubcategories.equals(_existingReportsubcategories)) {
          throw new IllegalStateException("Migration didn't properly handle reportsubcategories(com.rennonex.android.reportit.model.ReportSubCategories).\n"
                  + " Expected:\n" + _infoReportsubcategories + "\n"
                  + " Found:\n" + _existingReportsubcategories);
        }
        // predefinetext expects all three TEXT columns NOT NULL, with recordId as the key.
        final HashMap<String, TableInfo.Column> _columnsPredefinetext = new HashMap<String, TableInfo.Column>(3);
        _columnsPredefinetext.put("recordId", new TableInfo.Column("recordId", "TEXT", true, 1));
        _columnsPredefinetext.put("rCategoryId", new TableInfo.Column("rCategoryId", "TEXT", true, 0));
        _columnsPredefinetext.put("Content", new TableInfo.Column("Content", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPredefinetext = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPredefinetext = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPredefinetext = new TableInfo("predefinetext", _columnsPredefinetext, _foreignKeysPredefinetext, _indicesPredefinetext);
        final TableInfo _existingPredefinetext = TableInfo.read(_db, "predefinetext");
        if (! _infoPredefinetext.equals(_existingPredefinetext)) {
          throw new IllegalStateException("Migration didn't properly handle predefinetext(com.rennonex.android.reportit.model.ReportPredefine).\n"
                  + " Expected:\n" + _infoPredefinetext + "\n"
                  + " Found:\n" + _existingPredefinetext);
        }
        // countries expects countryId as its NOT NULL TEXT key, with country and PhoneCode
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsCountries = new HashMap<String, TableInfo.Column>(3);
        _columnsCountries.put("country", new TableInfo.Column("country", "TEXT", false, 0));
        _columnsCountries.put("countryId", new TableInfo.Column("countryId", "TEXT", true, 1));
        _columnsCountries.put("PhoneCode", new TableInfo.Column("PhoneCode", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountries = new TableInfo("countries", _columnsCountries, _foreignKeysCountries, _indicesCountries);
        final TableInfo _existingCountries = TableInfo.read(_db, "countries");
        if (! _infoCountries.equals(_existingCountries)) {
          throw new IllegalStateException("Migration didn't properly handle countries(com.rennonex.android.model.ParseSearchCountry).\n"
                  + " Expected:\n" + _infoCountries + "\n"
                  + " Found:\n" + _existingCountries);
        }
        // states is the smallest table, with two columns, hence capacity 2; stateId is the NOT
        // NULL key and title is nullable.
        final HashMap<String, TableInfo.Column> _columnsStates = new HashMap<String, TableInfo.Column>(2);
        _columnsStates.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsStates.put("stateId", new TableInfo.Column("stateId", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStates = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStates = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStates = new TableInfo("states", _columnsStates, _foreignKeysStates, _indicesStates);
        final TableInfo _existingStates = TableInfo.read(_db, "states");
        if (! _infoStates.equals(_existingStates)) {
          throw new IllegalStateException("Migration didn't properly handle states(com.rennonex.android.model.ParseSearchState).\n"
                  + " Expected:\n" + _infoStates + "\n"
                  + " Found:\n" + _existingStates);
        }
        // offlinereport expects 26 columns, and every one has notNull true, matching the all-NOT
        // NULL CREATE statement; recordId is the INTEGER key.
        final HashMap<String, TableInfo.Column> _columnsOfflinereport = new HashMap<String, TableInfo.Column>(26);
        _columnsOfflinereport.put("recordId", new TableInfo.Column("recordId", "INTEGER", true, 1));
        _columnsOfflinereport.put("strToken", new TableInfo.Column("strToken", "TEXT", true, 0));
        _columnsOfflinereport.put("strDeviceToken", new TableInfo.Column("strDeviceToken", "TEXT", true, 0));
        _columnsOfflinereport.put("strDoPostAsAnonymous", new TableInfo.Column("strDoPostAsAnonymous", "TEXT", true, 0));
        _columnsOfflinereport.put("strRCategoryId", new TableInfo.Column("strRCategoryId", "TEXT", true, 0));
        _columnsOfflinereport.put("strRCategoryTitle", new TableInfo.Column("strRCategoryTitle", "TEXT", true, 0));
        _columnsOfflinereport.put("strRSubCategoryId", new TableInfo.Column("strRSubCategoryId", "TEXT", true, 0));
        _columnsOfflinereport.put("strRSubCategoryTitle", new TableInfo.Column("strRSubCategoryTitle", "TEXT", true, 0));
        _columnsOfflinereport.put("strRegistrationNumber", new TableInfo.Column("strRegistrationNumber", "TEXT", true, 0));
        _columnsOfflinereport.put("strPredefineContent", new TableInfo.Column("strPredefineContent", "TEXT", true, 0));
        _columnsOfflinereport.put("strLatitude", new TableInfo.Column("strLatitude", "TEXT", true, 0));
        _columnsOfflinereport.put("strLongitude", new TableInfo.Column("strLongitude", "TEXT", true, 0));
        _columnsOfflinereport.put("strCountryId", new TableInfo.Column("strCountryId", "TEXT", true, 0));
        _columnsOfflinereport.put("strStateId", new TableInfo.Column("strStateId", "TEXT", true, 0));
        _columnsOfflinereport.put("strCityId", new TableInfo.Column("strCityId", "TEXT", true, 0));
        _columnsOfflinereport.put("strAreaId", new TableInfo.Column("strAreaId", "TEXT", true, 0));
        _columnsOfflinereport.put("strPic0", new TableInfo.Column("strPic0", "TEXT", true, 0));
        _columnsOfflinereport.put("strPic1", new TableInfo.Column("strPic1", "TEXT", true, 0));
        _columnsOfflinereport.put("strPic2", new TableInfo.Column("strPic2", "TEXT", true, 0));
        _columnsOfflinereport.put("strPic3", new TableInfo.Column("strPic3", "TEXT", true, 0));
        _columnsOfflinereport.put("strPic4", new TableInfo.Column("strPic4", "TEXT", true, 0));
        _columnsOfflinereport.put("strPic5", new TableInfo.Column("strPic5", "TEXT", true, 0));
        _columnsOfflinereport.put("strPictureJson", new TableInfo.Column("strPictureJson", "TEXT", true, 0));
        _columnsOfflinereport.put("isUploading", new TableInfo.Column("isUploading", "INTEGER", true, 0));
        _columnsOfflinereport.put("uploadingPercent", new TableInfo.Column("uploadingPercent", "INTEGER", true, 0));
        _columnsOfflinereport.put("uploadingNumber", new TableInfo.Column("uploadingNumber", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflinereport = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflinereport = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflinereport = new TableInfo("offlinereport", _columnsOfflinereport, _foreignKeysOfflinereport, _indicesOfflinereport);
        final TableInfo _existingOfflinereport = TableInfo.read(_db, "offlinereport");
        if (! _infoOfflinereport.equals(_existingOfflinereport)) {
          throw new IllegalStateException("Migration didn't properly handle offlinereport(com.rennonex.android.reportit.model.OfflineReport).\n"
                  + " Expected:\n" + _infoOfflinereport + "\n"
                  + " Found:\n" + _existingOfflinereport);
        }
        // downloadedContent expects 24 columns where only the autoincrement id is NOT NULL; the
        // other 23 are nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsDownloadedContent = new HashMap<String, TableInfo.Column>(24);
        _columnsDownloadedContent.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDownloadedContent.put("ArticleId", new TableInfo.Column("ArticleId", "TEXT", false, 0));
        _columnsDownloadedContent.put("VAlbumId", new TableInfo.Column("VAlbumId", "TEXT", false, 0));
        _columnsDownloadedContent.put("PAlbumId", new TableInfo.Column("PAlbumId", "TEXT", false, 0));
        _columnsDownloadedContent.put("EventId", new TableInfo.Column("EventId", "TEXT", false, 0));
        _columnsDownloadedContent.put("Latitude", new TableInfo.Column("Latitude", "TEXT", false, 0));
        _columnsDownloadedContent.put("Longitude", new TableInfo.Column("Longitude", "TEXT", false, 0));
        _columnsDownloadedContent.put("StartDate", new TableInfo.Column("StartDate", "TEXT", false, 0));
        _columnsDownloadedContent.put("EndDate", new TableInfo.Column("EndDate", "TEXT", false, 0));
        _columnsDownloadedContent.put("CategoryId", new TableInfo.Column("CategoryId", "TEXT", false, 0));
        _columnsDownloadedContent.put("Title", new TableInfo.Column("Title", "TEXT", false, 0));
        _columnsDownloadedContent.put("Content", new TableInfo.Column("Content", "TEXT", false, 0));
        _columnsDownloadedContent.put("EntryDateTime", new TableInfo.Column("EntryDateTime", "TEXT", false, 0));
        _columnsDownloadedContent.put("MenuId", new TableInfo.Column("MenuId", "TEXT", false, 0));
        _columnsDownloadedContent.put("sectionType", new TableInfo.Column("sectionType", "TEXT", false, 0));
        _columnsDownloadedContent.put("iconFile", new TableInfo.Column("iconFile", "TEXT", false, 0));
        _columnsDownloadedContent.put("PDFs", new TableInfo.Column("PDFs", "TEXT", false, 0));
        _columnsDownloadedContent.put("Photos", new TableInfo.Column("Photos", "TEXT", false, 0));
        _columnsDownloadedContent.put("Audio", new TableInfo.Column("Audio", "TEXT", false, 0));
        _columnsDownloadedContent.put("videos", new TableInfo.Column("videos", "TEXT", false, 0));
        _columnsDownloadedContent.put("PDFsPath", new TableInfo.Column("PDFsPath", "TEXT", false, 0));
        _columnsDownloadedContent.put("PhotosPath", new TableInfo.Column("PhotosPath", "TEXT", false, 0));
        _columnsDownloadedContent.put("AudioPath", new TableInfo.Column("AudioPath", "TEXT", false, 0));
        _columnsDownloadedContent.put("VideoPath", new TableInfo.Column("VideoPath", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadedContent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadedContent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadedContent = new TableInfo("downloadedContent", _columnsDownloadedContent, _foreignKeysDownloadedContent, _indicesDownloadedContent);
        final TableInfo _existingDownloadedContent = TableInfo.read(_db, "downloadedContent");
        if (! _infoDownloadedContent.equals(_existingDownloadedContent)) {
          throw new IllegalStateException("Migration didn't properly handle downloadedContent(com.rennonex.android.model.DownloadedContent).\n"
                  + " Expected:\n" + _infoDownloadedContent + "\n"
                  + " Found:\n" + _existingDownloadedContent);
        }
        // collectionCenter expects 40 columns, none NOT NULL; ProfileId is nullable yet still key
        // position 1, exactly as the CREATE statement declares it.
        final HashMap<String, TableInfo.Column> _columnsCollectionCenter = new HashMap<String, TableInfo.Column>(40);
        _columnsCollectionCenter.put("ProfileId", new TableInfo.Column("ProfileId", "INTEGER", false, 1));
        _columnsCollectionCenter.put("Address", new TableInfo.Column("Address", "TEXT", false, 0));
        _columnsCollectionCenter.put("Area", new TableInfo.Column("Area", "TEXT", false, 0));
        _columnsCollectionCenter.put("AreaId", new TableInfo.Column("AreaId", "TEXT", false, 0));
        _columnsCollectionCenter.put("City", new TableInfo.Column("City", "TEXT", false, 0));
        _columnsCollectionCenter.put("CityId", new TableInfo.Column("CityId", "TEXT", false, 0));
        _columnsCollectionCenter.put("Code", new TableInfo.Column("Code", "TEXT", false, 0));
        _columnsCollectionCenter.put("Content", new TableInfo.Column("Content", "TEXT", false, 0));
        _columnsCollectionCenter.put("Country", new TableInfo.Column("Country", "TEXT", false, 0));
        _columnsCollectionCenter.put("CountryId", new TableInfo.Column("CountryId", "TEXT", false, 0));
        _columnsCollectionCenter.put("Email", new TableInfo.Column("Email", "TEXT", false, 0));
        _columnsCollectionCenter.put("FacebookURL", new TableInfo.Column("FacebookURL", "TEXT", false, 0));
        _columnsCollectionCenter.put("FileName", new TableInfo.Column("FileName", "TEXT", false, 0));
        _columnsCollectionCenter.put("Header", new TableInfo.Column("Header", "TEXT", false, 0));
        _columnsCollectionCenter.put("IsFeatured", new TableInfo.Column("IsFeatured", "INTEGER", false, 0));
        _columnsCollectionCenter.put("IsFileNameFromDefaultImage", new TableInfo.Column("IsFileNameFromDefaultImage", "INTEGER", false, 0));
        _columnsCollectionCenter.put("Latitude", new TableInfo.Column("Latitude", "TEXT", false, 0));
        _columnsCollectionCenter.put("Longitude", new TableInfo.Column("Longitude", "TEXT", false, 0));
        _columnsCollectionCenter.put("OriginalThumbFileName", new TableInfo.Column("OriginalThumbFileName", "TEXT", false, 0));
        _columnsCollectionCenter.put("PCategoryId", new TableInfo.Column("PCategoryId", "TEXT", false, 0));
        _columnsCollectionCenter.put("PCategoryTitle", new TableInfo.Column("PCategoryTitle", "TEXT", false, 0));
        _columnsCollectionCenter.put("PSubCategoryId", new TableInfo.Column("PSubCategoryId", "TEXT", false, 0));
        _columnsCollectionCenter.put("PSubCategoryTitle", new TableInfo.Column("PSubCategoryTitle", "TEXT", false, 0));
        _columnsCollectionCenter.put("ParentProfileId", new TableInfo.Column("ParentProfileId", "TEXT", false, 0));
        _columnsCollectionCenter.put("Phone", new TableInfo.Column("Phone", "TEXT", false, 0));
        _columnsCollectionCenter.put("ProfileBadge", new TableInfo.Column("ProfileBadge", "TEXT", false, 0));
        _columnsCollectionCenter.put("ProfileBadgeMessage", new TableInfo.Column("ProfileBadgeMessage", "TEXT", false, 0));
        _columnsCollectionCenter.put("ProfileBadgeTitle", new TableInfo.Column("ProfileBadgeTitle", "TEXT", false, 0));
        _columnsCollectionCenter.put("PushNotificationOnOff", new TableInfo.Column("PushNotificationOnOff", "INTEGER", false, 0));
        _columnsCollectionCenter.put("RegisterDateTime", new TableInfo.Column("RegisterDateTime", "TEXT", false, 0));
        _columnsCollectionCenter.put("State", new TableInfo.Column("State", "TEXT", false, 0));
        _columnsCollectionCenter.put("stateId", new TableInfo.Column("stateId", "TEXT", false, 0));
        _columnsCollectionCenter.put("Status", new TableInfo.Column("Status", "INTEGER", false, 0));
        _columnsCollectionCenter.put("StatusTitle", new TableInfo.Column("StatusTitle", "TEXT", false, 0));
        _columnsCollectionCenter.put("ThumbFileName", new TableInfo.Column("ThumbFileName", "TEXT", false, 0));
        _columnsCollectionCenter.put("Title", new TableInfo.Column("Title", "TEXT", false, 0));
        _columnsCollectionCenter.put("ViewCount", new TableInfo.Column("ViewCount", "INTEGER", false, 0));
        _columnsCollectionCenter.put("Website", new TableInfo.Column("Website", "TEXT", false, 0));
        _columnsCollectionCenter.put("WhatsApp", new TableInfo.Column("WhatsApp", "TEXT", false, 0));
        _columnsCollectionCenter.put("FileNameLocalPath", new TableInfo.Column("FileNameLocalPath", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollectionCenter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCollectionCenter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCollectionCenter = new TableInfo("collectionCenter", _columnsCollectionCenter, _foreignKeysCollectionCenter, _indicesCollectionCenter);
        final TableInfo _existingCollectionCenter = TableInfo.read(_db, "collectionCenter");
        if (! _infoCollectionCenter.equals(_existingCollectionCenter)) {
          throw new IllegalStateException("Migration didn't properly handle collectionCenter(com.rennonex.android.model.CollectionCenter).\n"
                  + " Expected:\n" + _infoCollectionCenter + "\n"
                  + " Found:\n" + _existingCollectionCenter);
        }
        // downloadedRecords expects 22 columns; MenuId, the INTEGER key, and ProfileId are the two
        // NOT NULL columns, and the Do and Is flags are nullable INTEGERs.
        final HashMap<String, TableInfo.Column> _columnsDownloadedRecords = new HashMap<String, TableInfo.Column>(22);
        _columnsDownloadedRecords.put("MenuId", new TableInfo.Column("MenuId", "INTEGER", true, 1));
        _columnsDownloadedRecords.put("ProfileId", new TableInfo.Column("ProfileId", "TEXT", true, 0));
        _columnsDownloadedRecords.put("PCategoryId", new TableInfo.Column("PCategoryId", "TEXT", false, 0));
        _columnsDownloadedRecords.put("PCategoryTitle", new TableInfo.Column("PCategoryTitle", "TEXT", false, 0));
        _columnsDownloadedRecords.put("SectionType", new TableInfo.Column("SectionType", "TEXT", false, 0));
        _columnsDownloadedRecords.put("SectionTypeTitle", new TableInfo.Column("SectionTypeTitle", "TEXT", false, 0));
        _columnsDownloadedRecords.put("Title", new TableInfo.Column("Title", "TEXT", false, 0));
        _columnsDownloadedRecords.put("URL", new TableInfo.Column("URL", "TEXT", false, 0));
        _columnsDownloadedRecords.put("FileName", new TableInfo.Column("FileName", "TEXT", false, 0));
        _columnsDownloadedRecords.put("fileNameLocalPath", new TableInfo.Column("fileNameLocalPath", "TEXT", false, 0));
        _columnsDownloadedRecords.put("DoAllowLikesAndComments", new TableInfo.Column("DoAllowLikesAndComments", "INTEGER", false, 0));
        _columnsDownloadedRecords.put("DoAllowProfileRegistration", new TableInfo.Column("DoAllowProfileRegistration", "INTEGER", false, 0));
        _columnsDownloadedRecords.put("DoHideDateTime", new TableInfo.Column("DoHideDateTime", "INTEGER", false, 0));
        _columnsDownloadedRecords.put("DoShowCategoryIcons", new TableInfo.Column("DoShowCategoryIcons", "INTEGER", false, 0));
        _columnsDownloadedRecords.put("DoShowInWeb", new TableInfo.Column("DoShowInWeb", "INTEGER", false, 0));
        _columnsDownloadedRecords.put("DoShowOneListing", new TableInfo.Column("DoShowOneListing", "INTEGER", false, 0));
        _columnsDownloadedRecords.put("DoShowSearchOption", new TableInfo.Column("DoShowSearchOption", "INTEGER", false, 0));
        _columnsDownloadedRecords.put("DoShowStateListFirst", new TableInfo.Column("DoShowStateListFirst", "INTEGER", false, 0));
        _columnsDownloadedRecords.put("InfoMessage", new TableInfo.Column("InfoMessage", "TEXT", false, 0));
        _columnsDownloadedRecords.put("IsOfflineSupport", new TableInfo.Column("IsOfflineSupport", "INTEGER", false, 0));
        _columnsDownloadedRecords.put("IsPaidProfileRegistration", new TableInfo.Column("IsPaidProfileRegistration", "INTEGER", false, 0));
        _columnsDownloadedRecords.put("IsSubCatListAvailableBeforeProfile", new TableInfo.Column("IsSubCatListAvailableBeforeProfile", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadedRecords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadedRecords = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadedRecords = new TableInfo("downloadedRecords", _columnsDownloadedRecords, _foreignKeysDownloadedRecords, _indicesDownloadedRecords);
        final TableInfo _existingDownloadedRecords = TableInfo.read(_db, "downloadedRecords");
        if (! _infoDownloadedRecords.equals(_existingDownloadedRecords)) {
          throw new IllegalStateException("Migration didn't properly handle downloadedRecords(com.rennonex.android.model.DownloadedRecords).\n"
                  + " Expected:\n" + _infoDownloadedRecords + "\n"
                  + " Found:\n" + _existingDownloadedRecords);
        }
        // productcategories expects six columns, with SPCategoryId as its only NOT NULL column and
        // its INTEGER key.
        final HashMap<String, TableInfo.Column> _columnsProductcategories = new HashMap<String, TableInfo.Column>(6);
        _columnsProductcategories.put("SPCategoryId", new TableInfo.Column("SPCategoryId", "INTEGER", true, 1));
        _columnsProductcategories.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsProductcategories.put("imageFile", new TableInfo.Column("imageFile", "TEXT", false, 0));
        _columnsProductcategories.put("ImageFileLocal", new TableInfo.Column("ImageFileLocal", "TEXT", false, 0));
        _columnsProductcategories.put("ProductCount", new TableInfo.Column("ProductCount", "INTEGER", false, 0));
        _columnsProductcategories.put("LastDownloaded", new TableInfo.Column("LastDownloaded", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductcategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductcategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductcategories = new TableInfo("productcategories", _columnsProductcategories, _foreignKeysProductcategories, _indicesProductcategories);
        final TableInfo _existingProductcategories = TableInfo.read(_db, "productcategories");
        if (! _infoProductcategories.equals(_existingProductcategories)) {
          throw new IllegalStateException("Migration didn't properly handle productcategories(com.rennonex.android.reportit.model.ProductCategory).\n"
                  + " Expected:\n" + _infoProductcategories + "\n"
                  + " Found:\n" + _existingProductcategories);
        }
        // productsubcategories expects six columns; both SPSubCategoryId, the key, and
        // SPCategoryId are NOT NULL INTEGERs.
        final HashMap<String, TableInfo.Column> _columnsProductsubcategories = new HashMap<String, TableInfo.Column>(6);
        _columnsProductsubcategories.put("SPSubCategoryId", new TableInfo.Column("SPSubCategoryId", "INTEGER", true, 1));
        _columnsProductsubcategories.put("SPCategoryId", new TableInfo.Column("SPCategoryId", "INTEGER", true, 0));
        _columnsProductsubcategories.put("Title", new TableInfo.Column("Title", "TEXT", false, 0));
        _columnsProductsubcategories.put("Tags", new TableInfo.Column("Tags", "TEXT", false, 0));
        _columnsProductsubcategories.put("ImageFile", new TableInfo.Column("ImageFile", "TEXT", false, 0));
        _columnsProductsubcategories.put("ImageFileLocal", new TableInfo.Column("ImageFileLocal", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductsubcategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductsubcategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductsubcategories = new TableInfo("productsubcategories", _columnsProductsubcategories, _foreignKeysProductsubcategories, _indicesProductsubcategories);
        final TableInfo _existingProductsubcategories = TableInfo.read(_db, "productsubcategories");
        if (! _infoProductsubcategories.equals(_existingProductsubcategories)) {
          throw new IllegalStateException("Migration didn't properly handle productsubcategories(com.rennonex.android.reportit.model.ProductSubCategory).\n"
                  + " Expected:\n" + _infoProductsubcategories + "\n"
                  + " Found:\n" + _existingProductsubcategories);
        }
        // products expects 25 columns; only ProductId is NOT NULL, and SellingPrice and
        // CompetitorYouSavedPrice are REAL while their Formatted companions are TEXT.
        final HashMap<String, TableInfo.Column> _columnsProducts = new HashMap<String, TableInfo.Column>(25);
        _columnsProducts.put("ProductId", new TableInfo.Column("ProductId", "INTEGER", true, 1));
        _columnsProducts.put("ReferenceCode", new TableInfo.Column("ReferenceCode", "TEXT", false, 0));
        _columnsProducts.put("Title", new TableInfo.Column("Title", "TEXT", false, 0));
        _columnsProducts.put("Details", new TableInfo.Column("Details", "TEXT", false, 0));
        _columnsProducts.put("Quantity", new TableInfo.Column("Quantity", "TEXT", false, 0));
        _columnsProducts.put("SellingPrice", new TableInfo.Column("SellingPrice", "REAL", false, 0));
        _columnsProducts.put("SellingPriceFormatted", new TableInfo.Column("SellingPriceFormatted", "TEXT", false, 0));
        _columnsProducts.put("EntryDateTime", new TableInfo.Column("EntryDateTime", "TEXT", false, 0));
        _columnsProducts.put("Batch", new TableInfo.Column("Batch", "INTEGER", false, 0));
        _columnsProducts.put("ImageFileLocal", new TableInfo.Column("ImageFileLocal", "TEXT", false, 0));
        _columnsProducts.put("UnitId", new TableInfo.Column("UnitId", "TEXT", false, 0));
        _columnsProducts.put("UnitTitle", new TableInfo.Column("UnitTitle", "TEXT", false, 0));
        _columnsProducts.put("UnitFullName", new TableInfo.Column("UnitFullName", "TEXT", false, 0));
        _columnsProducts.put("CompetitorId", new TableInfo.Column("CompetitorId", "TEXT", false, 0));
        _columnsProducts.put("CompetitorTitle", new TableInfo.Column("CompetitorTitle", "TEXT", false, 0));
        _columnsProducts.put("CompetitorSellingPrice", new TableInfo.Column("CompetitorSellingPrice", "TEXT", false, 0));
        _columnsProducts.put("CompetitorSellingPriceFormatted", new TableInfo.Column("CompetitorSellingPriceFormatted", "TEXT", false, 0));
        _columnsProducts.put("CompetitorYouSavedPrice", new TableInfo.Column("CompetitorYouSavedPrice", "REAL", false, 0));
        _columnsProducts.put("CompetitorYouSavedPriceFormatted", new TableInfo.Column("CompetitorYouSavedPriceFormatted", "TEXT", false, 0));
        _columnsProducts.put("CompetitorLastUpdateDateTime", new TableInfo.Column("CompetitorLastUpdateDateTime", "TEXT", false, 0));
        _columnsProducts.put("SPCategoryId", new TableInfo.Column("SPCategoryId", "TEXT", false, 0));
        _columnsProducts.put("SPSubCategoryId", new TableInfo.Column("SPSubCategoryId", "TEXT", false, 0));
        _columnsProducts.put("SPCategoryTitle", new TableInfo.Column("SPCategoryTitle", "TEXT", false, 0));
        _columnsProducts.put("SPSubCategoryTitle", new TableInfo.Column("SPSubCategoryTitle", "TEXT", false, 0));
        _columnsProducts.put("LastDownloaded", new TableInfo.Column("LastDownloaded", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProducts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProducts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProducts = new TableInfo("products", _columnsProducts, _foreignKeysProducts, _indicesProducts);
        final TableInfo _existingProducts = TableInfo.read(_db, "products");
        if (! _infoProducts.equals(_existingProducts)) {
          throw new IllegalStateException("Migration didn't properly handle products(com.rennonex.android.reportit.model.Product).\n"
                  + " Expected:\n" + _infoProducts + "\n"
                  + " Found:\n" + _existingProducts);
        }
        // orders expects 39 columns, the widest table after collectionCenter; the check covers the
        // three NOT NULL columns and LastDownloaded1 as a nullable INTEGER.
        final HashMap<String, TableInfo.Column> _columnsOrders = new HashMap<String, TableInfo.Column>(39);
        _columnsOrders.put("SPOrderId", new TableInfo.Column("SPOrderId", "INTEGER", true, 1));
        _columnsOrders.put("PaymentOption", new TableInfo.Column("PaymentOption", "TEXT", false, 0));
        _columnsOrders.put("PaymentOptionTitle", new TableInfo.Column("PaymentOptionTitle", "TEXT", false, 0));
        _columnsOrders.put("ReferenceCode", new TableInfo.Column("ReferenceCode", "TEXT", false, 0));
        _columnsOrders.put("CLCDailyPackageNo", new TableInfo.Column("CLCDailyPackageNo", "TEXT", false, 0));
        _columnsOrders.put("CLCFees", new TableInfo.Column("CLCFees", "REAL", false, 0));
        _columnsOrders.put("CLCFeesFormatted", new TableInfo.Column("CLCFeesFormatted", "TEXT", false, 0));
        _columnsOrders.put("PGFees", new TableInfo.Column("PGFees", "REAL", false, 0));
        _columnsOrders.put("PGFeesFormatted", new TableInfo.Column("PGFeesFormatted", "TEXT", false, 0));
        _columnsOrders.put("ProductTotalAmount", new TableInfo.Column("ProductTotalAmount", "TEXT", false, 0));
        _columnsOrders.put("ProductTotalAmountFormatted", new TableInfo.Column("ProductTotalAmountFormatted", "TEXT", false, 0));
        _columnsOrders.put("TotalPrice", new TableInfo.Column("TotalPrice", "TEXT", false, 0));
        _columnsOrders.put("TotalPriceFormatted", new TableInfo.Column("TotalPriceFormatted", "TEXT", false, 0));
        _columnsOrders.put("PaidAmount", new TableInfo.Column("PaidAmount", "TEXT", false, 0));
        _columnsOrders.put("PaidAmountFormatted", new TableInfo.Column("PaidAmountFormatted", "TEXT", false, 0));
        _columnsOrders.put("PendingAmount", new TableInfo.Column("PendingAmount", "TEXT", false, 0));
        _columnsOrders.put("PendingAmountFormatted", new TableInfo.Column("PendingAmountFormatted", "TEXT", false, 0));
        _columnsOrders.put("IsFullPaid", new TableInfo.Column("IsFullPaid", "INTEGER", false, 0));
        _columnsOrders.put("PickupDate", new TableInfo.Column("PickupDate", "TEXT", false, 0));
        _columnsOrders.put("AuthorizationCode", new TableInfo.Column("AuthorizationCode", "TEXT", false, 0));
        _columnsOrders.put("EntryDateTime", new TableInfo.Column("EntryDateTime", "TEXT", false, 0));
        _columnsOrders.put("LastUpdateDateTime", new TableInfo.Column("LastUpdateDateTime", "TEXT", false, 0));
        _columnsOrders.put("DeliveryDate", new TableInfo.Column("DeliveryDate", "TEXT", false, 0));
        _columnsOrders.put("DeliveryFeesFormatted", new TableInfo.Column("DeliveryFeesFormatted", "TEXT", false, 0));
        _columnsOrders.put("PickupOrDelivery", new TableInfo.Column("PickupOrDelivery", "TEXT", true, 0));
        _columnsOrders.put("PickupOrDeliveryTitle", new TableInfo.Column("PickupOrDeliveryTitle", "TEXT", true, 0));
        _columnsOrders.put("OnlyStatus", new TableInfo.Column("OnlyStatus", "TEXT", false, 0));
        _columnsOrders.put("statusRecordString", new TableInfo.Column("statusRecordString", "TEXT", false, 0));
        _columnsOrders.put("productRecordsString", new TableInfo.Column("productRecordsString", "TEXT", false, 0));
        _columnsOrders.put("competitorRecordString", new TableInfo.Column("competitorRecordString", "TEXT", false, 0));
        _columnsOrders.put("collectionCenterItemString", new TableInfo.Column("collectionCenterItemString", "TEXT", false, 0));
        _columnsOrders.put("collectionCenterImage", new TableInfo.Column("collectionCenterImage", "TEXT", false, 0));
        _columnsOrders.put("paymentGatewayRecordString", new TableInfo.Column("paymentGatewayRecordString", "TEXT", false, 0));
        _columnsOrders.put("customerRecordImage", new TableInfo.Column("customerRecordImage", "TEXT", false, 0));
        _columnsOrders.put("customerRecordString", new TableInfo.Column("customerRecordString", "TEXT", false, 0));
        _columnsOrders.put("orderCurrencyString", new TableInfo.Column("orderCurrencyString", "TEXT", false, 0));
        _columnsOrders.put("DeliveryLocationRecordString", new TableInfo.Column("DeliveryLocationRecordString", "TEXT", false, 0));
        _columnsOrders.put("pickupDeliveryContactItemString", new TableInfo.Column("pickupDeliveryContactItemString", "TEXT", false, 0));
        _columnsOrders.put("LastDownloaded1", new TableInfo.Column("LastDownloaded1", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrders = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrders = new TableInfo("orders", _columnsOrders, _foreignKeysOrders, _indicesOrders);
        final TableInfo _existingOrders = TableInfo.read(_db, "orders");
        if (! _infoOrders.equals(_existingOrders)) {
          throw new IllegalStateException("Migration didn't properly handle orders(com.rennonex.android.reportit.model.OrderItem).\n"
                  + " Expected:\n" + _infoOrders + "\n"
                  + " Found:\n" + _existingOrders);
        }
      }
    }, "5feca26bb32a2ad97edcc33f68caf76a", "41912b071fddc736d83faf57b984fe52");
    // A null configuration name gives an in-memory database, while a non-null name is the file
    // name; the RoomOpenHelper is installed as the callback so its create, upgrade and open
    // handling runs whenever the helper opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The factory comes from the builder configuration, so the actual SQLite implementation is
    // chosen there; the helper is only created here, and the file is not opened until a readable
    // or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Returns the single MarketAppDao_Impl for this database instance, creating it on first use.
   */
  @Override
  public MarketAppDao marketAppDao() {
    // Fast path without locking once the field is set; because the field is volatile, a non-null
    // value seen here points to a fully constructed object.
    if (_marketAppDao != null) {
      return _marketAppDao;
    } else {
      // Locks the database object itself, which all three DAO getters share, so two threads racing
      // on first use build only one instance.
      synchronized(this) {
        // Rechecked inside the lock because another thread may have created the DAO between the
        // unlocked check and acquiring the monitor.
        if(_marketAppDao == null) {
          _marketAppDao = new MarketAppDao_Impl(this);
        }
        return _marketAppDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern for MediaDao; repeated calls on one database always return
   * the same MediaDao_Impl.
   */
  @Override
  public MediaDao mediaDao() {
    if (_mediaDao != null) {
      return _mediaDao;
    } else {
      synchronized(this) {
        // Second check under the lock; without it two threads that both saw null above would each
        // construct a MediaDao_Impl.
        if(_mediaDao == null) {
          _mediaDao = new MediaDao_Impl(this);
        }
        return _mediaDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern for the ReportItDao, exposed under the method name
   * reportidDao.
   */
  @Override
  public ReportItDao reportidDao() {
    if (_reportItDao != null) {
      return _reportItDao;
    } else {
      synchronized(this) {
        if(_reportItDao == null) {
          // The DAO receives this database so its queries run through the same open helper,
          // transactions and invalidation tracker as the rest of the class.
          _reportItDao = new ReportItDao_Impl(this);
        }
        return _reportItDao;
      }
    }
  }
}
