/*
 * Routes the gift-points amount screen to a tenant-specific layout chosen by the app's current
 * tenant, passing the navigation controller and membership number through unchanged.
 */
package com.zalsavel.user_app.ui.screens.give_gift_points_amount

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.zalsavel.user_app.ui.screens.give_gift_points_amount.component.GiveGiftPointsAmountMiyako
import com.zalsavel.user_app.ui.screens.give_gift_points_amount.component.GiveGiftPointsAmountSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

@Composable
fun GiveGiftPointsAmountScreen(
    navController: NavHostController,
    membershipNumber: String
) {
    when (AppState.envConfig.currentTenant) {
        Tenant.Seagaia -> GiveGiftPointsAmountSeagaia(
            navController = navController,
            membershipNumber
        )

        // Granvista and Indeterminacy reuse the Miyako layout; any tenant not listed here renders
        // nothing.
        Tenant.Granvista,
        Tenant.Miyako,
        Tenant.Indeterminacy -> GiveGiftPointsAmountMiyako(
            navController = navController,
            membershipNumber
        )

        else -> {}
    }
}
