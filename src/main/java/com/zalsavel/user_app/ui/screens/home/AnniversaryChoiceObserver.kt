/*
 * Lifecycle observer that asks the view model for the specified benefit month on ON_START, and
 * only when a session exists, the shared check flag is set and the tenant is Miyako.
 */
package com.zalsavel.user_app.ui.screens.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.HomeViewModel

internal class AnniversaryChoiceObserver(
    private val viewModel: HomeViewModel
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START && AppState.userSession != null && AppState.isCheckSettingChoiceAnniversary && AppState.envConfig.currentTenant == Tenant.Miyako) {
            // The flag is cleared before the fetch, so later starts skip the request until
            // something sets the flag again.
            AppState.isCheckSettingChoiceAnniversary = false
            viewModel.getSpecifiedBenefitMonth()
        }
    }
}
