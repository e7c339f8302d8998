/*
 * Dispatches each JapanAddressFieldAction from the domestic address form to the matching state
 * holder or view model call. Text change actions overwrite the matching MutableState, and choosing
 * a prefecture also hides the prefecture list. The lookup actions hand off to the view model, so
 * their results come back through the view model's state rather than through this handler.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

import com.zalsavel.user_app.models.ui_actions.JapanAddressFieldAction
import com.zalsavel.user_app.view_models.ChangeInformationViewModel

import org.openapitools.client.models.Prefecture

internal class JapanAddressActionHandler(
    private val viewModel: ChangeInformationViewModel,
    private val cityDelegate: MutableState<String>,
    private val houseNumberOrBuildingNameDelegate: MutableState<String>,
    private val addressOtherDelegate: MutableState<String>,
    private val postalCodeDelegate: MutableState<String>,
    private val showPrefecturesDelegate: MutableState<Boolean>,
    private val prefectureDelegate: MutableState<Prefecture?>,
) : (JapanAddressFieldAction) -> Unit {
    override fun invoke(it: JapanAddressFieldAction) {
        when (it) {
            is JapanAddressFieldAction.ChangeCity -> {
                cityDelegate.value = it.city
            }

            is JapanAddressFieldAction.ChangeHouseNumberOrBuildingName -> {
                houseNumberOrBuildingNameDelegate.value = it.houseNumberOrBuildingName
            }

            is JapanAddressFieldAction.ChangeAddressOther -> {
                addressOtherDelegate.value = it.addressOther
            }

            is JapanAddressFieldAction.ChangePostalCode -> {
                postalCodeDelegate.value = it.postalCode
            }

            is JapanAddressFieldAction.ChangePrefecture -> {
                // Choosing a prefecture closes the list before storing the choice, so a single tap
                // both selects a prefecture and dismisses the list.
                showPrefecturesDelegate.value = false
                prefectureDelegate.value = it.prefecture
            }

            is JapanAddressFieldAction.GetPostalCodeInfo -> {
                // The lookup uses the postal code already held in state, not a value carried by
                // the action, so it runs on whatever ChangePostalCode stored last.
                viewModel.getPostalCodeInfo(postalCodeDelegate.value)
            }

            JapanAddressFieldAction.GetPrefectures -> {
                viewModel.getPrefectures()
            }

            JapanAddressFieldAction.ClosePrefectureList -> {
                showPrefecturesDelegate.value = false
            }
        }
    }

}
