/*
 * Routes each JapanAddressFieldAction from the address form either to local Compose state or to
 * ChangeInformationViewModel. Text edits overwrite their own state holder, and picking a
 * prefecture also hides the prefecture list. The two lookup actions call the view model instead of
 * touching state. GetPostalCodeInfo reads postalCodeState at the moment it runs, so the code must
 * already have been stored by an earlier ChangePostalCode.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

import com.zalsavel.user_app.models.ui_actions.JapanAddressFieldAction
import com.zalsavel.user_app.view_models.ChangeInformationViewModel

import org.openapitools.client.models.Prefecture

class JapanAddressActionHandler(
    private val viewModel: ChangeInformationViewModel,
    private val cityState: MutableState<String>,
    private val houseNumberOrBuildingNameState: MutableState<String>,
    private val addressOtherState: MutableState<String>,
    private val postalCodeState: MutableState<String>,
    private val showPrefecturesState: MutableState<Boolean>,
    private val prefectureState: MutableState<Prefecture>,
): (JapanAddressFieldAction) -> Unit {

    override fun invoke(value: JapanAddressFieldAction) {

        when(value) {

            is JapanAddressFieldAction.ChangeCity -> {
                cityState.value = value.city
            }

            is JapanAddressFieldAction.ChangeHouseNumberOrBuildingName -> {
                houseNumberOrBuildingNameState.value = value.houseNumberOrBuildingName
            }

            is JapanAddressFieldAction.ChangeAddressOther -> {
                addressOtherState.value = value.addressOther
            }

            is JapanAddressFieldAction.ChangePostalCode -> {
                postalCodeState.value = value.postalCode
            }

            is JapanAddressFieldAction.ChangePrefecture -> {
                // The list is hidden before the pick is stored, so the picker closes as soon as a
                // prefecture is chosen.
                showPrefecturesState.value = false
                prefectureState.value = value.prefecture
            }

            is JapanAddressFieldAction.GetPostalCodeInfo -> {
                // The action carries no code to use here; the lookup always takes whatever postal
                // code is held in state right now.
                viewModel.getPostalCodeInfo(postalCodeState.value)
            }

            // GetPrefectures and ClosePrefectureList are matched as single objects, not with is,
            // because they carry no data.
            JapanAddressFieldAction.GetPrefectures -> {
                viewModel.getPrefectures()
            }

            JapanAddressFieldAction.ClosePrefectureList -> {
                showPrefecturesState.value = false
            }
        }
    }
}
