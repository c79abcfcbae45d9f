/*
 * Carries an order's delivery address and map position, parsed from JSON and parcelled as six
 * strings. Latitude and longitude are held as text, so code that places them on a map has to parse
 * them and cope with empty or null values.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Where an order is delivered to.
 */
data class DeliveryLocationRecord(
    @SerializedName("Address")
    var address: String? = "",

    @SerializedName("City")
    var city: String? = "",

    @SerializedName("State")
    var state: String? = "",

    @SerializedName("Country")
    var country: String? = "",

    @SerializedName("Latitude")
    var latitude: String? = "",

    @SerializedName("Longitude")
    var longitude: String? = ""
) : Parcelable {

    /**
     * Reads address, city, state, country, latitude and longitude in the order writeToParcel
     * writes them; keep both methods in step.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(country)
        parcel.writeString(latitude)
        parcel.writeString(longitude)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryLocationRecord> = object : Parcelable.Creator<DeliveryLocationRecord> {
            override fun createFromParcel(parcel: Parcel): DeliveryLocationRecord = DeliveryLocationRecord(parcel)

            override fun newArray(size: Int): Array<DeliveryLocationRecord?> = arrayOfNulls(size)
        }
    }
}
