package com.rennonex.android.reportit.model

import com.google.gson.annotations.SerializedName

/**
 * One opening day of a collection centre (sp_clc_week_schedule-list), times as "HH:mm:ss".
 */
data class CollectionCenterSchedule(
    @SerializedName("WeekDayTitle")
    var weekDayTitle: String? = "",

    @SerializedName("FromTime")
    var fromTime: String? = "",

    @SerializedName("ToTime")
    var toTime: String? = ""
)
