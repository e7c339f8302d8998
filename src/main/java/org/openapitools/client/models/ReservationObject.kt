/*
 * Models one reservation for Gson. The first eight properties map to snake_case JSON keys, while
 * the remaining flags and the address, phone, postal-code and signature fields carry no
 * annotation.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * Gson reads and writes the unannotated properties under their Kotlin names, such as
 * "isChangeInfoReservation", so renaming one of them changes the JSON key.
 */
class ReservationObject(
    @SerializedName(value = "guest_num")
    var guestNum: String,

    @SerializedName(value = "checkout_date")
    var checkoutDate: String,

    @SerializedName(value = "room_type")
    var roomType: String,

    @SerializedName(value = "reservation_name")
    var reservationName: String,

    @SerializedName(value = "reservation_address1")
    var reservationAddress1: String?,

    @SerializedName(value = "reservation_address2")
    var reservationAddress2: String?,

    @SerializedName(value = "reservation_address3")
    var reservationAddress3: String?,

    @SerializedName(value = "reservation_phone")
    var reservationPhone: String?,

    var isChangeInfoReservation: Boolean = false,
    var isForeign: Boolean = false,
    var reservationForeignAddress3: String?,
    var reservationForeignPhone: String?,
    var reservationNihongAddress1: String?,
    var reservationNihongAddress2: String?,
    var reservationNihongAddress2_1: String?,
    var reservationNihongAddress3: String?,
    var reservationNihongPhone: String?,
    var postalCode: String?,
    var imgSignature: String?
)
