package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * 宿泊予約情報
 *
 * @param checkInDate チェックイン日
 * @param facility 施設
 */
data class BookingInformation (

    @SerializedName("check_in_date")
    val checkInDate: kotlin.String,

    @SerializedName("facility")
    val facility: Facility?

)
