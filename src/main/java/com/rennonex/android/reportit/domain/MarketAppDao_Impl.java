/*
 * Stores and loads four kinds of catalog and order records in a local SQLite database through
 * Room. Each write method hands its whole list to one insertion adapter built in the constructor,
 * inside one transaction, so a list is written completely or not at all; a row that clashes with
 * an existing key replaces the old row. Each read method runs a SELECT on the shared database,
 * copies every cursor row field by field into a new model object, and returns the finished list
 * only after closing the cursor and releasing the pooled query. The column names in each adapter's
 * SQL and in each reader's lookups must match, or reads fail at run time.
 */
package com.rennonex.android.reportit.domain;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rennonex.android.reportit.model.OrderItem;
import com.rennonex.android.reportit.model.Product;
import com.rennonex.android.reportit.model.ProductCategory;
import com.rennonex.android.reportit.model.ProductSubCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the DAO by hand-written SQL over one RoomDatabase; it holds no per-call state, so its
 * methods can be called in any order once the constructor has run.
 */
public final class MarketAppDao_Impl implements MarketAppDao {
  /**
   * The single database every adapter and query in this class goes through. Insert methods open
   * transactions on it, and read methods run their cursors against it.
   */
  private final RoomDatabase __db;

  /**
   * Writes ProductCategory rows into productcategories; reused by every call to
   * insertProductCategories and never rebuilt.
   */
  private final EntityInsertionAdapter __insertionAdapterOfProductCategory;

  /**
   * Writes ProductSubCategory rows into productsubcategories; used only by
   * insertProductSubCategories.
   */
  private final EntityInsertionAdapter __insertionAdapterOfProductSubCategory;

  /**
   * Writes Product rows into products, mapping 25 fields in a fixed order; used only by
   * insertProductList.
   */
  private final EntityInsertionAdapter __insertionAdapterOfProduct;

  /**
   * Writes OrderItem rows into orders, mapping 39 fields including one Boolean; used only by
   * insertOrderList.
   */
  private final EntityInsertionAdapter __insertionAdapterOfOrderItem;

