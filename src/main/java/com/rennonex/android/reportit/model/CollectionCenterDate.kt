/*
 * Gson maps the PickupDate and DeliveryDate JSON fields onto two nullable strings that default to
 * empty.
 */
package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

data class CollectionCenterDate(

    @SerializedName("PickupDate")
    var pickupDate:String? = "",

    @SerializedName("DeliveryDate")
    var deliveryDate:String? = ""
)
