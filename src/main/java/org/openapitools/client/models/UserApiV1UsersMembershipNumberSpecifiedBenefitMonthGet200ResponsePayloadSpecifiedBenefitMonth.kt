/*
 * Gson fills year and month from the matching JSON keys; a missing key leaves its field null.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGet200ResponsePayloadSpecifiedBenefitMonth (

    @SerializedName("year")
    val year: kotlin.Int? = null,

    @SerializedName("month")
    val month: kotlin.Int? = null

)
