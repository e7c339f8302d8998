/*
 * Renders the membership stage details screen, choosing the content renderer and close-button
 * colours from the tenant held in AppState. Each tenant except Indeterminacy wraps its content in
 * RSScreenWithBackground and adds a close button aligned to the bottom-end corner. Pressing that
 * button stores the previous back stack route in AppState.currentParentRoute and then pops the
 * navigation stack. The navigation controller and view model pass straight through to the tenant
 * renderer, and this file keeps no state of its own.
 */
package com.zalsavel.user_app.ui.screens.membership_stage_details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.screens.membership_stage_details.components.RenderContentNansei
import com.zalsavel.user_app.ui.screens.membership_stage_details.components.RenderContentNishitetshu
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.MembershipStageDetailsViewModel

import unnamed.RenderContentGranvista
import unnamed.RenderContentMiyakoAndGranvista
import unnamed.RenderContentSeagaia

@Composable
fun MembershipStageDetailsScreen(navController: NavHostController, model: MembershipStageDetailsViewModel = viewModel(),) {
    val currentTenant = AppState.envConfig.currentTenant

    // Both colour whens are used as values with no else branch, so every Tenant value needs an
    // entry here or the file will not compile. Seagaia uses a different palette, with a primary
    // background and a secondary tint, while the other tenants use the button_with_icon_bg
    // background with a primary tint.
    val closeIconContainerColor = when (currentTenant) {
        Tenant.Miyako, Tenant.Granvista, Tenant.Indeterminacy, Tenant.Nishitetsu, Tenant.Nansei -> colorResource(R.color.button_with_icon_bg)
        Tenant.Seagaia -> colorResource(R.color.primary)
    }

    val closeIconTintColor = when (currentTenant) {
        Tenant.Miyako, Tenant.Granvista, Tenant.Indeterminacy, Tenant.Nishitetsu, Tenant.Nansei -> colorResource(R.color.primary)
        Tenant.Seagaia -> colorResource(R.color.secondary)
    }

    when (currentTenant) {
        // Nothing is drawn for Indeterminacy, not even the close button, so this screen offers no
        // in-app way back for that tenant.
        Tenant.Indeterminacy -> {}
        Tenant.Miyako -> {
            // Miyako, Granvista, Nishitetsu and Nansei use the same non-scrolling container with
            // 28/30/28/5 dp padding. Only the content renderer differs between them.
            RSScreenWithBackground(
                padding = PaddingValues(start = 28.dp, top = 30.dp, end = 28.dp, bottom = 5.dp),
                isScrollable = false
            ) {
                RenderContentMiyakoAndGranvista(navController, model)
                renderAbsoluteButtonClose(
                    closeIconContainerColor = closeIconContainerColor,
                    closeIconTintColor = closeIconTintColor,
                    controller = navController
                )
            }
        }
        Tenant.Granvista -> {
            RSScreenWithBackground(
                padding = PaddingValues(start = 28.dp, top = 30.dp, end = 28.dp, bottom = 5.dp),
                isScrollable = false
            ) {
                RenderContentGranvista(navController, model)
                renderAbsoluteButtonClose(
                    closeIconContainerColor = closeIconContainerColor,
                    closeIconTintColor = closeIconTintColor,
                    controller = navController
                )
            }
        }
        Tenant.Nishitetsu -> {
            RSScreenWithBackground(
                padding = PaddingValues(start = 28.dp, top = 30.dp, end = 28.dp, bottom = 5.dp),
                isScrollable = false
            ) {
                RenderContentNishitetshu(navController, model)
                renderAbsoluteButtonClose(
                    closeIconContainerColor = closeIconContainerColor,
                    closeIconTintColor = closeIconTintColor,
                    controller = navController
                )
            }
        }
        Tenant.Seagaia -> {
            // Seagaia scrolls and places its content inside a white card with 10 dp rounded
            // corners. The 13/14 dp padding is applied both outside and inside the card, so the
            // content sits 26 dp in from the sides and 28 dp down from the top.
            RSScreenWithBackground(
                padding = PaddingValues(horizontal = 13.dp, vertical = 14.dp),
                isScrollable = true
            ) {
                Box(modifier = Modifier
                    .background(
                        Color.White,
                        RoundedCornerShape(10.dp)
                    )
                    .padding(horizontal = 13.dp, vertical = 14.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    RenderContentSeagaia(navController, model)
                    // The button is declared after the content inside the card's Box, so it draws
                    // on top of the content and aligns to the card's corner rather than the
                    // screen's.
                    renderAbsoluteButtonClose(
                        closeIconContainerColor = closeIconContainerColor,
                        closeIconTintColor = closeIconTintColor,
                        controller = navController
                    )
                }
            }
        }

        Tenant.Nansei -> {
            RSScreenWithBackground(
                padding = PaddingValues(start = 28.dp, top = 30.dp, end = 28.dp, bottom = 5.dp),
                isScrollable = false
            ) {
                RenderContentNansei(navController, model)
                renderAbsoluteButtonClose(
                    closeIconContainerColor = closeIconContainerColor,
                    closeIconTintColor = closeIconTintColor,
                    controller = navController
                )
            }
        }
    }

}

// Remembers the previous screen's route as the parent route, then pops back to it.
private fun backToPreviousScreen(controller: NavHostController) {
    // When no previous entry exists, the chain yields null and an empty route is stored instead.
    val previousRoute = controller.previousBackStackEntry?.destination?.route ?: ""
    // The route has to be read before popBackStack, because popping changes which entry
    // previousBackStackEntry refers to.
    AppState.currentParentRoute = previousRoute
    controller.popBackStack()
}

@Composable
private fun renderAbsoluteButtonClose(
    closeIconContainerColor: Color,
    closeIconTintColor: Color,
    controller: NavHostController
) {
    // Filling the parent's full size makes BottomEnd mean the parent's bottom-end corner rather
    // than the corner of a button-sized box.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomEnd) {
        RSRoundedButtonIcon(
            painterResource(R.drawable.close_ic),
            containerColor = closeIconContainerColor,
            tintColor = closeIconTintColor
        ) {
            backToPreviousScreen(controller)
        }
    }
}
