/*
 * Payload of the points response, wrapping one UserPoints object under the user_points key.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberPointsGet200ResponsePayload (

    @SerializedName(value = "user_points")
    val userPoints: UserPoints

)
