/*
 * A composable side drawer: a tap area on the left closes it, and a fixed-width panel on the right
 * shows either a menu or a language picker, chosen by the drawer type. In menu mode, the login
 * flag picks the list of item categories. A tapped item whose path matches the current route only
 * closes the drawer; any other item navigates and then closes it. The language picker rebuilds its
 * items from the current locale on every composition. Picking a different language closes the
 * drawer, waits, switches the locale and emits the locale code on the shared AppState stream.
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
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.drawerItemsForMenuNanseiLogin
import com.zalsavel.user_app.utils.drawerItemsForMenuNanseiLogout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The login flag affects menu mode only: it selects the item lists and decides whether the logout
 * button is shown. Drawer types other than Menu and Language render just the close button.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RSDrawerNansei(
    isLogIn: Boolean,
    type: DrawerType, navController: NavHostController,
    onClose: () -> Unit,
    onLogout: () -> Unit,
) {
    // This scope belongs to the composition, so coroutines launched from click handlers run here
    // instead of inside composition.
    val coroutineScope = rememberCoroutineScope()
    
    // The locale code is read when the launched coroutine runs, not when this function is called,
    // so it reflects any change made before the coroutine starts.
    fun emitChangeLanguageEvent(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            AppState.changeLanguageObservable.emit(AppState.localeConfig.currentLocaleCode)
        }
    }
    
    // Fixing the layout direction keeps the tap area on the left and the panel on the right, even
    // for right-to-left locales.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr
    ) {
        Row(Modifier.fillMaxSize()) {
            // The weighted spacer takes all width the panel leaves free; tapping it closes the
            // drawer without a ripple.
            Spacer(
                Modifier.fillMaxHeight().weight(1f)
                    .noRippleClickable { onClose() })
            // requiredWidth holds the panel at 245dp even when the incoming constraints are
            // narrower.
            Column(
                Modifier.requiredWidth(245.dp).fillMaxHeight()
                    .background(colorResource(R.color.primary_bg))
            ) {
                RSRoundedButtonIcon(
                    painterResource(R.drawable.close_ic),
                    Modifier.align(Alignment.End),
                    PaddingValues(top = 12.dp, end = 14.dp),
                    colorResource(R.color.primary),
                    colorResource(R.color.secondary)
                ) {
                    onClose()
                }
                when (type) {
                    DrawerType.Menu -> {
                        // Reading the back stack as state recomposes the drawer after each
                        // navigation, so currentRoute stays current for the same-route check
                        // below.
                        val currentBackStackEntry = navController.currentBackStackEntryAsState().value
                        val currentRoute = currentBackStackEntry?.destination?.route
                        if (isLogIn) {
                            drawerItemsForMenuNanseiLogin.forEach { category ->
                                RSDrawerCategory(category, { item ->
                                    if (currentRoute == item.path) {
                                        onClose()
                                        // The labeled return exits only this click lambda,
                                        // skipping the navigation and the closing call below.
                                        return@RSDrawerCategory
                                    }
                                    // Actions without a branch navigate nowhere but still reach
                                    // the closing call below.
                                    when (item) {
                                        DrawerAction.ChangeEmail -> navController.navigate(NavRoute.ChangeEmail.path)
                                        DrawerAction.ChangeInformation -> {
                                            // The update flow flag is stored in shared state
                                            // before navigating to the information screen.
                                            AppState.updateInfoFlow = UpdateInfoFlow(true)
                                            navController.navigate(NavRoute.ChangeInformation.path)
                                        }
                                        DrawerAction.ChangePassword -> navController.navigate(NavRoute.ChangePassword.path)
                                        DrawerAction.Close -> onClose()
                                        else -> {}
                                    }
                                    // Every handled item ends by closing the drawer, whichever
                                    // branch ran.
                                    onClose()
                                }, true)
                            }
                        } else {
                            drawerItemsForMenuNanseiLogout.forEach { category ->
                                RSDrawerCategory(category, { item ->
                                    if (currentRoute == item.path) {
                                        onClose()
                                        return@RSDrawerCategory
                                    }
                                    when (item) {
                                        // Registration starts at the terms of service screen, with
                                        // the not-enrolled register flow attached to the route.
                                        DrawerAction.MemberRegister -> navController.navigate(
                                            NavRoute.TermsOfService.withRegisterFlow(
                                                RegisterFlow.NotEnrolled
                                            )
                                        )
                                        DrawerAction.MemberLogin -> navController.navigate(NavRoute.Login.path)
                                        DrawerAction.Close -> onClose()
                                        else -> {}
                                    }
                                    onClose()
                                }, true)
                            }
                        }
                        Spacer(Modifier.height(16.dp))
                        // FlowRow moves the second link to a new line when both do not fit within
                        // the 245dp panel, which can happen with longer translated strings.
                        FlowRow(
                            Modifier.padding(horizontal = 23.dp),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            RSText(
                                stringResource(R.string.membership_rules),
                                Modifier.noRippleClickable {
                                    // The drawer is closed first, then navigation starts; the same
                                    // order is used for both links.
                                    onClose()
                                    navController.navigate(NavRoute.MembershipTerms.path)
                                }, 12.sp
                            )
                            // A 1dp by 14dp divider, centered vertically, separates the two text
                            // links.
                            Divider(
                                Modifier.align(Alignment.CenterVertically).height(14.dp)
                                    .width(1.dp),
                                color = colorResource(R.color.divider)
                            )
                            RSText(
                                stringResource(R.string.terms_of_service),
                                Modifier.noRippleClickable {
                                    onClose()
                                    navController.navigate(NavRoute.AppTermsOfUse.path)
                                }, 12.sp
                            )
                        }
                        
                        // The weighted spacer pushes the logout button and the bottom gap to the
                        // foot of the panel.
                        Spacer(Modifier.weight(1f))
                        
                        // The logout button appears only for a logged-in user and just calls
                        // onLogout; closing the drawer is left to the caller.
                        if (isLogIn) {
                            LogoutButton { onLogout() }
                        }
                        
                        Spacer(Modifier.height(32.dp))
                    }
                    
                    DrawerType.Language -> {
                        // The item list is assigned to the shared Language category on every
                        // composition, so the selected flags always follow the current locale. For
                        // example, with the English code current, only the English item is marked
                        // true and the other four are false.
                        DrawerCategory.Language.items = listOf(
                            DrawerItem(
                                R.string.jp_language,
                                DrawerAction.ChangeLanguage(MyLocale.Japan),
                                AppState.localeConfig.currentLocaleCode == MyLocale.Japan.code
                            ),
                            DrawerItem(
                                R.string.en_language,
                                DrawerAction.ChangeLanguage(MyLocale.English),
                                AppState.localeConfig.currentLocaleCode == MyLocale.English.code
                            ),
                            DrawerItem(
                                R.string.zh_CN_language,
                                DrawerAction.ChangeLanguage(MyLocale.ChineseSimplified),
                                AppState.localeConfig.currentLocaleCode == MyLocale.ChineseSimplified.code
                            ),
                            DrawerItem(
                                R.string.zh_TW_language,
                                DrawerAction.ChangeLanguage(MyLocale.ChineseTraditional),
                                AppState.localeConfig.currentLocaleCode == MyLocale.ChineseTraditional.code
                            ),
                            DrawerItem(
                                R.string.ko_language,
                                DrawerAction.ChangeLanguage(MyLocale.Korea),
                                AppState.localeConfig.currentLocaleCode == MyLocale.Korea.code
                            )
                        )
                        // The context is read during composition because LocalContext cannot be
                        // read inside the coroutine below.
                        val context = LocalContext.current
                        RSDrawerCategory(DrawerCategory.Language, { item ->
                            if (item is DrawerAction.ChangeLanguage) {
                                // Choosing the language already in use does nothing, and the
                                // drawer stays open.
                                if (AppState.localeConfig.currentLocaleCode != item.locale.code) {
                                    // The steps run in order within a single coroutine: close the
                                    // drawer, wait 400ms, change the locale, then emit the event.
                                    coroutineScope.launch {
                                        onClose()
                                        delay(400)
                                        // The context captured during composition is passed to the
                                        // locale helper together with the chosen locale.
                                        LocaleHelper.changeLanguage(context, item.locale)
                                        // A second coroutine is launched in the same scope, so the
                                        // emission runs separately from this sequence.
                                        emitChangeLanguageEvent(coroutineScope)
                                    }
                                }
                            }
                        })
                    }
                    
                    else -> {}
                }
            }
        }
    }
}
