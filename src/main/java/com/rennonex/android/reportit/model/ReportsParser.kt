package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName
import com.rennonex.android.model.IModel
import java.io.Serializable

/**
 * Reply of the report text requests: {"Status","Message"}.
 */
data class ReportsParser(
    @SerializedName("Status")
    var status: Boolean? = false,

    @SerializedName("Message")
    var message: String? = ""
) : IModel, Serializable
