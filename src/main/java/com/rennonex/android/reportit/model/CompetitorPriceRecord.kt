package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

/** A competitor's selling price of a product. */
data class CompetitorPriceRecord(
    @SerializedName("CompetitorId")
    var competitorId: String? = "",

    @SerializedName("Title")
    var title: String? = "",

    @SerializedName("SellingPrice")
    var sellingPrice: String? = ""
)
