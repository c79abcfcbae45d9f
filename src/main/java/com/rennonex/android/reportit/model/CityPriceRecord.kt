package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

/** The cost and selling price of a product in one city. */
data class CityPriceRecord(
    @SerializedName("CityCostPrice")
    var cityCostPrice: String? = "",

    @SerializedName("CitySellingPrice")
    var citySellingPrice: String? = ""
)
