/*
 * Routes each JapanAddressFieldAction either to one of the held MutableState fields or to
 * MemberInfoStepViewModel. Each text-change action overwrites one state. Choosing a prefecture
 * also closes the prefecture list. The two fetch actions hand off to the view model without
 * changing any local state.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState
import com.zalsavel.user_app.models.ui_actions.JapanAddressFieldAction
import com.zalsavel.user_app.view_models.MemberInfoStepViewModel
import org.openapitools.client.models.Prefecture

// Japan Address Action Handler
class JapanAddressActionHandler(
    private val viewModel: MemberInfoStepViewModel,
    private val city: MutableState<String>,
    private val houseNumberOrBuildingName: MutableState<String>,
    private val addressOther: MutableState<String>,
    private val postalCode: MutableState<String>,
    private val showPrefectures: MutableState<Boolean>,
    private val prefecture: MutableState<Prefecture>
) : (JapanAddressFieldAction) -> Unit {
    override fun invoke(action: JapanAddressFieldAction) {
        when (action) {
            is JapanAddressFieldAction.ChangeCity -> {
                city.value = action.city
            }

            is JapanAddressFieldAction.ChangeHouseNumberOrBuildingName -> {
                houseNumberOrBuildingName.value = action.houseNumberOrBuildingName
            }

            is JapanAddressFieldAction.ChangeAddressOther -> {
                addressOther.value = action.addressOther
            }

            is JapanAddressFieldAction.ChangePostalCode -> {
                // GetPostalCodeInfo reads this stored value rather than data on its own action, so
                // the code has to be entered through this branch before a lookup.
                postalCode.value = action.postalCode
            }

            is JapanAddressFieldAction.ChangePrefecture -> {
                // The list is hidden before the choice is stored, so picking a prefecture closes
                // the picker in the same call.
                showPrefectures.value = false
                prefecture.value = action.prefecture
            }

            is JapanAddressFieldAction.GetPostalCodeInfo -> viewModel.getPostalCodeInfo(
                postalCode.value
            )

            // This only asks the view model to load the prefectures, and showPrefectures is not
            // set here.
            JapanAddressFieldAction.GetPrefectures -> viewModel.getPrefectures()

            JapanAddressFieldAction.ClosePrefectureList -> showPrefectures.value = false
        }
    }
}
