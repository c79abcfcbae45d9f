package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

/**
 * The prices of a product in one city (sp_product-price-details-adv): its default prices, the
 * competitor's price and the city's own prices.
 */
data class ProductPrice(
    @SerializedName("DefaultPriceRecord")
    var defaultPriceRecord: DefaultPriceRecord? = null,

    @SerializedName("CompetitorPriceRecord")
    var competitorPriceRecord: CompetitorPriceRecord? = null,

    @SerializedName("CityPriceRecord")
    var cityPriceRecord: CityPriceRecord? = null
)
