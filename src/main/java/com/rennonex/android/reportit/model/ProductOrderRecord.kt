/*
 * Gson fills the five string properties from the reply keys, and Parcelable lets the record travel
 * between screens. The three amounts are the server's formatted strings, and no method here parses
 * or sums them.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One order of a pending payment.
 */
data class ProductOrderRecord(
    @SerializedName("ReferenceCode")
    var referenceCode: String? = "",

    @SerializedName("EntryDateTime")
    var entryDateTime: String? = "",

    @SerializedName("TotalPriceFormatted")
    var totalPriceFormatted: String? = "",

    @SerializedName("PaidAmountFormatted")
    var paidAmountFormatted: String? = "",

    @SerializedName("PendingAmountFormatted")
    var pendingAmountFormatted: String? = ""
) : Parcelable {

    /**
     * Reads the strings in the order writeToParcel writes them: reference code, entry time, total,
     * paid, pending. Swapping two lines would quietly move values from one field to another.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(referenceCode)
        parcel.writeString(entryDateTime)
        parcel.writeString(totalPriceFormatted)
        parcel.writeString(paidAmountFormatted)
        parcel.writeString(pendingAmountFormatted)
    }

    /**
     * Zero because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductOrderRecord> = object : Parcelable.Creator<ProductOrderRecord> {
            override fun createFromParcel(parcel: Parcel): ProductOrderRecord = ProductOrderRecord(parcel)

            override fun newArray(size: Int): Array<ProductOrderRecord?> = arrayOfNulls(size)
        }
    }
}
