/*
 * Draws the Miyako side drawer as either a navigation menu or a language picker, depending on the
 * DrawerType it is given. For the menu, getDrawerListMiyako picks one of four prebuilt category
 * lists from the login type and the session's Kintetsu linkage number. That list is held in
 * remembered state and rebuilt each time the membership-linked observable emits after its first
 * value. Menu clicks map each DrawerAction to a route and then close the drawer. Language clicks
 * close the drawer, wait, switch the locale and emit the new code, reading and writing shared
 * AppState along the way.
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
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
import com.zalsavel.user_app.utils.drawerItemsForMenuKintetsu
import com.zalsavel.user_app.utils.drawerItemsForMenuKintetsuWithoutLinkingMiyako
import com.zalsavel.user_app.utils.drawerItemsForMenuWhenMiyako
import com.zalsavel.user_app.utils.drawerItemsForMenuWhenMiyakoWithOutLinkingKintetsu
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

import org.openapitools.client.models.MiyakoLoginType

/**
 * Callers supply the drawer mode, the controller used for every menu navigation, and callbacks for
 * closing and logging out; the drawer never hides itself, it only calls onClose.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RSDrawerMiyako(
    type: DrawerType,
    navController: NavHostController,
    onClose: () -> Unit,
    onLogout: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // A plain local var holding the login type read at composition; reassigning it in the
    // collector does not by itself trigger recomposition, only the state write below does.
    var miyakoLoginType = AppState.miyakoLoginType

    val scrollState = rememberScrollState()

    // The initial list is computed once, when the composable enters composition; after that it
    // changes only through the collector in the effect below.
    var drawerItemsForMenu = remember {
        mutableStateOf(getDrawerListMiyako(miyakoLoginType))
    }

    // Keyed on Unit, so the collector starts once per entry into composition and is cancelled when
    // the drawer leaves it.
    LaunchedEffect(Unit) {
        // drop(1) ignores the first emitted value, for which the list built above is kept; every
        // later emission re-reads AppState.miyakoLoginType and replaces the list, which recomposes
        // the menu.
        AppState.miyakoAndKintetsuMembershipLinkedObservable.drop(1).collect {
            miyakoLoginType = AppState.miyakoLoginType
            drawerItemsForMenu.value = getDrawerListMiyako(miyakoLoginType)
        }
    }

    // Forcing left-to-right keeps the tap-to-close area on the left and the panel on the right,
    // even when the app runs in a right-to-left locale.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr,
    ) {
        Row(Modifier.fillMaxSize()) {
            // The weighted Spacer takes all width the panel does not use, so a tap anywhere
            // outside the panel closes the drawer.
            Spacer(Modifier
                .fillMaxHeight()
                .weight(1F)
                .noRippleClickable {
                    onClose()
                })
            // requiredWidth keeps the panel at 245 dp even if the parent offers less, and the
            // column scrolls when categories outgrow the screen height.
            Column(
                modifier = Modifier
                    .requiredWidth(245.dp)
                    .fillMaxHeight()
                    .background(colorResource(R.color.primary_bg))
                    .verticalScroll(scrollState)
            ) {
                RSRoundedButtonIcon(
                    icon = painterResource(R.drawable.close_ic),
                    modifier = Modifier.align(Alignment.End),
                    padding = PaddingValues(end = 14.dp, top = 12.dp),
                    tintColor = colorResource(R.color.primary),
                    containerColor = colorResource(R.color.secondary),
                    onClick = {
                        onClose()
                    }
                )
                when (type) {
                    DrawerType.Menu -> {
                        // Reading the back stack entry as state recomposes the menu after each
                        // navigation, so currentRoute always reflects the screen behind the
                        // drawer.
                        val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
                        drawerItemsForMenu.value.forEach {
                            // Inside the callback, it is the clicked DrawerAction. When its path
                            // equals the current route, the drawer only closes, so the same screen
                            // is not pushed again. Otherwise the matching route is navigated to
                            // and onClose runs after the when, including for actions the when
                            // ignores.
                            RSDrawerCategory(it, onItemClicked = {
                                if (currentRoute == it.path) {
                                    onClose()
                                    return@RSDrawerCategory
                                }
                                when (it) {
                                    DrawerAction.ChangeEmail -> {
                                        navController.navigate(NavRoute.ChangeEmail.path)
                                    }

                                    DrawerAction.ChangePassword -> {
                                        navController.navigate(NavRoute.ChangePassword.path)
                                    }

                                    DrawerAction.ChangeInformation -> {
                                        // MiyakoPlus users get updateInfoFlow set before going to
                                        // ChangeInformation; every other login type, including
                                        // null, goes to the Kintetsu info update screen instead.
                                        if (AppState.miyakoLoginType == MiyakoLoginType.MiyakoPlus)
                                            run {
                                                AppState.updateInfoFlow = UpdateInfoFlow(true)
                                                navController.navigate(NavRoute.ChangeInformation.path)
                                            }
                                        else
                                            navController.navigate(NavRoute.UpdateUserInfoKintetsu.path)
                                    }

                                    DrawerAction.RequestReceiveEmailPushNotification -> {
                                        // The request screen is opened with its from-home flag set
                                        // to "true", unlike the other plain path navigations here.
                                        navController.navigate(NavRoute.RequestReceiveEmailAndPushNotification.withIsFromHome("true"))
                                    }

                                    DrawerAction.Close -> {
                                        onClose()
                                    }

                                    DrawerAction.GotoHotelList -> {
                                        navController.navigate(NavRoute.HotelList.path)
                                    }

                                    DrawerAction.GotoContact -> {
                                        navController.navigate(NavRoute.Contact.path)

                                    }

                                    DrawerAction.GotoPointHistory -> {
                                        navController.navigate(NavRoute.PointHistory.path)

                                    }

                                    DrawerAction.GotoCampaign -> {
                                        // Campaign records itself as the current parent route, and
                                        // popUpTo(0) pops the existing back stack before Campaign
                                        // is pushed.
                                        AppState.currentParentRoute = NavRoute.Campaign.path
                                        navController.navigate(NavRoute.Campaign.path) {
                                            popUpTo(0)
                                        }

                                    }

                                    DrawerAction.GotoLinkKintetsuWithMiyako -> {
                                        navController.navigate(NavRoute.LinkKintetsuWithMiyako.path)

                                    }

                                    DrawerAction.GotoLinkMiyakoWithKintetsu -> {
                                        navController.navigate(NavRoute.LinkMiyakoWithKintetsu.path)

                                    }

                                    else -> {}
                                }
                                onClose()

                            })
                            Spacer(modifier = Modifier.height(22.dp))
                        }
                        // Footer links wrap onto new lines when they do not fit the 245 dp panel;
                        // each one closes the drawer before navigating.
                        FlowRow(
                            modifier = Modifier.padding(horizontal = 23.dp),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            RSText(
                                text = stringResource(R.string.membership_rules),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.W100,
                                modifier = Modifier.noRippleClickable {
                                    onClose()
                                    navController.navigate(NavRoute.MembershipTerms.path)
                                }
                            )
                            Divider(
                                Modifier
                                    .align(Alignment.CenterVertically)
                                    .height(14.dp)
                                    .width(1.dp), color = colorResource(R.color.divider)
                            )
                            RSText(
                                text = stringResource(R.string.terms_of_service),
                                fontSize = 12.sp,
                                modifier = Modifier.noRippleClickable {
                                    onClose()
                                    navController.navigate(NavRoute.AppTermsOfUse.path)
                                }
                            )
                            // The withdraw link checks AppState directly rather than the
                            // remembered list, so it reflects the login type as of the latest
                            // recomposition.
                            if (AppState.miyakoLoginType == MiyakoLoginType.KintetsuID) {
                                Divider(
                                    Modifier
                                        .align(Alignment.CenterVertically)
                                        .height(14.dp)
                                        .width(1.dp), color = colorResource(R.color.divider)
                                )
                                RSText(
                                    text = stringResource(R.string.drawer_withdraw),
                                    fontSize = 12.sp,
                                    modifier = Modifier.noRippleClickable {
                                        onClose()
                                        navController.navigate(NavRoute.Withdraw.path)
                                    }
                                )
                            }
                        }
                        Spacer(modifier = Modifier.height(35.dp))
                        // Logout is passed straight to the caller; the drawer does not close
                        // itself here.
                        LogoutButton(onClick = {
                            onLogout()
                        })
                        Spacer(modifier = Modifier.height(9.dp))
                    }

                    DrawerType.Language -> {
                        // Each composition of this branch overwrites the shared
                        // DrawerCategory.Language items. The third argument is true only for the
                        // entry whose code equals currentLocaleCode, e.g. only Japanese when the
                        // current code is MyLocale.Japan.code.
                        DrawerCategory.Language.items = listOf(
                            DrawerItem(
                                titleRes = R.string.jp_language,
                                action = DrawerAction.ChangeLanguage(MyLocale.Japan),
                                AppState.localeConfig.currentLocaleCode == MyLocale.Japan.code
                            ),
                            DrawerItem(
                                titleRes = R.string.en_language,
                                action = DrawerAction.ChangeLanguage(MyLocale.English),
                                AppState.localeConfig.currentLocaleCode == MyLocale.English.code
                            ),
                            DrawerItem(
                                titleRes = R.string.zh_CN_language,
                                action = DrawerAction.ChangeLanguage(MyLocale.ChineseSimplified),
                                AppState.localeConfig.currentLocaleCode == MyLocale.ChineseSimplified.code
                            ),
                            DrawerItem(
                                titleRes = R.string.zh_TW_language,
                                action = DrawerAction.ChangeLanguage(MyLocale.ChineseTraditional),
                                AppState.localeConfig.currentLocaleCode == MyLocale.ChineseTraditional.code
                            ),
                            DrawerItem(
                                titleRes = R.string.ko_language,
                                action = DrawerAction.ChangeLanguage(MyLocale.Korea),
                                AppState.localeConfig.currentLocaleCode == MyLocale.Korea.code
                            ),
                        )
                        val context = LocalContext.current
                        // Actions other than ChangeLanguage are ignored, and picking the locale
                        // already in use returns without closing the drawer.
                        RSDrawerCategory(DrawerCategory.Language, onItemClicked = {
                            if (it is DrawerAction.ChangeLanguage) {
                                if (AppState.localeConfig.currentLocaleCode == it.locale.code) return@RSDrawerCategory
                                // Order matters: the drawer is closed first, then the coroutine
                                // waits 400 ms before changing the locale and announcing the
                                // change.
                                coroutineScope.launch {
                                    onClose()
                                    delay(400)
                                    LocaleHelper.changeLanguage(context, it.locale)
                                    // The announcement is launched as a separate coroutine in the
                                    // same remembered scope, after changeLanguage has returned.
                                    emitChangeLanguageEvent(coroutineScope)
                                }

                            }


                        })
                    }
                }

            }
        }
    }
}

/**
 * Picks the menu from two inputs. MiyakoPlus with a non-empty linkage number gives
 * drawerItemsForMenuWhenMiyakoWithOutLinkingKintetsu, and MiyakoPlus with a null or empty number
 * gives drawerItemsForMenuWhenMiyako. Any other type, including null, with a number gives
 * drawerItemsForMenuKintetsuWithoutLinkingMiyako, and with no number gives
 * drawerItemsForMenuKintetsu.
 */
private fun getDrawerListMiyako(loginType: MiyakoLoginType?): List<DrawerCategory> {
    // A missing session, user or number all count as not linked through isNotNullOrEmpty.
    val kintetsuLinkingMembership = AppState.userSession?.user?.kintetsuLinkageMembershipNumber
    return if (loginType == MiyakoLoginType.MiyakoPlus &&
        kintetsuLinkingMembership.isNotNullOrEmpty()
    ) {
        drawerItemsForMenuWhenMiyakoWithOutLinkingKintetsu
    } else if (loginType == MiyakoLoginType.MiyakoPlus) {
        drawerItemsForMenuWhenMiyako
    } else if (kintetsuLinkingMembership.isNotNullOrEmpty()) {
        drawerItemsForMenuKintetsuWithoutLinkingMiyako
    } else {
        drawerItemsForMenuKintetsu
    }
}

/**
 * Emitting inside a new coroutine keeps the caller from suspending on emit. The code sent is read
 * from AppState when the coroutine runs, which is after the locale change.
 */
private fun emitChangeLanguageEvent(scope: CoroutineScope) {
    scope.launch {
        AppState.changeLanguageObservable.emit(AppState.localeConfig.currentLocaleCode)
    }
}
