package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName
import com.rennonex.android.model.IModel
import java.io.Serializable

/**
 * Reply of report-pre-def-text-list: {"Status","Message","Records":[…]}.
 */
data class ReportPredefineParser(
    @SerializedName("Status")
    var status: Boolean? = false,

    @SerializedName("Message")
    var message: String? = "",

    @SerializedName("Records")
    var records: List<ReportPredefine>? = emptyList()
) : IModel, Serializable
