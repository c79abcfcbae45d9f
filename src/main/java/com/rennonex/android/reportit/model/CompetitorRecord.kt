/*
 * Carries one competitor's price for a product together with the saving, each as a raw value and
 * as server-formatted text, and lets it be parcelled. sellingPrice is text while youSavedPrice is
 * a Double, so only the saving can be used in arithmetic without parsing.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The price of a product at a competitor and what the customer saves here.
 */
data class CompetitorRecord(
    @SerializedName("CompetitorId")
    var competitorId: String? = "",

    @SerializedName("Title")
    var title: String? = "",

    @SerializedName("SellingPrice")
    var sellingPrice: String? = "",

    @SerializedName("SellingPriceFormatted")
    var sellingPriceFormatted: String? = "",

    @SerializedName("YouSavedPrice")
    var youSavedPrice: Double? = 0.0,

    @SerializedName("YouSavedPriceFormatted")
    var youSavedPriceFormatted: String? = "",

    @SerializedName("LastUpdateDateTime")
    var lastUpdateDateTime: String? = ""
) : Parcelable {

    /**
     * Slot order is four strings, the saving as a tagged value, then two strings; it must mirror
     * writeToParcel exactly.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(competitorId)
        parcel.writeString(title)
        parcel.writeString(sellingPrice)
        parcel.writeString(sellingPriceFormatted)
        // writeValue keeps a null saving as null on the other side, which writeDouble could not
        // do.
        parcel.writeValue(youSavedPrice)
        parcel.writeString(youSavedPriceFormatted)
        parcel.writeString(lastUpdateDateTime)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompetitorRecord> = object : Parcelable.Creator<CompetitorRecord> {
            override fun createFromParcel(parcel: Parcel): CompetitorRecord = CompetitorRecord(parcel)

            override fun newArray(size: Int): Array<CompetitorRecord?> = arrayOfNulls(size)
        }
    }
}
