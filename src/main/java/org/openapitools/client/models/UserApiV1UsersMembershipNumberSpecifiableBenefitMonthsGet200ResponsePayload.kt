/*
 * Payload holding the year-and-month entries under the JSON key specifiable_benefit_months; Gson
 * fills the list from the array in its order.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet200ResponsePayload (

    @SerializedName("specifiable_benefit_months")
    val specifiableBenefitMonths: kotlin.collections.List<UserApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet200ResponsePayloadSpecifiableBenefitMonthsInner>

)
