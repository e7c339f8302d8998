/*
 * Chooses the gift-point screen variant for the tenant set in AppState and passes the navigation
 * controller on; only the Seagaia variant receives pointExpiredAt.
 */
package com.zalsavel.user_app.ui.screens.existed_give_gift_point

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.zalsavel.user_app.ui.screens.existed_give_gift_point.component.ExistedGiveGiftPointMiyako
import com.zalsavel.user_app.ui.screens.existed_give_gift_point.component.ExistedGiveGiftPointSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

@Composable
fun ExistedGiveGiftPointScreen(
    navController: NavHostController,
    pointExpiredAt: String = ""
) {
    // The tenant is read on each recomposition, and any tenant other than Seagaia or Miyako falls
    // to the empty else branch, so this screen draws nothing.
    when (AppState.envConfig.currentTenant) {
        Tenant.Seagaia -> ExistedGiveGiftPointSeagaia(navController = navController, pointExpiredAt = pointExpiredAt)
        Tenant.Miyako -> ExistedGiveGiftPointMiyako(navController = navController)
        else -> {}
    }
}
