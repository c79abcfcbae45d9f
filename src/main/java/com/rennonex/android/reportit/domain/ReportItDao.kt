/*
 * Declares the Room queries for the report data kept offline. Every insert replaces a row that has
 * the same primary key. A reload therefore overwrites rows with matching keys but leaves stored
 * rows that are missing from the new list in place. The list queries run on the calling thread,
 * while getAllOfflineReports hands back LiveData that Room re-emits whenever table offlinereport
 * changes.
 */
package com.rennonex.android.reportit.domain

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.rennonex.android.model.ParseSearchCountry
import com.rennonex.android.model.ParseSearchState
import com.rennonex.android.reportit.model.OfflineReport
import com.rennonex.android.reportit.model.ReportCategories
import com.rennonex.android.reportit.model.ReportPredefine
import com.rennonex.android.reportit.model.ReportSubCategories

/**
 * Report categories, subcategories, ready-made texts, countries, states and reports kept offline.
 * Implemented by ReportItDao_Impl.
 */
@Dao
interface ReportItDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllReportCategories(reportCategoriesList: List<ReportCategories>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllReportSubCategories(reportSubCategoriesList: List<ReportSubCategories>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllPredefineText(reportPredefineList: List<ReportPredefine>)

    /**
     * Rows are keyed by countryId, so a country that is already stored is replaced whole,
     * PhoneCode included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllCountries(reportSubCategoriesList: List<ParseSearchCountry>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllStates(reportSubCategoriesList: List<ParseSearchState>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOfflineReport(offlineReport: OfflineReport)

    /**
     * The row is matched by primary key, and nothing is written when no stored row has that key.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateOfflineReport(offlineReport: OfflineReport)

    /**
     * A number holds no wildcard, so LIKE matches only that exact id; an unknown id deletes
     * nothing.
     */
    @Query("DELETE FROM offlinereport WHERE recordId LIKE :recordId")
    fun deleteOfflineReportById(recordId: Int)

    /**
     * LIKE treats % and _ in searchParam as wildcards and ignores ASCII case; a plain id matches
     * only itself, and no match gives an empty list.
     */
    @Query("SELECT * FROM predefinetext WHERE rCategoryId LIKE :searchParam")
    fun getPredefinedTextByCategoryId(searchParam: String): List<ReportPredefine>

    /**
     * Matches rCategoryId the same way as getPredefinedTextByCategoryId.
     */
    @Query("SELECT * FROM reportsubcategories WHERE rCategoryId LIKE :searchParam")
    fun getSubCategoriesByCategoryId(searchParam: String): List<ReportSubCategories>

    @Query("SELECT * FROM reportcategories")
    fun getAllReportCategories(): List<ReportCategories>

    @Query("SELECT * FROM reportsubcategories")
    fun getAllReportSubCategories(): List<ReportSubCategories>

    @Query("SELECT * FROM countries")
    fun getAllCountries(): List<ParseSearchCountry>

    @Query("SELECT * FROM states")
    fun getAllStates(): List<ParseSearchState>

    /**
     * Returns a one-time snapshot, unlike getAllOfflineReports, which keeps delivering updates.
     */
    @Query("SELECT * FROM offlinereport")
    fun getAllOfflineReportNormal(): List<OfflineReport>

    @Query("SELECT * FROM offlinereport")
    fun getAllOfflineReports(): LiveData<List<OfflineReport>>
}
