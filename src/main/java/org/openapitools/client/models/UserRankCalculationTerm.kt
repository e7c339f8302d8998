/*
 * Holds a rank's calculation period, with start_at and end_at kept as raw, unparsed strings.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserRankCalculationTerm (

    @SerializedName("start_at")
    val startAt: kotlin.String,

    @SerializedName("end_at")
    val endAt: kotlin.String

)
