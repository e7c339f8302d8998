/*
 * Routes every Japanese-address field action to either a field-state write or a view-model
 * request. Text-edit actions each overwrite their own state. Choosing a prefecture closes the
 * picker and stores the choice. Postal-code lookups and prefecture loading are handed to the view
 * model. The picker's visibility flag is the only state that several branches touch.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState
import com.zalsavel.user_app.models.ui_actions.JapanAddressFieldAction
import com.zalsavel.user_app.view_models.ChangeInformationViewModel
import org.openapitools.client.models.Prefecture

@Suppress("ObjectLiteralToLambda")
internal fun JapanAddressHandler(
    viewModel: ChangeInformationViewModel,
    city: MutableState<String>,
    houseNumberOrBuildingName: MutableState<String>,
    addressOther: MutableState<String>,
    postalCode: MutableState<String>,
    showPrefectures: MutableState<Boolean>,
    prefecture: MutableState<Prefecture?>
): (JapanAddressFieldAction) -> Unit =
   object : (JapanAddressFieldAction) -> Unit {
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
                    postalCode.value = action.postalCode
                }

                is JapanAddressFieldAction.ChangePrefecture -> {
                    // The list is hidden before the choice is stored, so a single selection both
                    // closes the picker and fills the field.
                    showPrefectures.value = false
                    prefecture.value = action.prefecture
                }

                is JapanAddressFieldAction.GetPostalCodeInfo -> {
                    // The lookup reads the postal code already held in state, not a value carried
                    // by the action. A ChangePostalCode action must therefore have run first for
                    // the lookup to see the latest input.
                    viewModel.getPostalCodeInfo(postalCode.value)
                }

                // This branch only asks the view model to load the list; showPrefectures is not
                // changed here.
                JapanAddressFieldAction.GetPrefectures -> {
                    viewModel.getPrefectures()
                }

                // This branch hides the list and leaves the stored prefecture as it was.
                JapanAddressFieldAction.ClosePrefectureList -> {
                    showPrefectures.value = false

                }

            }
        }
    }
