/*
 * Both GolfMemberInfoDetail slots are nullable, so either key may be missing or null.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

class GolfMemberInfoResponse(
    @SerializedName("phoenix")
    var phoenix: GolfMemberInfoDetail?,
    @SerializedName("tomwatson")
    var tomwatson: GolfMemberInfoDetail?,
)
