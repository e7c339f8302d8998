/*
 * Works the same way as the first radio-option click wrapper. It captures one option label plus
 * the screen's scroll, focus, reservation and form state, and on invoke hands all of them
 * unchanged to selectedRadioGroup.
 */
package com.zalsavel.user_app.ui.screens.check_in

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope
import org.openapitools.client.models.Prefecture
import org.openapitools.client.models.ReservationObject

internal class RadioOptionClickSecond(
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
	 * Each call forwards the same captured references. Any value selectedRadioGroup sets on these
	 * MutableState objects is therefore seen by everything else that holds them.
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
