/*
 * Mutable Gson-mapped reservation record with ids, English and Japanese names, a service category,
 * application and start times and a URL, all held as strings, so times are not parsed here.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

class ReservationInformation (
    @SerializedName("reservation_id")
    var reservationId: kotlin.String,
    @SerializedName("spmc_id")
    var spmcId: kotlin.String,
    @SerializedName("name_en")
    var nameEn: kotlin.String,
    @SerializedName("name_ja")
    var nameJa: kotlin.String,
    @SerializedName("service_category")
    var serviceCategory: kotlin.String,
    @SerializedName("applied_at")
    var appliedAt: kotlin.String,
    @SerializedName("start_time")
    var startTime: kotlin.String,
    @SerializedName("url")
    var url: kotlin.String
) {

}
