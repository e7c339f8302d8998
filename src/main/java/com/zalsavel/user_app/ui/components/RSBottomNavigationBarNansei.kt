/*
 * Draws a white, left-to-right bottom tab bar from a list of items and decides what each tab tap
 * does: it records the tapped route in AppState, may open an external map URL instead of
 * navigating, and gates the membership tab behind login. The bar and a login prompt share one
 * remembered flag, showLoginDialog. A tap sets the flag when the user is not logged in, and either
 * dialog button clears it; the primary button also sends the user to terms of service in the
 * not-enrolled register flow. A preview renders the bar with the bundled Nansei item list.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomNavigation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.BottomNavigationItem
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.theme.ResortCloudUserAppTheme
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.MyLocale
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.bottomNavigationItemsNansei

@Composable
fun RSBottomNavigationBarNansei(
    navController: NavHostController,
    items: List<BottomNavigationItem>
) {
    val uriHandler = LocalUriHandler.current
    // Kept with remember, so the prompt stays open across recompositions until a button clears it,
    // but it is not saved across configuration changes.
    var showLoginDialog by remember { mutableStateOf(false) }
    // Forces left-to-right layout, so tab order and padding do not mirror under a right-to-left
    // locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Box(
            modifier = Modifier
                .background(Color.White)
                .padding(horizontal = 14.dp),
            contentAlignment = Alignment.TopStart
        ) {
            BottomNavigation(
                modifier = Modifier.height(64.dp),
                backgroundColor = Color.Transparent
            ) {
                // Selection follows AppState.currentParentRoute rather than the navigation back
                // stack. Because each tap sets that route before any branching, a tab that opens
                // an external map still becomes the highlighted one.
                items.forEach { item ->
                    RSBottomNavigationItem(
                        selected = AppState.currentParentRoute == item.route,
                        label = item.title,
                        icon = item.icon,
                        selectedColor = item.tintColor,
                        unSelectedColor = item.unSelectedColor,
                        fontWeight = FontWeight.Normal,
                        fontSize = 9.sp,
                        onClick = {
                            AppState.currentParentRoute = item.route

                            // Outside the Japanese locale, these tabs open the external map instead
                            if (AppState.localeConfig.currentLocaleCode != MyLocale.Japan.code) {
                                if (item.route == NavRoute.Activity.path) {
                                    uriHandler.openUri(AppHelper.nanseiMapActivityUrl)
                                    // Returns only from the click lambda, skipping the navigation
                                    // below; the bar itself keeps running.
                                    return@RSBottomNavigationItem
                                }
                                if (item.route == NavRoute.Restaurant.path) {
                                    uriHandler.openUri(AppHelper.nanseiMapRestaurantUrl)
                                    return@RSBottomNavigationItem
                                }
                            }
                            if (item.route == NavRoute.MembershipStageDetails.path && !AppHelper.hasLogin()) {
                                // Membership details requires login at tap time; without it, no
                                // navigation happens and the prompt below is shown instead.
                                showLoginDialog = true
                            } else
                                navController.navigate(item.route) {
                                    // Every tab except membership details navigates with
                                    // popUpTo(0). Membership details is pushed without popping, so
                                    // back returns to the screen it was opened from.
                                    if (item.route != NavRoute.MembershipStageDetails.path) {
                                        popUpTo(0)
                                    }
                                }
                        }
                    )
                }
            }
        }

        // The trailing lambda holds two buttons, each weighted 1f, so they split the dialog width
        // equally.
        if (showLoginDialog) {
            RSConfirmDialog(
                message = {
                    RSText(
                        text = stringResource(id = R.string.please_log_in),
                        fontSize = 16.sp,
                        lineHeight = 24.sp,
                        fontWeight = FontWeight(400)
                    )
                },
                paddingVertical = 32.dp,
                paddingHorizontal = 32.dp
            ) {
                // Close only hides the prompt and the user stays on the current screen, although
                // currentParentRoute already points at the membership tab.
                RSButton(
                    onClick = { showLoginDialog = false },
                    style = RSButtonStyle.Secondary,
                    modifier = Modifier.weight(1f)
                ) {
                    RSText(
                        text = stringResource(id = R.string.close),
                        color = getButtonForegroundColor(style = RSButtonStyle.Secondary),
                        textAlign = TextAlign.Center,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                // Hides the prompt first, then opens terms of service with
                // RegisterFlow.NotEnrolled. This navigation has no popUpTo, so the current screen
                // stays beneath it.
                RSButton(
                    onClick = {
                        showLoginDialog = false

                        navController.navigate(NavRoute.TermsOfService.withRegisterFlow(RegisterFlow.NotEnrolled))
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier.weight(1f)
                ) {
                    RSText(
                        text = stringResource(id = R.string.ok),
                        color = getButtonForegroundColor(style = RSButtonStyle.Primary),
                        textAlign = TextAlign.Center,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun RSBottomNavigationBarNanseiPreview() {
    ResortCloudUserAppTheme {
        // The preview builds its own nav controller, so taps there never reach the app's
        // navigation graph.
        val navController = rememberNavController()

        RSBottomNavigationBarNansei(
            navController = navController,
            items = bottomNavigationItemsNansei
        )
    }
}
