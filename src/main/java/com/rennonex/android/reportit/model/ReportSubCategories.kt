package com.rennonex.android.reportit.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * A subcategory of a report category, stored in table reportsubcategories.
 */
@Entity(tableName = "reportsubcategories")
data class ReportSubCategories(
    @SerializedName("RCategoryId")
    @ColumnInfo(name = "rCategoryId")
    var rCategoryId: String?,

    @SerializedName("RSubCategoryId")
    @PrimaryKey
    @ColumnInfo(name = "rSubCategoryId")
    var rSubCategoryId: String,

    @SerializedName("Title")
    @ColumnInfo(name = "title")
    var title: String?
)
