/*
 * One entry of the specifiable-benefit-months list, which Gson maps from the integer year and
 * month fields.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet200ResponsePayloadSpecifiableBenefitMonthsInner (

    @SerializedName("year")
    val year: kotlin.Int,

    @SerializedName("month")
    val month: kotlin.Int

)
