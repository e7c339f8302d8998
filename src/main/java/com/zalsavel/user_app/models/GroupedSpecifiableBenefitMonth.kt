/*
 * Groups the specifiable benefit month entries from the generated API response under one year,
 * keeping the given list and its order.
 */
package com.zalsavel.user_app.models

import org.openapitools.client.models.UserApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet200ResponsePayloadSpecifiableBenefitMonthsInner

data class GroupedSpecifiableBenefitMonth(
    val year: Int,
    val values: List<UserApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet200ResponsePayloadSpecifiableBenefitMonthsInner>,
)
