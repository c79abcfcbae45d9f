/*
 * The id is a String here, while ProductSubCategory keeps the same SPSubCategoryId key as an
 * Integer, so moving between them needs a parse. Gson fills both properties, and the parcel
 * carries them in the order id, then title.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The subcategory of a product.
 */
data class SubCategoryRecord(
    @SerializedName("SPSubCategoryId")
    var sPSubCategoryId: String? = "",

    @SerializedName("Title")
    var title: String? = ""
) : Parcelable {

    /**
     * A null written for either string reads back as null, not as the empty default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sPSubCategoryId)
        parcel.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubCategoryRecord> = object : Parcelable.Creator<SubCategoryRecord> {
            override fun createFromParcel(parcel: Parcel): SubCategoryRecord = SubCategoryRecord(parcel)

            override fun newArray(size: Int): Array<SubCategoryRecord?> = arrayOfNulls(size)
        }
    }
}
