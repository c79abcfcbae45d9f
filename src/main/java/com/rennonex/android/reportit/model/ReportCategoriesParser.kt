package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName
import com.rennonex.android.model.IModel
import java.io.Serializable

/**
 * Reply of report-categories-list: {"Status","Message","Records":[…]}.
 */
data class ReportCategoriesParser(
    @SerializedName("Status")
    var status: Boolean? = false,

    @SerializedName("Message")
    var message: String? = "",

    @SerializedName("Records")
    var records: List<ReportCategories>? = emptyList()
) : IModel, Serializable
