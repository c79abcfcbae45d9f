/*
 * Carries the currency an order was paid in, parsed from JSON and parcelled as six strings. Unlike
 * Currency, where Rate and PercentageOfPrincipal are Doubles, here both are text, so they must be
 * parsed before any amount is converted or a fee worked out.
 */
package com.rennonex.android.reportit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The currency an order is paid in.
 */
data class OrderCurrency(
    @SerializedName("CurrencyId")
    var currencyId: String? = "",

    @SerializedName("Title")
    var title: String? = "",

    @SerializedName("Code")
    var code: String? = "",

    @SerializedName("Symbol")
    var symbol: String? = "",

    @SerializedName("Rate")
    var rate: String? = "",

    @SerializedName("PercentageOfPrincipal")
    var percentageOfPrincipal: String? = ""
) : Parcelable {

    /**
     * Reads the six strings in writeToParcel's order: id, title, code, symbol, rate, percentage.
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
        parcel.writeString(currencyId)
        parcel.writeString(title)
        parcel.writeString(code)
        parcel.writeString(symbol)
        parcel.writeString(rate)
        parcel.writeString(percentageOfPrincipal)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderCurrency> = object : Parcelable.Creator<OrderCurrency> {
            override fun createFromParcel(parcel: Parcel): OrderCurrency = OrderCurrency(parcel)

            override fun newArray(size: Int): Array<OrderCurrency?> = arrayOfNulls(size)
        }
    }
}
