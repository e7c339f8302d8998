/*
 * History payload: year is a nullable Int, unlike the PointHistory list and the Pagination object
 * beside it.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberPointsHistoriesGet200ResponsePayload (
    @SerializedName("year")
    val year: kotlin.Int?,
    @SerializedName("histories")
    val histories: kotlin.collections.List<PointHistory>,
    @SerializedName("pagination")
    val pagination: Pagination
)
