/*
 * Renders a side drawer that shows either the member menu or a language picker, chosen by
 * DrawerType. The top-level composable forces left-to-right layout and places a fixed-width
 * scrollable panel on the right. The empty space to its left is a tap area that closes the drawer.
 * Menu content comes from the logged-in or logged-out builder; each one iterates a category list,
 * maps the clicked DrawerAction to a navigation route or callback, and then closes the drawer.
 * Choosing a language closes the drawer, waits, switches the locale and emits the current locale
 * code on AppState.changeLanguageObservable. State is shared through AppState (locale config,
 * updateInfoFlow, registerCardFlow) and through the mutable DrawerCategory.Language object.
 */
package com.zalsavel.user_app.ui.components.drawer_menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.DrawerAction
import com.zalsavel.user_app.models.DrawerCategory
import com.zalsavel.user_app.models.DrawerItem
import com.zalsavel.user_app.models.UpdateInfoFlow
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.extentions.noRippleClickable
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.DrawerType
import com.zalsavel.user_app.utils.LocaleHelper
import com.zalsavel.user_app.utils.MyLocale
import com.zalsavel.user_app.utils.drawerItemsForMenuWhenNishitetsu
import com.zalsavel.user_app.utils.drawerItemsForMenuWhenNishitetsuLogout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * isLogIn picks between the two menu builders and only matters for DrawerType.Menu. onClose is
 * called for every handled click, from the close button, from a tap outside the panel and after
 * each navigation. onLogout and onOpenTriplaSSO are passed on to the logged-in builder.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RSDrawerNishitetsu(
    isLogIn: Boolean,
    type: DrawerType,
    navController: NavHostController,
    onClose: () -> Unit,
    onLogout: () -> Unit,
    onOpenTriplaSSO: () -> Unit,
) {
    // This scope runs the delayed language switch, so the wait does not block the click handler.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    val scrollState = rememberScrollState()

    // Forcing Ltr keeps the spacer on the left and the panel on the right, even when the app runs
    // in a right-to-left locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the spacer all width not taken by the panel, so a tap anywhere
            // outside the panel closes the drawer without a ripple.
            Spacer(modifier = Modifier.fillMaxHeight().weight(1f).noRippleClickable(onClick = onClose))
            // requiredWidth holds the panel at 245 dp even if the parent offers less width.
            // verticalScroll lets long category lists scroll inside the full-height panel.
            Column(
                modifier = Modifier
                    .requiredWidth(245.dp)
                    .fillMaxHeight()
                    .background(colorResource(R.color.primary_bg))
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Align(End) pins the close button to the panel's right edge, above whichever
                // content follows.
                RSRoundedButtonIcon(
                    icon = painterResource(R.drawable.close_ic),
                    tintColor = colorResource(R.color.primary),
                    containerColor = colorResource(R.color.secondary),
                    modifier = Modifier.align(Alignment.End),
                    padding = PaddingValues(top = 12.dp, end = 14.dp),
                    onClick = { onClose() }
                )

                // Only Menu and Language produce content. Any other DrawerType shows an empty
                // panel with just the close button.
                when (type) {
                    DrawerType.Menu -> {
                        if (isLogIn) { // If member user is logged in
                            // Renders the member categories, whose clicks navigate and then close
                            // the drawer.
                            drawerWhenLogin(navController,onClose, onLogout, onOpenTriplaSSO)
                            Spacer(Modifier.height(22.dp))
                            // FlowRow wraps the second link onto a new line when both links do not
                            // fit the panel width minus padding (245 − 2×23 = 199 dp).
                            FlowRow(
                                modifier = Modifier.padding(horizontal = 23.dp),
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                            ) {
                                RSText(
                                    stringResource(R.string.membership_rules),
                                    Modifier
                                        .padding(vertical = 8.dp)
                                        .noRippleClickable {
                                            // The drawer is closed before navigating, the same
                                            // order the menu builders use.
                                            onClose()
                                            navController.navigate(NavRoute.MembershipTerms.path)
                                        },
                                    fontSize = 14.sp,
                                )

                                // A 1 dp by 14 dp vertical rule, centred vertically, separates the
                                // two links.
                                Divider(
                                    modifier = Modifier
                                        .align(Alignment.CenterVertically)
                                        .height(14.dp)
                                        .width(1.dp),
                                    color = colorResource(R.color.normal_text)
                                )

                                RSText(
                                    stringResource(R.string.terms_of_service),
                                    Modifier
                                        .padding(vertical = 8.dp)
                                        .noRippleClickable {
                                            onClose()
                                            navController.navigate(NavRoute.AppTermsOfUse.path)
                                        },
                                    fontSize = 14.sp,
                                )
                            }
                            Spacer(Modifier.height(35.dp))
                            // Unlike the logout menu item, this button only calls onLogout and
                            // does not close the drawer itself.
                            LogoutButton(onClick = { onLogout() })
                            Spacer(Modifier.height(9.dp))
                        } else { // If member user is not logged in
                            // Logged-out users get only the reduced category list, with no legal
                            // links and no logout button.
                            drawerWhenLogout(navController, onClose)
                            Spacer(Modifier.height(9.dp))
                        }
                    }

                    DrawerType.Language -> {
                        // The shared Language category's items are rebuilt on every recomposition.
                        // The boolean marks the item whose locale code equals AppState's current
                        // code, so the active language is flagged.
                        DrawerCategory.Language.items = listOf(
                            DrawerItem(R.string.jp_language, DrawerAction.ChangeLanguage(MyLocale.Japan), AppState.localeConfig.currentLocaleCode == MyLocale.Japan.code),
                            DrawerItem(R.string.en_language, DrawerAction.ChangeLanguage(MyLocale.English), AppState.localeConfig.currentLocaleCode == MyLocale.English.code),
                        )

                        RSDrawerCategory(
                            category = DrawerCategory.Language,
                            onItemClicked = { action ->
                                if (action is DrawerAction.ChangeLanguage) {
                                    // Picking the language that is already active does nothing,
                                    // and the drawer stays open.
                                    if (AppState.localeConfig.currentLocaleCode != action.locale.code) {
                                        // The drawer is closed first, and the locale change runs
                                        // 400 ms later, inside the same coroutine.
                                        coroutineScope.launch {
                                            onClose()
                                            delay(400)
                                            LocaleHelper.changeLanguage(context, action.locale)
                                            // This emits after changeLanguage has returned,
                                            // reading AppState.localeConfig at that point.
                                            emitChangeLanguageEvent(coroutineScope)
                                        }
                                    }
                                }
                            }
                        )
                    }

                    else -> {}
                }
            }
        }
    }
}

