/*
 * Payload of the specified-benefit-month response; its only field is nullable, so a missing or
 * null specified_benefit_month reads as null.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGet200ResponsePayload (

    @SerializedName("specified_benefit_month")
    val specifiedBenefitMonth: UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGet200ResponsePayloadSpecifiedBenefitMonth?

)
