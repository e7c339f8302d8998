/*
 * Closed set of events a facility field can raise; only selection carries data, a LocalFacility.
 */
package com.zalsavel.user_app.models.ui_actions

import com.zalsavel.user_app.models.LocalFacility

sealed class FacilityTriggeredFieldAction {
    object GetFacilities: FacilityTriggeredFieldAction()
    data class SelectFacility(val facility: LocalFacility): FacilityTriggeredFieldAction()
    object CloseFacilityList: FacilityTriggeredFieldAction()
}
