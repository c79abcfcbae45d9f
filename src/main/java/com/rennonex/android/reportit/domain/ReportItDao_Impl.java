/*
 * Stores report categories, subcategories, predefined text, countries, states and queued offline
 * reports in a Room-backed SQLite database, and reads them back as model objects. The constructor
 * builds one reusable statement holder per write: an INSERT OR REPLACE adapter for each of the six
 * tables, an UPDATE adapter for offline reports and a shared DELETE statement. Each DAO write runs
 * inside a begin, mark-successful, end transaction, so a failure rolls back everything that call
 * wrote. Synchronous reads bind their argument into a pooled query, copy each cursor row into a
 * new model object, and close the cursor and release the query in a finally block. One read
 * returns LiveData that queries again whenever the offlinereport table changes.
 */
package com.rennonex.android.reportit.domain;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.rennonex.android.model.ParseSearchCountry;
import com.rennonex.android.model.ParseSearchState;
import com.rennonex.android.reportit.model.OfflineReport;
import com.rennonex.android.reportit.model.ReportCategories;
import com.rennonex.android.reportit.model.ReportPredefine;
import com.rennonex.android.reportit.model.ReportSubCategories;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The unchecked warnings come from the raw EntityInsertionAdapter and
 * EntityDeletionOrUpdateAdapter fields, which hold typed anonymous subclasses and are handed typed
 * lists and objects.
 */
@SuppressWarnings("unchecked")
public final class ReportItDao_Impl implements ReportItDao {
  /**
   * The database every adapter, statement and query runs against. Its transaction calls bracket
   * each write below, and its invalidation tracker drives the LiveData query.
   */
  private final RoomDatabase __db;

  /**
   * Writes reportcategories rows, binding title, category id and the registration flag in that
   * order.
   */
  private final EntityInsertionAdapter __insertionAdapterOfReportCategories;

  /**
   * Writes reportsubcategories rows, binding category id, subcategory id and title in that order.
   */
  private final EntityInsertionAdapter __insertionAdapterOfReportSubCategories;

  /**
   * Writes predefinetext rows, binding record id, category id and content in that order.
   */
  private final EntityInsertionAdapter __insertionAdapterOfReportPredefine;

  /**
   * Writes countries rows from ParseSearchCountry objects or their subtypes.
   */
  private final EntityInsertionAdapter __insertionAdapterOfParseSearchCountry;

  /**
   * Writes states rows from ParseSearchState objects or their subtypes.
   */
  private final EntityInsertionAdapter __insertionAdapterOfParseSearchState;

  /**
   * Inserts one offlinereport row per call, binding all 26 columns.
   */
  private final EntityInsertionAdapter __insertionAdapterOfOfflineReport;

