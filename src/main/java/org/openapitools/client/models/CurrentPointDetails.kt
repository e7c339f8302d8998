/*
 * Groups common and campaign point details, which Gson fills from the JSON keys "common_points"
 * and "campaign_points".
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class CurrentPointDetails (

    @SerializedName("common_points")
    val commonPoints: CommonPoints,

    @SerializedName("campaign_points")
    val campaignPoints: CampaignPoints

)
