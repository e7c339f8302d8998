/*
 * Dispatches Japanese address form actions: field edits write directly into their own Compose
 * states, while lookup actions go to the view model. The postal code lookup reads the stored
 * postal code state rather than a value carried by the action, so a ChangePostalCode must come
 * before GetPostalCodeInfo for the lookup to see the latest input. Choosing a prefecture and
 * closing the list both clear the same visibility flag.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

import com.zalsavel.user_app.models.ui_actions.JapanAddressFieldAction
import com.zalsavel.user_app.view_models.MemberInfoStepViewModel

import org.openapitools.client.models.Prefecture

class JapanAddressActionHandler(
    private val viewModel: MemberInfoStepViewModel,
    private val cityState: MutableState<String>,
    private val houseNumberOrBuildingNameState: MutableState<String>,
    private val addressOtherState: MutableState<String>,
    private val postalCodeState: MutableState<String>,
    private val showPrefecturesState: MutableState<Boolean>,
    private val prefectureState: MutableState<Prefecture?>,
): (JapanAddressFieldAction) -> Unit {
    override fun invoke(action: JapanAddressFieldAction) {
        when(action)
        {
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
            is JapanAddressFieldAction.GetPostalCodeInfo -> {
                // Uses whatever value the last ChangePostalCode stored; an empty state is passed
                // on as-is.
                viewModel.getPostalCodeInfo(postalCodeState.value)
            }
            JapanAddressFieldAction.GetPrefectures -> {
                viewModel.getPrefectures()
            }
            is JapanAddressFieldAction.ChangePrefecture -> {
                // Hides the list before recording the choice, so selecting a prefecture also
                // closes the picker.
                showPrefecturesState.value = false
                prefectureState.value = action.prefecture
            }
            // Closing without choosing keeps the previous prefecture; this handler never sets the
            // flag to true.
            JapanAddressFieldAction.ClosePrefectureList -> {
                showPrefecturesState.value = false
            }
        }
    }
}
