/*
 * Routes every Japanese-address form action either to a state holder or to the view model. Field
 * edits overwrite the matching MutableState, and choosing a prefecture also closes the list.
 * Lookups are handed to ChangeInformationViewModel, but the prefecture fetch is skipped while
 * reservation data is in use.
 */
package com.zalsavel.user_app.ui.screens.check_in

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zalsavel.user_app.models.ui_actions.JapanAddressFieldAction
import com.zalsavel.user_app.view_models.ChangeInformationViewModel
import org.openapitools.client.models.Prefecture

internal class JapanAddressFieldHandler(
	private val viewModel: ChangeInformationViewModel,
	private val city: MutableState<String>,
	private val houseNumberOrBuildingName: MutableState<String>,
	private val locality: MutableState<String>,
	private val postalCode: MutableState<String>,
	private val showPrefectures: MutableState<Boolean>,
	private val prefecture: MutableState<Prefecture>,
	private val useReservationObjData: State<Boolean>,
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
				// The free-form "other" address text is stored in locality.
				locality.value = action.addressOther
			}

			is JapanAddressFieldAction.ChangePostalCode -> {
				postalCode.value = action.postalCode
			}

			is JapanAddressFieldAction.ChangePrefecture -> {
				// Choosing a prefecture closes the list in the same step, so the picker does not
				// stay open after a selection.
				showPrefectures.value = false
				prefecture.value = action.prefecture
			}

			JapanAddressFieldAction.ClosePrefectureList -> {
				showPrefectures.value = false
			}

			JapanAddressFieldAction.GetPrefectures -> {
				// While reservation data fills the form, no prefecture list is requested.
				if (!useReservationObjData.value) {
					viewModel.getPrefectures()
				}
			}

			is JapanAddressFieldAction.GetPostalCodeInfo -> {
				// The lookup uses the postal code already held in state, not a value carried by
				// the action.
				viewModel.getPostalCodeInfo(postalCode.value)
			}
		}
	}
}
