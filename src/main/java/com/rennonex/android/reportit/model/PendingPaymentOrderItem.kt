/*
 * Carries one combined payment for several orders: its reference, total, status and the orders it
 * covers. Gson fills it from the pending-payment replies, and the Parcelable methods copy it
 * whole, nested status and order list included, so it can be handed between components.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A payment that settles the pending amounts of several orders (sp_pending_payment_order-submit).
 */
data class PendingPaymentOrderItem(
    @SerializedName("SPPndPayOrderId")
    var sPPndPayOrderId: String? = "",

    @SerializedName("ReferenceCode")
    var referenceCode: String? = "",

    @SerializedName("TotalAmount")
    var totalAmount: String? = "",

    @SerializedName("POrderTotalAmountFormatted")
    var pOrderTotalAmountFormatted: String? = "",

    @SerializedName("StatusRecord")
    var statusRecord: StatusRecord? = null,

    @SerializedName("EntryDateTime")
    var entryDateTime: String? = "",

    @SerializedName("LastUpdateDateTime")
    var lastUpdateDateTime: String? = "",

    @SerializedName("ProductOrderRecords")
    var productOrderRecords: List<ProductOrderRecord>? = emptyList()
) : Parcelable {

    /**
     * Reads in writeToParcel's order: four strings, the status record, two strings, then the order
     * list. readParcelable uses StatusRecord's class loader to rebuild the object whose class name
     * writeParcelable stored.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(StatusRecord::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(ProductOrderRecord.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sPPndPayOrderId)
        parcel.writeString(referenceCode)
        parcel.writeString(totalAmount)
        parcel.writeString(pOrderTotalAmountFormatted)
        parcel.writeParcelable(statusRecord, flags)
        parcel.writeString(entryDateTime)
        parcel.writeString(lastUpdateDateTime)
        // writeTypedList writes a length, then each item through its own writeToParcel; a null
        // list is written as length -1, which createTypedArrayList reads back as null rather than
        // empty.
        parcel.writeTypedList(productOrderRecords)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PendingPaymentOrderItem> = object : Parcelable.Creator<PendingPaymentOrderItem> {
            override fun createFromParcel(parcel: Parcel): PendingPaymentOrderItem = PendingPaymentOrderItem(parcel)

            override fun newArray(size: Int): Array<PendingPaymentOrderItem?> = arrayOfNulls(size)
        }
    }
}
