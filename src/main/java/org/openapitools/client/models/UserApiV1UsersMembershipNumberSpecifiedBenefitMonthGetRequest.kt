package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * 
 * @param year 指定特典月の年を指定する
 * @param month 指定特典月の月を指定する
 */
data class UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGetRequest (

    @SerializedName("year")
    val year: kotlin.Int?,

    @SerializedName("month")
    val month: kotlin.Int?

)
