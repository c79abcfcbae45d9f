/*
 * A product photo record that Gson fills from four string keys and that travels between screens as
 * a Parcelable. writeToParcel and the parcel constructor handle the four strings in the same
 * order, so a new field must go at the same place in both.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A photo of a product: the full image and its thumbnail.
 */
data class ProductMediaRecord(
    @SerializedName("MediaId")
    var mediaId: String? = "",

    @SerializedName("MediaType")
    var mediaType: String? = "",

    @SerializedName("MediaFile")
    var mediaFile: String? = "",

    @SerializedName("MediaFileThumb")
    var mediaFileThumb: String? = ""
) : Parcelable {

    /**
     * readString may return null, which the nullable properties accept. A null written by
     * writeToParcel therefore comes back as null, not as the empty default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mediaId)
        parcel.writeString(mediaType)
        parcel.writeString(mediaFile)
        parcel.writeString(mediaFileThumb)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductMediaRecord> = object : Parcelable.Creator<ProductMediaRecord> {
            override fun createFromParcel(parcel: Parcel): ProductMediaRecord = ProductMediaRecord(parcel)

            override fun newArray(size: Int): Array<ProductMediaRecord?> = arrayOfNulls(size)
        }
    }
}
