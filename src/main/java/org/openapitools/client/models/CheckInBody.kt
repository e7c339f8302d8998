/*
 * Turns a ReservationObject into a check-in body, with ModelMapper offering one conversion per
 * address source.
 */
package org.openapitools.client.models

data class CheckInBody (
    var prefecture: String?,
    var city: String?,
    var village: String?,
    var phone: String?,
    var name: String,
) {

    object ModelMapper {
        /**
         * Copies the plain reservation fields, in order, into prefecture, city, village, phone and
         * name.
         */
        fun from(form: ReservationObject): CheckInBody {
            return CheckInBody (
                form.reservationAddress1,
                form.reservationAddress2,
                form.reservationAddress3,
                form.reservationPhone,
                form.reservationName
            )
        }
        /**
         * City joins address2 and address2_1 with one space; every !! throws NullPointerException
         * if that field is null.
         */
        fun fromNihong(form: ReservationObject): CheckInBody {
            return CheckInBody (
                form.reservationNihongAddress1!!,
                form.reservationNihongAddress2!! + " " + form.reservationNihongAddress2_1!!,
                form.reservationNihongAddress3!!,
                form.reservationNihongPhone!!,
                form.reservationName
            )
        }
        /**
         * Prefecture and city are both set to the literal 海外; the foreign address3 and phone must
         * be non-null.
         */
        fun fromForeign(form: ReservationObject): CheckInBody {
            return CheckInBody (
                "海外",
                "海外",
                form.reservationForeignAddress3!!,
                form.reservationForeignPhone!!,
                form.reservationName
            )
        }
    }
}
