/*
 * Composable pair of buttons for the Kintetsu notice, invoked with the caller's RowScope so each
 * button can take an equal share of the row. Both buttons close the notice by setting the shared
 * state to false. Only the primary button then navigates to the Miyako number entry route.
 */
package com.zalsavel.user_app.ui.screens.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.navigation.NavRoute

internal class KintetsuNoticeButtons(
    private val state: MutableState<Boolean>,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        RSButton(
            onClick = { state.value = false },
            style = RSButtonStyle.Secondary,
            modifier = with(scope) { Modifier.weight(1f) },
            content = kintetsuNoticeSecondaryButtonContent
        )
        RSButton(
            onClick = {
                state.value = false
                navController.navigate(NavRoute.KintetsuMembershipEnterMiyakoNumber.path)
            },
            style = RSButtonStyle.Primary,
            modifier = with(scope) { Modifier.weight(1f) },
            content = kintetsuNoticePrimaryButtonContent
        )
    }
}
