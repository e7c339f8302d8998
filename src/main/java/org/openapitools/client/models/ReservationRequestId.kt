/*
 * Pairs a message and a status string with one ReservationObject, which is read from the
 * "reservation" key.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

class ReservationRequestId(
    /* Message */
    @SerializedName(value = "message")
    var message: String,

    /* Reservation Object */
    @SerializedName(value = "reservation")
    var reservation: ReservationObject,

    /* Reservation status */
    @SerializedName(value = "status")
    var status: String
)
