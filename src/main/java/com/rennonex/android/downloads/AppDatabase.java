/*
 * Declares the Room database that holds 14 entity tables at schema version 3, and exposes three
 * DAOs over them. `getInstance` builds one process-wide instance on the first call and caches it.
 * Every later call returns that same object and ignores its context argument.
 */
package com.rennonex.android.downloads;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.rennonex.android.model.CollectionCenter;
import com.rennonex.android.model.DownloadedContent;
import com.rennonex.android.model.DownloadedRecords;
import com.rennonex.android.model.ParseSearchCountry;
import com.rennonex.android.model.ParseSearchState;
import com.rennonex.android.reportit.domain.MarketAppDao;
import com.rennonex.android.reportit.domain.ReportItDao;
import com.rennonex.android.reportit.model.OfflineReport;
import com.rennonex.android.reportit.model.OrderItem;
import com.rennonex.android.reportit.model.Product;
import com.rennonex.android.reportit.model.ProductCategory;
import com.rennonex.android.reportit.model.ProductSubCategory;
import com.rennonex.android.reportit.model.ReportCategories;
import com.rennonex.android.reportit.model.ReportPredefine;
import com.rennonex.android.reportit.model.ReportSubCategories;

/**
 * Schema export is off. Because of `fallbackToDestructiveMigration` below, raising this version
 * without a migration makes Room drop and recreate the tables, and their stored rows are lost.
 */
@Database(entities = {Media.class,
        ReportCategories.class, ReportSubCategories.class, ReportPredefine.class,
        ParseSearchCountry.class, ParseSearchState.class,
        OfflineReport.class, DownloadedContent.class,
        CollectionCenter.class, DownloadedRecords.class,
        ProductCategory.class, ProductSubCategory.class, Product.class, OrderItem.class}, version = 3, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // Cached instance, set once by `getInstance` and kept for the life of the process.
    private static AppDatabase appDatabase;

    public abstract MediaDao mediaDao();

    public abstract ReportItDao reportidDao();

    public abstract MarketAppDao marketAppDao();

    public static AppDatabase getInstance(Context context) {
        if (appDatabase == null) {
            // The database file is "myapp.db". `allowMainThreadQueries` lets DAO calls run on the
            // UI thread, which Room otherwise rejects. For example, the download service's final
            // insert relies on this.
            appDatabase = Room.databaseBuilder(context, AppDatabase.class, "myapp.db")
                    .allowMainThreadQueries().fallbackToDestructiveMigration().build();
        }
        return appDatabase;
    }
}
