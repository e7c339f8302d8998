/*
 * Draws a side drawer in Compose whose contents depend on the DrawerType: the app menu or a
 * language picker. A weighted spacer to the left of a fixed 245dp column dismisses the drawer on
 * tap. Each menu category gets the same callback, which maps DrawerAction values onto
 * NavHostController routes and then closes the drawer. The language branch rebuilds the shared
 * DrawerCategory.Language items from AppState's current locale code on every composition. A tap on
 * an unselected language closes the drawer, waits, switches the locale through LocaleHelper and
 * then emits on AppState.changeLanguageObservable.
 */
package com.zalsavel.user_app.ui.components.drawer_menu

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.remember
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
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.drawerItemsForMenu
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Closing, logging out and navigation all go through the caller's callbacks and controller; this
 * composable keeps no state of its own beyond scroll position.
 */
@Composable
fun RSDrawerGranvista(
    type: DrawerType,
    navController: NavHostController,
    onClose: () -> Unit,
    onLogout: (() -> Unit)
) {
    val context = LocalContext.current
    // Scope tied to this composition, used both for the delayed language switch and for the emit
    // that follows it.
    val coroutineScope = rememberCoroutineScope()
    val state = rememberScrollState()

    // Launches a separate coroutine in the given scope that emits whatever locale code AppState
    // holds at that moment, so it reports the code as it stands after the caller's locale change.
    fun emitChangeLanguageEvent(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            AppState.changeLanguageObservable.emit(AppState.localeConfig.currentLocaleCode)
        }
    }

    // Forces left-to-right layout so the spacer stays on the left and the panel on the right even
    // when the app runs in a right-to-left locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Row(Modifier.fillMaxSize()) {
            // Takes all width the panel does not claim, e.g. 115dp on a 360dp-wide screen (360 -
            // 245), and acts as the tap-outside area that closes the drawer.
            Spacer(
                Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .noRippleClickable { onClose() }
            )
            // requiredWidth keeps the panel at 245dp even if the incoming constraints are
            // narrower, and verticalScroll lets long menus scroll inside it.
            Column(
                Modifier
                    .requiredWidth(245.dp)
                    .fillMaxHeight()
                    .background(colorResource(R.color.primary_bg))
                    .verticalScroll(state)
            ) {
                RSRoundedButtonIcon(
                    icon = painterResource(R.drawable.close_ic),
                    tintColor = colorResource(R.color.primary),
                    containerColor = colorResource(R.color.secondary),
                    modifier = Modifier.align(Alignment.End),
                    padding = PaddingValues(top = 12.dp, end = 14.dp),
                    onClick = { onClose() }
                )

                when (type) {
                    DrawerType.Menu -> {
                        // Observed as state so the drawer recomposes when the destination changes;
                        // route is null when there is no back stack entry yet.
                        val entry = navController.currentBackStackEntryAsState()
                        val route = entry.value?.destination?.route

                        // Built once per composition and reused for every member-site tap.
                        val memberIntent = remember { Intent(Intent.ACTION_VIEW, Uri.parse("")) }

                        drawerItemsForMenu.forEach { item ->
                            RSDrawerCategory(
                                item,
                                fun(action: DrawerAction) {
                                    // Tapping the item for the screen already shown only closes
                                    // the drawer; the return exits this anonymous function, so the
                                    // trailing onClose below is skipped in this case.
                                    if (route == action.path) {
                                        onClose()
                                        return
                                    } else if (action == DrawerAction.ChangeEmail) {
                                        navController.navigate(NavRoute.ChangeEmail.path)
                                    } else if (action == DrawerAction.ChangeInformation) {
                                        // Marks the information-change flow before navigating so
                                        // the target screen can read it from AppState.
                                        AppState.updateInfoFlow = UpdateInfoFlow(true)
                                        navController.navigate(NavRoute.ChangeInformation.path)
                                    } else if (action == DrawerAction.ChangePassword) {
                                        navController.navigate(NavRoute.ChangePassword.path)
                                    } else if (action == DrawerAction.Close) {
                                        onClose()
                                    } else if (action == DrawerAction.GotoHotelList) {
                                        navController.navigate(NavRoute.HotelList.path)
                                    } else if (action == DrawerAction.GotoContact) {
                                        navController.navigate(NavRoute.Contact.path)
                                    } else if (action == DrawerAction.GotoPointHistory) {
                                        navController.navigate(NavRoute.PointHistory.path)
                                    }

                                    // Reached for every action except the current-route case,
                                    // including actions that match no branch, which simply close
                                    // the drawer.
                                    onClose()
                                })
                        }
                        // Only the Granvista tenant shows the member-site button; its 15dp spacers
                        // on both sides replace the single 30dp spacer the other tenants get.
                        if (AppState.envConfig.currentTenant == Tenant.Granvista) {
                            Spacer(Modifier.height(15.dp))
                            MemberSiteButton(
                                onClick = {
                                    onClose()
                                    try {
                                        // The drawer is closed first, and if no activity can
                                        // handle the intent a short toast is shown instead of
                                        // crashing.
                                        context.startActivity(memberIntent)
                                    } catch (e: ActivityNotFoundException) {
                                        Toast.makeText(context, context.getString(R.string.cant_launch_url), Toast.LENGTH_SHORT).show()
                                    }
                                }
                            )
                            Spacer(Modifier.height(15.dp))
                        } else {
                            Spacer(Modifier.height(30.dp))
                        }

                        Row(
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            modifier = Modifier.padding(horizontal = 23.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Each footer link closes the drawer before navigating to its terms
                            // screen.
                            RSText(
                                text = stringResource(R.string.membership_rules),
                                modifier = Modifier.noRippleClickable {
                                    onClose()
                                    navController.navigate(NavRoute.MembershipTerms.path)
                                },
                                fontSize = 12.sp,
                            )
                            Divider(
                                Modifier
                                    .height(14.dp)
                                    .width(1.dp),
                                color = colorResource(R.color.divider)
                            )
                            RSText(
                                text = stringResource(R.string.terms_of_service),
                                modifier = Modifier.noRippleClickable {
                                    onClose()
                                    navController.navigate(NavRoute.AppTermsOfUse.path)
                                },
                                fontSize = 12.sp,
                            )
                        }

                        Spacer(Modifier.height(35.dp))

                        // Logout is passed straight to the caller; this drawer does not close
                        // itself on logout.
                        LogoutButton(onClick = { onLogout() })

                        Spacer(Modifier.height(9.dp))
                    }

                    DrawerType.Language -> {
                        // Rewrites the shared Language category on every composition so selected
                        // follows the current locale code.
                        DrawerCategory.Language.apply {
                            // selected is true only for the entry whose code equals AppState's
                            // current locale code, so at most one entry is marked.
                            this.items = listOf(
                                DrawerItem(
                                    titleRes = R.string.jp_language,
                                    action = DrawerAction.ChangeLanguage(MyLocale.Japan),
                                    selected = AppState.localeConfig.currentLocaleCode == MyLocale.Japan.code
                                ),
                                DrawerItem(
                                    titleRes = R.string.en_language,
                                    action = DrawerAction.ChangeLanguage(MyLocale.English),
                                    selected = AppState.localeConfig.currentLocaleCode == MyLocale.English.code
                                )
                            )
                        }

                        val context = LocalContext.current
                        RSDrawerCategory(
                            DrawerCategory.Language,
                            fun(action: DrawerAction) {
                                // A tap on the language already in use, or on a non-language
                                // action, does nothing and leaves the drawer open.
                                if (
                                    action is DrawerAction.ChangeLanguage &&
                                    AppState.localeConfig.currentLocaleCode != action.locale.code
                                ) {
                                    coroutineScope.launch {
                                        onClose()
                                        // Waits 400ms after asking the drawer to close, so the
                                        // close runs before the locale changes.
                                        delay(400)

                                        LocaleHelper.changeLanguage(context, action.locale)
                                        // Emitting only after changeLanguage has returned lets
                                        // listeners of changeLanguageObservable react to the new
                                        // locale.
                                        emitChangeLanguageEvent(coroutineScope)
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
