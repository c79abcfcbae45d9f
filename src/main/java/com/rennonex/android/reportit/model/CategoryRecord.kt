/*
 * Holds a product category parsed from JSON and lets it be passed on as a Parcelable; the parcel
 * holds the id, then the title.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The category of a product.
 */
data class CategoryRecord(
    @SerializedName("SPCategoryId")
    var sPCategoryId: String? = "",

    @SerializedName("Title")
    var title: String? = ""
) : Parcelable {

    /**
     * Must read the two strings in the order writeToParcel writes them; readString gives back null
     * for a null that was written, so both properties may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sPCategoryId)
        parcel.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryRecord> = object : Parcelable.Creator<CategoryRecord> {
            override fun createFromParcel(parcel: Parcel): CategoryRecord = CategoryRecord(parcel)

            override fun newArray(size: Int): Array<CategoryRecord?> = arrayOfNulls(size)
        }
    }
}
