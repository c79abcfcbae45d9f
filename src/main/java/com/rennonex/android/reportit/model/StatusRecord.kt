/*
 * isChecked is a constructor property of the data class, so it takes part in equals and hashCode.
 * The same status, checked and unchecked, compares unequal.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An order status: {"Title","OrderStatus"}. isChecked marks the status picked in a list.
 */
data class StatusRecord(
    @SerializedName("Title")
    var title: String? = "",

    @SerializedName("OrderStatus")
    var orderStatus: String? = "",

    var isChecked: Boolean? = false
) : Parcelable {

    /**
     * The Boolean goes through readValue and writeValue so that a null isChecked survives the
     * parcel. The order title, orderStatus, isChecked must match writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(orderStatus)
        parcel.writeValue(isChecked)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StatusRecord> = object : Parcelable.Creator<StatusRecord> {
            override fun createFromParcel(parcel: Parcel): StatusRecord = StatusRecord(parcel)

            override fun newArray(size: Int): Array<StatusRecord?> = arrayOfNulls(size)
        }
    }
}
