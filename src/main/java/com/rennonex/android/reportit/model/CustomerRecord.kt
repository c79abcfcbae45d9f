/*
 * Carries a customer's identity, contact details, photo names and a one-line location, parsed from
 * JSON and parcelled as nine strings. The same type serves both an order's customer and each hit
 * of a member search, so a property change reaches both replies.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The customer of an order, or a member found by customer-search.
 */
data class CustomerRecord(
    @SerializedName("CustomerId")
    var customerId: String? = "",

    @SerializedName("AccountId")
    var accountId: String? = "",

    @SerializedName("FirstName")
    var firstName: String? = "",

    @SerializedName("LastName")
    var lastName: String? = "",

    @SerializedName("Email")
    var email: String? = "",

    @SerializedName("Phone")
    var phone: String? = "",

    @SerializedName("Photo")
    var photo: String? = "",

    @SerializedName("PhotoThumbFileName")
    var photoThumbFileName: String? = "",

    @SerializedName("UserLocationFull")
    var userLocationFull: String? = ""
) : Parcelable {

    /**
     * Reads customerId, accountId, first and last name, email, phone, photo, thumbnail and
     * location in that order, the same order writeToParcel uses; any null written comes back null.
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
        parcel.writeString(customerId)
        parcel.writeString(accountId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        parcel.writeString(phone)
        parcel.writeString(photo)
        parcel.writeString(photoThumbFileName)
        parcel.writeString(userLocationFull)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerRecord> = object : Parcelable.Creator<CustomerRecord> {
            // Builds the item through the parcel constructor above; newArray hands back an array
            // of nulls of the asked size for Android to fill.
            override fun createFromParcel(parcel: Parcel): CustomerRecord = CustomerRecord(parcel)

            override fun newArray(size: Int): Array<CustomerRecord?> = arrayOfNulls(size)
        }
    }
}
