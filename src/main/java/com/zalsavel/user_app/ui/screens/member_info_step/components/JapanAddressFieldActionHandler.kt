/*
 * Dispatches each Japan address form action either to a Compose state write or to a view model
 * request. Text edits for city, house number or building, other address and postal code overwrite
 * their own state. Prefecture actions start a load, close the list or store a choice. The postal
 * code lookup reads the postal code from state rather than from the action. The handler works only
 * on the states and view model passed in at construction.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState
import com.zalsavel.user_app.models.ui_actions.JapanAddressFieldAction
import com.zalsavel.user_app.view_models.MemberInfoStepViewModel
import org.openapitools.client.models.Prefecture

internal class JapanAddressFieldActionHandler(
    private val viewModel: MemberInfoStepViewModel,
    private val cityState: MutableState<String>,
    private val houseNumberOrBuildingNameState: MutableState<String>,
    private val addressOtherState: MutableState<String>,
    private val postalCodeState: MutableState<String>,
    private val showPrefecturesState: MutableState<Boolean>,
    private val prefectureState: MutableState<Prefecture>,
) : (JapanAddressFieldAction) -> Unit {
    override fun invoke(action: JapanAddressFieldAction) {
        when (action) {
            is JapanAddressFieldAction.ChangeCity -> {
                cityState.value = action.city
            }

            is JapanAddressFieldAction.ChangeHouseNumberOrBuildingName -> {
                houseNumberOrBuildingNameState.value = action.houseNumberOrBuildingName
            }

            is JapanAddressFieldAction.ChangeAddressOther -> {
                addressOtherState.value = action.addressOther
            }

            is JapanAddressFieldAction.ChangePostalCode -> {
                postalCodeState.value = action.postalCode
            }

            JapanAddressFieldAction.GetPrefectures -> {
                viewModel.getPrefectures()
            }

            JapanAddressFieldAction.ClosePrefectureList -> {
                showPrefecturesState.value = false
            }

            is JapanAddressFieldAction.GetPostalCodeInfo -> {
                // Uses the stored postal code, so a ChangePostalCode must have been handled
                // earlier for the lookup to see the latest input.
                viewModel.getPostalCodeInfo(postalCode = postalCodeState.value)
            }

            is JapanAddressFieldAction.ChangePrefecture -> {
                // Hiding the list here closes the picker in the same call that records the chosen
                // prefecture.
                showPrefecturesState.value = false
                prefectureState.value = action.prefecture
            }
        }
    }
}
