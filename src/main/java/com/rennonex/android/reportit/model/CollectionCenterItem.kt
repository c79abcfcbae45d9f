/*
 * Carries a collection centre from the order replies to the screens that show it, with its address
 * split into street, city, state and country, plus two image file names. Gson fills the nine
 * annotated strings by their JSON keys; the Parcelable methods copy the same nine strings in
 * declaration order.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A collection centre (or organisation delivery point) an order is picked up at.
 */
data class CollectionCenterItem(
    @SerializedName("ProfileId")
    var profileId: String? = "",

    @SerializedName("Title")
    var title: String? = "",

    @SerializedName("Address")
    var address: String? = "",

    @SerializedName("City")
    var city: String? = "",

    @SerializedName("State")
    var state: String? = "",

    @SerializedName("Country")
    var country: String? = "",

    @SerializedName("FileName")
    var fileName: String? = "",

    @SerializedName("ThumbFileName")
    var thumbFileName: String? = "",

    @SerializedName("PCategoryTitle")
    var pCategoryTitle: String? = ""
) : Parcelable {

    /**
     * Reads the nine strings in the exact order writeToParcel writes them; a swap here would
     * silently put, say, the city into state, since every slot is a string and nothing checks
     * which is which.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(profileId)
        parcel.writeString(title)
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(country)
        parcel.writeString(fileName)
        parcel.writeString(thumbFileName)
        parcel.writeString(pCategoryTitle)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionCenterItem> = object : Parcelable.Creator<CollectionCenterItem> {
            override fun createFromParcel(parcel: Parcel): CollectionCenterItem = CollectionCenterItem(parcel)

            override fun newArray(size: Int): Array<CollectionCenterItem?> = arrayOfNulls(size)
        }
    }
}
