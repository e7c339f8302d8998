/*
 * Routes facility-field UI actions onto shared state. Closing hides the facility list, fetching
 * asks the view model for facilities, and selecting hides the list and stores the chosen facility.
 * The visibility flag and the selected facility are held in Compose state owned by the caller.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

import com.zalsavel.user_app.models.LocalFacility
import com.zalsavel.user_app.models.ui_actions.FacilityTriggeredFieldAction
import com.zalsavel.user_app.view_models.MemberInfoStepViewModel

internal class FacilityTriggeredFieldActionLambda(
    private val viewModel: MemberInfoStepViewModel,
    private val showFacilitiesDelegate: MutableState<Boolean>,
    private val facilityTriggeredDelegate: MutableState<LocalFacility?>
) : Function1<FacilityTriggeredFieldAction, Unit> {
    override fun invoke(p1: FacilityTriggeredFieldAction) {
        when (p1) {
            FacilityTriggeredFieldAction.CloseFacilityList -> showFacilitiesDelegate.value = false
            // This only starts the fetch; nothing in this callback reads the result.
            FacilityTriggeredFieldAction.GetFacilities -> viewModel.getAllFacilities_2()
            is FacilityTriggeredFieldAction.SelectFacility -> {
                // A selection also dismisses the list, the same as CloseFacilityList does.
                showFacilitiesDelegate.value = false
                facilityTriggeredDelegate.value = p1.facility
            }
        }
    }
}
