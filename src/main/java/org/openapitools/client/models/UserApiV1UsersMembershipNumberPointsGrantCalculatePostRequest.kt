/*
 * Request body that Gson serializes for the points grant calculation call, writing each property
 * under the JSON key named in its SerializedName annotation.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * Only nightsStayed may be omitted and defaults to null; every other field must be passed.
 */
data class UserApiV1UsersMembershipNumberPointsGrantCalculatePostRequest (
    @SerializedName("dry-run")
    val dryRun: kotlin.Boolean,
    @SerializedName("amount")
    val amount: kotlin.Int,
    @SerializedName("is_reduced_tax")
    val isReducedTax: kotlin.Boolean,
    @SerializedName("notes")
    val notes: kotlin.String,
    @SerializedName("apply_date")
    val applyDate: kotlin.String,
    @SerializedName("facility_id")
    val facilityId: kotlin.Int,
    @SerializedName("nights_stayed")
    val nightsStayed: kotlin.Int? = null
)
