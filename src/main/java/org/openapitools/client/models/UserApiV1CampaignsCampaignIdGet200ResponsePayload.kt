/*
 * Wraps the single Campaign that Gson reads from the JSON key campaign.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1CampaignsCampaignIdGet200ResponsePayload (

    @SerializedName("campaign")
    val campaign: Campaign

)
