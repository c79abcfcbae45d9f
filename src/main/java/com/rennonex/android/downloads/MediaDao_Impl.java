/*
 * Stores and loads four record types, Media, DownloadedContent, CollectionCenter and
 * DownloadedRecords, in the SQLite tables media, downloadedContent, collectionCenter and
 * downloadedRecords through the Room library. The constructor builds one insertion adapter per
 * type, plus deletion adapters for the first three, all tied to the single RoomDatabase it
 * receives. Each write method runs one adapter call inside its own transaction. Each read method
 * acquires a pooled RoomSQLiteQuery, binds its arguments by position, copies every cursor row into
 * a fresh object by column name, and then closes the cursor and releases the query in a finally
 * block. Nullable Booleans are stored as 1, 0 or NULL and read back as true for any nonzero value,
 * and every filtering query compares with LIKE rather than =.
 */
package com.rennonex.android.downloads;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.rennonex.android.model.CollectionCenter;
import com.rennonex.android.model.DownloadedContent;
import com.rennonex.android.model.DownloadedRecords;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MediaDao with fixed SQL strings. Column order in each INSERT must match the bind
 * order in the adapter below it, and the column names read in each query must match the table, or
 * getColumnIndexOrThrow fails at run time.
 */
public final class MediaDao_Impl implements MediaDao {
  /**
   * One database handle shared by every adapter, transaction and query in this class, so all
   * writes and reads here go to the same connection pool and transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every Media insert, so the INSERT text is
   * compiled by the adapter rather than by each call.
   */
  private final EntityInsertionAdapter<Media> __insertionAdapterOfMedia;

  /**
   * Writes DownloadedContent rows with INSERT OR ABORT, so a clashing key fails the call instead
   * of overwriting the stored row.
   */
  private final EntityInsertionAdapter<DownloadedContent> __insertionAdapterOfDownloadedContent;

  /**
   * Writes CollectionCenter rows with INSERT OR REPLACE, so a row that clashes on a key replaces
   * the stored one instead of failing.
   */
  private final EntityInsertionAdapter<CollectionCenter> __insertionAdapterOfCollectionCenter;

  /**
   * Writes DownloadedRecords rows, also with INSERT OR REPLACE. This type has no deletion adapter,
   * so this class never removes its rows.
   */
  private final EntityInsertionAdapter<DownloadedRecords> __insertionAdapterOfDownloadedRecords;

  /**
   * Deletes Media rows by id alone. No other field of the passed object takes part in the match.
   */
  private final EntityDeletionOrUpdateAdapter<Media> __deletionAdapterOfMedia;

  /**
   * Deletes DownloadedContent rows by id alone, the same way as the Media deletion adapter.
   */
  private final EntityDeletionOrUpdateAdapter<DownloadedContent> __deletionAdapterOfDownloadedContent;

  /**
   * Deletes collectionCenter rows keyed by ProfileId rather than by an id column.
   */
  private final EntityDeletionOrUpdateAdapter<CollectionCenter> __deletionAdapterOfCollectionCenter;

