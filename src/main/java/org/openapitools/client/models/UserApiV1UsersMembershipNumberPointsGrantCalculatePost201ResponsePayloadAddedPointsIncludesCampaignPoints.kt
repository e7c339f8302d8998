/*
 * Wraps the campaign part of the points-grant response. Its single property is nullable, so
 * readers must handle the case where there is no campaign.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberPointsGrantCalculatePost201ResponsePayloadAddedPointsIncludesCampaignPoints (

    @SerializedName("campaign")
    val campaign: UserApiV1UsersMembershipNumberPointsGrantCalculatePost201ResponsePayloadAddedPointsIncludesCampaignPointsCampaign?
)
