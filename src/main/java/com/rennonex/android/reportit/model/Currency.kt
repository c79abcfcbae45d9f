package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

/**
 * A currency of sp_currency-list, also kept as JSON in pref "pref_currency". rate converts from
 * Naira; percentageOfPrincipal is the gateway fee in this currency. isChecked marks the currency
 * picked in a list.
 */
class Currency(
    id: String?,
    itemName: String?,
    code: String?,
    symbol: String?,
    exchangeRate: Double?,
    percentage: Double?,
    firstDp: Boolean
) {

    @SerializedName("CurrencyId")
    var currencyId: String? = id

    @SerializedName("Title")
    var title: String? = itemName

    @SerializedName("Code")
    var code: String? = code

    @SerializedName("Symbol")
    var symbol: String? = symbol

    @SerializedName("Rate")
    var rate: Double? = exchangeRate

    @SerializedName("PercentageOfPrincipal")
    var percentageOfPrincipal: Double? = percentage

    @SerializedName("SubTitle")
    var subTitle: String? = ""

    var isChecked: Boolean = firstDp

    /** e.g. "₦, NGN, Naira". */
    val fullTitle: String
        get() = String.format("%s, %s, %s", symbol ?: "", code ?: "", title ?: "")
}
