/*
 * Routes the membership-card confirmation screen to a per-tenant composable chosen from
 * AppState.envConfig.currentTenant, handing each the same NavHostController so the tenant layout
 * can navigate on its own.
 */
package com.zalsavel.user_app.ui.screens.membership_card_confirmation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.zalsavel.user_app.ui.screens.membership_card_confirmation.components.MembershipCardConfirmationGranvista
import com.zalsavel.user_app.ui.screens.membership_card_confirmation.components.MembershipCardConfirmationMiyako
import com.zalsavel.user_app.ui.screens.membership_card_confirmation.components.MembershipCardConfirmationNishitetsu
import com.zalsavel.user_app.ui.screens.membership_card_confirmation.components.MembershipCardConfirmationSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

@Composable
fun MembershipCardConfirmationScreen(navController: NavHostController) {
    // The tenant is read on each composition; any tenant not listed below falls to the empty else
    // branch, so the screen draws nothing for it.
    when(AppState.envConfig.currentTenant) {
        Tenant.Seagaia -> MembershipCardConfirmationSeagaia(navController)
        Tenant.Granvista -> MembershipCardConfirmationGranvista(navController)
        Tenant.Miyako -> MembershipCardConfirmationMiyako(navController)
        Tenant.Nishitetsu -> MembershipCardConfirmationNishitetsu(navController)
        else -> {}
    }
}
