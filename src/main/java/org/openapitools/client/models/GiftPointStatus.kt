/*
 * Groups gift point state: at most one acceptable and one sending gift point, each nullable, plus
 * non-null lists of accepted and returned gift points, all mapped from snake_case JSON keys.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class GiftPointStatus (

    @SerializedName("acceptable_gift_point")
    val acceptableGiftPoint: GiftPointStatusAcceptableGiftPoint?,

    @SerializedName("sending_gift_point")
    val sendingGiftPoint: GiftPointStatusSendingGiftPoint?,

    @SerializedName("accepted_gift_points")
    val acceptedGiftPoints: kotlin.collections.List<GiftPointStatusAcceptedGiftPointsInner>,

    @SerializedName("returned_gift_points")
    val returnedGiftPoints: kotlin.collections.List<GiftPointStatusReturnedGiftPointsInner>

)
