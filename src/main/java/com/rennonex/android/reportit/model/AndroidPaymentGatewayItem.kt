/*
 * Carries one payment gateway from the server reply to the app's screens. Gson fills the annotated
 * fields, the app fills the fee fields, and the Parcelable half copies all thirteen values in one
 * fixed order, so the item can travel in a Bundle or Intent. By the class's fee rule, a total of
 * 20000 with percentageOfPrincipal 1.5 and fixedAmount 100 gives 300 + 100 = 400.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A payment gateway of sp_payment_gateway-list. The fee of a payment is total x percentageOfPrincipal / 100 + fixedAmount; cardFee, finalTotalWithPayment and isSelected are worked out on the device.
 */
data class AndroidPaymentGatewayItem(
    @SerializedName("PaymentGatewayId")
    var paymentGatewayId: String? = "",

    @SerializedName("DisplayTitle")
    var displayTitle: String? = "",

    @SerializedName("Title")
    var title: String? = "",

    @SerializedName("PercentageOfPrincipal")
    var percentageOfPrincipal: Double? = 0.0,

    @SerializedName("FixedAmount")
    var fixedAmount: Double? = 0.0,

    var cardFee: Double? = 0.0,

    var finalTotalWithPayment: Double? = 0.0,

    var isSelected: Boolean? = false,

    @SerializedName("TransferToPGNote")
    var transferToPGNote: String? = "",

    @SerializedName("PublicKey")
    var publicKey: String? = "",

    @SerializedName("EncryptionKey")
    var encryptionKey: String? = "",

    @SerializedName("AccountName")
    var accountName: String? = "",

    @SerializedName("AccountNumber")
    var accountNumber: String? = ""
) : Parcelable {

    /**
     * Reads back what writeToParcel wrote, slot for slot: three strings, four numbers, the flag,
     * then five strings. Adding or moving a property means changing both methods the same way, or
     * every later value lands in the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The numbers and the flag go through writeValue, which tags each value with its type, so a
     * null survives the trip instead of turning into 0 or false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentGatewayId)
        parcel.writeString(displayTitle)
        parcel.writeString(title)
        parcel.writeValue(percentageOfPrincipal)
        parcel.writeValue(fixedAmount)
        parcel.writeValue(cardFee)
        parcel.writeValue(finalTotalWithPayment)
        parcel.writeValue(isSelected)
        parcel.writeString(transferToPGNote)
        parcel.writeString(publicKey)
        parcel.writeString(encryptionKey)
        parcel.writeString(accountName)
        parcel.writeString(accountNumber)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AndroidPaymentGatewayItem> = object : Parcelable.Creator<AndroidPaymentGatewayItem> {
            override fun createFromParcel(parcel: Parcel): AndroidPaymentGatewayItem = AndroidPaymentGatewayItem(parcel)

            override fun newArray(size: Int): Array<AndroidPaymentGatewayItem?> = arrayOfNulls(size)
        }
    }
}
