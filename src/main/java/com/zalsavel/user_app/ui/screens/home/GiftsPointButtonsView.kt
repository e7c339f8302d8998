/*
 * Picks the gift point button layout for the current tenant and adds that tenant's spacing around
 * it. If the session has no gift point data at all, it leaves a fixed gap instead. The visibility
 * test repeats the three per-button conditions, so a tenant's buttons are composed only when at
 * least one of them would appear.
 */
package com.zalsavel.user_app.ui.screens.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.models.ui_actions.GiftPointButtonsAction
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

@Composable
fun GiftsPointButtonsView(
    onAction: (GiftPointButtonsAction) -> Unit
) {
    val usr = AppState.userSession

    if(usr?.giftPointStatus?.acceptableGiftPoint != null ||
        !AppState.userSession?.giftPointStatus?.acceptedGiftPoints.isNullOrEmpty() ||
    !AppState.userSession?.giftPointStatus?.returnedGiftPoints.isNullOrEmpty()) {
        // Tenants other than Seagaia and Miyako fall to the empty branch, so they get no buttons
        // and also no 28dp spacer, even when gift point data exists.
        when (AppState.envConfig.currentTenant) {
            Tenant.Seagaia -> {
                Spacer(modifier = Modifier.height(20.dp))
                GiftPointButtonsSeagaia(onAction = onAction)
                Spacer(modifier = Modifier.height(7.dp))
            }
            Tenant.Miyako -> {
                GiftPointButtons(onAction = onAction)
                Spacer(modifier = Modifier.height(22.dp))
            }
            else -> {}
        }
    } else {
        Spacer(modifier = Modifier.height(28.dp))
    }
}
