/*
 * Routes every edit or request from the Japanese address fields to the matching form state or
 * view-model call. Text changes overwrite their own state. Choosing a prefecture also hides the
 * prefecture list. Lookup actions ask the view model for postal-code details or for the prefecture
 * list. Any action kind not matched below leaves all state untouched.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState
import com.zalsavel.user_app.models.ui_actions.JapanAddressFieldAction
import com.zalsavel.user_app.view_models.ChangeInformationViewModel
import org.openapitools.client.models.Prefecture

class JapanAddressActionListener(
    private val viewModel: ChangeInformationViewModel,
    private val cityState: MutableState<String>,
    private val houseNumberOrBuildingNameState: MutableState<String>,
    private val addressOtherState: MutableState<String>,
    private val postalCodeState: MutableState<String>,
    private val showPrefecturesState: MutableState<Boolean>,
    private val prefectureState: MutableState<Prefecture>
) : (JapanAddressFieldAction) -> Unit {
    /**
     * Actions that carry a value are matched with is, while GetPrefectures and ClosePrefectureList
     * are matched by equality as single values.
     */
    override fun invoke(it: JapanAddressFieldAction) {
        if (it is JapanAddressFieldAction.ChangeCity) {
            cityState.value = it.city
        } else if (it is JapanAddressFieldAction.ChangeHouseNumberOrBuildingName) {
            houseNumberOrBuildingNameState.value = it.houseNumberOrBuildingName
        } else if (it is JapanAddressFieldAction.ChangeAddressOther) {
            addressOtherState.value = it.addressOther
        } else if (it is JapanAddressFieldAction.ChangePostalCode) {
            postalCodeState.value = it.postalCode
        } else if (it is JapanAddressFieldAction.ChangePrefecture) {
            showPrefecturesState.value = false
            prefectureState.value = it.prefecture
        } else if (it is JapanAddressFieldAction.GetPostalCodeInfo) {
            // The lookup reads the postal code already held in state, so it uses whatever the last
            // ChangePostalCode stored.
            viewModel.getPostalCodeInfo(postalCodeState.value)
        } else if (it == JapanAddressFieldAction.GetPrefectures) {
            viewModel.getPrefectures()
        } else if (it == JapanAddressFieldAction.ClosePrefectureList) {
            showPrefecturesState.value = false
        }
    }
}
