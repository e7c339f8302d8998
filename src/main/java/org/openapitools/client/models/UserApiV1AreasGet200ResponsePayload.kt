/*
 * Holds the list of Area items that Gson reads from the JSON key areas.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1AreasGet200ResponsePayload (

    @SerializedName("areas")
    val areas: kotlin.collections.List<Area>

)
