/*
 * Holds the payload's informations array as a list of ResortInformation.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class RestaurantNanseiListGet200ResponsePayload(
    /* informations */
    @SerializedName(value = "informations")
    val informations: List<ResortInformation>
)
