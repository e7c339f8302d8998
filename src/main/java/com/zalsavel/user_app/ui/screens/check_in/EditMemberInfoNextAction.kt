/*
 * Handles the next-step action of a check-in form that edits a guest's contact details. When
 * invoked, it reads the current values from the form's Compose state holders, merges them into a
 * copy of the reservation, and navigates to the room-terms screen. It forwards either the original
 * reservation untouched, or the edited copy once the foreign or domestic fields pass validation.
 * The error state holders are handed to those validators.
 */
package com.zalsavel.user_app.ui.screens.check_in

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.LivingType
import org.openapitools.client.models.Prefecture
import org.openapitools.client.models.ReservationObject

/**
 * Implements a no-argument function type, so an instance can be passed directly as a click
 * callback. The state holders are shared with the composable that owns them and are read only at
 * the moment of the call.
 */
internal class EditMemberInfoNextAction(
    private val reservationObj: ReservationObject,
    private val navController: NavHostController,
    private val postalCodeDelegate: MutableState<String>,
    private val prefectureDelegate: MutableState<Prefecture>,
    private val cityDelegate: MutableState<String>,
    private val localityDelegate: MutableState<String>,
    private val houseNumberOrBuildingNameDelegate: MutableState<String>,
    private val phoneNumberDelegate: MutableState<String>,
    private val foreignPhoneNumberDelegate: MutableState<String>,
    private val foreignAddressDelegate: MutableState<String>,
    private val livingTypeDelegate: MutableState<LivingType>,
    private val useReservationObjDataDelegate: State<Boolean>,
    private val errorAddressForeignDelegate: MutableState<Boolean>,
    private val errorPhoneForeignDelegate: MutableState<Boolean>,
    private val errorPrefectureDelegate: MutableState<Boolean>,
    private val errorCityDelegate: MutableState<Boolean>,
    private val errorAddressDelegate: MutableState<Boolean>,
    private val errorPhoneDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        val isChangeInfoReservation = reservationObj.isChangeInfoReservation
        val guestNum = reservationObj.guestNum
        val checkoutDate = reservationObj.checkoutDate
        val roomType = reservationObj.roomType
        val reservationName = reservationObj.reservationName
        val reservationAddress1 = reservationObj.reservationAddress1
        val reservationAddress2 = reservationObj.reservationAddress2
        val reservationAddress3 = reservationObj.reservationAddress3
        val reservationPhone = reservationObj.reservationPhone
        val imgSignature = reservationObj.imgSignature
        val postalCode = postalCodeDelegate.value
        val prefecture = prefectureDelegate.value
        val prefectureName = prefecture.name
        val city = cityDelegate.value
        val locality = localityDelegate.value
        val houseNumberOrBuildingName = houseNumberOrBuildingNameDelegate.value
        val phoneNumber = phoneNumberDelegate.value
        val foreignPhoneNumber = foreignPhoneNumberDelegate.value
        val foreignAddress = foreignAddressDelegate.value
        val livingType = livingTypeDelegate.value
        // Only the OutsideJapan living type marks the address as foreign; every other LivingType
        // value yields false.
        val holdForeignAddress = livingType == LivingType.OutsideJapan
        // Arguments are positional and many are Strings, so their order must follow the
        // ReservationObject constructor exactly; a swap would compile but store values in the
        // wrong fields. Booking fields come from the original reservation, and address and phone
        // fields come from the form.
        val newReservation = ReservationObject(
            guestNum,
            checkoutDate,
            roomType,
            reservationName,
            reservationAddress1,
            reservationAddress2,
            reservationAddress3,
            reservationPhone,
            isChangeInfoReservation,
            holdForeignAddress,
            foreignAddress,
            foreignPhoneNumber,
            prefectureName,
            city,
            locality,
            houseNumberOrBuildingName,
            phoneNumber,
            postalCode,
            imgSignature,
        )
        val useReservationObjData = useReservationObjDataDelegate.value
        // When this flag is set, the form and its validation are bypassed and the original
        // reservation is forwarded; the rebuilt copy is not used on this path.
        if (useReservationObjData) {
            navController.navigate(NavRoute.TermOfRoom.withReservationObj(reservationObj))
        } else {
            // The branch is chosen from the rebuilt object's isForeign flag, so overseas guests
            // have only the foreign address and phone checked, and other guests only the domestic
            // fields.
            if (newReservation.isForeign) {
                val validForeign = validateForeign(
                    foreignAddressDelegate,
                    errorAddressForeignDelegate,
                    foreignPhoneNumberDelegate,
                    errorPhoneForeignDelegate,
                )
                if (validForeign) {
                    navController.navigate(NavRoute.TermOfRoom.withReservationObj(newReservation))
                }
            } else {
                val valid = validate(
                    prefectureDelegate,
                    errorPrefectureDelegate,
                    cityDelegate,
                    localityDelegate,
                    errorCityDelegate,
                    houseNumberOrBuildingNameDelegate,
                    errorAddressDelegate,
                    phoneNumberDelegate,
                    errorPhoneDelegate,
                )
                // A failed check leaves the user on this screen without navigating.
                if (!valid) return
                navController.navigate(NavRoute.TermOfRoom.withReservationObj(newReservation))
            }
        }
    }
}
