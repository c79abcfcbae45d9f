package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

/** The default cost and selling price of a product. */
data class DefaultPriceRecord(
    @SerializedName("DefaultCostPrice")
    var defaultCostPrice: String? = "",

    @SerializedName("DefaultSellingPrice")
    var defaultSellingPrice: String? = ""
)
