package com.rennonex.android.reportit.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * A report category of report-categories-list, stored in table reportcategories.
 * IsRegistrationNumberNeeded tells whether a report in it asks for a registration number.
 */
@Entity(tableName = "reportcategories")
class ReportCategories {

    @SerializedName("Title")
    @ColumnInfo(name = "title")
    var title: String? = ""

    @SerializedName("RCategoryId")
    @PrimaryKey
    @ColumnInfo(name = "rCategoryId")
    var rCategoryId: String? = ""

    @SerializedName("IsRegistrationNumberNeeded")
    @ColumnInfo(name = "isRegistrationNumberNeeded")
    var IsRegistrationNumberNeeded: Boolean = false
}
