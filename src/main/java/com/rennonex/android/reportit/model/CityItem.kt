/*
 * Holds one selectable city: the name and id come from the server, the check mark from the list,
 * and all three travel together when the item is parcelled.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A city a city manager sets prices for. isChecked marks the city picked in the list.
 */
data class CityItem(
    @SerializedName("City")
    var city: String? = "",

    @SerializedName("CityId")
    var cityId: String? = "",

    var isChecked: Boolean? = false
) : Parcelable {

    /**
     * Reads city, id, then the mark, matching writeToParcel; the mark goes through readValue, so a
     * written null stays null rather than becoming false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(city)
        parcel.writeString(cityId)
        parcel.writeValue(isChecked)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CityItem> = object : Parcelable.Creator<CityItem> {
            override fun createFromParcel(parcel: Parcel): CityItem = CityItem(parcel)

            override fun newArray(size: Int): Array<CityItem?> = arrayOfNulls(size)
        }
    }
}
