/*
 * Pairs the list of Campaign items with a Pagination object, which Gson reads from the keys
 * campaigns and pagination.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1CampaignsGet200ResponsePayload (

    @SerializedName("campaigns")
    val campaigns: kotlin.collections.List<Campaign>,

    @SerializedName("pagination")
    val pagination: Pagination

)