  /**
   * Rewrites an existing offlinereport row, which it finds by its recordId.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfOfflineReport;

  /**
   * A DELETE that is compiled once and reused across calls through acquire and release, so it is
   * not recompiled on every delete.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOfflineReportById;

  /**
   * Only creates the statement holders. Each holder supplies its SQL through createQuery and its
   * values through bind when a DAO method uses it.
   */
  public ReportItDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReportCategories = new EntityInsertionAdapter<ReportCategories>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that clashes with a stored row on a primary key or unique
        // constraint removes the stored row and writes the new one. Inserting a fetched list again
        // therefore refreshes the table instead of failing.
        return "INSERT OR REPLACE INTO `reportcategories`(`title`,`rCategoryId`,`isRegistrationNumberNeeded`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportCategories value) {
        // Placeholders are 1-based and must follow the column order in the INSERT text. The null
        // check sends null values to bindNull, so they are stored as SQL NULL.
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        if (value.getRCategoryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRCategoryId());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        // getAllReportCategories reads any nonzero value back as true.
        _tmp = value.getIsRegistrationNumberNeeded() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    this.__insertionAdapterOfReportSubCategories = new EntityInsertionAdapter<ReportSubCategories>(__db) {
      @Override
      public String createQuery() {
        // The column order here (category id, subcategory id, title) differs from the categories
        // table. Bind positions 1 to 3 below follow this list.
        return "INSERT OR REPLACE INTO `reportsubcategories`(`rCategoryId`,`rSubCategoryId`,`title`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportSubCategories value) {
        if (value.getRCategoryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRCategoryId());
        }
        if (value.getRSubCategoryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRSubCategoryId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
      }
    };
    this.__insertionAdapterOfReportPredefine = new EntityInsertionAdapter<ReportPredefine>(__db) {
      @Override
      public String createQuery() {
        // The content column is spelled with a capital C. getPredefinedTextByCategoryId looks up
        // the column under the same spelling.
        return "INSERT OR REPLACE INTO `predefinetext`(`recordId`,`rCategoryId`,`Content`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportPredefine value) {
        if (value.getRecordId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRecordId());
        }
        if (value.getRCategoryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRCategoryId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
      }
    };
    this.__insertionAdapterOfParseSearchCountry = new EntityInsertionAdapter<ParseSearchCountry>(__db) {
      @Override
      public String createQuery() {
        // All three country columns, PhoneCode included, are bound as text or NULL.
        return "INSERT OR REPLACE INTO `countries`(`country`,`countryId`,`PhoneCode`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ParseSearchCountry value) {
        if (value.getCountry() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCountry());
        }
        if (value.getCountryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCountryId());
        }
        if (value.getPhoneCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhoneCode());
        }
      }
    };
    this.__insertionAdapterOfParseSearchState = new EntityInsertionAdapter<ParseSearchState>(__db) {
      @Override
      public String createQuery() {
        // The state name is written to the title column. getAllStates reads that same column back
        // into setState.
        return "INSERT OR REPLACE INTO `states`(`title`,`stateId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ParseSearchState value) {
        if (value.getState() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getState());
        }
        if (value.getStateId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStateId());
        }
      }
    };
    this.__insertionAdapterOfOfflineReport = new EntityInsertionAdapter<OfflineReport>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a record id of 0 into SQL NULL, so a report built with id 0 does not
        // store the literal key 0. Any other id, for example 12, is written as given and replaces
        // a stored row 12. The other 25 placeholders follow the column list in order.
        return "INSERT OR REPLACE INTO `offlinereport`(`recordId`,`strToken`,`strDeviceToken`,`strDoPostAsAnonymous`,`strRCategoryId`,`strRCategoryTitle`,`strRSubCategoryId`,`strRSubCategoryTitle`,`strRegistrationNumber`,`strPredefineContent`,`strLatitude`,`strLongitude`,`strCountryId`,`strStateId`,`strCityId`,`strAreaId`,`strPic0`,`strPic1`,`strPic2`,`strPic3`,`strPic4`,`strPic5`,`strPictureJson`,`isUploading`,`uploadingPercent`,`uploadingNumber`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineReport value) {
        // The record id is bound directly with no null branch. A value of 0 is the one the nullif
        // in the SQL intercepts.
        stmt.bindLong(1, value.getRecordId());
        if (value.getStrToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStrToken());
        }
        if (value.getStrDeviceToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStrDeviceToken());
        }
        if (value.getStrDoPostAsAnonymous() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStrDoPostAsAnonymous());
        }
        if (value.getStrRCategoryId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStrRCategoryId());
        }
        if (value.getStrRCategoryTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStrRCategoryTitle());
        }
        if (value.getStrRSubCategoryId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStrRSubCategoryId());
        }
        if (value.getStrRSubCategoryTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStrRSubCategoryTitle());
        }
        if (value.getStrRegistrationNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStrRegistrationNumber());
        }
        if (value.getStrPredefineContent() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStrPredefineContent());
        }
        // Latitude and longitude are stored as text, exactly as the object holds them, and are
        // read back with getString.
        if (value.getStrLatitude() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStrLatitude());
        }
        if (value.getStrLongitude() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStrLongitude());
        }
        if (value.getStrCountryId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStrCountryId());
        }
        if (value.getStrStateId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStrStateId());
        }
        if (value.getStrCityId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStrCityId());
        }
        if (value.getStrAreaId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStrAreaId());
        }
        // The six picture slots take positions 17 to 22 in order. The picture JSON follows at 23.
        if (value.getStrPic0() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getStrPic0());
        }
        if (value.getStrPic1() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getStrPic1());
        }
        if (value.getStrPic2() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getStrPic2());
        }
        if (value.getStrPic3() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStrPic3());
        }
        if (value.getStrPic4() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getStrPic4());
        }
        if (value.getStrPic5() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStrPic5());
        }
        if (value.getStrPictureJson() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getStrPictureJson());
        }
        final int _tmp;
        // isUploading is stored as 1 or 0, like the category flag.
        _tmp = value.isUploading() ? 1 : 0;
        stmt.bindLong(24, _tmp);
        // The upload percent and count go in as integers at positions 25 and 26, the last columns
        // in the list.
        stmt.bindLong(25, value.getUploadingPercent());
        stmt.bindLong(26, value.getUploadingNumber());
      }
    };
    this.__updateAdapterOfOfflineReport = new EntityDeletionOrUpdateAdapter<OfflineReport>(__db) {
      @Override
      public String createQuery() {
        // Every column, recordId included, is set from the object. The WHERE clause uses the same
        // id bound again at position 27: a report with id 5 sets recordId = 5 WHERE recordId = 5,
        // so the key never changes. OR REPLACE makes a constraint clash during the update remove
        // the clashing row instead of aborting.
        return "UPDATE OR REPLACE `offlinereport` SET `recordId` = ?,`strToken` = ?,`strDeviceToken` = ?,`strDoPostAsAnonymous` = ?,`strRCategoryId` = ?,`strRCategoryTitle` = ?,`strRSubCategoryId` = ?,`strRSubCategoryTitle` = ?,`strRegistrationNumber` = ?,`strPredefineContent` = ?,`strLatitude` = ?,`strLongitude` = ?,`strCountryId` = ?,`strStateId` = ?,`strCityId` = ?,`strAreaId` = ?,`strPic0` = ?,`strPic1` = ?,`strPic2` = ?,`strPic3` = ?,`strPic4` = ?,`strPic5` = ?,`strPictureJson` = ?,`isUploading` = ?,`uploadingPercent` = ?,`uploadingNumber` = ? WHERE `recordId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineReport value) {
        // Position 1 sets the key column and position 27 selects the row. Both come from
        // getRecordId, so an object with id 0 updates only a row actually stored under key 0.
        stmt.bindLong(1, value.getRecordId());
        if (value.getStrToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStrToken());
        }
        if (value.getStrDeviceToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStrDeviceToken());
        }
        if (value.getStrDoPostAsAnonymous() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStrDoPostAsAnonymous());
        }
        if (value.getStrRCategoryId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStrRCategoryId());
        }
        if (value.getStrRCategoryTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStrRCategoryTitle());
        }
        if (value.getStrRSubCategoryId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStrRSubCategoryId());
        }
        if (value.getStrRSubCategoryTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStrRSubCategoryTitle());
        }
        if (value.getStrRegistrationNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStrRegistrationNumber());
        }
        if (value.getStrPredefineContent() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStrPredefineContent());
        }
        if (value.getStrLatitude() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStrLatitude());
        }
        if (value.getStrLongitude() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStrLongitude());
        }
        if (value.getStrCountryId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStrCountryId());
        }
        if (value.getStrStateId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStrStateId());
        }
        if (value.getStrCityId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStrCityId());
        }
        if (value.getStrAreaId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStrAreaId());
        }
        if (value.getStrPic0() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getStrPic0());
        }
        if (value.getStrPic1() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getStrPic1());
        }
        if (value.getStrPic2() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getStrPic2());
        }
        if (value.getStrPic3() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStrPic3());
        }
        if (value.getStrPic4() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getStrPic4());
        }
        if (value.getStrPic5() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStrPic5());
        }
        if (value.getStrPictureJson() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getStrPictureJson());
        }
        final int _tmp;
        _tmp = value.isUploading() ? 1 : 0;
        stmt.bindLong(24, _tmp);
        stmt.bindLong(25, value.getUploadingPercent());
        stmt.bindLong(26, value.getUploadingNumber());
        // This binds the WHERE clause. Unlike the insert, there is no nullif here, so the id is
        // matched as given.
        stmt.bindLong(27, value.getRecordId());
      }
    };
    this.__preparedStmtOfDeleteOfflineReportById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE with a bound integer compares text forms, and a plain number has no wildcards, so
        // the match is exact. Binding 7 matches recordId 7 but not 17 or 70.
        final String _query = "DELETE FROM offlinereport WHERE recordId LIKE?";
        return _query;
      }
    };
  }

  @Override
  public void insertAllReportCategories(List<ReportCategories> reportCategoriesList) {
    // The whole list goes in under one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of this call.
    __db.beginTransaction();
    try {
      // insert runs the same compiled statement once per element. An empty list writes nothing and
      // commits an empty transaction.
      __insertionAdapterOfReportCategories.insert(reportCategoriesList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllReportSubCategories(List<ReportSubCategories> reportSubCategoriesList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfReportSubCategories.insert(reportSubCategoriesList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllPredefineText(List<ReportPredefine> reportPredefineList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfReportPredefine.insert(reportPredefineList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Accepts a list of any ParseSearchCountry subtype. Only the three columns the adapter binds are
   * stored for each element.
   */
  @Override
  public void insertAllCountries(List<? extends ParseSearchCountry> reportSubCategoriesList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfParseSearchCountry.insert(reportSubCategoriesList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllStates(List<? extends ParseSearchState> reportSubCategoriesList) {
    __db.beginTransaction();
    try {
      // Same all-or-nothing transaction as the other batch inserts.
      __insertionAdapterOfParseSearchState.insert(reportSubCategoriesList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOfflineReport(OfflineReport offlineReport) {
    __db.beginTransaction();
    try {
      // A single report is inserted under its own transaction. A replaced row and a new row look
      // the same to the caller, because nothing is returned.
      __insertionAdapterOfOfflineReport.insert(offlineReport);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateOfflineReport(OfflineReport offlineReport) {
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one object. A report whose id matches no row leaves the
      // table unchanged and creates no row.
      __updateAdapterOfOfflineReport.handle(offlineReport);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOfflineReportById(int recordId) {
    // The statement is acquired before the transaction starts. It is released in the finally,
    // after endTransaction, so it goes back whether or not the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOfflineReportById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The int id is bound as a long into the single LIKE placeholder.
      _stmt.bindLong(_argIndex, recordId);
      // executeUpdateDelete returns the number of deleted rows, which is discarded. An id with no
      // row deletes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOfflineReportById.release(_stmt);
    }
  }

  @Override
  public List<ReportPredefine> getPredefinedTextByCategoryId(String searchParam) {
    final String _sql = "SELECT * FROM predefinetext WHERE rCategoryId LIKE ?";
    // This takes a pooled query object sized for one argument. The finally returns it to the pool
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and LIKE NULL is never true, so the result is an empty list.
    // Non-null text acts as a LIKE pattern: % and _ are wildcards, and ASCII letters match
    // regardless of case.
    if (searchParam == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchParam);
    }
    // The query runs on the calling thread, and this method returns only after every row has been
    // copied.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks a column.
      final int _cursorIndexOfRecordId = _cursor.getColumnIndexOrThrow("recordId");
      final int _cursorIndexOfRCategoryId = _cursor.getColumnIndexOrThrow("rCategoryId");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("Content");
      // The list is pre-sized to the row count. Zero rows give an empty list, never null.
      final List<ReportPredefine> _result = new ArrayList<ReportPredefine>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportPredefine _item;
        final String _tmpRecordId;
        _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
        final String _tmpRCategoryId;
        _tmpRCategoryId = _cursor.getString(_cursorIndexOfRCategoryId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        // Each row builds a ReportPredefine through its three-argument constructor, in the same
        // record id, category id, content order as the table.
        _item = new ReportPredefine(_tmpRecordId,_tmpRCategoryId,_tmpContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first, then the query goes back to the shared pool. Both happen even
      // when building a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ReportSubCategories> getSubCategoriesByCategoryId(String searchParam) {
    // Uses the same LIKE matching as the predefined-text lookup. Passing a category id with no
    // wildcards returns that category's subcategories, and "%" returns every row with a non-null
    // category id.
    final String _sql = "SELECT * FROM reportsubcategories WHERE rCategoryId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (searchParam == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchParam);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRCategoryId = _cursor.getColumnIndexOrThrow("rCategoryId");
      final int _cursorIndexOfRSubCategoryId = _cursor.getColumnIndexOrThrow("rSubCategoryId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      // Each matching row becomes one ReportSubCategories, built through its constructor in table
      // column order.
      final List<ReportSubCategories> _result = new ArrayList<ReportSubCategories>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportSubCategories _item;
        final String _tmpRCategoryId;
        _tmpRCategoryId = _cursor.getString(_cursorIndexOfRCategoryId);
        final String _tmpRSubCategoryId;
        _tmpRSubCategoryId = _cursor.getString(_cursorIndexOfRSubCategoryId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item = new ReportSubCategories(_tmpRCategoryId,_tmpRSubCategoryId,_tmpTitle);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ReportCategories> getAllReportCategories() {
    // There are no arguments, so the pooled query is acquired with 0 bind slots.
    final String _sql = "SELECT * FROM reportcategories";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfRCategoryId = _cursor.getColumnIndexOrThrow("rCategoryId");
      final int _cursorIndexOfIsRegistrationNumberNeeded = _cursor.getColumnIndexOrThrow("isRegistrationNumberNeeded");
      final List<ReportCategories> _result = new ArrayList<ReportCategories>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportCategories _item;
        // ReportCategories is filled through setters after a no-argument constructor, whereas
        // subcategories use a three-argument constructor.
        _item = new ReportCategories();
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpRCategoryId;
        _tmpRCategoryId = _cursor.getString(_cursorIndexOfRCategoryId);
        _item.setRCategoryId(_tmpRCategoryId);
        final boolean _tmpIsRegistrationNumberNeeded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRegistrationNumberNeeded);
        // Any nonzero stored value becomes true, which undoes the 1 or 0 written by the insert
        // adapter.
        _tmpIsRegistrationNumberNeeded = _tmp != 0;
        _item.setIsRegistrationNumberNeeded(_tmpIsRegistrationNumberNeeded);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ReportSubCategories> getAllReportSubCategories() {
    // Returns every subcategory row, with no category filter, in the order SQLite yields them.
    final String _sql = "SELECT * FROM reportsubcategories";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRCategoryId = _cursor.getColumnIndexOrThrow("rCategoryId");
      final int _cursorIndexOfRSubCategoryId = _cursor.getColumnIndexOrThrow("rSubCategoryId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final List<ReportSubCategories> _result = new ArrayList<ReportSubCategories>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportSubCategories _item;
        final String _tmpRCategoryId;
        _tmpRCategoryId = _cursor.getString(_cursorIndexOfRCategoryId);
        final String _tmpRSubCategoryId;
        _tmpRSubCategoryId = _cursor.getString(_cursorIndexOfRSubCategoryId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item = new ReportSubCategories(_tmpRCategoryId,_tmpRSubCategoryId,_tmpTitle);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ParseSearchCountry> getAllCountries() {
    // Returns every stored country. No ORDER BY is given, so the row order is whatever SQLite
    // returns.
    final String _sql = "SELECT * FROM countries";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfPhoneCode = _cursor.getColumnIndexOrThrow("PhoneCode");
      final List<ParseSearchCountry> _result = new ArrayList<ParseSearchCountry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ParseSearchCountry _item;
        // ParseSearchCountry is filled through setters, one per column, after a no-argument
        // constructor.
        _item = new ParseSearchCountry();
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final String _tmpCountryId;
        _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
        _item.setCountryId(_tmpCountryId);
        final String _tmpPhoneCode;
        _tmpPhoneCode = _cursor.getString(_cursorIndexOfPhoneCode);
        _item.setPhoneCode(_tmpPhoneCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ParseSearchState> getAllStates() {
    // Returns every stored state, with no filter and no ordering.
    final String _sql = "SELECT * FROM states";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfStateId = _cursor.getColumnIndexOrThrow("stateId");
      final List<ParseSearchState> _result = new ArrayList<ParseSearchState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ParseSearchState _item;
        _item = new ParseSearchState();
        final String _tmpState;
        // The title column is read back into the state name, mirroring the states insert adapter.
        _tmpState = _cursor.getString(_cursorIndexOfTitle);
        _item.setState(_tmpState);
        final String _tmpStateId;
        _tmpStateId = _cursor.getString(_cursorIndexOfStateId);
        _item.setStateId(_tmpStateId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OfflineReport> getAllOfflineReportNormal() {
    // Reads the whole offlinereport table once, synchronously. Unlike getAllOfflineReports, it
    // does not pick up later changes.
    final String _sql = "SELECT * FROM offlinereport";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRecordId = _cursor.getColumnIndexOrThrow("recordId");
      final int _cursorIndexOfStrToken = _cursor.getColumnIndexOrThrow("strToken");
      final int _cursorIndexOfStrDeviceToken = _cursor.getColumnIndexOrThrow("strDeviceToken");
      final int _cursorIndexOfStrDoPostAsAnonymous = _cursor.getColumnIndexOrThrow("strDoPostAsAnonymous");
      final int _cursorIndexOfStrRCategoryId = _cursor.getColumnIndexOrThrow("strRCategoryId");
      final int _cursorIndexOfStrRCategoryTitle = _cursor.getColumnIndexOrThrow("strRCategoryTitle");
      final int _cursorIndexOfStrRSubCategoryId = _cursor.getColumnIndexOrThrow("strRSubCategoryId");
      final int _cursorIndexOfStrRSubCategoryTitle = _cursor.getColumnIndexOrThrow("strRSubCategoryTitle");
      final int _cursorIndexOfStrRegistrationNumber = _cursor.getColumnIndexOrThrow("strRegistrationNumber");
      final int _cursorIndexOfStrPredefineContent = _cursor.getColumnIndexOrThrow("strPredefineContent");
      final int _cursorIndexOfStrLatitude = _cursor.getColumnIndexOrThrow("strLatitude");
      final int _cursorIndexOfStrLongitude = _cursor.getColumnIndexOrThrow("strLongitude");
      final int _cursorIndexOfStrCountryId = _cursor.getColumnIndexOrThrow("strCountryId");
      final int _cursorIndexOfStrStateId = _cursor.getColumnIndexOrThrow("strStateId");
      final int _cursorIndexOfStrCityId = _cursor.getColumnIndexOrThrow("strCityId");
      final int _cursorIndexOfStrAreaId = _cursor.getColumnIndexOrThrow("strAreaId");
      final int _cursorIndexOfStrPic0 = _cursor.getColumnIndexOrThrow("strPic0");
      final int _cursorIndexOfStrPic1 = _cursor.getColumnIndexOrThrow("strPic1");
      final int _cursorIndexOfStrPic2 = _cursor.getColumnIndexOrThrow("strPic2");
      final int _cursorIndexOfStrPic3 = _cursor.getColumnIndexOrThrow("strPic3");
      final int _cursorIndexOfStrPic4 = _cursor.getColumnIndexOrThrow("strPic4");
      final int _cursorIndexOfStrPic5 = _cursor.getColumnIndexOrThrow("strPic5");
      final int _cursorIndexOfStrPictureJson = _cursor.getColumnIndexOrThrow("strPictureJson");
      final int _cursorIndexOfIsUploading = _cursor.getColumnIndexOrThrow("isUploading");
      final int _cursorIndexOfUploadingPercent = _cursor.getColumnIndexOrThrow("uploadingPercent");
      final int _cursorIndexOfUploadingNumber = _cursor.getColumnIndexOrThrow("uploadingNumber");
      // The result holds one OfflineReport per row, and it is empty when no reports are queued.
      final List<OfflineReport> _result = new ArrayList<OfflineReport>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OfflineReport _item;
        final int _tmpRecordId;
        // The 26 values are read into locals in table order and passed to the OfflineReport
        // constructor in that same order. Reordering one list without the other would swap fields.
        _tmpRecordId = _cursor.getInt(_cursorIndexOfRecordId);
        final String _tmpStrToken;
        _tmpStrToken = _cursor.getString(_cursorIndexOfStrToken);
        final String _tmpStrDeviceToken;
        _tmpStrDeviceToken = _cursor.getString(_cursorIndexOfStrDeviceToken);
        final String _tmpStrDoPostAsAnonymous;
        _tmpStrDoPostAsAnonymous = _cursor.getString(_cursorIndexOfStrDoPostAsAnonymous);
        final String _tmpStrRCategoryId;
        _tmpStrRCategoryId = _cursor.getString(_cursorIndexOfStrRCategoryId);
        final String _tmpStrRCategoryTitle;
        _tmpStrRCategoryTitle = _cursor.getString(_cursorIndexOfStrRCategoryTitle);
        final String _tmpStrRSubCategoryId;
        _tmpStrRSubCategoryId = _cursor.getString(_cursorIndexOfStrRSubCategoryId);
        final String _tmpStrRSubCategoryTitle;
        _tmpStrRSubCategoryTitle = _cursor.getString(_cursorIndexOfStrRSubCategoryTitle);
        final String _tmpStrRegistrationNumber;
        _tmpStrRegistrationNumber = _cursor.getString(_cursorIndexOfStrRegistrationNumber);
        final String _tmpStrPredefineContent;
        _tmpStrPredefineContent = _cursor.getString(_cursorIndexOfStrPredefineContent);
        final String _tmpStrLatitude;
        _tmpStrLatitude = _cursor.getString(_cursorIndexOfStrLatitude);
        final String _tmpStrLongitude;
        _tmpStrLongitude = _cursor.getString(_cursorIndexOfStrLongitude);
        final String _tmpStrCountryId;
        _tmpStrCountryId = _cursor.getString(_cursorIndexOfStrCountryId);
        final String _tmpStrStateId;
        _tmpStrStateId = _cursor.getString(_cursorIndexOfStrStateId);
        final String _tmpStrCityId;
        _tmpStrCityId = _cursor.getString(_cursorIndexOfStrCityId);
        final String _tmpStrAreaId;
        _tmpStrAreaId = _cursor.getString(_cursorIndexOfStrAreaId);
        final String _tmpStrPic0;
        _tmpStrPic0 = _cursor.getString(_cursorIndexOfStrPic0);
        final String _tmpStrPic1;
        _tmpStrPic1 = _cursor.getString(_cursorIndexOfStrPic1);
        final String _tmpStrPic2;
        _tmpStrPic2 = _cursor.getString(_cursorIndexOfStrPic2);
        final String _tmpStrPic3;
        _tmpStrPic3 = _cursor.getString(_cursorIndexOfStrPic3);
        final String _tmpStrPic4;
        _tmpStrPic4 = _cursor.getString(_cursorIndexOfStrPic4);
        final String _tmpStrPic5;
        _tmpStrPic5 = _cursor.getString(_cursorIndexOfStrPic5);
        final String _tmpStrPictureJson;
        _tmpStrPictureJson = _cursor.getString(_cursorIndexOfStrPictureJson);
        final boolean _tmpIsUploading;
        final int _tmp;
        // isUploading is decoded as nonzero meaning true. uploadingPercent and uploadingNumber are
        // read as plain ints.
        _tmp = _cursor.getInt(_cursorIndexOfIsUploading);
        _tmpIsUploading = _tmp != 0;
        final int _tmpUploadingPercent;
        _tmpUploadingPercent = _cursor.getInt(_cursorIndexOfUploadingPercent);
        final int _tmpUploadingNumber;
        _tmpUploadingNumber = _cursor.getInt(_cursorIndexOfUploadingNumber);
        // The constructor argument order must match the 26-column order used by the insert and
        // update adapters.
        _item = new OfflineReport(_tmpRecordId,_tmpStrToken,_tmpStrDeviceToken,_tmpStrDoPostAsAnonymous,_tmpStrRCategoryId,_tmpStrRCategoryTitle,_tmpStrRSubCategoryId,_tmpStrRSubCategoryTitle,_tmpStrRegistrationNumber,_tmpStrPredefineContent,_tmpStrLatitude,_tmpStrLongitude,_tmpStrCountryId,_tmpStrStateId,_tmpStrCityId,_tmpStrAreaId,_tmpStrPic0,_tmpStrPic1,_tmpStrPic2,_tmpStrPic3,_tmpStrPic4,_tmpStrPic5,_tmpStrPictureJson,_tmpIsUploading,_tmpUploadingPercent,_tmpUploadingNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<OfflineReport>> getAllOfflineReports() {
    // The query object is acquired once here and reused by every recompute, so it is released in
    // finalize rather than after each read.
    final String _sql = "SELECT * FROM offlinereport";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute on the database's query executor when the LiveData is active
    // and has been marked stale, then delivers the returned list to observers.
    return new ComputableLiveData<List<OfflineReport>>(__db.getQueryExecutor()) {
      // Held in a field so the observer stays reachable as long as this object does, which the
      // weak registration below needs.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<OfflineReport> compute() {
        // The null check registers the table observer once, even though compute runs again after
        // every invalidation.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("offlinereport") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to offlinereport marks the data stale. ComputableLiveData then runs
              // compute again, which queries the table and delivers a fresh list.
              invalidate();
            }
          };
          // The tracker holds the observer weakly, so this registration does not keep the LiveData
          // alive on its own.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each recompute opens a new cursor on the same shared query object. The cursor is closed
        // in the finally below, but the query is kept.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfRecordId = _cursor.getColumnIndexOrThrow("recordId");
          final int _cursorIndexOfStrToken = _cursor.getColumnIndexOrThrow("strToken");
          final int _cursorIndexOfStrDeviceToken = _cursor.getColumnIndexOrThrow("strDeviceToken");
          final int _cursorIndexOfStrDoPostAsAnonymous = _cursor.getColumnIndexOrThrow("strDoPostAsAnonymous");
          final int _cursorIndexOfStrRCategoryId = _cursor.getColumnIndexOrThrow("strRCategoryId");
          final int _cursorIndexOfStrRCategoryTitle = _cursor.getColumnIndexOrThrow("strRCategoryTitle");
          final int _cursorIndexOfStrRSubCategoryId = _cursor.getColumnIndexOrThrow("strRSubCategoryId");
          final int _cursorIndexOfStrRSubCategoryTitle = _cursor.getColumnIndexOrThrow("strRSubCategoryTitle");
          final int _cursorIndexOfStrRegistrationNumber = _cursor.getColumnIndexOrThrow("strRegistrationNumber");
          final int _cursorIndexOfStrPredefineContent = _cursor.getColumnIndexOrThrow("strPredefineContent");
          final int _cursorIndexOfStrLatitude = _cursor.getColumnIndexOrThrow("strLatitude");
          final int _cursorIndexOfStrLongitude = _cursor.getColumnIndexOrThrow("strLongitude");
          final int _cursorIndexOfStrCountryId = _cursor.getColumnIndexOrThrow("strCountryId");
          final int _cursorIndexOfStrStateId = _cursor.getColumnIndexOrThrow("strStateId");
          final int _cursorIndexOfStrCityId = _cursor.getColumnIndexOrThrow("strCityId");
          final int _cursorIndexOfStrAreaId = _cursor.getColumnIndexOrThrow("strAreaId");
          final int _cursorIndexOfStrPic0 = _cursor.getColumnIndexOrThrow("strPic0");
          final int _cursorIndexOfStrPic1 = _cursor.getColumnIndexOrThrow("strPic1");
          final int _cursorIndexOfStrPic2 = _cursor.getColumnIndexOrThrow("strPic2");
          final int _cursorIndexOfStrPic3 = _cursor.getColumnIndexOrThrow("strPic3");
          final int _cursorIndexOfStrPic4 = _cursor.getColumnIndexOrThrow("strPic4");
          final int _cursorIndexOfStrPic5 = _cursor.getColumnIndexOrThrow("strPic5");
          final int _cursorIndexOfStrPictureJson = _cursor.getColumnIndexOrThrow("strPictureJson");
          final int _cursorIndexOfIsUploading = _cursor.getColumnIndexOrThrow("isUploading");
          final int _cursorIndexOfUploadingPercent = _cursor.getColumnIndexOrThrow("uploadingPercent");
          final int _cursorIndexOfUploadingNumber = _cursor.getColumnIndexOrThrow("uploadingNumber");
          // The row mapping matches getAllOfflineReportNormal column for column, so a column
          // change has to be made in both places.
          final List<OfflineReport> _result = new ArrayList<OfflineReport>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OfflineReport _item;
            final int _tmpRecordId;
            _tmpRecordId = _cursor.getInt(_cursorIndexOfRecordId);
            final String _tmpStrToken;
            _tmpStrToken = _cursor.getString(_cursorIndexOfStrToken);
            final String _tmpStrDeviceToken;
            _tmpStrDeviceToken = _cursor.getString(_cursorIndexOfStrDeviceToken);
            final String _tmpStrDoPostAsAnonymous;
            _tmpStrDoPostAsAnonymous = _cursor.getString(_cursorIndexOfStrDoPostAsAnonymous);
            final String _tmpStrRCategoryId;
            _tmpStrRCategoryId = _cursor.getString(_cursorIndexOfStrRCategoryId);
            final String _tmpStrRCategoryTitle;
            _tmpStrRCategoryTitle = _cursor.getString(_cursorIndexOfStrRCategoryTitle);
            final String _tmpStrRSubCategoryId;
            _tmpStrRSubCategoryId = _cursor.getString(_cursorIndexOfStrRSubCategoryId);
            final String _tmpStrRSubCategoryTitle;
            _tmpStrRSubCategoryTitle = _cursor.getString(_cursorIndexOfStrRSubCategoryTitle);
            final String _tmpStrRegistrationNumber;
            _tmpStrRegistrationNumber = _cursor.getString(_cursorIndexOfStrRegistrationNumber);
            final String _tmpStrPredefineContent;
            _tmpStrPredefineContent = _cursor.getString(_cursorIndexOfStrPredefineContent);
            final String _tmpStrLatitude;
            _tmpStrLatitude = _cursor.getString(_cursorIndexOfStrLatitude);
            final String _tmpStrLongitude;
            _tmpStrLongitude = _cursor.getString(_cursorIndexOfStrLongitude);
            final String _tmpStrCountryId;
            _tmpStrCountryId = _cursor.getString(_cursorIndexOfStrCountryId);
            final String _tmpStrStateId;
            _tmpStrStateId = _cursor.getString(_cursorIndexOfStrStateId);
            final String _tmpStrCityId;
            _tmpStrCityId = _cursor.getString(_cursorIndexOfStrCityId);
            final String _tmpStrAreaId;
            _tmpStrAreaId = _cursor.getString(_cursorIndexOfStrAreaId);
            final String _tmpStrPic0;
            _tmpStrPic0 = _cursor.getString(_cursorIndexOfStrPic0);
            final String _tmpStrPic1;
            _tmpStrPic1 = _cursor.getString(_cursorIndexOfStrPic1);
            final String _tmpStrPic2;
            _tmpStrPic2 = _cursor.getString(_cursorIndexOfStrPic2);
            final String _tmpStrPic3;
            _tmpStrPic3 = _cursor.getString(_cursorIndexOfStrPic3);
            final String _tmpStrPic4;
            _tmpStrPic4 = _cursor.getString(_cursorIndexOfStrPic4);
            final String _tmpStrPic5;
            _tmpStrPic5 = _cursor.getString(_cursorIndexOfStrPic5);
            final String _tmpStrPictureJson;
            _tmpStrPictureJson = _cursor.getString(_cursorIndexOfStrPictureJson);
            final boolean _tmpIsUploading;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsUploading);
            _tmpIsUploading = _tmp != 0;
            final int _tmpUploadingPercent;
            _tmpUploadingPercent = _cursor.getInt(_cursorIndexOfUploadingPercent);
            final int _tmpUploadingNumber;
            _tmpUploadingNumber = _cursor.getInt(_cursorIndexOfUploadingNumber);
            _item = new OfflineReport(_tmpRecordId,_tmpStrToken,_tmpStrDeviceToken,_tmpStrDoPostAsAnonymous,_tmpStrRCategoryId,_tmpStrRCategoryTitle,_tmpStrRSubCategoryId,_tmpStrRSubCategoryTitle,_tmpStrRegistrationNumber,_tmpStrPredefineContent,_tmpStrLatitude,_tmpStrLongitude,_tmpStrCountryId,_tmpStrStateId,_tmpStrCityId,_tmpStrAreaId,_tmpStrPic0,_tmpStrPic1,_tmpStrPic2,_tmpStrPic3,_tmpStrPic4,_tmpStrPic5,_tmpStrPictureJson,_tmpIsUploading,_tmpUploadingPercent,_tmpUploadingNumber);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query object to the pool when this holder is garbage-collected. It cannot be
        // released after each compute, because later invalidations reuse _statement.
        _statement.release();
      }
    }.getLiveData();
  }
}
