/*
 * Carries the informations list and an optional pagination, which defaults to null so a response
 * without it still constructs.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberInformationsGet200ResponsePayload (

    @SerializedName(value = "informations")
    val informations: kotlin.collections.List<Information>,

    @SerializedName(value = "pagination")
    val pagination: Pagination? = null

)
