/*
 * Carries a reservation reply: a message, a status, waiting figures, a timeout and an optional
 * current user of type T.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * Gson can build currentUser as T only when it is given the full parameterized type.
 */
class ReservationResult<T>(

    @SerializedName("message")
    var message: String,

    @SerializedName("status")
    var status: String,

    @SerializedName("num_people_waiting")
    var numPeopleWaiting: String,

    @SerializedName("time_waiting")
    var timeWaiting: String,

    @SerializedName("time_out")
    var timeOut: Int,

    @SerializedName("time_out_message")
    var timeOutMessage: String,

    @SerializedName("current_user")
    var currentUser: T? = null
)