  /**
   * Builds all four adapters up front against the given database. Each adapter pairs an INSERT
   * text with a bind method whose positional indexes must follow the column list in that text one
   * for one.
   */
  public MarketAppDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Adapter for categories: the SQL names six columns and bind fills slots 1 to 6 in the same
    // order, so adding a column means editing both places together.
    this.__insertionAdapterOfProductCategory = new EntityInsertionAdapter<ProductCategory>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a category with an existing key overwrite the stored row instead of
        // failing the batch, so downloading the same list twice leaves one copy of each category.
        return "INSERT OR REPLACE INTO `productcategories`(`SPCategoryId`,`title`,`imageFile`,`ImageFileLocal`,`ProductCount`,`LastDownloaded`) VALUES (?,?,?,?,?,?)";
      }

      // Called once per list element by the adapter's insert, with the compiled statement reused
      // between elements; every slot is rebound each time, so no value leaks from the previous
      // row.
      @Override
      public void bind(SupportSQLiteStatement stmt, ProductCategory value) {
        // The id is the only field bound with no null branch, so it always reaches the database as
        // an integer; the five fields after it may each be written as NULL.
        stmt.bindLong(1, value.getSPCategoryId());
        // A null title is stored as SQL NULL rather than an empty string, which lets the reader
        // hand back null again when it calls getString on this column.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getImageFile() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageFile());
        }
        if (value.getImageFileLocal() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageFileLocal());
        }
        // ProductCount is stored as an integer; a null count stays NULL and is read back as a null
        // Integer, not as 0, because the reader checks isNull before getInt.
        if (value.getProductCount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getProductCount());
        }
        // LastDownloaded is bound through bindLong, so a long value keeps its full range; a null
        // stays NULL and the reader restores it as a null Long.
        if (value.getLastDownloaded() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getLastDownloaded());
        }
      }
    };
    // Adapter for subcategories; both ids come first and are bound without null checks, and the
    // other four text fields may be NULL.
    this.__insertionAdapterOfProductSubCategory = new EntityInsertionAdapter<ProductSubCategory>(__db) {
      @Override
      public String createQuery() {
        // The parent category id is stored on each subcategory row; getAllProductSubCategories
        // later filters on this column with LIKE.
        return "INSERT OR REPLACE INTO `productsubcategories`(`SPSubCategoryId`,`SPCategoryId`,`Title`,`Tags`,`ImageFile`,`ImageFileLocal`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductSubCategory value) {
        // Slot 1 takes the subcategory's own id and slot 2 the parent category id; swapping these
        // two lines would file every subcategory under the wrong category.
        stmt.bindLong(1, value.getSPSubCategoryId());
        stmt.bindLong(2, value.getSPCategoryId());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        // Tags is bound as one text value; any splitting of tags is left to the caller, since the
        // value is stored and read back unchanged.
        if (value.getTags() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTags());
        }
        if (value.getImageFile() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageFile());
        }
        if (value.getImageFileLocal() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImageFileLocal());
        }
      }
    };
    // Adapter for products: 25 columns, bound one for one in the order the SQL lists them, mixing
    // text, real and integer values.
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a new download of a product overwrite the stored copy with the same key,
        // including its LastDownloaded value.
        return "INSERT OR REPLACE INTO `products`(`ProductId`,`ReferenceCode`,`Title`,`Details`,`Quantity`,`SellingPrice`,`SellingPriceFormatted`,`EntryDateTime`,`Batch`,`ImageFileLocal`,`UnitId`,`UnitTitle`,`UnitFullName`,`CompetitorId`,`CompetitorTitle`,`CompetitorSellingPrice`,`CompetitorSellingPriceFormatted`,`CompetitorYouSavedPrice`,`CompetitorYouSavedPriceFormatted`,`CompetitorLastUpdateDateTime`,`SPCategoryId`,`SPSubCategoryId`,`SPCategoryTitle`,`SPSubCategoryTitle`,`LastDownloaded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        // ProductId is bound without a null check, so every product row gets a concrete integer
        // id.
        stmt.bindLong(1, value.getProductId());
        if (value.getReferenceCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getReferenceCode());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getDetails() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDetails());
        }
        // Quantity is kept as text, not as a number, so it comes back exactly as it was set, for
        // example "2.50" and not 2.5.
        if (value.getQuantity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getQuantity());
        }
        // SellingPrice is stored as a real number through bindDouble; null is kept apart from 0.0
        // by writing NULL.
        if (value.getSellingPrice() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getSellingPrice());
        }
        if (value.getSellingPriceFormatted() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSellingPriceFormatted());
        }
        if (value.getEntryDateTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEntryDateTime());
        }
        // Batch is bound as an integer; the reader uses isNull and getInt, so a null batch
        // round-trips as null and not as 0.
        if (value.getBatch() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getBatch());
        }
        if (value.getImageFileLocal() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImageFileLocal());
        }
        if (value.getUnitId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUnitId());
        }
        // Getter names and column names differ here: getTitleUnit feeds UnitTitle and
        // getFullNameUnit feeds UnitFullName. The pairing comes only from slot position, so the
        // order of these blocks must follow the SQL column list.
        if (value.getTitleUnit() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTitleUnit());
        }
        if (value.getFullNameUnit() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFullNameUnit());
        }
        if (value.getCompetitorId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCompetitorId());
        }
        if (value.getTitleCompetitor() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTitleCompetitor());
        }
        // The competitor selling price is stored as text, while the competitor saving in slot 18
        // is stored as a real number; the reader reads each back with the matching getter.
        if (value.getSellingPriceCompetitor() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSellingPriceCompetitor());
        }
        if (value.getSellingPriceFormattedCompetitor() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSellingPriceFormattedCompetitor());
        }
        if (value.getYouSavedPriceCompetitor() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getYouSavedPriceCompetitor());
        }
        if (value.getYouSavedPriceFormattedCompetitor() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getYouSavedPriceFormattedCompetitor());
        }
        if (value.getLastUpdateDateTimeCompetitor() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLastUpdateDateTimeCompetitor());
        }
        // In this table the category and subcategory ids are bound as text from String getters,
        // while productsubcategories stores its ids through bindLong; the products reader reads
        // them back as String.
        if (value.getSPCategoryId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSPCategoryId());
        }
        if (value.getSPSubCategoryId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSPSubCategoryId());
        }
        if (value.getSPCategoryTitle() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSPCategoryTitle());
        }
        if (value.getSPSubCategoryTitle() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSPSubCategoryTitle());
        }
        // Slot 25 is the last placeholder; the 25 question marks in the SQL must equal the highest
        // slot index bound here.
        if (value.getLastDownloaded() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getLastDownloaded());
        }
      }
    };
    // Adapter for orders: 39 columns, with the paid flag turned into an integer and the OrderItem
    // download time written to a column named LastDownloaded1.
    this.__insertionAdapterOfOrderItem = new EntityInsertionAdapter<OrderItem>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means re-saving an order with the same key replaces the whole stored row, so
        // every column is rewritten from the new object.
        return "INSERT OR REPLACE INTO `orders`(`SPOrderId`,`PaymentOption`,`PaymentOptionTitle`,`ReferenceCode`,`CLCDailyPackageNo`,`CLCFees`,`CLCFeesFormatted`,`PGFees`,`PGFeesFormatted`,`ProductTotalAmount`,`ProductTotalAmountFormatted`,`TotalPrice`,`TotalPriceFormatted`,`PaidAmount`,`PaidAmountFormatted`,`PendingAmount`,`PendingAmountFormatted`,`IsFullPaid`,`PickupDate`,`AuthorizationCode`,`EntryDateTime`,`LastUpdateDateTime`,`DeliveryDate`,`DeliveryFeesFormatted`,`PickupOrDelivery`,`PickupOrDeliveryTitle`,`OnlyStatus`,`statusRecordString`,`productRecordsString`,`competitorRecordString`,`collectionCenterItemString`,`collectionCenterImage`,`paymentGatewayRecordString`,`customerRecordImage`,`customerRecordString`,`orderCurrencyString`,`DeliveryLocationRecordString`,`pickupDeliveryContactItemString`,`LastDownloaded1`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderItem value) {
        // SPOrderId is bound with no null branch, so each order row has an integer id;
        // getDownloadedOrdersByOrderId filters on this column.
        stmt.bindLong(1, value.getSPOrderId());
        if (value.getPaymentOption() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPaymentOption());
        }
        if (value.getPaymentOptionTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPaymentOptionTitle());
        }
        if (value.getReferenceCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReferenceCode());
        }
        if (value.getCLCDailyPackageNo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCLCDailyPackageNo());
        }
        // CLCFees and PGFees are the only order amounts stored as real numbers; the other amounts,
        // such as ProductTotalAmount and PaidAmount, are bound as text.
        if (value.getCLCFees() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getCLCFees());
        }
        if (value.getCLCFeesFormatted() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCLCFeesFormatted());
        }
        // PGFees follows the same rule as CLCFees: bindDouble when set, NULL when null, so a
        // missing fee is not confused with 0.0.
        if (value.getPGFees() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getPGFees());
        }
        if (value.getPGFeesFormatted() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPGFeesFormatted());
        }
        // Totals and paid or pending amounts are stored as text, so they are saved and read back
        // unchanged, with no rounding or conversion.
        if (value.getProductTotalAmount() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProductTotalAmount());
        }
        if (value.getProductTotalAmountFormatted() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProductTotalAmountFormatted());
        }
        if (value.getTotalPrice() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTotalPrice());
        }
        if (value.getTotalPriceFormatted() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTotalPriceFormatted());
        }
        if (value.getPaidAmount() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPaidAmount());
        }
        if (value.getPaidAmountFormatted() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPaidAmountFormatted());
        }
        if (value.getPendingAmount() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPendingAmount());
        }
        if (value.getPendingAmountFormatted() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPendingAmountFormatted());
        }
        // SQLite has no boolean type, so the Boolean paid flag is turned into a nullable integer
        // before binding.
        final Integer _tmp;
        // true becomes 1, false becomes 0, and null stays null; isFullPaid is called twice, once
        // for the null test and once for the value.
        _tmp = value.isFullPaid()==null?null:(value.isFullPaid()?1:0);
        // A null flag is stored as NULL so the reader can return null; writing 0 would turn an
        // unknown flag into false.
        if (_tmp == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp);
        }
        if (value.getPickupDate() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPickupDate());
        }
        if (value.getAuthorizationCode() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAuthorizationCode());
        }
        if (value.getEntryDateTime() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getEntryDateTime());
        }
        if (value.getLastUpdateDateTime() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLastUpdateDateTime());
        }
        if (value.getDeliveryDate() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDeliveryDate());
        }
        if (value.getDeliveryFeesFormatted() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getDeliveryFeesFormatted());
        }
        if (value.getPickupOrDelivery() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getPickupOrDelivery());
        }
        if (value.getPickupOrDeliveryTitle() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getPickupOrDeliveryTitle());
        }
        if (value.getOnlyStatus() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getOnlyStatus());
        }
        // The statusRecordString to pickupDeliveryContactItemString fields are stored as plain
        // text, each in its own column; the readers return these strings unchanged.
        if (value.getStatusRecordString() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getStatusRecordString());
        }
        if (value.getProductRecordsString() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getProductRecordsString());
        }
        if (value.getCompetitorRecordString() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getCompetitorRecordString());
        }
        if (value.getCollectionCenterItemString() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getCollectionCenterItemString());
        }
        // The image fields are bound as text like their neighbours, so whatever string form the
        // caller set is written unchanged.
        if (value.getCollectionCenterImage() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getCollectionCenterImage());
        }
        if (value.getPaymentGatewayRecordString() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getPaymentGatewayRecordString());
        }
        if (value.getCustomerRecordImage() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getCustomerRecordImage());
        }
        if (value.getCustomerRecordString() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getCustomerRecordString());
        }
        if (value.getOrderCurrencyString() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getOrderCurrencyString());
        }
        if (value.getDeliveryLocationRecordString() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getDeliveryLocationRecordString());
        }
        if (value.getPickupDeliveryContactItemString() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getPickupDeliveryContactItemString());
        }
        // The order's download time goes to the last slot, 39, whose column is LastDownloaded1;
        // the readers look it up under that name and pass it to setLastDownloaded.
        if (value.getLastDownloaded() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, value.getLastDownloaded());
        }
      }
    };
  }

  /**
   * Saves a whole category list in one transaction, so a failure on any element rolls back the
   * rows already written in this call.
   */
  @Override
  public void insertProductCategories(List<ProductCategory> productCategoryList) {
    // Opening the transaction first means the per-row inserts share one commit instead of each
    // committing on its own.
    __db.beginTransaction();
    try {
      // The adapter binds and runs its INSERT OR REPLACE once per element, in list order; if two
      // elements share a key, the later one is the row that remains.
      __insertionAdapterOfProductCategory.insert(productCategoryList);
      // Marks the work as done. This runs only if every insert returned normally, since an
      // exception jumps straight to the finally block.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure: it commits if setTransactionSuccessful was reached and
      // otherwise rolls back, then closes the transaction so the database is not left inside one.
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insertProductCategories, for subcategories: all rows of the list
   * commit together or none do.
   */
  @Override
  public void insertProductSubCategories(List<ProductSubCategory> list) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductSubCategory.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes products in one transaction; a product whose key already exists is replaced in full by
   * the one in this list.
   */
  @Override
  public void insertProductList(List<Product> productList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfProduct.insert(productList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes orders in one transaction; each order's paid flag is stored as 1, 0 or NULL by the
   * adapter's bind.
   */
  @Override
  public void insertOrderList(List<OrderItem> orderList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrderItem.insert(orderList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Loads every category row with no filter and no ORDER BY, so the list follows whatever row
   * order SQLite returns.
   */
  @Override
  public List<ProductCategory> getAllProductCategories() {
    final String _sql = "SELECT * FROM productcategories";
    // Takes a pooled query object with zero arguments; it must go back to the pool through release
    // once the cursor is done with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cursor's rows are read from the database as the loop below asks for them; nothing is
    // cached between calls.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop. A missing column makes
      // getColumnIndexOrThrow throw IllegalArgumentException instead of reading the wrong column.
      final int _cursorIndexOfSPCategoryId = _cursor.getColumnIndexOrThrow("SPCategoryId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfImageFile = _cursor.getColumnIndexOrThrow("imageFile");
      final int _cursorIndexOfImageFileLocal = _cursor.getColumnIndexOrThrow("ImageFileLocal");
      final int _cursorIndexOfProductCount = _cursor.getColumnIndexOrThrow("ProductCount");
      final int _cursorIndexOfLastDownloaded = _cursor.getColumnIndexOrThrow("LastDownloaded");
      // Sized from the cursor's row count so adding rows never makes the list grow; zero rows
      // gives an empty list, never null.
      final List<ProductCategory> _result = new ArrayList<ProductCategory>(_cursor.getCount());
      // moveToNext returns false once past the last row, so an empty table skips the loop
      // entirely.
      while(_cursor.moveToNext()) {
        final ProductCategory _item;
        _item = new ProductCategory();
        // The id is read with getInt into a primitive setter, so a NULL id would come back as 0
        // rather than null.
        _item.setSPCategoryId(_cursor.getInt(_cursorIndexOfSPCategoryId));
        // getString returns null for a NULL column, so text fields need no isNull test; the
        // numeric fields below do.
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setImageFile(_cursor.getString(_cursorIndexOfImageFile));
        _item.setImageFileLocal(_cursor.getString(_cursorIndexOfImageFileLocal));
        final Integer _tmpProductCount;
        // getInt would turn NULL into 0, so isNull is checked first to keep a missing count as
        // null; for example a row written with a null count reads back null and not 0.
        if (_cursor.isNull(_cursorIndexOfProductCount)) {
          _tmpProductCount = null;
        } else {
          _tmpProductCount = _cursor.getInt(_cursorIndexOfProductCount);
        }
        _item.setProductCount(_tmpProductCount);
        final Long _tmpLastDownloaded;
        // Same null guard for the download time: NULL maps to a null Long, and any stored value is
        // read with getLong so it is not cut to int range.
        if (_cursor.isNull(_cursorIndexOfLastDownloaded)) {
          _tmpLastDownloaded = null;
        } else {
          _tmpLastDownloaded = _cursor.getLong(_cursorIndexOfLastDownloaded);
        }
        _item.setLastDownloaded(_tmpLastDownloaded);
        _result.add(_item);
      }
      // The list is fully built before returning; the finally block still runs first, so the
      // caller never holds an open cursor.
      return _result;
    } finally {
      // Closing the cursor frees its row window; this runs even if reading a row throws.
      _cursor.close();
      // Returns the query object to Room's pool; it is done after closing the cursor, so the
      // statement is not reused while its rows are still being read.
      _statement.release();
    }
  }

  /**
   * Returns the subcategories whose parent category id matches categoryId under SQL LIKE, not
   * under plain equality.
   */
  @Override
  public List<ProductSubCategory> getAllProductSubCategories(String categoryId) {
    // LIKE compares text forms, so an integer 3 matches the argument "3" but not "13"; with no
    // wildcards it acts like equality, while "1%" would match 1, 10 and 12. Letters compare
    // case-insensitively for ASCII.
    final String _sql = "SELECT * FROM productsubcategories WHERE SPCategoryId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as NULL, and SQLite's LIKE with NULL is never true, so null returns
    // an empty list rather than all rows.
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    // The bound argument goes with the query; placeholder index 1 is the single question mark in
    // the SQL.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Lookups use the names as written in the adapter's INSERT, such as Title and ImageFile with
      // capital letters for this table.
      final int _cursorIndexOfSPSubCategoryId = _cursor.getColumnIndexOrThrow("SPSubCategoryId");
      final int _cursorIndexOfSPCategoryId = _cursor.getColumnIndexOrThrow("SPCategoryId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("Tags");
      final int _cursorIndexOfImageFile = _cursor.getColumnIndexOrThrow("ImageFile");
      final int _cursorIndexOfImageFileLocal = _cursor.getColumnIndexOrThrow("ImageFileLocal");
      final List<ProductSubCategory> _result = new ArrayList<ProductSubCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductSubCategory _item;
        final int _tmpSPSubCategoryId;
        // Both ids are read into primitive ints, matching the constructor's parameters; a NULL id
        // would become 0.
        _tmpSPSubCategoryId = _cursor.getInt(_cursorIndexOfSPSubCategoryId);
        final int _tmpSPCategoryId;
        _tmpSPCategoryId = _cursor.getInt(_cursorIndexOfSPCategoryId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        final String _tmpImageFile;
        _tmpImageFile = _cursor.getString(_cursorIndexOfImageFile);
        final String _tmpImageFileLocal;
        _tmpImageFileLocal = _cursor.getString(_cursorIndexOfImageFileLocal);
        // Unlike the other readers, subcategories are built through a six-argument constructor, so
        // the argument order must match that constructor's parameter order.
        _item = new ProductSubCategory(_tmpSPSubCategoryId,_tmpSPCategoryId,_tmpTitle,_tmpTags,_tmpImageFile,_tmpImageFileLocal);
        _result.add(_item);
      }
      // An empty match, including a null categoryId, returns an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns products whose stored subcategory id matches subCategoryId under LIKE; the same
   * wildcard and null rules as in getAllProductSubCategories apply.
   */
  @Override
  public List<Product> getDownloadedProductsBySubCategories(String subCategoryId) {
    // SPSubCategoryId is stored as text in this table, so LIKE compares text directly: "5" matches
    // "5" but not "15" unless a wildcard such as "%5" is given.
    final String _sql = "SELECT * FROM products WHERE SPSubCategoryId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and a LIKE test against NULL matches no row, so the result is
    // empty.
    if (subCategoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subCategoryId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // All 25 column positions are fetched before the loop; their names must match the products
      // INSERT text exactly.
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("ProductId");
      final int _cursorIndexOfReferenceCode = _cursor.getColumnIndexOrThrow("ReferenceCode");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
      final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("Details");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("Quantity");
      final int _cursorIndexOfSellingPrice = _cursor.getColumnIndexOrThrow("SellingPrice");
      final int _cursorIndexOfSellingPriceFormatted = _cursor.getColumnIndexOrThrow("SellingPriceFormatted");
      final int _cursorIndexOfEntryDateTime = _cursor.getColumnIndexOrThrow("EntryDateTime");
      final int _cursorIndexOfBatch = _cursor.getColumnIndexOrThrow("Batch");
      final int _cursorIndexOfImageFileLocal = _cursor.getColumnIndexOrThrow("ImageFileLocal");
      final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("UnitId");
      // The reader maps the UnitTitle column to TitleUnit and UnitFullName to FullNameUnit, the
      // reverse of how the adapter paired them when writing.
      final int _cursorIndexOfTitleUnit = _cursor.getColumnIndexOrThrow("UnitTitle");
      final int _cursorIndexOfFullNameUnit = _cursor.getColumnIndexOrThrow("UnitFullName");
      final int _cursorIndexOfCompetitorId = _cursor.getColumnIndexOrThrow("CompetitorId");
      final int _cursorIndexOfTitleCompetitor = _cursor.getColumnIndexOrThrow("CompetitorTitle");
      final int _cursorIndexOfSellingPriceCompetitor = _cursor.getColumnIndexOrThrow("CompetitorSellingPrice");
      final int _cursorIndexOfSellingPriceFormattedCompetitor = _cursor.getColumnIndexOrThrow("CompetitorSellingPriceFormatted");
      final int _cursorIndexOfYouSavedPriceCompetitor = _cursor.getColumnIndexOrThrow("CompetitorYouSavedPrice");
      final int _cursorIndexOfYouSavedPriceFormattedCompetitor = _cursor.getColumnIndexOrThrow("CompetitorYouSavedPriceFormatted");
      final int _cursorIndexOfLastUpdateDateTimeCompetitor = _cursor.getColumnIndexOrThrow("CompetitorLastUpdateDateTime");
      final int _cursorIndexOfSPCategoryId = _cursor.getColumnIndexOrThrow("SPCategoryId");
      final int _cursorIndexOfSPSubCategoryId = _cursor.getColumnIndexOrThrow("SPSubCategoryId");
      final int _cursorIndexOfSPCategoryTitle = _cursor.getColumnIndexOrThrow("SPCategoryTitle");
      final int _cursorIndexOfSPSubCategoryTitle = _cursor.getColumnIndexOrThrow("SPSubCategoryTitle");
      final int _cursorIndexOfLastDownloaded = _cursor.getColumnIndexOrThrow("LastDownloaded");
      // Pre-sized from getCount, which also decides how many times the loop below runs.
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Product _item;
        final int _tmpProductId;
        // ProductId is read as a primitive int, so a NULL would become 0; the adapter always
        // writes an integer here.
        _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
        final String _tmpReferenceCode;
        _tmpReferenceCode = _cursor.getString(_cursorIndexOfReferenceCode);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        final String _tmpQuantity;
        // Quantity comes back as text, exactly as stored, with no number parsing.
        _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
        final Double _tmpSellingPrice;
        // SellingPrice is the first real-number field; isNull keeps a NULL price null instead of
        // letting getDouble return 0.0.
        if (_cursor.isNull(_cursorIndexOfSellingPrice)) {
          _tmpSellingPrice = null;
        } else {
          _tmpSellingPrice = _cursor.getDouble(_cursorIndexOfSellingPrice);
        }
        final String _tmpSellingPriceFormatted;
        _tmpSellingPriceFormatted = _cursor.getString(_cursorIndexOfSellingPriceFormatted);
        final String _tmpEntryDateTime;
        _tmpEntryDateTime = _cursor.getString(_cursorIndexOfEntryDateTime);
        final Integer _tmpBatch;
        // Batch is nullable: a NULL row gives null, while any stored integer is read with getInt.
        if (_cursor.isNull(_cursorIndexOfBatch)) {
          _tmpBatch = null;
        } else {
          _tmpBatch = _cursor.getInt(_cursorIndexOfBatch);
        }
        final String _tmpImageFileLocal;
        _tmpImageFileLocal = _cursor.getString(_cursorIndexOfImageFileLocal);
        final String _tmpUnitId;
        _tmpUnitId = _cursor.getString(_cursorIndexOfUnitId);
        final String _tmpTitleUnit;
        _tmpTitleUnit = _cursor.getString(_cursorIndexOfTitleUnit);
        final String _tmpFullNameUnit;
        _tmpFullNameUnit = _cursor.getString(_cursorIndexOfFullNameUnit);
        final String _tmpCompetitorId;
        _tmpCompetitorId = _cursor.getString(_cursorIndexOfCompetitorId);
        final String _tmpTitleCompetitor;
        _tmpTitleCompetitor = _cursor.getString(_cursorIndexOfTitleCompetitor);
        final String _tmpSellingPriceCompetitor;
        // The competitor selling price is read as a String, matching the adapter's bindString; the
        // competitor saving below is read as a Double.
        _tmpSellingPriceCompetitor = _cursor.getString(_cursorIndexOfSellingPriceCompetitor);
        final String _tmpSellingPriceFormattedCompetitor;
        _tmpSellingPriceFormattedCompetitor = _cursor.getString(_cursorIndexOfSellingPriceFormattedCompetitor);
        final Double _tmpYouSavedPriceCompetitor;
        // Same null guard for the competitor saving as for SellingPrice, so a missing saving is
        // null and not 0.0.
        if (_cursor.isNull(_cursorIndexOfYouSavedPriceCompetitor)) {
          _tmpYouSavedPriceCompetitor = null;
        } else {
          _tmpYouSavedPriceCompetitor = _cursor.getDouble(_cursorIndexOfYouSavedPriceCompetitor);
        }
        final String _tmpYouSavedPriceFormattedCompetitor;
        _tmpYouSavedPriceFormattedCompetitor = _cursor.getString(_cursorIndexOfYouSavedPriceFormattedCompetitor);
        final String _tmpLastUpdateDateTimeCompetitor;
        _tmpLastUpdateDateTimeCompetitor = _cursor.getString(_cursorIndexOfLastUpdateDateTimeCompetitor);
        // The Product is built empty and filled through setters; the fields set below depend only
        // on the values read before this line.
        _item = new Product();
        _item.setProductId(_tmpProductId);
        _item.setReferenceCode(_tmpReferenceCode);
        _item.setTitle(_tmpTitle);
        _item.setDetails(_tmpDetails);
        _item.setQuantity(_tmpQuantity);
        _item.setSellingPrice(_tmpSellingPrice);
        _item.setSellingPriceFormatted(_tmpSellingPriceFormatted);
        _item.setEntryDateTime(_tmpEntryDateTime);
        _item.setBatch(_tmpBatch);
        _item.setImageFileLocal(_tmpImageFileLocal);
        _item.setUnitId(_tmpUnitId);
        _item.setTitleUnit(_tmpTitleUnit);
        _item.setFullNameUnit(_tmpFullNameUnit);
        _item.setCompetitorId(_tmpCompetitorId);
        _item.setTitleCompetitor(_tmpTitleCompetitor);
        _item.setSellingPriceCompetitor(_tmpSellingPriceCompetitor);
        _item.setSellingPriceFormattedCompetitor(_tmpSellingPriceFormattedCompetitor);
        _item.setYouSavedPriceCompetitor(_tmpYouSavedPriceCompetitor);
        _item.setYouSavedPriceFormattedCompetitor(_tmpYouSavedPriceFormattedCompetitor);
        _item.setLastUpdateDateTimeCompetitor(_tmpLastUpdateDateTimeCompetitor);
        // The last five columns are read after the earlier setters run; cursor reads go by column
        // index, so this order does not change the values.
        final String _tmpSPCategoryId;
        _tmpSPCategoryId = _cursor.getString(_cursorIndexOfSPCategoryId);
        _item.setSPCategoryId(_tmpSPCategoryId);
        final String _tmpSPSubCategoryId;
        _tmpSPSubCategoryId = _cursor.getString(_cursorIndexOfSPSubCategoryId);
        _item.setSPSubCategoryId(_tmpSPSubCategoryId);
        final String _tmpSPCategoryTitle;
        _tmpSPCategoryTitle = _cursor.getString(_cursorIndexOfSPCategoryTitle);
        _item.setSPCategoryTitle(_tmpSPCategoryTitle);
        final String _tmpSPSubCategoryTitle;
        _tmpSPSubCategoryTitle = _cursor.getString(_cursorIndexOfSPSubCategoryTitle);
        _item.setSPSubCategoryTitle(_tmpSPSubCategoryTitle);
        // The download time is restored as a nullable Long; a product saved without one comes back
        // with null.
        final Long _tmpLastDownloaded;
        if (_cursor.isNull(_cursorIndexOfLastDownloaded)) {
          _tmpLastDownloaded = null;
        } else {
          _tmpLastDownloaded = _cursor.getLong(_cursorIndexOfLastDownloaded);
        }
        _item.setLastDownloaded(_tmpLastDownloaded);
        _result.add(_item);
      }
      // Returns only the products that matched the LIKE filter, built in full before the cursor is
      // closed in the finally block.
      return _result;
    } finally {
      // Closing and releasing happen even if a column lookup or a row read throws, so the pooled
      // statement is never left checked out.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads every product row with no filter; the mapping per row is the same as in
   * getDownloadedProductsBySubCategories.
   */
  @Override
  public List<Product> getDownloadedProducts() {
    // With no WHERE clause and no ORDER BY, row order is whatever SQLite returns and is not
    // guaranteed to follow insertion order.
    final String _sql = "SELECT * FROM products";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query takes no arguments, matching the zero count given to acquire above.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("ProductId");
      final int _cursorIndexOfReferenceCode = _cursor.getColumnIndexOrThrow("ReferenceCode");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
      final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("Details");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("Quantity");
      final int _cursorIndexOfSellingPrice = _cursor.getColumnIndexOrThrow("SellingPrice");
      final int _cursorIndexOfSellingPriceFormatted = _cursor.getColumnIndexOrThrow("SellingPriceFormatted");
      final int _cursorIndexOfEntryDateTime = _cursor.getColumnIndexOrThrow("EntryDateTime");
      final int _cursorIndexOfBatch = _cursor.getColumnIndexOrThrow("Batch");
      final int _cursorIndexOfImageFileLocal = _cursor.getColumnIndexOrThrow("ImageFileLocal");
      final int _cursorIndexOfUnitId = _cursor.getColumnIndexOrThrow("UnitId");
      final int _cursorIndexOfTitleUnit = _cursor.getColumnIndexOrThrow("UnitTitle");
      final int _cursorIndexOfFullNameUnit = _cursor.getColumnIndexOrThrow("UnitFullName");
      final int _cursorIndexOfCompetitorId = _cursor.getColumnIndexOrThrow("CompetitorId");
      final int _cursorIndexOfTitleCompetitor = _cursor.getColumnIndexOrThrow("CompetitorTitle");
      final int _cursorIndexOfSellingPriceCompetitor = _cursor.getColumnIndexOrThrow("CompetitorSellingPrice");
      final int _cursorIndexOfSellingPriceFormattedCompetitor = _cursor.getColumnIndexOrThrow("CompetitorSellingPriceFormatted");
      final int _cursorIndexOfYouSavedPriceCompetitor = _cursor.getColumnIndexOrThrow("CompetitorYouSavedPrice");
      final int _cursorIndexOfYouSavedPriceFormattedCompetitor = _cursor.getColumnIndexOrThrow("CompetitorYouSavedPriceFormatted");
      final int _cursorIndexOfLastUpdateDateTimeCompetitor = _cursor.getColumnIndexOrThrow("CompetitorLastUpdateDateTime");
      final int _cursorIndexOfSPCategoryId = _cursor.getColumnIndexOrThrow("SPCategoryId");
      final int _cursorIndexOfSPSubCategoryId = _cursor.getColumnIndexOrThrow("SPSubCategoryId");
      final int _cursorIndexOfSPCategoryTitle = _cursor.getColumnIndexOrThrow("SPCategoryTitle");
      final int _cursorIndexOfSPSubCategoryTitle = _cursor.getColumnIndexOrThrow("SPSubCategoryTitle");
      final int _cursorIndexOfLastDownloaded = _cursor.getColumnIndexOrThrow("LastDownloaded");
      // Sized to the whole table; an empty products table gives an empty list.
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      // Each pass builds one new Product; nothing is shared between loop passes.
      while(_cursor.moveToNext()) {
        final Product _item;
        final int _tmpProductId;
        _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
        final String _tmpReferenceCode;
        _tmpReferenceCode = _cursor.getString(_cursorIndexOfReferenceCode);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        final String _tmpQuantity;
        _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
        final Double _tmpSellingPrice;
        if (_cursor.isNull(_cursorIndexOfSellingPrice)) {
          _tmpSellingPrice = null;
        } else {
          _tmpSellingPrice = _cursor.getDouble(_cursorIndexOfSellingPrice);
        }
        final String _tmpSellingPriceFormatted;
        _tmpSellingPriceFormatted = _cursor.getString(_cursorIndexOfSellingPriceFormatted);
        final String _tmpEntryDateTime;
        _tmpEntryDateTime = _cursor.getString(_cursorIndexOfEntryDateTime);
        final Integer _tmpBatch;
        if (_cursor.isNull(_cursorIndexOfBatch)) {
          _tmpBatch = null;
        } else {
          _tmpBatch = _cursor.getInt(_cursorIndexOfBatch);
        }
        final String _tmpImageFileLocal;
        _tmpImageFileLocal = _cursor.getString(_cursorIndexOfImageFileLocal);
        final String _tmpUnitId;
        _tmpUnitId = _cursor.getString(_cursorIndexOfUnitId);
        final String _tmpTitleUnit;
        _tmpTitleUnit = _cursor.getString(_cursorIndexOfTitleUnit);
        final String _tmpFullNameUnit;
        _tmpFullNameUnit = _cursor.getString(_cursorIndexOfFullNameUnit);
        final String _tmpCompetitorId;
        _tmpCompetitorId = _cursor.getString(_cursorIndexOfCompetitorId);
        final String _tmpTitleCompetitor;
        _tmpTitleCompetitor = _cursor.getString(_cursorIndexOfTitleCompetitor);
        final String _tmpSellingPriceCompetitor;
        _tmpSellingPriceCompetitor = _cursor.getString(_cursorIndexOfSellingPriceCompetitor);
        final String _tmpSellingPriceFormattedCompetitor;
        _tmpSellingPriceFormattedCompetitor = _cursor.getString(_cursorIndexOfSellingPriceFormattedCompetitor);
        final Double _tmpYouSavedPriceCompetitor;
        if (_cursor.isNull(_cursorIndexOfYouSavedPriceCompetitor)) {
          _tmpYouSavedPriceCompetitor = null;
        } else {
          _tmpYouSavedPriceCompetitor = _cursor.getDouble(_cursorIndexOfYouSavedPriceCompetitor);
        }
        final String _tmpYouSavedPriceFormattedCompetitor;
        _tmpYouSavedPriceFormattedCompetitor = _cursor.getString(_cursorIndexOfYouSavedPriceFormattedCompetitor);
        final String _tmpLastUpdateDateTimeCompetitor;
        _tmpLastUpdateDateTimeCompetitor = _cursor.getString(_cursorIndexOfLastUpdateDateTimeCompetitor);
        // Fields are copied into a fresh Product through setters in the same order as in the
        // filtered product reader.
        _item = new Product();
        _item.setProductId(_tmpProductId);
        _item.setReferenceCode(_tmpReferenceCode);
        _item.setTitle(_tmpTitle);
        _item.setDetails(_tmpDetails);
        _item.setQuantity(_tmpQuantity);
        _item.setSellingPrice(_tmpSellingPrice);
        _item.setSellingPriceFormatted(_tmpSellingPriceFormatted);
        _item.setEntryDateTime(_tmpEntryDateTime);
        _item.setBatch(_tmpBatch);
        _item.setImageFileLocal(_tmpImageFileLocal);
        _item.setUnitId(_tmpUnitId);
        _item.setTitleUnit(_tmpTitleUnit);
        _item.setFullNameUnit(_tmpFullNameUnit);
        _item.setCompetitorId(_tmpCompetitorId);
        _item.setTitleCompetitor(_tmpTitleCompetitor);
        _item.setSellingPriceCompetitor(_tmpSellingPriceCompetitor);
        _item.setSellingPriceFormattedCompetitor(_tmpSellingPriceFormattedCompetitor);
        _item.setYouSavedPriceCompetitor(_tmpYouSavedPriceCompetitor);
        _item.setYouSavedPriceFormattedCompetitor(_tmpYouSavedPriceFormattedCompetitor);
        _item.setLastUpdateDateTimeCompetitor(_tmpLastUpdateDateTimeCompetitor);
        final String _tmpSPCategoryId;
        _tmpSPCategoryId = _cursor.getString(_cursorIndexOfSPCategoryId);
        _item.setSPCategoryId(_tmpSPCategoryId);
        final String _tmpSPSubCategoryId;
        _tmpSPSubCategoryId = _cursor.getString(_cursorIndexOfSPSubCategoryId);
        _item.setSPSubCategoryId(_tmpSPSubCategoryId);
        final String _tmpSPCategoryTitle;
        _tmpSPCategoryTitle = _cursor.getString(_cursorIndexOfSPCategoryTitle);
        _item.setSPCategoryTitle(_tmpSPCategoryTitle);
        final String _tmpSPSubCategoryTitle;
        _tmpSPSubCategoryTitle = _cursor.getString(_cursorIndexOfSPSubCategoryTitle);
        _item.setSPSubCategoryTitle(_tmpSPSubCategoryTitle);
        // Same null guard as elsewhere so a missing download time stays null and is not read as 0.
        final Long _tmpLastDownloaded;
        if (_cursor.isNull(_cursorIndexOfLastDownloaded)) {
          _tmpLastDownloaded = null;
        } else {
          _tmpLastDownloaded = _cursor.getLong(_cursorIndexOfLastDownloaded);
        }
        _item.setLastDownloaded(_tmpLastDownloaded);
        _result.add(_item);
      }
      // The list holds every product in the table at the time of the query.
      return _result;
    } finally {
      // The finally block frees the cursor and the pooled statement whether the loop finishes or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the orders whose SPOrderId matches the given number under LIKE; normally this is zero
   * or one order.
   */
  @Override
  public List<OrderItem> getDownloadedOrdersByOrderId(int sPOrderId) {
    // The id column stores integers, but LIKE compares text forms: binding 12 matches an id of 12
    // and not 112, since the bound number holds no wildcard.
    final String _sql = "SELECT * FROM orders WHERE SPOrderId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // An int argument cannot be null, so it is bound with bindLong and there is no null branch as
    // in the string-filtered readers.
    _statement.bindLong(_argIndex, sPOrderId);
    // The rows returned depend only on the single bound id.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSPOrderId = _cursor.getColumnIndexOrThrow("SPOrderId");
      final int _cursorIndexOfPaymentOption = _cursor.getColumnIndexOrThrow("PaymentOption");
      final int _cursorIndexOfPaymentOptionTitle = _cursor.getColumnIndexOrThrow("PaymentOptionTitle");
      final int _cursorIndexOfReferenceCode = _cursor.getColumnIndexOrThrow("ReferenceCode");
      final int _cursorIndexOfCLCDailyPackageNo = _cursor.getColumnIndexOrThrow("CLCDailyPackageNo");
      final int _cursorIndexOfCLCFees = _cursor.getColumnIndexOrThrow("CLCFees");
      final int _cursorIndexOfCLCFeesFormatted = _cursor.getColumnIndexOrThrow("CLCFeesFormatted");
      final int _cursorIndexOfPGFees = _cursor.getColumnIndexOrThrow("PGFees");
      final int _cursorIndexOfPGFeesFormatted = _cursor.getColumnIndexOrThrow("PGFeesFormatted");
      final int _cursorIndexOfProductTotalAmount = _cursor.getColumnIndexOrThrow("ProductTotalAmount");
      final int _cursorIndexOfProductTotalAmountFormatted = _cursor.getColumnIndexOrThrow("ProductTotalAmountFormatted");
      final int _cursorIndexOfTotalPrice = _cursor.getColumnIndexOrThrow("TotalPrice");
      final int _cursorIndexOfTotalPriceFormatted = _cursor.getColumnIndexOrThrow("TotalPriceFormatted");
      final int _cursorIndexOfPaidAmount = _cursor.getColumnIndexOrThrow("PaidAmount");
      final int _cursorIndexOfPaidAmountFormatted = _cursor.getColumnIndexOrThrow("PaidAmountFormatted");
      final int _cursorIndexOfPendingAmount = _cursor.getColumnIndexOrThrow("PendingAmount");
      final int _cursorIndexOfPendingAmountFormatted = _cursor.getColumnIndexOrThrow("PendingAmountFormatted");
      // The paid flag is stored as an integer in the IsFullPaid column and turned back into a
      // Boolean below.
      final int _cursorIndexOfFullPaid = _cursor.getColumnIndexOrThrow("IsFullPaid");
      final int _cursorIndexOfPickupDate = _cursor.getColumnIndexOrThrow("PickupDate");
      final int _cursorIndexOfAuthorizationCode = _cursor.getColumnIndexOrThrow("AuthorizationCode");
      final int _cursorIndexOfEntryDateTime = _cursor.getColumnIndexOrThrow("EntryDateTime");
      final int _cursorIndexOfLastUpdateDateTime = _cursor.getColumnIndexOrThrow("LastUpdateDateTime");
      final int _cursorIndexOfDeliveryDate = _cursor.getColumnIndexOrThrow("DeliveryDate");
      final int _cursorIndexOfDeliveryFeesFormatted = _cursor.getColumnIndexOrThrow("DeliveryFeesFormatted");
      final int _cursorIndexOfPickupOrDelivery = _cursor.getColumnIndexOrThrow("PickupOrDelivery");
      final int _cursorIndexOfPickupOrDeliveryTitle = _cursor.getColumnIndexOrThrow("PickupOrDeliveryTitle");
      final int _cursorIndexOfOnlyStatus = _cursor.getColumnIndexOrThrow("OnlyStatus");
      final int _cursorIndexOfStatusRecordString = _cursor.getColumnIndexOrThrow("statusRecordString");
      final int _cursorIndexOfProductRecordsString = _cursor.getColumnIndexOrThrow("productRecordsString");
      final int _cursorIndexOfCompetitorRecordString = _cursor.getColumnIndexOrThrow("competitorRecordString");
      final int _cursorIndexOfCollectionCenterItemString = _cursor.getColumnIndexOrThrow("collectionCenterItemString");
      final int _cursorIndexOfCollectionCenterImage = _cursor.getColumnIndexOrThrow("collectionCenterImage");
      final int _cursorIndexOfPaymentGatewayRecordString = _cursor.getColumnIndexOrThrow("paymentGatewayRecordString");
      final int _cursorIndexOfCustomerRecordImage = _cursor.getColumnIndexOrThrow("customerRecordImage");
      final int _cursorIndexOfCustomerRecordString = _cursor.getColumnIndexOrThrow("customerRecordString");
      final int _cursorIndexOfOrderCurrencyString = _cursor.getColumnIndexOrThrow("orderCurrencyString");
      final int _cursorIndexOfDeliveryLocationRecordString = _cursor.getColumnIndexOrThrow("DeliveryLocationRecordString");
      final int _cursorIndexOfPickupDeliveryContactItemString = _cursor.getColumnIndexOrThrow("pickupDeliveryContactItemString");
      // The order's download time lives in a column named LastDownloaded1 and is passed to
      // setLastDownloaded; the name must match the orders INSERT text.
      final int _cursorIndexOfLastDownloaded = _cursor.getColumnIndexOrThrow("LastDownloaded1");
      // Sized from the matching row count, usually 0 or 1 for a single id.
      final List<OrderItem> _result = new ArrayList<OrderItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrderItem _item;
        final int _tmpSPOrderId;
        // SPOrderId is read as a primitive int; the adapter always binds a value for it.
        _tmpSPOrderId = _cursor.getInt(_cursorIndexOfSPOrderId);
        final String _tmpPaymentOption;
        _tmpPaymentOption = _cursor.getString(_cursorIndexOfPaymentOption);
        final String _tmpPaymentOptionTitle;
        _tmpPaymentOptionTitle = _cursor.getString(_cursorIndexOfPaymentOptionTitle);
        final String _tmpReferenceCode;
        _tmpReferenceCode = _cursor.getString(_cursorIndexOfReferenceCode);
        final String _tmpCLCDailyPackageNo;
        _tmpCLCDailyPackageNo = _cursor.getString(_cursorIndexOfCLCDailyPackageNo);
        final Double _tmpCLCFees;
        // The fee columns are the only real-number fields in an order; each is read through isNull
        // so a missing fee stays null instead of becoming 0.0.
        if (_cursor.isNull(_cursorIndexOfCLCFees)) {
          _tmpCLCFees = null;
        } else {
          _tmpCLCFees = _cursor.getDouble(_cursorIndexOfCLCFees);
        }
        final String _tmpCLCFeesFormatted;
        _tmpCLCFeesFormatted = _cursor.getString(_cursorIndexOfCLCFeesFormatted);
        final Double _tmpPGFees;
        if (_cursor.isNull(_cursorIndexOfPGFees)) {
          _tmpPGFees = null;
        } else {
          _tmpPGFees = _cursor.getDouble(_cursorIndexOfPGFees);
        }
        final String _tmpPGFeesFormatted;
        _tmpPGFeesFormatted = _cursor.getString(_cursorIndexOfPGFeesFormatted);
        final String _tmpProductTotalAmount;
        _tmpProductTotalAmount = _cursor.getString(_cursorIndexOfProductTotalAmount);
        final String _tmpProductTotalAmountFormatted;
        _tmpProductTotalAmountFormatted = _cursor.getString(_cursorIndexOfProductTotalAmountFormatted);
        final String _tmpTotalPrice;
        _tmpTotalPrice = _cursor.getString(_cursorIndexOfTotalPrice);
        final String _tmpTotalPriceFormatted;
        _tmpTotalPriceFormatted = _cursor.getString(_cursorIndexOfTotalPriceFormatted);
        final String _tmpPaidAmount;
        _tmpPaidAmount = _cursor.getString(_cursorIndexOfPaidAmount);
        final String _tmpPaidAmountFormatted;
        _tmpPaidAmountFormatted = _cursor.getString(_cursorIndexOfPaidAmountFormatted);
        final String _tmpPendingAmount;
        _tmpPendingAmount = _cursor.getString(_cursorIndexOfPendingAmount);
        final String _tmpPendingAmountFormatted;
        _tmpPendingAmountFormatted = _cursor.getString(_cursorIndexOfPendingAmountFormatted);
        // The paid flag is read in two steps: a nullable Integer first, so NULL is not lost to
        // getInt's 0, then a Boolean.
        final Boolean _tmpIsFullPaid;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfFullPaid)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfFullPaid);
        }
        // Any non-zero value means true: 1 gives true, 0 gives false, NULL gives null; a stored 5
        // would also give true.
        _tmpIsFullPaid = _tmp==null?null:_tmp!=0;
        final String _tmpPickupDate;
        _tmpPickupDate = _cursor.getString(_cursorIndexOfPickupDate);
        final String _tmpAuthorizationCode;
        _tmpAuthorizationCode = _cursor.getString(_cursorIndexOfAuthorizationCode);
        final String _tmpEntryDateTime;
        _tmpEntryDateTime = _cursor.getString(_cursorIndexOfEntryDateTime);
        final String _tmpLastUpdateDateTime;
        _tmpLastUpdateDateTime = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
        final String _tmpDeliveryDate;
        _tmpDeliveryDate = _cursor.getString(_cursorIndexOfDeliveryDate);
        final String _tmpDeliveryFeesFormatted;
        _tmpDeliveryFeesFormatted = _cursor.getString(_cursorIndexOfDeliveryFeesFormatted);
        final String _tmpPickupOrDelivery;
        _tmpPickupOrDelivery = _cursor.getString(_cursorIndexOfPickupOrDelivery);
        final String _tmpPickupOrDeliveryTitle;
        _tmpPickupOrDeliveryTitle = _cursor.getString(_cursorIndexOfPickupOrDeliveryTitle);
        final String _tmpOnlyStatus;
        _tmpOnlyStatus = _cursor.getString(_cursorIndexOfOnlyStatus);
        final String _tmpStatusRecordString;
        _tmpStatusRecordString = _cursor.getString(_cursorIndexOfStatusRecordString);
        final String _tmpProductRecordsString;
        _tmpProductRecordsString = _cursor.getString(_cursorIndexOfProductRecordsString);
        final String _tmpCompetitorRecordString;
        _tmpCompetitorRecordString = _cursor.getString(_cursorIndexOfCompetitorRecordString);
        final String _tmpCollectionCenterItemString;
        _tmpCollectionCenterItemString = _cursor.getString(_cursorIndexOfCollectionCenterItemString);
        final String _tmpCollectionCenterImage;
        _tmpCollectionCenterImage = _cursor.getString(_cursorIndexOfCollectionCenterImage);
        final String _tmpPaymentGatewayRecordString;
        _tmpPaymentGatewayRecordString = _cursor.getString(_cursorIndexOfPaymentGatewayRecordString);
        final String _tmpCustomerRecordImage;
        _tmpCustomerRecordImage = _cursor.getString(_cursorIndexOfCustomerRecordImage);
        final String _tmpCustomerRecordString;
        _tmpCustomerRecordString = _cursor.getString(_cursorIndexOfCustomerRecordString);
        final String _tmpOrderCurrencyString;
        _tmpOrderCurrencyString = _cursor.getString(_cursorIndexOfOrderCurrencyString);
        final String _tmpDeliveryLocationRecordString;
        _tmpDeliveryLocationRecordString = _cursor.getString(_cursorIndexOfDeliveryLocationRecordString);
        final String _tmpPickupDeliveryContactItemString;
        _tmpPickupDeliveryContactItemString = _cursor.getString(_cursorIndexOfPickupDeliveryContactItemString);
        // The OrderItem is created only after every field has been read, then filled through
        // setters.
        _item = new OrderItem();
        _item.setSPOrderId(_tmpSPOrderId);
        _item.setPaymentOption(_tmpPaymentOption);
        _item.setPaymentOptionTitle(_tmpPaymentOptionTitle);
        _item.setReferenceCode(_tmpReferenceCode);
        _item.setCLCDailyPackageNo(_tmpCLCDailyPackageNo);
        _item.setCLCFees(_tmpCLCFees);
        _item.setCLCFeesFormatted(_tmpCLCFeesFormatted);
        _item.setPGFees(_tmpPGFees);
        _item.setPGFeesFormatted(_tmpPGFeesFormatted);
        _item.setProductTotalAmount(_tmpProductTotalAmount);
        _item.setProductTotalAmountFormatted(_tmpProductTotalAmountFormatted);
        _item.setTotalPrice(_tmpTotalPrice);
        _item.setTotalPriceFormatted(_tmpTotalPriceFormatted);
        _item.setPaidAmount(_tmpPaidAmount);
        _item.setPaidAmountFormatted(_tmpPaidAmountFormatted);
        _item.setPendingAmount(_tmpPendingAmount);
        _item.setPendingAmountFormatted(_tmpPendingAmountFormatted);
        // Passes the three-state flag, so callers must allow null as well as true and false.
        _item.setFullPaid(_tmpIsFullPaid);
        _item.setPickupDate(_tmpPickupDate);
        _item.setAuthorizationCode(_tmpAuthorizationCode);
        _item.setEntryDateTime(_tmpEntryDateTime);
        _item.setLastUpdateDateTime(_tmpLastUpdateDateTime);
        _item.setDeliveryDate(_tmpDeliveryDate);
        _item.setDeliveryFeesFormatted(_tmpDeliveryFeesFormatted);
        _item.setPickupOrDelivery(_tmpPickupOrDelivery);
        _item.setPickupOrDeliveryTitle(_tmpPickupOrDeliveryTitle);
        _item.setOnlyStatus(_tmpOnlyStatus);
        _item.setStatusRecordString(_tmpStatusRecordString);
        _item.setProductRecordsString(_tmpProductRecordsString);
        _item.setCompetitorRecordString(_tmpCompetitorRecordString);
        _item.setCollectionCenterItemString(_tmpCollectionCenterItemString);
        _item.setCollectionCenterImage(_tmpCollectionCenterImage);
        _item.setPaymentGatewayRecordString(_tmpPaymentGatewayRecordString);
        _item.setCustomerRecordImage(_tmpCustomerRecordImage);
        _item.setCustomerRecordString(_tmpCustomerRecordString);
        _item.setOrderCurrencyString(_tmpOrderCurrencyString);
        _item.setDeliveryLocationRecordString(_tmpDeliveryLocationRecordString);
        _item.setPickupDeliveryContactItemString(_tmpPickupDeliveryContactItemString);
        // Reads the LastDownloaded1 column; NULL gives a null Long rather than 0.
        final Long _tmpLastDownloaded;
        if (_cursor.isNull(_cursorIndexOfLastDownloaded)) {
          _tmpLastDownloaded = null;
        } else {
          _tmpLastDownloaded = _cursor.getLong(_cursorIndexOfLastDownloaded);
        }
        _item.setLastDownloaded(_tmpLastDownloaded);
        _result.add(_item);
      }
      // Returns the matched orders, fully built, with the cursor closed in the finally block.
      return _result;
    } finally {
      // Cleanup runs whether or not reading succeeded, freeing the cursor before the pooled query
      // is released.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads every stored order with no filter; each row is mapped the same way as in
   * getDownloadedOrdersByOrderId.
   */
  @Override
  public List<OrderItem> getDownloadedOrders() {
    // No WHERE and no ORDER BY, so the list has one entry per order row, in SQLite's own order.
    final String _sql = "SELECT * FROM orders";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // No arguments are bound, matching the zero count passed to acquire.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSPOrderId = _cursor.getColumnIndexOrThrow("SPOrderId");
      final int _cursorIndexOfPaymentOption = _cursor.getColumnIndexOrThrow("PaymentOption");
      final int _cursorIndexOfPaymentOptionTitle = _cursor.getColumnIndexOrThrow("PaymentOptionTitle");
      final int _cursorIndexOfReferenceCode = _cursor.getColumnIndexOrThrow("ReferenceCode");
      final int _cursorIndexOfCLCDailyPackageNo = _cursor.getColumnIndexOrThrow("CLCDailyPackageNo");
      final int _cursorIndexOfCLCFees = _cursor.getColumnIndexOrThrow("CLCFees");
      final int _cursorIndexOfCLCFeesFormatted = _cursor.getColumnIndexOrThrow("CLCFeesFormatted");
      final int _cursorIndexOfPGFees = _cursor.getColumnIndexOrThrow("PGFees");
      final int _cursorIndexOfPGFeesFormatted = _cursor.getColumnIndexOrThrow("PGFeesFormatted");
      final int _cursorIndexOfProductTotalAmount = _cursor.getColumnIndexOrThrow("ProductTotalAmount");
      final int _cursorIndexOfProductTotalAmountFormatted = _cursor.getColumnIndexOrThrow("ProductTotalAmountFormatted");
      final int _cursorIndexOfTotalPrice = _cursor.getColumnIndexOrThrow("TotalPrice");
      final int _cursorIndexOfTotalPriceFormatted = _cursor.getColumnIndexOrThrow("TotalPriceFormatted");
      final int _cursorIndexOfPaidAmount = _cursor.getColumnIndexOrThrow("PaidAmount");
      final int _cursorIndexOfPaidAmountFormatted = _cursor.getColumnIndexOrThrow("PaidAmountFormatted");
      final int _cursorIndexOfPendingAmount = _cursor.getColumnIndexOrThrow("PendingAmount");
      final int _cursorIndexOfPendingAmountFormatted = _cursor.getColumnIndexOrThrow("PendingAmountFormatted");
      final int _cursorIndexOfFullPaid = _cursor.getColumnIndexOrThrow("IsFullPaid");
      final int _cursorIndexOfPickupDate = _cursor.getColumnIndexOrThrow("PickupDate");
      final int _cursorIndexOfAuthorizationCode = _cursor.getColumnIndexOrThrow("AuthorizationCode");
      final int _cursorIndexOfEntryDateTime = _cursor.getColumnIndexOrThrow("EntryDateTime");
      final int _cursorIndexOfLastUpdateDateTime = _cursor.getColumnIndexOrThrow("LastUpdateDateTime");
      final int _cursorIndexOfDeliveryDate = _cursor.getColumnIndexOrThrow("DeliveryDate");
      final int _cursorIndexOfDeliveryFeesFormatted = _cursor.getColumnIndexOrThrow("DeliveryFeesFormatted");
      final int _cursorIndexOfPickupOrDelivery = _cursor.getColumnIndexOrThrow("PickupOrDelivery");
      final int _cursorIndexOfPickupOrDeliveryTitle = _cursor.getColumnIndexOrThrow("PickupOrDeliveryTitle");
      final int _cursorIndexOfOnlyStatus = _cursor.getColumnIndexOrThrow("OnlyStatus");
      final int _cursorIndexOfStatusRecordString = _cursor.getColumnIndexOrThrow("statusRecordString");
      final int _cursorIndexOfProductRecordsString = _cursor.getColumnIndexOrThrow("productRecordsString");
      final int _cursorIndexOfCompetitorRecordString = _cursor.getColumnIndexOrThrow("competitorRecordString");
      final int _cursorIndexOfCollectionCenterItemString = _cursor.getColumnIndexOrThrow("collectionCenterItemString");
      final int _cursorIndexOfCollectionCenterImage = _cursor.getColumnIndexOrThrow("collectionCenterImage");
      final int _cursorIndexOfPaymentGatewayRecordString = _cursor.getColumnIndexOrThrow("paymentGatewayRecordString");
      final int _cursorIndexOfCustomerRecordImage = _cursor.getColumnIndexOrThrow("customerRecordImage");
      final int _cursorIndexOfCustomerRecordString = _cursor.getColumnIndexOrThrow("customerRecordString");
      final int _cursorIndexOfOrderCurrencyString = _cursor.getColumnIndexOrThrow("orderCurrencyString");
      final int _cursorIndexOfDeliveryLocationRecordString = _cursor.getColumnIndexOrThrow("DeliveryLocationRecordString");
      final int _cursorIndexOfPickupDeliveryContactItemString = _cursor.getColumnIndexOrThrow("pickupDeliveryContactItemString");
      // The download-time column is named LastDownloaded1 here too; a mismatch with the INSERT
      // text would throw at this lookup.
      final int _cursorIndexOfLastDownloaded = _cursor.getColumnIndexOrThrow("LastDownloaded1");
      // An empty orders table gives an empty list, never null.
      final List<OrderItem> _result = new ArrayList<OrderItem>(_cursor.getCount());
      // Each row builds a separate OrderItem; nothing is shared between loop passes.
      while(_cursor.moveToNext()) {
        final OrderItem _item;
        final int _tmpSPOrderId;
        _tmpSPOrderId = _cursor.getInt(_cursorIndexOfSPOrderId);
        final String _tmpPaymentOption;
        _tmpPaymentOption = _cursor.getString(_cursorIndexOfPaymentOption);
        final String _tmpPaymentOptionTitle;
        _tmpPaymentOptionTitle = _cursor.getString(_cursorIndexOfPaymentOptionTitle);
        final String _tmpReferenceCode;
        _tmpReferenceCode = _cursor.getString(_cursorIndexOfReferenceCode);
        final String _tmpCLCDailyPackageNo;
        _tmpCLCDailyPackageNo = _cursor.getString(_cursorIndexOfCLCDailyPackageNo);
        final Double _tmpCLCFees;
        if (_cursor.isNull(_cursorIndexOfCLCFees)) {
          _tmpCLCFees = null;
        } else {
          _tmpCLCFees = _cursor.getDouble(_cursorIndexOfCLCFees);
        }
        final String _tmpCLCFeesFormatted;
        _tmpCLCFeesFormatted = _cursor.getString(_cursorIndexOfCLCFeesFormatted);
        final Double _tmpPGFees;
        if (_cursor.isNull(_cursorIndexOfPGFees)) {
          _tmpPGFees = null;
        } else {
          _tmpPGFees = _cursor.getDouble(_cursorIndexOfPGFees);
        }
        final String _tmpPGFeesFormatted;
        _tmpPGFeesFormatted = _cursor.getString(_cursorIndexOfPGFeesFormatted);
        final String _tmpProductTotalAmount;
        _tmpProductTotalAmount = _cursor.getString(_cursorIndexOfProductTotalAmount);
        final String _tmpProductTotalAmountFormatted;
        _tmpProductTotalAmountFormatted = _cursor.getString(_cursorIndexOfProductTotalAmountFormatted);
        final String _tmpTotalPrice;
        _tmpTotalPrice = _cursor.getString(_cursorIndexOfTotalPrice);
        final String _tmpTotalPriceFormatted;
        _tmpTotalPriceFormatted = _cursor.getString(_cursorIndexOfTotalPriceFormatted);
        final String _tmpPaidAmount;
        _tmpPaidAmount = _cursor.getString(_cursorIndexOfPaidAmount);
        final String _tmpPaidAmountFormatted;
        _tmpPaidAmountFormatted = _cursor.getString(_cursorIndexOfPaidAmountFormatted);
        final String _tmpPendingAmount;
        _tmpPendingAmount = _cursor.getString(_cursorIndexOfPendingAmount);
        final String _tmpPendingAmountFormatted;
        _tmpPendingAmountFormatted = _cursor.getString(_cursorIndexOfPendingAmountFormatted);
        // Same two-step Boolean read as in the single-order reader: NULL gives null, 0 gives
        // false, any other value gives true.
        final Boolean _tmpIsFullPaid;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfFullPaid)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfFullPaid);
        }
        _tmpIsFullPaid = _tmp==null?null:_tmp!=0;
        final String _tmpPickupDate;
        _tmpPickupDate = _cursor.getString(_cursorIndexOfPickupDate);
        final String _tmpAuthorizationCode;
        _tmpAuthorizationCode = _cursor.getString(_cursorIndexOfAuthorizationCode);
        final String _tmpEntryDateTime;
        _tmpEntryDateTime = _cursor.getString(_cursorIndexOfEntryDateTime);
        final String _tmpLastUpdateDateTime;
        _tmpLastUpdateDateTime = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
        final String _tmpDeliveryDate;
        _tmpDeliveryDate = _cursor.getString(_cursorIndexOfDeliveryDate);
        final String _tmpDeliveryFeesFormatted;
        _tmpDeliveryFeesFormatted = _cursor.getString(_cursorIndexOfDeliveryFeesFormatted);
        final String _tmpPickupOrDelivery;
        _tmpPickupOrDelivery = _cursor.getString(_cursorIndexOfPickupOrDelivery);
        final String _tmpPickupOrDeliveryTitle;
        _tmpPickupOrDeliveryTitle = _cursor.getString(_cursorIndexOfPickupOrDeliveryTitle);
        final String _tmpOnlyStatus;
        _tmpOnlyStatus = _cursor.getString(_cursorIndexOfOnlyStatus);
        final String _tmpStatusRecordString;
        _tmpStatusRecordString = _cursor.getString(_cursorIndexOfStatusRecordString);
        final String _tmpProductRecordsString;
        _tmpProductRecordsString = _cursor.getString(_cursorIndexOfProductRecordsString);
        final String _tmpCompetitorRecordString;
        _tmpCompetitorRecordString = _cursor.getString(_cursorIndexOfCompetitorRecordString);
        final String _tmpCollectionCenterItemString;
        _tmpCollectionCenterItemString = _cursor.getString(_cursorIndexOfCollectionCenterItemString);
        final String _tmpCollectionCenterImage;
        _tmpCollectionCenterImage = _cursor.getString(_cursorIndexOfCollectionCenterImage);
        final String _tmpPaymentGatewayRecordString;
        _tmpPaymentGatewayRecordString = _cursor.getString(_cursorIndexOfPaymentGatewayRecordString);
        final String _tmpCustomerRecordImage;
        _tmpCustomerRecordImage = _cursor.getString(_cursorIndexOfCustomerRecordImage);
        final String _tmpCustomerRecordString;
        _tmpCustomerRecordString = _cursor.getString(_cursorIndexOfCustomerRecordString);
        final String _tmpOrderCurrencyString;
        _tmpOrderCurrencyString = _cursor.getString(_cursorIndexOfOrderCurrencyString);
        final String _tmpDeliveryLocationRecordString;
        _tmpDeliveryLocationRecordString = _cursor.getString(_cursorIndexOfDeliveryLocationRecordString);
        final String _tmpPickupDeliveryContactItemString;
        _tmpPickupDeliveryContactItemString = _cursor.getString(_cursorIndexOfPickupDeliveryContactItemString);
        // Built empty and filled with setters in the order the fields were read.
        _item = new OrderItem();
        _item.setSPOrderId(_tmpSPOrderId);
        _item.setPaymentOption(_tmpPaymentOption);
        _item.setPaymentOptionTitle(_tmpPaymentOptionTitle);
        _item.setReferenceCode(_tmpReferenceCode);
        _item.setCLCDailyPackageNo(_tmpCLCDailyPackageNo);
        _item.setCLCFees(_tmpCLCFees);
        _item.setCLCFeesFormatted(_tmpCLCFeesFormatted);
        _item.setPGFees(_tmpPGFees);
        _item.setPGFeesFormatted(_tmpPGFeesFormatted);
        _item.setProductTotalAmount(_tmpProductTotalAmount);
        _item.setProductTotalAmountFormatted(_tmpProductTotalAmountFormatted);
        _item.setTotalPrice(_tmpTotalPrice);
        _item.setTotalPriceFormatted(_tmpTotalPriceFormatted);
        _item.setPaidAmount(_tmpPaidAmount);
        _item.setPaidAmountFormatted(_tmpPaidAmountFormatted);
        _item.setPendingAmount(_tmpPendingAmount);
        _item.setPendingAmountFormatted(_tmpPendingAmountFormatted);
        _item.setFullPaid(_tmpIsFullPaid);
        _item.setPickupDate(_tmpPickupDate);
        _item.setAuthorizationCode(_tmpAuthorizationCode);
        _item.setEntryDateTime(_tmpEntryDateTime);
        _item.setLastUpdateDateTime(_tmpLastUpdateDateTime);
        _item.setDeliveryDate(_tmpDeliveryDate);
        _item.setDeliveryFeesFormatted(_tmpDeliveryFeesFormatted);
        _item.setPickupOrDelivery(_tmpPickupOrDelivery);
        _item.setPickupOrDeliveryTitle(_tmpPickupOrDeliveryTitle);
        _item.setOnlyStatus(_tmpOnlyStatus);
        _item.setStatusRecordString(_tmpStatusRecordString);
        _item.setProductRecordsString(_tmpProductRecordsString);
        _item.setCompetitorRecordString(_tmpCompetitorRecordString);
        _item.setCollectionCenterItemString(_tmpCollectionCenterItemString);
        _item.setCollectionCenterImage(_tmpCollectionCenterImage);
        _item.setPaymentGatewayRecordString(_tmpPaymentGatewayRecordString);
        _item.setCustomerRecordImage(_tmpCustomerRecordImage);
        _item.setCustomerRecordString(_tmpCustomerRecordString);
        _item.setOrderCurrencyString(_tmpOrderCurrencyString);
        _item.setDeliveryLocationRecordString(_tmpDeliveryLocationRecordString);
        _item.setPickupDeliveryContactItemString(_tmpPickupDeliveryContactItemString);
        final Long _tmpLastDownloaded;
        if (_cursor.isNull(_cursorIndexOfLastDownloaded)) {
          _tmpLastDownloaded = null;
        } else {
          _tmpLastDownloaded = _cursor.getLong(_cursorIndexOfLastDownloaded);
        }
        _item.setLastDownloaded(_tmpLastDownloaded);
        _result.add(_item);
      }
      // Holds every order in the table at the time of the query.
      return _result;
    } finally {
      // The cursor is closed and the query released even if reading fails partway.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the orders whose OnlyStatus text matches orderStatusCode under LIKE.
   */
  @Override
  public List<OrderItem> getDownloadedOrdersByStatus(String orderStatusCode) {
    // Matching is case-insensitive for ASCII letters, so "paid" finds "PAID", and a % or _ in the
    // code acts as a wildcard; for example "P%" matches every status starting with P.
    final String _sql = "SELECT * FROM orders WHERE OnlyStatus LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null status binds NULL, and LIKE with NULL is never true, so a null code returns an empty
    // list rather than all orders.
    if (orderStatusCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderStatusCode);
    }
    // The cursor holds only the orders whose status passed the LIKE test.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSPOrderId = _cursor.getColumnIndexOrThrow("SPOrderId");
      final int _cursorIndexOfPaymentOption = _cursor.getColumnIndexOrThrow("PaymentOption");
      final int _cursorIndexOfPaymentOptionTitle = _cursor.getColumnIndexOrThrow("PaymentOptionTitle");
      final int _cursorIndexOfReferenceCode = _cursor.getColumnIndexOrThrow("ReferenceCode");
      final int _cursorIndexOfCLCDailyPackageNo = _cursor.getColumnIndexOrThrow("CLCDailyPackageNo");
      final int _cursorIndexOfCLCFees = _cursor.getColumnIndexOrThrow("CLCFees");
      final int _cursorIndexOfCLCFeesFormatted = _cursor.getColumnIndexOrThrow("CLCFeesFormatted");
      final int _cursorIndexOfPGFees = _cursor.getColumnIndexOrThrow("PGFees");
      final int _cursorIndexOfPGFeesFormatted = _cursor.getColumnIndexOrThrow("PGFeesFormatted");
      final int _cursorIndexOfProductTotalAmount = _cursor.getColumnIndexOrThrow("ProductTotalAmount");
      final int _cursorIndexOfProductTotalAmountFormatted = _cursor.getColumnIndexOrThrow("ProductTotalAmountFormatted");
      final int _cursorIndexOfTotalPrice = _cursor.getColumnIndexOrThrow("TotalPrice");
      final int _cursorIndexOfTotalPriceFormatted = _cursor.getColumnIndexOrThrow("TotalPriceFormatted");
      final int _cursorIndexOfPaidAmount = _cursor.getColumnIndexOrThrow("PaidAmount");
      final int _cursorIndexOfPaidAmountFormatted = _cursor.getColumnIndexOrThrow("PaidAmountFormatted");
      final int _cursorIndexOfPendingAmount = _cursor.getColumnIndexOrThrow("PendingAmount");
      final int _cursorIndexOfPendingAmountFormatted = _cursor.getColumnIndexOrThrow("PendingAmountFormatted");
      final int _cursorIndexOfFullPaid = _cursor.getColumnIndexOrThrow("IsFullPaid");
      final int _cursorIndexOfPickupDate = _cursor.getColumnIndexOrThrow("PickupDate");
      final int _cursorIndexOfAuthorizationCode = _cursor.getColumnIndexOrThrow("AuthorizationCode");
      final int _cursorIndexOfEntryDateTime = _cursor.getColumnIndexOrThrow("EntryDateTime");
      final int _cursorIndexOfLastUpdateDateTime = _cursor.getColumnIndexOrThrow("LastUpdateDateTime");
      final int _cursorIndexOfDeliveryDate = _cursor.getColumnIndexOrThrow("DeliveryDate");
      final int _cursorIndexOfDeliveryFeesFormatted = _cursor.getColumnIndexOrThrow("DeliveryFeesFormatted");
      final int _cursorIndexOfPickupOrDelivery = _cursor.getColumnIndexOrThrow("PickupOrDelivery");
      final int _cursorIndexOfPickupOrDeliveryTitle = _cursor.getColumnIndexOrThrow("PickupOrDeliveryTitle");
      // OnlyStatus is the column filtered on above; its value is also copied into each returned
      // order.
      final int _cursorIndexOfOnlyStatus = _cursor.getColumnIndexOrThrow("OnlyStatus");
      final int _cursorIndexOfStatusRecordString = _cursor.getColumnIndexOrThrow("statusRecordString");
      final int _cursorIndexOfProductRecordsString = _cursor.getColumnIndexOrThrow("productRecordsString");
      final int _cursorIndexOfCompetitorRecordString = _cursor.getColumnIndexOrThrow("competitorRecordString");
      final int _cursorIndexOfCollectionCenterItemString = _cursor.getColumnIndexOrThrow("collectionCenterItemString");
      final int _cursorIndexOfCollectionCenterImage = _cursor.getColumnIndexOrThrow("collectionCenterImage");
      final int _cursorIndexOfPaymentGatewayRecordString = _cursor.getColumnIndexOrThrow("paymentGatewayRecordString");
      final int _cursorIndexOfCustomerRecordImage = _cursor.getColumnIndexOrThrow("customerRecordImage");
      final int _cursorIndexOfCustomerRecordString = _cursor.getColumnIndexOrThrow("customerRecordString");
      final int _cursorIndexOfOrderCurrencyString = _cursor.getColumnIndexOrThrow("orderCurrencyString");
      final int _cursorIndexOfDeliveryLocationRecordString = _cursor.getColumnIndexOrThrow("DeliveryLocationRecordString");
      final int _cursorIndexOfPickupDeliveryContactItemString = _cursor.getColumnIndexOrThrow("pickupDeliveryContactItemString");
      // The download-time column lookup uses LastDownloaded1, as in the other order readers.
      final int _cursorIndexOfLastDownloaded = _cursor.getColumnIndexOrThrow("LastDownloaded1");
      // Sized to the matching count, so a status with no orders gives an empty list.
      final List<OrderItem> _result = new ArrayList<OrderItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrderItem _item;
        final int _tmpSPOrderId;
        _tmpSPOrderId = _cursor.getInt(_cursorIndexOfSPOrderId);
        final String _tmpPaymentOption;
        _tmpPaymentOption = _cursor.getString(_cursorIndexOfPaymentOption);
        final String _tmpPaymentOptionTitle;
        _tmpPaymentOptionTitle = _cursor.getString(_cursorIndexOfPaymentOptionTitle);
        final String _tmpReferenceCode;
        _tmpReferenceCode = _cursor.getString(_cursorIndexOfReferenceCode);
        final String _tmpCLCDailyPackageNo;
        _tmpCLCDailyPackageNo = _cursor.getString(_cursorIndexOfCLCDailyPackageNo);
        final Double _tmpCLCFees;
        if (_cursor.isNull(_cursorIndexOfCLCFees)) {
          _tmpCLCFees = null;
        } else {
          _tmpCLCFees = _cursor.getDouble(_cursorIndexOfCLCFees);
        }
        final String _tmpCLCFeesFormatted;
        _tmpCLCFeesFormatted = _cursor.getString(_cursorIndexOfCLCFeesFormatted);
        final Double _tmpPGFees;
        if (_cursor.isNull(_cursorIndexOfPGFees)) {
          _tmpPGFees = null;
        } else {
          _tmpPGFees = _cursor.getDouble(_cursorIndexOfPGFees);
        }
        final String _tmpPGFeesFormatted;
        _tmpPGFeesFormatted = _cursor.getString(_cursorIndexOfPGFeesFormatted);
        final String _tmpProductTotalAmount;
        _tmpProductTotalAmount = _cursor.getString(_cursorIndexOfProductTotalAmount);
        final String _tmpProductTotalAmountFormatted;
        _tmpProductTotalAmountFormatted = _cursor.getString(_cursorIndexOfProductTotalAmountFormatted);
        final String _tmpTotalPrice;
        _tmpTotalPrice = _cursor.getString(_cursorIndexOfTotalPrice);
        final String _tmpTotalPriceFormatted;
        _tmpTotalPriceFormatted = _cursor.getString(_cursorIndexOfTotalPriceFormatted);
        final String _tmpPaidAmount;
        _tmpPaidAmount = _cursor.getString(_cursorIndexOfPaidAmount);
        final String _tmpPaidAmountFormatted;
        _tmpPaidAmountFormatted = _cursor.getString(_cursorIndexOfPaidAmountFormatted);
        final String _tmpPendingAmount;
        _tmpPendingAmount = _cursor.getString(_cursorIndexOfPendingAmount);
        final String _tmpPendingAmountFormatted;
        _tmpPendingAmountFormatted = _cursor.getString(_cursorIndexOfPendingAmountFormatted);
        final Boolean _tmpIsFullPaid;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfFullPaid)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfFullPaid);
        }
        // The paid flag is turned back into a Boolean: NULL gives null and any non-zero integer
        // gives true.
        _tmpIsFullPaid = _tmp==null?null:_tmp!=0;
        final String _tmpPickupDate;
        _tmpPickupDate = _cursor.getString(_cursorIndexOfPickupDate);
        final String _tmpAuthorizationCode;
        _tmpAuthorizationCode = _cursor.getString(_cursorIndexOfAuthorizationCode);
        final String _tmpEntryDateTime;
        _tmpEntryDateTime = _cursor.getString(_cursorIndexOfEntryDateTime);
        final String _tmpLastUpdateDateTime;
        _tmpLastUpdateDateTime = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
        final String _tmpDeliveryDate;
        _tmpDeliveryDate = _cursor.getString(_cursorIndexOfDeliveryDate);
        final String _tmpDeliveryFeesFormatted;
        _tmpDeliveryFeesFormatted = _cursor.getString(_cursorIndexOfDeliveryFeesFormatted);
        final String _tmpPickupOrDelivery;
        _tmpPickupOrDelivery = _cursor.getString(_cursorIndexOfPickupOrDelivery);
        final String _tmpPickupOrDeliveryTitle;
        _tmpPickupOrDeliveryTitle = _cursor.getString(_cursorIndexOfPickupOrDeliveryTitle);
        final String _tmpOnlyStatus;
        _tmpOnlyStatus = _cursor.getString(_cursorIndexOfOnlyStatus);
        final String _tmpStatusRecordString;
        _tmpStatusRecordString = _cursor.getString(_cursorIndexOfStatusRecordString);
        final String _tmpProductRecordsString;
        _tmpProductRecordsString = _cursor.getString(_cursorIndexOfProductRecordsString);
        final String _tmpCompetitorRecordString;
        _tmpCompetitorRecordString = _cursor.getString(_cursorIndexOfCompetitorRecordString);
        final String _tmpCollectionCenterItemString;
        _tmpCollectionCenterItemString = _cursor.getString(_cursorIndexOfCollectionCenterItemString);
        final String _tmpCollectionCenterImage;
        _tmpCollectionCenterImage = _cursor.getString(_cursorIndexOfCollectionCenterImage);
        final String _tmpPaymentGatewayRecordString;
        _tmpPaymentGatewayRecordString = _cursor.getString(_cursorIndexOfPaymentGatewayRecordString);
        final String _tmpCustomerRecordImage;
        _tmpCustomerRecordImage = _cursor.getString(_cursorIndexOfCustomerRecordImage);
        final String _tmpCustomerRecordString;
        _tmpCustomerRecordString = _cursor.getString(_cursorIndexOfCustomerRecordString);
        final String _tmpOrderCurrencyString;
        _tmpOrderCurrencyString = _cursor.getString(_cursorIndexOfOrderCurrencyString);
        final String _tmpDeliveryLocationRecordString;
        _tmpDeliveryLocationRecordString = _cursor.getString(_cursorIndexOfDeliveryLocationRecordString);
        final String _tmpPickupDeliveryContactItemString;
        _tmpPickupDeliveryContactItemString = _cursor.getString(_cursorIndexOfPickupDeliveryContactItemString);
        // A fresh OrderItem per matching row, filled through setters with the values read above.
        _item = new OrderItem();
        _item.setSPOrderId(_tmpSPOrderId);
        _item.setPaymentOption(_tmpPaymentOption);
        _item.setPaymentOptionTitle(_tmpPaymentOptionTitle);
        _item.setReferenceCode(_tmpReferenceCode);
        _item.setCLCDailyPackageNo(_tmpCLCDailyPackageNo);
        _item.setCLCFees(_tmpCLCFees);
        _item.setCLCFeesFormatted(_tmpCLCFeesFormatted);
        _item.setPGFees(_tmpPGFees);
        _item.setPGFeesFormatted(_tmpPGFeesFormatted);
        _item.setProductTotalAmount(_tmpProductTotalAmount);
        _item.setProductTotalAmountFormatted(_tmpProductTotalAmountFormatted);
        _item.setTotalPrice(_tmpTotalPrice);
        _item.setTotalPriceFormatted(_tmpTotalPriceFormatted);
        _item.setPaidAmount(_tmpPaidAmount);
        _item.setPaidAmountFormatted(_tmpPaidAmountFormatted);
        _item.setPendingAmount(_tmpPendingAmount);
        _item.setPendingAmountFormatted(_tmpPendingAmountFormatted);
        _item.setFullPaid(_tmpIsFullPaid);
        _item.setPickupDate(_tmpPickupDate);
        _item.setAuthorizationCode(_tmpAuthorizationCode);
        _item.setEntryDateTime(_tmpEntryDateTime);
        _item.setLastUpdateDateTime(_tmpLastUpdateDateTime);
        _item.setDeliveryDate(_tmpDeliveryDate);
        _item.setDeliveryFeesFormatted(_tmpDeliveryFeesFormatted);
        _item.setPickupOrDelivery(_tmpPickupOrDelivery);
        _item.setPickupOrDeliveryTitle(_tmpPickupOrDeliveryTitle);
        // The status stored on each returned order satisfies the LIKE pattern but may differ in
        // case or, with wildcards, in text from the argument.
        _item.setOnlyStatus(_tmpOnlyStatus);
        _item.setStatusRecordString(_tmpStatusRecordString);
        _item.setProductRecordsString(_tmpProductRecordsString);
        _item.setCompetitorRecordString(_tmpCompetitorRecordString);
        _item.setCollectionCenterItemString(_tmpCollectionCenterItemString);
        _item.setCollectionCenterImage(_tmpCollectionCenterImage);
        _item.setPaymentGatewayRecordString(_tmpPaymentGatewayRecordString);
        _item.setCustomerRecordImage(_tmpCustomerRecordImage);
        _item.setCustomerRecordString(_tmpCustomerRecordString);
        _item.setOrderCurrencyString(_tmpOrderCurrencyString);
        _item.setDeliveryLocationRecordString(_tmpDeliveryLocationRecordString);
        _item.setPickupDeliveryContactItemString(_tmpPickupDeliveryContactItemString);
        final Long _tmpLastDownloaded;
        if (_cursor.isNull(_cursorIndexOfLastDownloaded)) {
          _tmpLastDownloaded = null;
        } else {
          _tmpLastDownloaded = _cursor.getLong(_cursorIndexOfLastDownloaded);
        }
        _item.setLastDownloaded(_tmpLastDownloaded);
        _result.add(_item);
      }
      // Returns the filtered orders, all built before the finally block closes the cursor.
      return _result;
    } finally {
      // Closing here frees the cursor window; the release after it returns the pooled query for
      // reuse.
      _cursor.close();
      _statement.release();
    }
  }
}
