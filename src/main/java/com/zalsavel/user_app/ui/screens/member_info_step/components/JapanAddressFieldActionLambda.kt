/*
 * Dispatches Japanese-address UI actions onto shared Compose state. Each text-change action
 * overwrites exactly one field. Choosing a prefecture stores it and hides the prefecture list, and
 * the lookup actions hand off to the view model. The postal-code lookup reads the stored postal
 * code, not anything carried by the action. A ChangePostalCode must therefore be handled first for
 * the lookup to see new digits. For example, typing a code and then tapping lookup sends the typed
 * value.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

import com.zalsavel.user_app.models.ui_actions.JapanAddressFieldAction
import com.zalsavel.user_app.view_models.MemberInfoStepViewModel

import org.openapitools.client.models.Prefecture

internal class JapanAddressFieldActionLambda(
    private val viewModel: MemberInfoStepViewModel,
    private val cityDelegate: MutableState<String>,
    private val houseNumberOrBuildingNameDelegate: MutableState<String>,
    private val addressOtherDelegate: MutableState<String>,
    private val postalCodeDelegate: MutableState<String>,
    private val showPrefecturesDelegate: MutableState<Boolean>,
    private val prefectureDelegate: MutableState<Prefecture>
) : Function1<JapanAddressFieldAction, Unit> {
    override fun invoke(p1: JapanAddressFieldAction) {
        when (p1) {
            is JapanAddressFieldAction.ChangeCity -> cityDelegate.value = p1.city
            is JapanAddressFieldAction.ChangeHouseNumberOrBuildingName -> houseNumberOrBuildingNameDelegate.value = p1.houseNumberOrBuildingName
            is JapanAddressFieldAction.ChangeAddressOther -> addressOtherDelegate.value = p1.addressOther
            is JapanAddressFieldAction.ChangePostalCode -> postalCodeDelegate.value = p1.postalCode
            is JapanAddressFieldAction.ChangePrefecture -> {
                // Picking a prefecture also closes the list, the same as ClosePrefectureList does.
                showPrefecturesDelegate.value = false
                prefectureDelegate.value = p1.prefecture
            }
            is JapanAddressFieldAction.GetPostalCodeInfo -> viewModel.getPostalCodeInfo(postalCodeDelegate.value)
            // This only asks the view model to load prefectures and leaves the list's visibility
            // flag untouched here.
            JapanAddressFieldAction.GetPrefectures -> viewModel.getPrefectures()
            JapanAddressFieldAction.ClosePrefectureList -> showPrefecturesDelegate.value = false
        }
    }
}
