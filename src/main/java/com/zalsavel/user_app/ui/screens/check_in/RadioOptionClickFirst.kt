/*
 * Wraps a click on one radio option as a callback that takes no arguments. The constructor
 * captures the option label, the full option list, the reservation, the scroll and focus handles,
 * and every address and phone state holder. invoke passes all of them unchanged to
 * selectedRadioGroup, so the click handler has no logic of its own and keeps no state beyond these
 * references.
 */
package com.zalsavel.user_app.ui.screens.check_in

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope
import org.openapitools.client.models.Prefecture
import org.openapitools.client.models.ReservationObject

internal class RadioOptionClickFirst(
    private val option: String,
    private val radioOptions: List<String>,
    private val reservationObj: ReservationObject,
    private val coroutineScope: CoroutineScope,
    private val scrollState: ScrollState,
    private val scrollToEditCard: MutableState<Float>,
    private val focusManager: FocusManager,
    private val postalCode: MutableState<String>,
    private val prefectures: MutableState<List<Prefecture>>,
    private val prefecture: MutableState<Prefecture>,
    private val city: MutableState<String>,
    private val locality: MutableState<String>,
    private val houseNumberOrBuildingName: MutableState<String>,
    private val phoneNumber: MutableState<String>,
    private val foreignAddress: MutableState<String>,
    private val foreignPhoneNumber: MutableState<String>,
    private val selectedOption: MutableState<String>,
) : () -> Unit {
    /**
     * Arguments are passed by name. option is the label this instance was built for, and the rest
     * are the shared holders, handed on exactly as captured.
     */
    override fun invoke() {
        selectedRadioGroup(
            radioOptions = radioOptions,
            reservationObj = reservationObj,
            coroutineScope = coroutineScope,
            scrollState = scrollState,
            scrollToEditCard = scrollToEditCard,
            focusManager = focusManager,
            postalCode = postalCode,
            prefectures = prefectures,
            prefecture = prefecture,
            city = city,
            locality = locality,
            houseNumberOrBuildingName = houseNumberOrBuildingName,
            phoneNumber = phoneNumber,
            foreignAddress = foreignAddress,
            foreignPhoneNumber = foreignPhoneNumber,
            selectedOption = selectedOption,
            option = option,
        )
    }
}
