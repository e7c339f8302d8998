/*
 * Holds a reply that carries a list of reservation records under "reservation_informations" and an
 * optional message.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class ReservationInformationsResponse (
    @SerializedName("reservation_informations")
    var reservationResponses: ArrayList<ReservationInformation>?,

    @SerializedName("message")
    var message: String? = null

)