  /**
   * All seven adapters are created here and only bound to the database, not run. Each one pairs
   * createQuery, which supplies the SQL, with bind, which fills its placeholders from one entity,
   * and the write methods below call nothing but these adapters.
   */
  public MediaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Maps a Media onto nine media columns. Fields id, RecordId, MediaType and albumId are bound
    // as plain numbers with no null check, so they always receive a value.
    this.__insertionAdapterOfMedia = new EntityInsertionAdapter<Media>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes SQLite reject a row that breaks a constraint such as a duplicate
        // key; the exception then skips setTransactionSuccessful in the caller, so that
        // transaction rolls back. nullif(?, 0) turns an id of 0 into NULL, letting SQLite choose
        // the key when id is an integer primary key, while an id of 7 is stored as 7.
        return "INSERT OR ABORT INTO `media`(`id`,`RecordId`,`MediaType`,`Title`,`Title2`,`FileName`,`EntryDateTime`,`albumId`,`AlbumTitle`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Media value) {
        // Placeholder 1 is the id that the nullif wrapper inspects: binding 0 stores NULL, binding
        // 12 stores 12. Placeholders 1 to 9 follow the column list in createQuery one by one.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRecordId());
        stmt.bindLong(3, value.getMediatype());
        // Android's bindString rejects null, so each nullable String is checked first and a null
        // Title is written as SQL NULL at placeholder 4 with bindNull.
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getTitle2() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle2());
        }
        if (value.getFilename() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFilename());
        }
        if (value.getDatetime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDatetime());
        }
        // albumId is bound as a number with no null check, so every stored Media carries some
        // albumId value; getAllPhotosByAlbumId filters on it.
        stmt.bindLong(8, value.getAlbumId());
        if (value.getAlbumTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAlbumTitle());
        }
      }
    };
    // Maps a DownloadedContent onto 24 columns. Only id is numeric; the other 23 fields,
    // coordinates and dates included, are bound as text or NULL.
    this.__insertionAdapterOfDownloadedContent = new EntityInsertionAdapter<DownloadedContent>(__db) {
      @Override
      public String createQuery() {
        // Uses the same nullif(?, 0) rule for id as the media insert, so an id of 0 becomes NULL.
        // OR ABORT means a duplicate id throws instead of replacing the stored row.
        return "INSERT OR ABORT INTO `downloadedContent`(`id`,`ArticleId`,`VAlbumId`,`PAlbumId`,`EventId`,`Latitude`,`Longitude`,`StartDate`,`EndDate`,`CategoryId`,`Title`,`Content`,`EntryDateTime`,`MenuId`,`sectionType`,`iconFile`,`PDFs`,`Photos`,`Audio`,`videos`,`PDFsPath`,`PhotosPath`,`AudioPath`,`VideoPath`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadedContent value) {
        // The id is bound without a null check, unlike every other field of this type.
        stmt.bindLong(1, value.getId());
        // From here to placeholder 24, every field gets the same null-to-bindNull branch, and its
        // number must match the column at that position in createQuery.
        if (value.getArticleId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getArticleId());
        }
        if (value.getVAlbumId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVAlbumId());
        }
        if (value.getPAlbumId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPAlbumId());
        }
        if (value.getEventId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEventId());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLongitude());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEndDate());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCategoryId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getContent());
        }
        if (value.getEntryDateTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEntryDateTime());
        }
        if (value.getMenuId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMenuId());
        }
        if (value.getSectionType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSectionType());
        }
        if (value.getIconFile() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getIconFile());
        }
        // PDFs, Photos, Audio and videos at 17 to 20 hold text values, and each path column at 21
        // to 24 is stored as a separate string next to them.
        if (value.getPDFs() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPDFs());
        }
        if (value.getPhotos() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPhotos());
        }
        if (value.getAudio() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAudio());
        }
        if (value.getVideos() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getVideos());
        }
        // The getter names differ from the column names: getPDFPaths fills PDFsPath and
        // getPhotoPathes fills PhotosPath. Placement is decided only by the placeholder number,
        // here 21 and 22, not by either name.
        if (value.getPDFPaths() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPDFPaths());
        }
        if (value.getPhotoPathes() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getPhotoPathes());
        }
        if (value.getAudioPaths() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAudioPaths());
        }
        if (value.getVideoPaths() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getVideoPaths());
        }
      }
    };
    // Maps a CollectionCenter onto 40 columns. Numeric fields are Integer or Boolean objects, so
    // each may be bound as NULL.
    this.__insertionAdapterOfCollectionCenter = new EntityInsertionAdapter<CollectionCenter>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE has no nullif wrapper, so ProfileId is stored as given. A row that
        // clashes on a unique or primary key is deleted and the new row is written in its place.
        return "INSERT OR REPLACE INTO `collectionCenter`(`ProfileId`,`Address`,`Area`,`AreaId`,`City`,`CityId`,`Code`,`Content`,`Country`,`CountryId`,`Email`,`FacebookURL`,`FileName`,`Header`,`IsFeatured`,`IsFileNameFromDefaultImage`,`Latitude`,`Longitude`,`OriginalThumbFileName`,`PCategoryId`,`PCategoryTitle`,`PSubCategoryId`,`PSubCategoryTitle`,`ParentProfileId`,`Phone`,`ProfileBadge`,`ProfileBadgeMessage`,`ProfileBadgeTitle`,`PushNotificationOnOff`,`RegisterDateTime`,`State`,`stateId`,`Status`,`StatusTitle`,`ThumbFileName`,`Title`,`ViewCount`,`Website`,`WhatsApp`,`FileNameLocalPath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectionCenter value) {
        // ProfileId is an Integer and may be null, in which case it is bound as NULL; otherwise it
        // is unboxed and bound as a long.
        if (value.getProfileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getProfileId());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddress());
        }
        if (value.getArea() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getArea());
        }
        if (value.getAreaId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAreaId());
        }
        if (value.getCity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCity());
        }
        if (value.getCityId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCityId());
        }
        if (value.getCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCode());
        }
        if (value.getContent() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContent());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCountry());
        }
        if (value.getCountryId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountryId());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEmail());
        }
        if (value.getFacebookURL() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFacebookURL());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFileName());
        }
        if (value.getHeader() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getHeader());
        }
        // isFeatured and isFileNameFromDefaultImage return numbers, bound directly as longs, not
        // through the Boolean 1/0 conversion used for PushNotificationOnOff.
        if (value.isFeatured() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.isFeatured());
        }
        if (value.isFileNameFromDefaultImage() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.isFileNameFromDefaultImage());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLongitude());
        }
        if (value.getOriginalThumbFileName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getOriginalThumbFileName());
        }
        if (value.getPCategoryId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPCategoryId());
        }
        if (value.getPCategoryTitle() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPCategoryTitle());
        }
        if (value.getPSubCategoryId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getPSubCategoryId());
        }
        if (value.getPSubCategoryTitle() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getPSubCategoryTitle());
        }
        if (value.getParentProfileId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getParentProfileId());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getPhone());
        }
        if (value.getProfileBadge() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getProfileBadge());
        }
        if (value.getProfileBadgeMessage() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getProfileBadgeMessage());
        }
        if (value.getProfileBadgeTitle() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getProfileBadgeTitle());
        }
        // A three-way Boolean conversion: true becomes 1, false becomes 0, and null stays NULL.
        // Storing false as NULL would merge "off" with "unknown" when the row is read back.
        final Integer _tmp;
        if (value.getPushNotificationOnOff() == null) {
          _tmp = null;
        } else {
          // getPushNotificationOnOff is called a second time here; both calls must return the same
          // value, or null could be read after the check and fail on unboxing.
          _tmp = value.getPushNotificationOnOff() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, _tmp);
        }
        if (value.getRegisterDateTime() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getRegisterDateTime());
        }
        if (value.getState() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getState());
        }
        if (value.getStateId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getStateId());
        }
        // Status is numeric and nullable; its title is kept separately as text in StatusTitle at
        // 34.
        if (value.getStatus() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getStatus());
        }
        if (value.getStatusTitle() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getStatusTitle());
        }
        if (value.getThumbFileName() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getThumbFileName());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getTitle());
        }
        // ViewCount is a nullable number bound as a long; a null count stays NULL rather than 0.
        if (value.getViewCount() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, value.getViewCount());
        }
        if (value.getWebsite() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getWebsite());
        }
        if (value.getWhatsApp() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getWhatsApp());
        }
        // Placeholder 40 is the last of the 40 question marks in createQuery. Adding a column
        // means adding a placeholder there and a bind here at the same position.
        if (value.getFileNameLocalPath() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getFileNameLocalPath());
        }
      }
    };
    // Maps a DownloadedRecords onto 22 columns. Ten of them are nullable Boolean flags, stored
    // with the 1/0/NULL conversion.
    this.__insertionAdapterOfDownloadedRecords = new EntityInsertionAdapter<DownloadedRecords>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: a new row that clashes on a key of downloadedRecords replaces the
        // stored one. MenuId is stored as given, with no nullif.
        return "INSERT OR REPLACE INTO `downloadedRecords`(`MenuId`,`ProfileId`,`PCategoryId`,`PCategoryTitle`,`SectionType`,`SectionTypeTitle`,`Title`,`URL`,`FileName`,`fileNameLocalPath`,`DoAllowLikesAndComments`,`DoAllowProfileRegistration`,`DoHideDateTime`,`DoShowCategoryIcons`,`DoShowInWeb`,`DoShowOneListing`,`DoShowSearchOption`,`DoShowStateListFirst`,`InfoMessage`,`IsOfflineSupport`,`IsPaidProfileRegistration`,`IsSubCatListAvailableBeforeProfile`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadedRecords value) {
        // MenuId is bound as a number with no null check, so every stored record has one.
        stmt.bindLong(1, value.getMenuId());
        if (value.getProfileId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProfileId());
        }
        if (value.getPCategoryId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPCategoryId());
        }
        if (value.getPCategoryTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPCategoryTitle());
        }
        if (value.getSectionType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSectionType());
        }
        if (value.getSectionTypeTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSectionTypeTitle());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        if (value.getURL() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getURL());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFileName());
        }
        if (value.getFileNameLocalPath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFileNameLocalPath());
        }
        // Each flag goes through its own Integer temporary: true is bound as 1, false as 0, null
        // as NULL. For example, DoAllowLikesAndComments false stores 0 at placeholder 11.
        final Integer _tmp;
        if (value.getDoAllowLikesAndComments() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDoAllowLikesAndComments() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp);
        }
        // The temporaries are final and each is assigned once, so every flag gets a new name
        // instead of reusing _tmp.
        final Integer _tmp_1;
        if (value.getDoAllowProfileRegistration() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getDoAllowProfileRegistration() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getDoHideDateTime() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getDoHideDateTime() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getDoShowCategoryIcons() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getDoShowCategoryIcons() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.getDoShowInWeb() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getDoShowInWeb() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getDoShowOneListing() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getDoShowOneListing() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.getDoShowSearchOption() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getDoShowSearchOption() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_6);
        }
        final Integer _tmp_7;
        if (value.getDoShowStateListFirst() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getDoShowStateListFirst() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_7);
        }
        // InfoMessage is the only text column among the flags; it sits at 19, between
        // DoShowStateListFirst at 18 and IsOfflineSupport at 20.
        if (value.getInfoMessage() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getInfoMessage());
        }
        // isOfflineSupport returns a Boolean despite the is prefix, and is converted like the Do
        // flags.
        final Integer _tmp_8;
        if (value.isOfflineSupport() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.isOfflineSupport() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_8);
        }
        final Integer _tmp_9;
        if (value.isPaidProfileRegistration() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.isPaidProfileRegistration() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_9);
        }
        // Placeholder 22 is the last; it closes the list in createQuery, where the count of
        // question marks must equal the number of binds.
        final Integer _tmp_10;
        if (value.isSubCatListAvailableBeforeProfile() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.isSubCatListAvailableBeforeProfile() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_10);
        }
      }
    };
    // Binds only the id, so any Media object carrying the right id deletes the stored row,
    // whatever its other fields hold.
    this.__deletionAdapterOfMedia = new EntityDeletionOrUpdateAdapter<Media>(__db) {
      @Override
      public String createQuery() {
        // An id with no matching row deletes nothing and raises no error.
        return "DELETE FROM `media` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Media value) {
        // A Media inserted with id 0 was stored with a key chosen by SQLite, so its object must
        // hold that key, for example from a getAll read, for this match to find the row.
        stmt.bindLong(1, value.getId());
      }
    };
    // Deletes downloadedContent rows by id, with the same rules as the Media deletion adapter.
    this.__deletionAdapterOfDownloadedContent = new EntityDeletionOrUpdateAdapter<DownloadedContent>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `downloadedContent` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadedContent value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Deletes collectionCenter rows by ProfileId, the value that INSERT OR REPLACE stores without
    // change.
    this.__deletionAdapterOfCollectionCenter = new EntityDeletionOrUpdateAdapter<CollectionCenter>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `collectionCenter` WHERE `ProfileId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectionCenter value) {
        // A null ProfileId binds NULL, and a comparison with = NULL matches no row in SQL, so such
        // a center is never deleted here.
        if (value.getProfileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getProfileId());
        }
      }
    };
  }

  /**
   * Inserts one Media inside its own transaction; a constraint failure from OR ABORT escapes as an
   * exception and leaves no row behind.
   */
  @Override
  public void insert(final Media media) {
    // Every write method uses the same three steps: begin, run the adapter, mark success, then end
    // in finally. endTransaction commits only if setTransactionSuccessful was reached, and rolls
    // back otherwise.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMedia.insert(media);
      // Must stay the last step inside try, after the adapter call, so that any exception thrown
      // by the insert skips it and forces a rollback.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, so the transaction is never left open on the shared
      // database.
      __db.endTransaction();
    }
  }

  /**
   * Inserts a whole list inside one transaction, so all rows are stored or none are: if the third
   * of five clashes on id, the first two are rolled back as well.
   */
  @Override
  public void insertAll(final List<Media> medias) {
    __db.beginTransaction();
    try {
      // The adapter runs its one compiled statement once per list element in list order. An empty
      // list runs nothing and commits an unchanged table.
      __insertionAdapterOfMedia.insert(medias);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same all-or-nothing batch as insertAll, for downloadedContent. A duplicate id aborts the whole
   * list because that insert uses OR ABORT.
   */
  @Override
  public void insertAllDownloadedContent(final List<DownloadedContent> content) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadedContent.insert(content);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Despite its name, stores DownloadedRecords rows. Because of OR REPLACE, a list with two
   * entries sharing a key leaves the later one stored.
   */
  @Override
  public void insertAllCollectionCenterMenus(final List<DownloadedRecords> menus) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadedRecords.insert(menus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores CollectionCenter rows in one transaction; with OR REPLACE, a center whose key is
   * already stored overwrites that row instead of failing.
   */
  @Override
  public void insertAllDownloadedCollectionCenters(final List<CollectionCenter> collectionCenters) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCollectionCenter.insert(collectionCenters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-row form of insertAllDownloadedContent, with the same OR ABORT rule on a duplicate id.
   */
  @Override
  public void insertDownloadContent(final DownloadedContent contentObj) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadedContent.insert(contentObj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose id matches the given Media. The count of affected rows is discarded, so
   * the caller cannot tell whether anything was removed.
   */
  @Override
  public void delete(final Media media) {
    __db.beginTransaction();
    try {
      // handle binds the id into the DELETE and executes it once.
      __deletionAdapterOfMedia.handle(media);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each Media in the list by id inside one transaction, so a failure part-way restores
   * every row already deleted.
   */
  @Override
  public void deleteAll(final List<Media> medias) {
    __db.beginTransaction();
    try {
      // Runs the DELETE once per element; ids with no matching row count as zero and do not stop
      // the loop.
      __deletionAdapterOfMedia.handleMultiple(medias);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Batch delete of downloadedContent rows by id, all in one transaction.
   */
  @Override
  public void deleteAllDownloadedContent(final List<DownloadedContent> content) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfDownloadedContent.handleMultiple(content);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Batch delete of collectionCenter rows by ProfileId; entries with a null ProfileId remove
   * nothing, for the reason given at the deletion adapter.
   */
  @Override
  public void deleteAllCollectionCenters(final List<CollectionCenter> collectionCenters) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCollectionCenter.handleMultiple(collectionCenters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reads every media row in the order SQLite returns it; with no ORDER BY, that order is not
   * fixed.
   */
  @Override
  public List<Media> getAll() {
    final String _sql = "SELECT * FROM media";
    // The second argument is the number of placeholders in the SQL, 0 here. A pooled query must be
    // released after use, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs outside any transaction; the cursor must be closed on every path, which the try-finally
    // that follows guarantees.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // here, before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRecordId = _cursor.getColumnIndexOrThrow("RecordId");
      final int _cursorIndexOfMediatype = _cursor.getColumnIndexOrThrow("MediaType");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
      final int _cursorIndexOfTitle2 = _cursor.getColumnIndexOrThrow("Title2");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("FileName");
      final int _cursorIndexOfDatetime = _cursor.getColumnIndexOrThrow("EntryDateTime");
      final int _cursorIndexOfAlbumId = _cursor.getColumnIndexOrThrow("albumId");
      final int _cursorIndexOfAlbumTitle = _cursor.getColumnIndexOrThrow("AlbumTitle");
      // Sizes the list to the row count, so it does not grow while filling.
      final List<Media> _result = new ArrayList<Media>(_cursor.getCount());
      // moveToNext starts before the first row, so an empty table skips the loop and returns an
      // empty list, never null.
      while(_cursor.moveToNext()) {
        final Media _item;
        _item = new Media();
        // Numeric fields are read with getInt and set directly with no isNull check, so a NULL
        // column does not become a Java null here.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setRecordId(_cursor.getInt(_cursorIndexOfRecordId));
        _item.setMediatype(_cursor.getInt(_cursorIndexOfMediatype));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setTitle2(_cursor.getString(_cursorIndexOfTitle2));
        _item.setFilename(_cursor.getString(_cursorIndexOfFilename));
        _item.setDatetime(_cursor.getString(_cursorIndexOfDatetime));
        _item.setAlbumId(_cursor.getInt(_cursorIndexOfAlbumId));
        _item.setAlbumTitle(_cursor.getString(_cursorIndexOfAlbumTitle));
        _result.add(_item);
      }
      // The list is fully built before the finally block runs, so the caller never sees an open
      // cursor.
      return _result;
    } finally {
      // The cursor is closed before the query is released back to the pool, so no open result
      // still uses the released statement.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the media rows whose MediaType matches type; the result list is empty, not null, when
   * none match.
   */
  @Override
  public List<Media> getAllByMedia(final int type) {
    // LIKE compares text forms, so binding 3 matches a MediaType of 3 but not 13 or 30, because no
    // % wildcard is added. Without wildcards, LIKE behaves like equality on the digits.
    final String _sql = "SELECT * FROM media where MediaType LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int is bound as a long at position 1, the only placeholder.
    _statement.bindLong(_argIndex, type);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRecordId = _cursor.getColumnIndexOrThrow("RecordId");
      final int _cursorIndexOfMediatype = _cursor.getColumnIndexOrThrow("MediaType");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
      final int _cursorIndexOfTitle2 = _cursor.getColumnIndexOrThrow("Title2");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("FileName");
      final int _cursorIndexOfDatetime = _cursor.getColumnIndexOrThrow("EntryDateTime");
      final int _cursorIndexOfAlbumId = _cursor.getColumnIndexOrThrow("albumId");
      final int _cursorIndexOfAlbumTitle = _cursor.getColumnIndexOrThrow("AlbumTitle");
      final List<Media> _result = new ArrayList<Media>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Media _item;
        _item = new Media();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setRecordId(_cursor.getInt(_cursorIndexOfRecordId));
        _item.setMediatype(_cursor.getInt(_cursorIndexOfMediatype));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setTitle2(_cursor.getString(_cursorIndexOfTitle2));
        _item.setFilename(_cursor.getString(_cursorIndexOfFilename));
        _item.setDatetime(_cursor.getString(_cursorIndexOfDatetime));
        _item.setAlbumId(_cursor.getInt(_cursorIndexOfAlbumId));
        _item.setAlbumTitle(_cursor.getString(_cursorIndexOfAlbumTitle));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Despite its name, returns DownloadedRecords rows whose ProfileId matches the given string.
   */
  @Override
  public List<DownloadedRecords> getAllCollectionCenterMenus(final String profileId) {
    // LIKE in SQLite ignores ASCII case, so "ab1" also matches "AB1". A % or _ inside profileId
    // acts as a wildcard, so "%" returns every row.
    final String _sql = "SELECT * FROM downloadedRecords WHERE ProfileId LIKE?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null profileId binds NULL; LIKE NULL is never true, so the result is an empty list rather
    // than all rows.
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMenuId = _cursor.getColumnIndexOrThrow("MenuId");
      final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("ProfileId");
      final int _cursorIndexOfPCategoryId = _cursor.getColumnIndexOrThrow("PCategoryId");
      final int _cursorIndexOfPCategoryTitle = _cursor.getColumnIndexOrThrow("PCategoryTitle");
      final int _cursorIndexOfSectionType = _cursor.getColumnIndexOrThrow("SectionType");
      final int _cursorIndexOfSectionTypeTitle = _cursor.getColumnIndexOrThrow("SectionTypeTitle");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
      final int _cursorIndexOfURL = _cursor.getColumnIndexOrThrow("URL");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("FileName");
      final int _cursorIndexOfFileNameLocalPath = _cursor.getColumnIndexOrThrow("fileNameLocalPath");
      final int _cursorIndexOfDoAllowLikesAndComments = _cursor.getColumnIndexOrThrow("DoAllowLikesAndComments");
      final int _cursorIndexOfDoAllowProfileRegistration = _cursor.getColumnIndexOrThrow("DoAllowProfileRegistration");
      final int _cursorIndexOfDoHideDateTime = _cursor.getColumnIndexOrThrow("DoHideDateTime");
      final int _cursorIndexOfDoShowCategoryIcons = _cursor.getColumnIndexOrThrow("DoShowCategoryIcons");
      final int _cursorIndexOfDoShowInWeb = _cursor.getColumnIndexOrThrow("DoShowInWeb");
      final int _cursorIndexOfDoShowOneListing = _cursor.getColumnIndexOrThrow("DoShowOneListing");
      final int _cursorIndexOfDoShowSearchOption = _cursor.getColumnIndexOrThrow("DoShowSearchOption");
      final int _cursorIndexOfDoShowStateListFirst = _cursor.getColumnIndexOrThrow("DoShowStateListFirst");
      final int _cursorIndexOfInfoMessage = _cursor.getColumnIndexOrThrow("InfoMessage");
      final int _cursorIndexOfIsOfflineSupport = _cursor.getColumnIndexOrThrow("IsOfflineSupport");
      final int _cursorIndexOfIsPaidProfileRegistration = _cursor.getColumnIndexOrThrow("IsPaidProfileRegistration");
      final int _cursorIndexOfIsSubCatListAvailableBeforeProfile = _cursor.getColumnIndexOrThrow("IsSubCatListAvailableBeforeProfile");
      // Rows are built through the DownloadedRecords constructor rather than setters, so every
      // column value is read into a local first.
      final List<DownloadedRecords> _result = new ArrayList<DownloadedRecords>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadedRecords _item;
        final int _tmpMenuId;
        // MenuId is read with getInt with no isNull check, since it is always stored by the insert
        // adapter.
        _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
        final String _tmpProfileId;
        _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        final String _tmpPCategoryId;
        _tmpPCategoryId = _cursor.getString(_cursorIndexOfPCategoryId);
        final String _tmpPCategoryTitle;
        _tmpPCategoryTitle = _cursor.getString(_cursorIndexOfPCategoryTitle);
        final String _tmpSectionType;
        _tmpSectionType = _cursor.getString(_cursorIndexOfSectionType);
        final String _tmpSectionTypeTitle;
        _tmpSectionTypeTitle = _cursor.getString(_cursorIndexOfSectionTypeTitle);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpURL;
        _tmpURL = _cursor.getString(_cursorIndexOfURL);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpFileNameLocalPath;
        _tmpFileNameLocalPath = _cursor.getString(_cursorIndexOfFileNameLocalPath);
        // Each flag reverses the stored encoding: isNull gives null, otherwise the number is read
        // and compared with zero.
        final Boolean _tmpDoAllowLikesAndComments;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDoAllowLikesAndComments)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDoAllowLikesAndComments);
        }
        if (_tmp == null) {
          _tmpDoAllowLikesAndComments = null;
        } else {
          // Any nonzero number counts as true, so a stored 1 and a stored 2 both read as true,
          // while 0 reads as false and NULL reads as null.
          _tmpDoAllowLikesAndComments = _tmp != 0;
        }
        final Boolean _tmpDoAllowProfileRegistration;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDoAllowProfileRegistration)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDoAllowProfileRegistration);
        }
        if (_tmp_1 == null) {
          _tmpDoAllowProfileRegistration = null;
        } else {
          _tmpDoAllowProfileRegistration = _tmp_1 != 0;
        }
        final Boolean _tmpDoHideDateTime;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDoHideDateTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfDoHideDateTime);
        }
        if (_tmp_2 == null) {
          _tmpDoHideDateTime = null;
        } else {
          _tmpDoHideDateTime = _tmp_2 != 0;
        }
        final Boolean _tmpDoShowCategoryIcons;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDoShowCategoryIcons)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfDoShowCategoryIcons);
        }
        if (_tmp_3 == null) {
          _tmpDoShowCategoryIcons = null;
        } else {
          _tmpDoShowCategoryIcons = _tmp_3 != 0;
        }
        final Boolean _tmpDoShowInWeb;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDoShowInWeb)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfDoShowInWeb);
        }
        if (_tmp_4 == null) {
          _tmpDoShowInWeb = null;
        } else {
          _tmpDoShowInWeb = _tmp_4 != 0;
        }
        final Boolean _tmpDoShowOneListing;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDoShowOneListing)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfDoShowOneListing);
        }
        if (_tmp_5 == null) {
          _tmpDoShowOneListing = null;
        } else {
          _tmpDoShowOneListing = _tmp_5 != 0;
        }
        final Boolean _tmpDoShowSearchOption;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfDoShowSearchOption)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfDoShowSearchOption);
        }
        if (_tmp_6 == null) {
          _tmpDoShowSearchOption = null;
        } else {
          _tmpDoShowSearchOption = _tmp_6 != 0;
        }
        final Boolean _tmpDoShowStateListFirst;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfDoShowStateListFirst)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfDoShowStateListFirst);
        }
        if (_tmp_7 == null) {
          _tmpDoShowStateListFirst = null;
        } else {
          _tmpDoShowStateListFirst = _tmp_7 != 0;
        }
        final String _tmpInfoMessage;
        // InfoMessage is read as text between the two groups of flags, in the same position it
        // holds in the table.
        _tmpInfoMessage = _cursor.getString(_cursorIndexOfInfoMessage);
        final Boolean _tmpIsOfflineSupport;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfIsOfflineSupport)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsOfflineSupport);
        }
        if (_tmp_8 == null) {
          _tmpIsOfflineSupport = null;
        } else {
          _tmpIsOfflineSupport = _tmp_8 != 0;
        }
        final Boolean _tmpIsPaidProfileRegistration;
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfIsPaidProfileRegistration)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsPaidProfileRegistration);
        }
        if (_tmp_9 == null) {
          _tmpIsPaidProfileRegistration = null;
        } else {
          _tmpIsPaidProfileRegistration = _tmp_9 != 0;
        }
        final Boolean _tmpIsSubCatListAvailableBeforeProfile;
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfIsSubCatListAvailableBeforeProfile)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfIsSubCatListAvailableBeforeProfile);
        }
        if (_tmp_10 == null) {
          _tmpIsSubCatListAvailableBeforeProfile = null;
        } else {
          _tmpIsSubCatListAvailableBeforeProfile = _tmp_10 != 0;
        }
        // The 22 arguments must follow the constructor's own parameter order; swapping two Strings
        // here compiles but silently exchanges their values.
        _item = new DownloadedRecords(_tmpMenuId,_tmpProfileId,_tmpPCategoryId,_tmpPCategoryTitle,_tmpSectionType,_tmpSectionTypeTitle,_tmpTitle,_tmpURL,_tmpFileName,_tmpFileNameLocalPath,_tmpDoAllowLikesAndComments,_tmpDoAllowProfileRegistration,_tmpDoHideDateTime,_tmpDoShowCategoryIcons,_tmpDoShowInWeb,_tmpDoShowOneListing,_tmpDoShowSearchOption,_tmpDoShowStateListFirst,_tmpInfoMessage,_tmpIsOfflineSupport,_tmpIsPaidProfileRegistration,_tmpIsSubCatListAvailableBeforeProfile);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every collectionCenter row, in no fixed order, building each through the 40-argument
   * constructor.
   */
  @Override
  public List<CollectionCenter> getAllCollectionCenters() {
    final String _sql = "SELECT * FROM collectionCenter";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The index names match the insert column list, including the lower-case first letter in
      // stateId.
      final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("ProfileId");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("Address");
      final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("Area");
      final int _cursorIndexOfAreaId = _cursor.getColumnIndexOrThrow("AreaId");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("City");
      final int _cursorIndexOfCityId = _cursor.getColumnIndexOrThrow("CityId");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("Code");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("Content");
      final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("Country");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("CountryId");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("Email");
      final int _cursorIndexOfFacebookURL = _cursor.getColumnIndexOrThrow("FacebookURL");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("FileName");
      final int _cursorIndexOfHeader = _cursor.getColumnIndexOrThrow("Header");
      // IsFeatured and IsFileNameFromDefaultImage are read back as Integers, matching the numeric
      // binding used on insert.
      final int _cursorIndexOfFeaturedInt = _cursor.getColumnIndexOrThrow("IsFeatured");
      final int _cursorIndexOfFileNameFromDefaultImageInt = _cursor.getColumnIndexOrThrow("IsFileNameFromDefaultImage");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("Latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("Longitude");
      final int _cursorIndexOfOriginalThumbFileName = _cursor.getColumnIndexOrThrow("OriginalThumbFileName");
      final int _cursorIndexOfPCategoryId = _cursor.getColumnIndexOrThrow("PCategoryId");
      final int _cursorIndexOfPCategoryTitle = _cursor.getColumnIndexOrThrow("PCategoryTitle");
      final int _cursorIndexOfPSubCategoryId = _cursor.getColumnIndexOrThrow("PSubCategoryId");
      final int _cursorIndexOfPSubCategoryTitle = _cursor.getColumnIndexOrThrow("PSubCategoryTitle");
      final int _cursorIndexOfParentProfileId = _cursor.getColumnIndexOrThrow("ParentProfileId");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("Phone");
      final int _cursorIndexOfProfileBadge = _cursor.getColumnIndexOrThrow("ProfileBadge");
      final int _cursorIndexOfProfileBadgeMessage = _cursor.getColumnIndexOrThrow("ProfileBadgeMessage");
      final int _cursorIndexOfProfileBadgeTitle = _cursor.getColumnIndexOrThrow("ProfileBadgeTitle");
      final int _cursorIndexOfPushNotificationOnOffInt = _cursor.getColumnIndexOrThrow("PushNotificationOnOff");
      final int _cursorIndexOfRegisterDateTime = _cursor.getColumnIndexOrThrow("RegisterDateTime");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("State");
      final int _cursorIndexOfStateId = _cursor.getColumnIndexOrThrow("stateId");
      final int _cursorIndexOfStatusInt = _cursor.getColumnIndexOrThrow("Status");
      final int _cursorIndexOfStatusTitle = _cursor.getColumnIndexOrThrow("StatusTitle");
      final int _cursorIndexOfThumbFileName = _cursor.getColumnIndexOrThrow("ThumbFileName");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
      final int _cursorIndexOfViewCount = _cursor.getColumnIndexOrThrow("ViewCount");
      final int _cursorIndexOfWebsite = _cursor.getColumnIndexOrThrow("Website");
      final int _cursorIndexOfWhatsApp = _cursor.getColumnIndexOrThrow("WhatsApp");
      final int _cursorIndexOfFileNameLocalPath = _cursor.getColumnIndexOrThrow("FileNameLocalPath");
      final List<CollectionCenter> _result = new ArrayList<CollectionCenter>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CollectionCenter _item;
        // ProfileId is checked with isNull first, so a NULL key comes back as a Java null instead
        // of a number.
        final Integer _tmpProfileId;
        if (_cursor.isNull(_cursorIndexOfProfileId)) {
          _tmpProfileId = null;
        } else {
          _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
        }
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        final String _tmpArea;
        _tmpArea = _cursor.getString(_cursorIndexOfArea);
        final String _tmpAreaId;
        _tmpAreaId = _cursor.getString(_cursorIndexOfAreaId);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        final String _tmpCityId;
        _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        final String _tmpCountryId;
        _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpFacebookURL;
        _tmpFacebookURL = _cursor.getString(_cursorIndexOfFacebookURL);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpHeader;
        _tmpHeader = _cursor.getString(_cursorIndexOfHeader);
        final Integer _tmpFeatured;
        if (_cursor.isNull(_cursorIndexOfFeaturedInt)) {
          _tmpFeatured = null;
        } else {
          _tmpFeatured = _cursor.getInt(_cursorIndexOfFeaturedInt);
        }
        final Integer _tmpIsFileNameFromDefaultImage;
        if (_cursor.isNull(_cursorIndexOfFileNameFromDefaultImageInt)) {
          _tmpIsFileNameFromDefaultImage = null;
        } else {
          _tmpIsFileNameFromDefaultImage = _cursor.getInt(_cursorIndexOfFileNameFromDefaultImageInt);
        }
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        final String _tmpOriginalThumbFileName;
        _tmpOriginalThumbFileName = _cursor.getString(_cursorIndexOfOriginalThumbFileName);
        final String _tmpPCategoryId;
        _tmpPCategoryId = _cursor.getString(_cursorIndexOfPCategoryId);
        final String _tmpPCategoryTitle;
        _tmpPCategoryTitle = _cursor.getString(_cursorIndexOfPCategoryTitle);
        final String _tmpPSubCategoryId;
        _tmpPSubCategoryId = _cursor.getString(_cursorIndexOfPSubCategoryId);
        final String _tmpPSubCategoryTitle;
        _tmpPSubCategoryTitle = _cursor.getString(_cursorIndexOfPSubCategoryTitle);
        final String _tmpParentProfileId;
        _tmpParentProfileId = _cursor.getString(_cursorIndexOfParentProfileId);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        final String _tmpProfileBadge;
        _tmpProfileBadge = _cursor.getString(_cursorIndexOfProfileBadge);
        final String _tmpProfileBadgeMessage;
        _tmpProfileBadgeMessage = _cursor.getString(_cursorIndexOfProfileBadgeMessage);
        final String _tmpProfileBadgeTitle;
        _tmpProfileBadgeTitle = _cursor.getString(_cursorIndexOfProfileBadgeTitle);
        // PushNotificationOnOff goes through the same zero/nonzero test as the DownloadedRecords
        // flags: 0 gives false, 5 gives true, NULL gives null.
        final Boolean _tmpPushNotificationOnOff;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfPushNotificationOnOffInt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfPushNotificationOnOffInt);
        }
        if (_tmp == null) {
          _tmpPushNotificationOnOff = null;
        } else {
          _tmpPushNotificationOnOff = _tmp != 0;
        }
        final String _tmpRegisterDateTime;
        _tmpRegisterDateTime = _cursor.getString(_cursorIndexOfRegisterDateTime);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        final String _tmpStateId;
        _tmpStateId = _cursor.getString(_cursorIndexOfStateId);
        // Status and ViewCount below keep NULL as null through the same isNull check, instead of
        // turning it into 0.
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatusInt)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatusInt);
        }
        final String _tmpStatusTitle;
        _tmpStatusTitle = _cursor.getString(_cursorIndexOfStatusTitle);
        final String _tmpThumbFileName;
        _tmpThumbFileName = _cursor.getString(_cursorIndexOfThumbFileName);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Integer _tmpViewCount;
        if (_cursor.isNull(_cursorIndexOfViewCount)) {
          _tmpViewCount = null;
        } else {
          _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
        }
        final String _tmpWebsite;
        _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
        final String _tmpWhatsApp;
        _tmpWhatsApp = _cursor.getString(_cursorIndexOfWhatsApp);
        final String _tmpFileNameLocalPath;
        _tmpFileNameLocalPath = _cursor.getString(_cursorIndexOfFileNameLocalPath);
        // Argument order follows the CollectionCenter constructor; the last of the 40,
        // FileNameLocalPath, closes the list just as it closes the insert.
        _item = new CollectionCenter(_tmpProfileId,_tmpAddress,_tmpArea,_tmpAreaId,_tmpCity,_tmpCityId,_tmpCode,_tmpContent,_tmpCountry,_tmpCountryId,_tmpEmail,_tmpFacebookURL,_tmpFileName,_tmpHeader,_tmpFeatured,_tmpIsFileNameFromDefaultImage,_tmpLatitude,_tmpLongitude,_tmpOriginalThumbFileName,_tmpPCategoryId,_tmpPCategoryTitle,_tmpPSubCategoryId,_tmpPSubCategoryTitle,_tmpParentProfileId,_tmpPhone,_tmpProfileBadge,_tmpProfileBadgeMessage,_tmpProfileBadgeTitle,_tmpPushNotificationOnOff,_tmpRegisterDateTime,_tmpState,_tmpStateId,_tmpStatus,_tmpStatusTitle,_tmpThumbFileName,_tmpTitle,_tmpViewCount,_tmpWebsite,_tmpWhatsApp,_tmpFileNameLocalPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every downloadedContent row, in no fixed order, filling each object through its setters.
   */
  @Override
  public List<DownloadedContent> getAllDownloadedContent() {
    final String _sql = "SELECT * from downloadedContent";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfArticleId = _cursor.getColumnIndexOrThrow("ArticleId");
      final int _cursorIndexOfVAlbumId = _cursor.getColumnIndexOrThrow("VAlbumId");
      final int _cursorIndexOfPAlbumId = _cursor.getColumnIndexOrThrow("PAlbumId");
      final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("EventId");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("Latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("Longitude");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("StartDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("EndDate");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("CategoryId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("Content");
      final int _cursorIndexOfEntryDateTime = _cursor.getColumnIndexOrThrow("EntryDateTime");
      final int _cursorIndexOfMenuId = _cursor.getColumnIndexOrThrow("MenuId");
      // The index names use the same letter case as the insert column list: sectionType, iconFile
      // and videos begin in lower case.
      final int _cursorIndexOfSectionType = _cursor.getColumnIndexOrThrow("sectionType");
      final int _cursorIndexOfIconFile = _cursor.getColumnIndexOrThrow("iconFile");
      final int _cursorIndexOfPDFs = _cursor.getColumnIndexOrThrow("PDFs");
      final int _cursorIndexOfPhotos = _cursor.getColumnIndexOrThrow("Photos");
      final int _cursorIndexOfAudio = _cursor.getColumnIndexOrThrow("Audio");
      final int _cursorIndexOfVideos = _cursor.getColumnIndexOrThrow("videos");
      final int _cursorIndexOfPDFPaths = _cursor.getColumnIndexOrThrow("PDFsPath");
      final int _cursorIndexOfPhotoPathes = _cursor.getColumnIndexOrThrow("PhotosPath");
      final int _cursorIndexOfAudioPaths = _cursor.getColumnIndexOrThrow("AudioPath");
      final int _cursorIndexOfVideoPaths = _cursor.getColumnIndexOrThrow("VideoPath");
      final List<DownloadedContent> _result = new ArrayList<DownloadedContent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadedContent _item;
        _item = new DownloadedContent();
        // id is the only numeric column; the other 23 are read as strings with getString, with no
        // isNull check.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setArticleId(_cursor.getString(_cursorIndexOfArticleId));
        _item.setVAlbumId(_cursor.getString(_cursorIndexOfVAlbumId));
        _item.setPAlbumId(_cursor.getString(_cursorIndexOfPAlbumId));
        _item.setEventId(_cursor.getString(_cursorIndexOfEventId));
        _item.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
        _item.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
        _item.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
        _item.setEndDate(_cursor.getString(_cursorIndexOfEndDate));
        _item.setCategoryId(_cursor.getString(_cursorIndexOfCategoryId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setContent(_cursor.getString(_cursorIndexOfContent));
        _item.setEntryDateTime(_cursor.getString(_cursorIndexOfEntryDateTime));
        _item.setMenuId(_cursor.getString(_cursorIndexOfMenuId));
        _item.setSectionType(_cursor.getString(_cursorIndexOfSectionType));
        _item.setIconFile(_cursor.getString(_cursorIndexOfIconFile));
        _item.setPDFs(_cursor.getString(_cursorIndexOfPDFs));
        _item.setPhotos(_cursor.getString(_cursorIndexOfPhotos));
        _item.setAudio(_cursor.getString(_cursorIndexOfAudio));
        _item.setVideos(_cursor.getString(_cursorIndexOfVideos));
        _item.setPDFPaths(_cursor.getString(_cursorIndexOfPDFPaths));
        _item.setPhotoPathes(_cursor.getString(_cursorIndexOfPhotoPathes));
        _item.setAudioPaths(_cursor.getString(_cursorIndexOfAudioPaths));
        _item.setVideoPaths(_cursor.getString(_cursorIndexOfVideoPaths));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows matching both menuId and sectionType; each string is used as a LIKE pattern, so
   * case is ignored and % matches anything.
   */
  @Override
  public List<DownloadedContent> getAllDownloadedContentBy(final String menuId,
      final String sectionType) {
    // The SQL writes menuId while the column is MenuId; SQLite names ignore case, so it still
    // matches. If either argument is null, LIKE NULL is never true and the list is empty.
    final String _sql = "SELECT * from downloadedContent WHERE menuId LIKE? AND sectionType LIKE?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (menuId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, menuId);
    }
    // Positions follow the order of the question marks: 1 for menuId, 2 for sectionType. Swapping
    // them would filter each column by the other's value.
    _argIndex = 2;
    if (sectionType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionType);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfArticleId = _cursor.getColumnIndexOrThrow("ArticleId");
      final int _cursorIndexOfVAlbumId = _cursor.getColumnIndexOrThrow("VAlbumId");
      final int _cursorIndexOfPAlbumId = _cursor.getColumnIndexOrThrow("PAlbumId");
      final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("EventId");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("Latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("Longitude");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("StartDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("EndDate");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("CategoryId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("Content");
      final int _cursorIndexOfEntryDateTime = _cursor.getColumnIndexOrThrow("EntryDateTime");
      final int _cursorIndexOfMenuId = _cursor.getColumnIndexOrThrow("MenuId");
      final int _cursorIndexOfSectionType = _cursor.getColumnIndexOrThrow("sectionType");
      final int _cursorIndexOfIconFile = _cursor.getColumnIndexOrThrow("iconFile");
      final int _cursorIndexOfPDFs = _cursor.getColumnIndexOrThrow("PDFs");
      final int _cursorIndexOfPhotos = _cursor.getColumnIndexOrThrow("Photos");
      final int _cursorIndexOfAudio = _cursor.getColumnIndexOrThrow("Audio");
      final int _cursorIndexOfVideos = _cursor.getColumnIndexOrThrow("videos");
      final int _cursorIndexOfPDFPaths = _cursor.getColumnIndexOrThrow("PDFsPath");
      final int _cursorIndexOfPhotoPathes = _cursor.getColumnIndexOrThrow("PhotosPath");
      final int _cursorIndexOfAudioPaths = _cursor.getColumnIndexOrThrow("AudioPath");
      final int _cursorIndexOfVideoPaths = _cursor.getColumnIndexOrThrow("VideoPath");
      final List<DownloadedContent> _result = new ArrayList<DownloadedContent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadedContent _item;
        _item = new DownloadedContent();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setArticleId(_cursor.getString(_cursorIndexOfArticleId));
        _item.setVAlbumId(_cursor.getString(_cursorIndexOfVAlbumId));
        _item.setPAlbumId(_cursor.getString(_cursorIndexOfPAlbumId));
        _item.setEventId(_cursor.getString(_cursorIndexOfEventId));
        _item.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
        _item.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
        _item.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
        _item.setEndDate(_cursor.getString(_cursorIndexOfEndDate));
        _item.setCategoryId(_cursor.getString(_cursorIndexOfCategoryId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setContent(_cursor.getString(_cursorIndexOfContent));
        _item.setEntryDateTime(_cursor.getString(_cursorIndexOfEntryDateTime));
        _item.setMenuId(_cursor.getString(_cursorIndexOfMenuId));
        _item.setSectionType(_cursor.getString(_cursorIndexOfSectionType));
        _item.setIconFile(_cursor.getString(_cursorIndexOfIconFile));
        _item.setPDFs(_cursor.getString(_cursorIndexOfPDFs));
        _item.setPhotos(_cursor.getString(_cursorIndexOfPhotos));
        _item.setAudio(_cursor.getString(_cursorIndexOfAudio));
        _item.setVideos(_cursor.getString(_cursorIndexOfVideos));
        _item.setPDFPaths(_cursor.getString(_cursorIndexOfPDFPaths));
        _item.setPhotoPathes(_cursor.getString(_cursorIndexOfPhotoPathes));
        _item.setAudioPaths(_cursor.getString(_cursorIndexOfAudioPaths));
        _item.setVideoPaths(_cursor.getString(_cursorIndexOfVideoPaths));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as getAllDownloadedContentBy, but the second filter is CategoryId instead of sectionType.
   */
  @Override
  public List<DownloadedContent> getAllDownloadedContentByCategory(final String menuId,
      final String categoryId) {
    // Both conditions must hold, so a menu id of "5" with a category id of "%" returns every row
    // of menu 5 whatever its category.
    final String _sql = "SELECT * from downloadedContent WHERE menuId LIKE? AND CategoryId LIKE?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (menuId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, menuId);
    }
    _argIndex = 2;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfArticleId = _cursor.getColumnIndexOrThrow("ArticleId");
      final int _cursorIndexOfVAlbumId = _cursor.getColumnIndexOrThrow("VAlbumId");
      final int _cursorIndexOfPAlbumId = _cursor.getColumnIndexOrThrow("PAlbumId");
      final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("EventId");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("Latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("Longitude");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("StartDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("EndDate");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("CategoryId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("Content");
      final int _cursorIndexOfEntryDateTime = _cursor.getColumnIndexOrThrow("EntryDateTime");
      final int _cursorIndexOfMenuId = _cursor.getColumnIndexOrThrow("MenuId");
      final int _cursorIndexOfSectionType = _cursor.getColumnIndexOrThrow("sectionType");
      final int _cursorIndexOfIconFile = _cursor.getColumnIndexOrThrow("iconFile");
      final int _cursorIndexOfPDFs = _cursor.getColumnIndexOrThrow("PDFs");
      final int _cursorIndexOfPhotos = _cursor.getColumnIndexOrThrow("Photos");
      final int _cursorIndexOfAudio = _cursor.getColumnIndexOrThrow("Audio");
      final int _cursorIndexOfVideos = _cursor.getColumnIndexOrThrow("videos");
      final int _cursorIndexOfPDFPaths = _cursor.getColumnIndexOrThrow("PDFsPath");
      final int _cursorIndexOfPhotoPathes = _cursor.getColumnIndexOrThrow("PhotosPath");
      final int _cursorIndexOfAudioPaths = _cursor.getColumnIndexOrThrow("AudioPath");
      final int _cursorIndexOfVideoPaths = _cursor.getColumnIndexOrThrow("VideoPath");
      final List<DownloadedContent> _result = new ArrayList<DownloadedContent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadedContent _item;
        _item = new DownloadedContent();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setArticleId(_cursor.getString(_cursorIndexOfArticleId));
        _item.setVAlbumId(_cursor.getString(_cursorIndexOfVAlbumId));
        _item.setPAlbumId(_cursor.getString(_cursorIndexOfPAlbumId));
        _item.setEventId(_cursor.getString(_cursorIndexOfEventId));
        _item.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
        _item.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
        _item.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
        _item.setEndDate(_cursor.getString(_cursorIndexOfEndDate));
        _item.setCategoryId(_cursor.getString(_cursorIndexOfCategoryId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setContent(_cursor.getString(_cursorIndexOfContent));
        _item.setEntryDateTime(_cursor.getString(_cursorIndexOfEntryDateTime));
        _item.setMenuId(_cursor.getString(_cursorIndexOfMenuId));
        _item.setSectionType(_cursor.getString(_cursorIndexOfSectionType));
        _item.setIconFile(_cursor.getString(_cursorIndexOfIconFile));
        _item.setPDFs(_cursor.getString(_cursorIndexOfPDFs));
        _item.setPhotos(_cursor.getString(_cursorIndexOfPhotos));
        _item.setAudio(_cursor.getString(_cursorIndexOfAudio));
        _item.setVideos(_cursor.getString(_cursorIndexOfVideos));
        _item.setPDFPaths(_cursor.getString(_cursorIndexOfPDFPaths));
        _item.setPhotoPathes(_cursor.getString(_cursorIndexOfPhotoPathes));
        _item.setAudioPaths(_cursor.getString(_cursorIndexOfAudioPaths));
        _item.setVideoPaths(_cursor.getString(_cursorIndexOfVideoPaths));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches the same menu and category filters as getAllDownloadedContentByCategory, and also
   * drops rows whose ArticleId is NULL.
   */
  @Override
  public List<DownloadedContent> getAllDownloadedContentByCategoryEmpty(final String menuId,
      final String categoryId) {
    // IS NOT NULL keeps a row with an empty-text ArticleId, since that value is not NULL; only
    // rows stored with a null ArticleId are left out.
    final String _sql = "SELECT * from downloadedContent WHERE menuId LIKE? AND CategoryId LIKE? AND ArticleId IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (menuId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, menuId);
    }
    _argIndex = 2;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfArticleId = _cursor.getColumnIndexOrThrow("ArticleId");
      final int _cursorIndexOfVAlbumId = _cursor.getColumnIndexOrThrow("VAlbumId");
      final int _cursorIndexOfPAlbumId = _cursor.getColumnIndexOrThrow("PAlbumId");
      final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("EventId");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("Latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("Longitude");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("StartDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("EndDate");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("CategoryId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("Content");
      final int _cursorIndexOfEntryDateTime = _cursor.getColumnIndexOrThrow("EntryDateTime");
      final int _cursorIndexOfMenuId = _cursor.getColumnIndexOrThrow("MenuId");
      final int _cursorIndexOfSectionType = _cursor.getColumnIndexOrThrow("sectionType");
      final int _cursorIndexOfIconFile = _cursor.getColumnIndexOrThrow("iconFile");
      final int _cursorIndexOfPDFs = _cursor.getColumnIndexOrThrow("PDFs");
      final int _cursorIndexOfPhotos = _cursor.getColumnIndexOrThrow("Photos");
      final int _cursorIndexOfAudio = _cursor.getColumnIndexOrThrow("Audio");
      final int _cursorIndexOfVideos = _cursor.getColumnIndexOrThrow("videos");
      final int _cursorIndexOfPDFPaths = _cursor.getColumnIndexOrThrow("PDFsPath");
      final int _cursorIndexOfPhotoPathes = _cursor.getColumnIndexOrThrow("PhotosPath");
      final int _cursorIndexOfAudioPaths = _cursor.getColumnIndexOrThrow("AudioPath");
      final int _cursorIndexOfVideoPaths = _cursor.getColumnIndexOrThrow("VideoPath");
      final List<DownloadedContent> _result = new ArrayList<DownloadedContent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadedContent _item;
        _item = new DownloadedContent();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setArticleId(_cursor.getString(_cursorIndexOfArticleId));
        _item.setVAlbumId(_cursor.getString(_cursorIndexOfVAlbumId));
        _item.setPAlbumId(_cursor.getString(_cursorIndexOfPAlbumId));
        _item.setEventId(_cursor.getString(_cursorIndexOfEventId));
        _item.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
        _item.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
        _item.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
        _item.setEndDate(_cursor.getString(_cursorIndexOfEndDate));
        _item.setCategoryId(_cursor.getString(_cursorIndexOfCategoryId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setContent(_cursor.getString(_cursorIndexOfContent));
        _item.setEntryDateTime(_cursor.getString(_cursorIndexOfEntryDateTime));
        _item.setMenuId(_cursor.getString(_cursorIndexOfMenuId));
        _item.setSectionType(_cursor.getString(_cursorIndexOfSectionType));
        _item.setIconFile(_cursor.getString(_cursorIndexOfIconFile));
        _item.setPDFs(_cursor.getString(_cursorIndexOfPDFs));
        _item.setPhotos(_cursor.getString(_cursorIndexOfPhotos));
        _item.setAudio(_cursor.getString(_cursorIndexOfAudio));
        _item.setVideos(_cursor.getString(_cursorIndexOfVideos));
        _item.setPDFPaths(_cursor.getString(_cursorIndexOfPDFPaths));
        _item.setPhotoPathes(_cursor.getString(_cursorIndexOfPhotoPathes));
        _item.setAudioPaths(_cursor.getString(_cursorIndexOfAudioPaths));
        _item.setVideoPaths(_cursor.getString(_cursorIndexOfVideoPaths));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns media rows for one album id; LIKE on the bound number matches only the exact digits,
   * so 4 does not match 40.
   */
  @Override
  public List<Media> getAllPhotosByAlbumId(final int albumId) {
    final String _sql = "SELECT * FROM media where albumId LIKE  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, albumId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRecordId = _cursor.getColumnIndexOrThrow("RecordId");
      final int _cursorIndexOfMediatype = _cursor.getColumnIndexOrThrow("MediaType");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
      final int _cursorIndexOfTitle2 = _cursor.getColumnIndexOrThrow("Title2");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("FileName");
      final int _cursorIndexOfDatetime = _cursor.getColumnIndexOrThrow("EntryDateTime");
      final int _cursorIndexOfAlbumId = _cursor.getColumnIndexOrThrow("albumId");
      final int _cursorIndexOfAlbumTitle = _cursor.getColumnIndexOrThrow("AlbumTitle");
      final List<Media> _result = new ArrayList<Media>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Media _item;
        _item = new Media();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setRecordId(_cursor.getInt(_cursorIndexOfRecordId));
        _item.setMediatype(_cursor.getInt(_cursorIndexOfMediatype));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setTitle2(_cursor.getString(_cursorIndexOfTitle2));
        _item.setFilename(_cursor.getString(_cursorIndexOfFilename));
        _item.setDatetime(_cursor.getString(_cursorIndexOfDatetime));
        _item.setAlbumId(_cursor.getInt(_cursorIndexOfAlbumId));
        _item.setAlbumTitle(_cursor.getString(_cursorIndexOfAlbumTitle));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one Media whose RecordId matches the given text, or null when none matches.
   */
  @Override
  public Media getByRecordId(final String recordId) {
    // RecordId is stored as a number but matched here against a string; LIKE compares text forms,
    // so "12" finds a row with RecordId 12.
    final String _sql = "SELECT * FROM media where RecordId LIKE  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null recordId binds NULL, which matches no row, so the method returns null.
    if (recordId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, recordId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRecordId = _cursor.getColumnIndexOrThrow("RecordId");
      final int _cursorIndexOfMediatype = _cursor.getColumnIndexOrThrow("MediaType");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
      final int _cursorIndexOfTitle2 = _cursor.getColumnIndexOrThrow("Title2");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("FileName");
      final int _cursorIndexOfDatetime = _cursor.getColumnIndexOrThrow("EntryDateTime");
      final int _cursorIndexOfAlbumId = _cursor.getColumnIndexOrThrow("albumId");
      final int _cursorIndexOfAlbumTitle = _cursor.getColumnIndexOrThrow("AlbumTitle");
      final Media _result;
      // Only the first row is read. With no ORDER BY, when several rows share a RecordId, which of
      // them is returned is not fixed.
      if(_cursor.moveToFirst()) {
        _result = new Media();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setRecordId(_cursor.getInt(_cursorIndexOfRecordId));
        _result.setMediatype(_cursor.getInt(_cursorIndexOfMediatype));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setTitle2(_cursor.getString(_cursorIndexOfTitle2));
        _result.setFilename(_cursor.getString(_cursorIndexOfFilename));
        _result.setDatetime(_cursor.getString(_cursorIndexOfDatetime));
        _result.setAlbumId(_cursor.getInt(_cursorIndexOfAlbumId));
        _result.setAlbumTitle(_cursor.getString(_cursorIndexOfAlbumTitle));
      } else {
        // No match gives null rather than an empty Media, so callers must check for null before
        // using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
