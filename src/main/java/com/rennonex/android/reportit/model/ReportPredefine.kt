package com.rennonex.android.reportit.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * A ready-made report text of a category (report-pre-def-text-list), stored in table
 * predefinetext.
 */
@Entity(tableName = "predefinetext")
data class ReportPredefine(
    @SerializedName("RecordId")
    @PrimaryKey
    @ColumnInfo(name = "recordId")
    var recordId: String,

    @SerializedName("RCategoryId")
    @ColumnInfo(name = "rCategoryId")
    var rCategoryId: String,

    @SerializedName("Content")
    @ColumnInfo(name = "Content")
    var content: String
)