/**
 * emit must run in a coroutine, so it is launched separately in the caller's scope. The code sent
 * is whatever currentLocaleCode holds when that coroutine runs.
 */
private fun emitChangeLanguageEvent(coroutineScope: CoroutineScope) {
    coroutineScope.launch { AppState.changeLanguageObservable.emit(AppState.localeConfig.currentLocaleCode) }
}

@Composable
private fun drawerWhenLogin(
    navController: NavHostController,
    onClose: () -> Unit,
    onLogout: () -> Unit,
    onOpenTriplaSSO: () -> Unit
) {
    // Observing the back stack as state recomposes this builder on navigation, so the click
    // handlers compare against the current route.
    val currentBackStackEntry = navController.currentBackStackEntryAsState().value
    val currentDestinationRoute = currentBackStackEntry?.destination?.route

    // Each category in drawerItemsForMenuWhenNishitetsu is rendered as its own RSDrawerCategory,
    // in list order.
    for (category in drawerItemsForMenuWhenNishitetsu) {
        RSDrawerCategory(
            category = category,
            onItemClicked = { action: DrawerAction ->
                // If the clicked item is the current screen, just close the drawer
                if (currentDestinationRoute == action.path) {
                    onClose()
                } else {
                    // Each branch only starts navigation or calls a callback. The onClose call
                    // after this when covers every branch, including unlisted actions that fall
                    // into else.
                    when (action) {
                        // For Close, onClose runs here and again after the when, so it is called
                        // twice.
                        DrawerAction.Close -> onClose()
                        DrawerAction.GotoMembershipInformationChangeOrWithdrawal -> {
                            // updateInfoFlow is replaced with startUpdate = true before
                            // navigating, so this state is already in AppState when
                            // ChangeInformation is reached from the drawer.
                            AppState.updateInfoFlow = UpdateInfoFlow(
                                startUpdate = true
                            )
                            navController.navigate(NavRoute.ChangeInformation.path)
                        }

                        DrawerAction.GotoPointHistory -> {
                            navController.navigate(NavRoute.PointHistory.path)
                        }

                        DrawerAction.ChangeEmail -> {
                            navController.navigate(NavRoute.ChangeEmail.path)
                        }

                        DrawerAction.ChangePassword -> {
                            navController.navigate(NavRoute.ChangePassword.path)
                        }

                        DrawerAction.GotoCreditCardInformation -> {
                            // transitFrom is written into shared AppState before navigating, so
                            // the value is in place when the card entry route opens.
                            AppState.registerCardFlow.transitFrom = "14"
                            navController.navigate(NavRoute.EnterCreditCardInformationForMemberLogin.path)
                        }

                        DrawerAction.Logout -> {
                            // Logout calls onLogout and then onClose, like every other handled
                            // action.
                            onLogout()
                        }

                        DrawerAction.GotoFacilityInformation -> {
                            navController.navigate(NavRoute.FacilityInformation.path)
                        }

                        DrawerAction.GotoHotelList -> {
                            navController.navigate(NavRoute.HotelList.path)
                        }

                        DrawerAction.GotoContact -> {
                            navController.navigate(NavRoute.Contact.path)
                        }

                        DrawerAction.GotoDigitalGiftExchange -> {
                            navController.navigate(NavRoute.DigitalGiftExchange.path)
                        }
                        DrawerAction.GotoOfficialWebsiteReservationList -> {
                            // The official-site reservation list does not use navController; it
                            // goes through the onOpenTriplaSSO callback.
                            onOpenTriplaSSO()
                        }
                        DrawerAction.GotoHotelReservationCreditExchange -> {
                            navController.navigate(NavRoute.HotelReservationCreditExchange.path)
                        }

                        else -> {}
                    }
                    // Ensure that Close is always called after some navigation
                    onClose()
                }
            }
        )
    }
}

@Composable
private fun drawerWhenLogout(
    navController: NavHostController,
    onClose: () -> Unit
) {
    // The current route is observed the same way as in the logged-in builder, so a click on the
    // screen already shown only closes the drawer.
    val currentBackStackEntry = navController.currentBackStackEntryAsState().value
    val currentDestinationRoute = currentBackStackEntry?.destination?.route

    // This builder handles just Close, HotelList and Contact. Any other action in
    // drawerItemsForMenuWhenNishitetsuLogout only closes the drawer.
    for (category in drawerItemsForMenuWhenNishitetsuLogout) {
        RSDrawerCategory(
            category = category,
            onItemClicked = { action: DrawerAction ->
                if (currentDestinationRoute == action.path) {
                    onClose()
                } else {
                    when (action) {
                        DrawerAction.Close -> onClose()
                        DrawerAction.GotoHotelList -> {
                            navController.navigate(NavRoute.HotelList.path)
                        }

                        DrawerAction.GotoContact -> {
                            navController.navigate(NavRoute.Contact.path)
                        }

                        else -> {}
                    }
                    // The drawer closes after any navigation started above. For Close, this is the
                    // second onClose call.
                    onClose()
                }
            }
        )
    }
}
