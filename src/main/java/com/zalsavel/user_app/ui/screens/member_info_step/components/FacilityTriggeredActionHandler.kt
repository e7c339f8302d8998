/*
 * Turns facility-list UI actions into writes on two shared Compose states and one view-model call.
 * Closing or choosing a facility hides the list, and choosing also stores the facility. The
 * handler is itself a function value, so it can be passed wherever a
 * (FacilityTriggeredFieldAction) -> Unit callback is expected.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState
import com.zalsavel.user_app.models.LocalFacility
import com.zalsavel.user_app.models.ui_actions.FacilityTriggeredFieldAction
import com.zalsavel.user_app.view_models.MemberInfoStepViewModel

/**
 * Handles actions triggered related to facility selection.
 */
internal class FacilityTriggeredActionHandler(
    private val viewModel: MemberInfoStepViewModel,
    private val showFacilities: MutableState<Boolean>,
    private val facilityTriggered: MutableState<LocalFacility>
) : (FacilityTriggeredFieldAction) -> Unit {
    override fun invoke(action: FacilityTriggeredFieldAction) {
        when (action) {
            // Only hides the list; the facility already stored in facilityTriggered is kept.
            FacilityTriggeredFieldAction.CloseFacilityList -> {
                showFacilities.value = false
            }

            // Leaves both states untouched, so the list's visibility does not change here.
            FacilityTriggeredFieldAction.GetFacilities -> {
                viewModel.getAllFacilities_2()
            }

            is FacilityTriggeredFieldAction.SelectFacility -> {
                // Choosing also closes the list, so no separate CloseFacilityList action is needed
                // after a selection.
                showFacilities.value = false
                facilityTriggered.value = action.facility
            }
        }
    }
}
