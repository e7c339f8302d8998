/*
 * Routes each Japan address field action either to a Compose state write or to a view model call.
 * Text edits overwrite the matching field state, picking a prefecture stores it and hides the
 * prefecture list, and the lookup actions delegate to MemberInfoStepViewModel. An action matching
 * no branch does nothing.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

import com.zalsavel.user_app.models.ui_actions.JapanAddressFieldAction
import com.zalsavel.user_app.view_models.MemberInfoStepViewModel

import org.openapitools.client.models.Prefecture

class JapanAddressActionHandler(
    private val viewModel: MemberInfoStepViewModel,
    private val city: MutableState<String>,
    private val houseNumberOrBuildingName: MutableState<String>,
    private val addressOther: MutableState<String>,
    private val postalCode: MutableState<String>,
    private val showPrefectures: MutableState<Boolean>,
    private val prefecture: MutableState<Prefecture?>,
) : (JapanAddressFieldAction) -> Unit {
    override fun invoke(it: JapanAddressFieldAction) {
        if(it is JapanAddressFieldAction.ChangeCity) {
            city.value = it.city
        } else if(it is JapanAddressFieldAction.ChangeHouseNumberOrBuildingName) {
            houseNumberOrBuildingName.value = it.houseNumberOrBuildingName
        } else if(it is JapanAddressFieldAction.ChangeAddressOther) {
            addressOther.value = it.addressOther
        } else if(it is JapanAddressFieldAction.ChangePostalCode) {
            postalCode.value = it.postalCode
        } else if(it is JapanAddressFieldAction.ChangePrefecture) {
            showPrefectures.value = false
            prefecture.value = it.prefecture
        } else if(it is JapanAddressFieldAction.GetPostalCodeInfo) {
            // Uses the postal code already held in state rather than anything in the action, so
            // ChangePostalCode must have run first for the lookup to see new input.
            viewModel.getPostalCodeInfo(postalCode.value)
        } else if(it == JapanAddressFieldAction.GetPrefectures) {
            viewModel.getPrefectures()
        } else if(it == JapanAddressFieldAction.ClosePrefectureList) {
            showPrefectures.value = false
        }  
    }
}
