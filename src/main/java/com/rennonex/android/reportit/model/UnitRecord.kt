/*
 * Gson fills the three strings, and the record travels between screens as a Parcelable. Even
 * UnitId is a string, so units compare as text; for example, "1" and "01" differ.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The unit a product is sold in, e.g. {"UnitId":"1","Title":"kg","FullName":"Kilogram"}.
 */
data class UnitRecord(
    @SerializedName("UnitId")
    var unitId: String? = "",

    @SerializedName("Title")
    var title: String? = "",

    @SerializedName("FullName")
    var fullName: String? = ""
) : Parcelable {

    /**
     * Reads unitId, title and fullName in the order writeToParcel writes them. When a field is
     * added, both lists must stay in step.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(unitId)
        parcel.writeString(title)
        parcel.writeString(fullName)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnitRecord> = object : Parcelable.Creator<UnitRecord> {
            override fun createFromParcel(parcel: Parcel): UnitRecord = UnitRecord(parcel)

            override fun newArray(size: Int): Array<UnitRecord?> = arrayOfNulls(size)
        }
    }
}
