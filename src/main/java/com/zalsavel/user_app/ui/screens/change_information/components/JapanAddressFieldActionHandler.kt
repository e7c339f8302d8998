/*
 * Routes each Japanese-address field action either into one of the held Compose states or to the
 * view model. Text edits overwrite their matching state directly, choosing a prefecture also hides
 * the prefecture list, and the postal-code lookup uses whatever the postal code state holds when
 * the action arrives. The states belong to the caller and are shared with the screen; this handler
 * writes to them and reads back only the postal code.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState
import com.zalsavel.user_app.models.ui_actions.JapanAddressFieldAction
import com.zalsavel.user_app.view_models.ChangeInformationViewModel
import org.openapitools.client.models.Prefecture

class JapanAddressFieldActionHandler(
    private val viewModel: ChangeInformationViewModel,
    private val cityState: MutableState<String>,
    private val houseNumberOrBuildingNameState: MutableState<String>,
    private val addressOtherState: MutableState<String>,
    private val postalCodeState: MutableState<String>,
    private val showPrefecturesState: MutableState<Boolean>,
    private val prefectureState: MutableState<Prefecture>
) :
    (JapanAddressFieldAction) -> Unit {
    override fun invoke(selectedJapanAddressFieldAction: JapanAddressFieldAction) {
        when (selectedJapanAddressFieldAction) {
            is JapanAddressFieldAction.ChangeCity -> {
                cityState.value = selectedJapanAddressFieldAction.city
            }

            is JapanAddressFieldAction.ChangeHouseNumberOrBuildingName -> {
                houseNumberOrBuildingNameState.value =
                    selectedJapanAddressFieldAction.houseNumberOrBuildingName
            }

            is JapanAddressFieldAction.ChangeAddressOther -> {
                addressOtherState.value = selectedJapanAddressFieldAction.addressOther
            }

            is JapanAddressFieldAction.ChangePostalCode -> {
                postalCodeState.value = selectedJapanAddressFieldAction.postalCode
            }

            is JapanAddressFieldAction.ChangePrefecture -> {
                // Picking a prefecture also closes the list, so the picker need not send
                // ClosePrefectureList as well.
                showPrefecturesState.value = false
                prefectureState.value = selectedJapanAddressFieldAction.prefecture
            }

            is JapanAddressFieldAction.GetPostalCodeInfo -> {
                // The lookup uses the stored postal code, not one carried by the action, so a
                // ChangePostalCode must come first; an empty state is passed on as it is.
                val postalCode = postalCodeState.value
                viewModel.getPostalCodeInfo(postalCode)
            }

            JapanAddressFieldAction.GetPrefectures -> {
                viewModel.getPrefectures()
            }

            JapanAddressFieldAction.ClosePrefectureList -> {
                showPrefecturesState.value = false
            }
        }
    }
}
