package com.rennonex.android.reportit.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A report kept on the device until it is uploaded (table offlinereport): the report fields as
 * they are sent, up to six picture paths, and the upload progress.
 */
@Entity(tableName = "offlinereport")
data class OfflineReport(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "recordId")
    var recordId: Int,
    var strToken: String,
    var strDeviceToken: String,
    var strDoPostAsAnonymous: String,
    var strRCategoryId: String,
    var strRCategoryTitle: String,
    var strRSubCategoryId: String,
    var strRSubCategoryTitle: String,
    var strRegistrationNumber: String,
    var strPredefineContent: String,
    var strLatitude: String,
    var strLongitude: String,
    var strCountryId: String,
    var strStateId: String,
    var strCityId: String,
    var strAreaId: String,
    var strPic0: String,
    var strPic1: String,
    var strPic2: String,
    var strPic3: String,
    var strPic4: String,
    var strPic5: String,
    var strPictureJson: String,
    var isUploading: Boolean,
    var uploadingPercent: Int,
    var uploadingNumber: Int
)
