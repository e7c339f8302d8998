/*
 * Gson-mapped response with a message, a status, the number of people waiting and the waiting
 * time, timeout fields, and a point_info payload of caller-chosen type T.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * T is the point_info type; it is nullable and defaults to null.
 */
class PointResultResponse<T>(
    @SerializedName("message")
    var message: kotlin.String,
    @SerializedName("status")
    var status: kotlin.String,
    @SerializedName("num_people_waiting")
    var numPeopleWaiting: kotlin.String,
    @SerializedName("time_waiting")
    var timeWaiting: kotlin.String,
    @SerializedName("time_out")
    var timeOut: kotlin.Int,
    @SerializedName("time_out_message")
    var timeOutMessage: kotlin.String,
    @SerializedName("point_info")
    var pointInfo: T? = null
) {

}
