/*
 * Wraps the booking list found under the JSON key booking_informations.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName


/**
 * For an empty JSON array, Gson fills an empty list.
 */
data class UserApiV1UsersMembershipNumberBookingInformationsStayingGet200ResponsePayload (

    @SerializedName("booking_informations")
    val bookingInformations: kotlin.collections.List<BookingInformation>

)
