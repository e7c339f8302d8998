/*
 * Renders a drawer panel whose content depends on DrawerType. Menu shows category lists that
 * depend on login state, then fixed legal links and buttons for external sites; Language shows a
 * picker with two locales. The main composable keeps the login category list in remembered state,
 * which a LaunchedEffect replaces whenever AppState.showAnnualGolfInDrawerObservable emits, and
 * hands that state to drawerWhenLogin; drawerWhenLogout uses a fixed list. Both helpers close the
 * drawer when the tapped item's path matches the current route; otherwise they navigate, open a
 * browser intent or log out, then close. A language change closes the drawer, waits, switches the
 * locale through LocaleHelper, then publishes the new code on AppState.changeLanguageObservable.
 */
package com.zalsavel.user_app.ui.components.drawer_menu

import android.content.Context
import android.content.Intent
import android.net.Uri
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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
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
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.UpdateInfoFlow
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.extentions.noRippleClickable
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.DrawerType
import com.zalsavel.user_app.utils.LocaleHelper
import com.zalsavel.user_app.utils.MyLocale
import com.zalsavel.user_app.utils.drawerItemsForMenuWhenSeagaia
import com.zalsavel.user_app.utils.drawerItemsForMenuWhenSeagaiaLogout
import com.zalsavel.user_app.utils.drawerItemsForMenuWhenSeagaiaLoginForAnnualGolf
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

/**
 * Lays out a full-size Row in which a weighted Spacer fills the width beside a fixed 245 dp panel.
 * Tapping that Spacer or the close icon calls onClose. isLogIn matters only for DrawerType.Menu,
 * and navController is passed on to the helpers for navigation and route checks.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RSDrawerSeagaia(
    isLogIn: Boolean,
    type: DrawerType,
    navController: NavHostController,
    onClose: () -> Unit,
    onLogout: () -> Unit,
) {
    // The scope is tied to this composition, so the language-change coroutine launched from it is
    // cancelled if the drawer leaves composition before it finishes.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // Each intent is remembered, so the same instance is reused across recompositions and is built
    // only once while the drawer stays composed.
    val intentQA = remember {
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://bot.talkappi.com/faq?facility_cd=resort-qa")
        )
    }

    val scrollState = rememberScrollState()
    // Starts with the list without the golf entries, so the drawer has content before the
    // observable first emits; the LaunchedEffect below then overwrites it.
    val drawerForLogin = remember { mutableStateOf(drawerItemsForMenuWhenSeagaia) }

    // Keyed on Unit, the collection starts once when the drawer enters composition and runs until
    // it leaves. Each emission replaces the whole list: true selects the annual-golf variant and
    // false restores the default list.
    LaunchedEffect(Unit) {
        AppState.showAnnualGolfInDrawerObservable.collect { isPeriod ->
            drawerForLogin.value = if (isPeriod) {
                drawerItemsForMenuWhenSeagaiaLoginForAnnualGolf
            } else {
                drawerItemsForMenuWhenSeagaia
            }
        }
    }

    // Forces left-to-right layout inside the drawer, so the tap-to-close Spacer stays on the left
    // and the panel on the right whatever the app's layout direction is.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        val intentSeagaia = remember {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://resort.example/")
            )
        }

        val intentMemberWebsite = remember {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://members.resort.example/")
            )
        }


        val intentInquiry = remember {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://bot.talkappi.com/bot/webchat?id=resort-app&lang=ja&close=0&skill=&refer=no%20referrer")
            )
        }

        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Weight 1f gives this Spacer all the width the panel does not take. noRippleClickable
            // lets a tap outside the panel close the drawer without a ripple.
            Spacer(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .noRippleClickable {
                        onClose()
                    }
            )
            // requiredWidth keeps the panel at 245 dp even when incoming constraints are narrower.
            // The whole column scrolls, so long category lists plus the footer links stay
            // reachable.
            Column(
                modifier = Modifier
                    .requiredWidth(245.dp)
                    .fillMaxHeight()
                    .background(colorResource(id = R.color.primary_bg))
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Aligned to End inside the column, so the close icon sits at the right edge of
                // the panel.
                RSRoundedButtonIcon(
                    icon = painterResource(id = R.drawable.close_ic),
                    modifier = Modifier.align(Alignment.End),
                    padding = PaddingValues(top = 12.dp, end = 14.dp),
                    tintColor = colorResource(id = R.color.primary),
                    containerColor = colorResource(id = R.color.secondary),
                    onClick = {
                        onClose()
                    }
                )
                // Any DrawerType other than Menu and Language renders only the close button.
                when (type) {
                    DrawerType.Menu -> {
                        if (isLogIn) {
                            // The MutableState itself is passed, not its value, so the helper
                            // reads .value during its own composition and recomposes when the golf
                            // flag swaps the list.
                            drawerWhenLogin(navController, drawerForLogin, onClose, onLogout, context)
                        } else {
                            drawerWhenLogout(navController, onClose, context)
                        }

                        Spacer(modifier = Modifier.height(22.dp))

                        // FlowRow wraps the four links and their thin dividers onto a new line
                        // when they overflow. With 23 dp of padding on each side of a 245 dp
                        // panel, about 199 dp is left for them, with 8 dp between items.
                        FlowRow(
                            modifier = Modifier.padding(horizontal = 23.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            RSText(
                                text = stringResource(id = R.string.membership_rules),
                                modifier = Modifier
                                    .padding(vertical = 8.dp)
                                    .noRippleClickable {
                                        // Each link closes the drawer first and then navigates, in
                                        // the same order as the menu items handled by the helpers.
                                        onClose()
                                        navController.navigate(NavRoute.MembershipTerms.path)
                                    },
                                fontSize = 14.sp
                            )

                            Divider(
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .height(14.dp)
                                    .width(1.dp),
                                color = colorResource(R.color.normal_text)
                            )

                            RSText(
                                text = stringResource(R.string.terms_of_service),
                                modifier = Modifier
                                    .padding(vertical = 8.dp)
                                    .noRippleClickable {
                                        onClose()
                                        navController.navigate(NavRoute.AppTermsOfUseSeagaia.path)
                                    },
                                fontSize = 14.sp
                            )

                            Divider(
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .height(14.dp)
                                    .width(1.dp),
                                color = colorResource(R.color.normal_text)
                            )

                            RSText(
                                text = stringResource(R.string.privacy_policy),
                                modifier = Modifier
                                    .padding(vertical = 8.dp)
                                    .noRippleClickable {
                                        onClose()
                                        navController.navigate(NavRoute.PrivacyPolicy.path)
                                    },
                                fontSize = 14.sp
                            )

                            Divider(
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .height(14.dp)
                                    .width(1.dp),
                                color = colorResource(R.color.normal_text)
                            )

                            RSText(
                                text = stringResource(R.string.faq),
                                modifier = Modifier
                                    .padding(vertical = 8.dp)
                                    .noRippleClickable {
                                        onClose()
                                        // FAQ opens an external page through intentQA instead of
                                        // an in-app route.
                                        context.startActivity(intentQA)
                                    },
                                fontSize = 14.sp
                            )
                        }

                        Spacer(modifier = Modifier.height(14.dp))

                        // The three buttons share the Secondary style, a 36 dp height and the 23
                        // dp side padding of the link row, so their edges line up with it.
                        RSButton(
                            onClick = {
                                onClose()
                                context.startActivity(intentMemberWebsite)
                            },
                            style = RSButtonStyle.Secondary,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 23.dp),
                            height = 36.dp
                        ) {
                            RSText(text = stringResource(R.string.member_website))
                        }

                        Spacer(modifier = Modifier.height(9.dp))

                        RSButton(
                            onClick = {
                                onClose()
                                context.startActivity(intentSeagaia)
                            },
                            style = RSButtonStyle.Secondary,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 23.dp),
                            height = 36.dp
                        ) {
                            RSText(text = stringResource(R.string.official_website))
                        }

                        Spacer(modifier = Modifier.height(9.dp))

                        RSButton(
                            onClick = {
                                onClose()
                                context.startActivity(intentInquiry)
                            },
                            style = RSButtonStyle.Secondary,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 23.dp),
                            height = 36.dp
                        ) {
                            RSText(text = stringResource(R.string.inquiry))
                        }
                        Spacer(modifier = Modifier.height(9.dp))
                    }

                    DrawerType.Language -> {
                        // The language list is rebuilt on every recomposition of this branch.
                        // selected is true only for the entry whose code matches the current
                        // locale, so at most one entry is marked.
                        DrawerCategory.Language.items = listOf(
                            DrawerItem(
                                R.string.jp_language,
                                DrawerAction.ChangeLanguage(MyLocale.Japan),
                                selected = AppState.localeConfig.currentLocaleCode == MyLocale.Japan.code
                            ),
                            DrawerItem(
                                R.string.en_language,
                                DrawerAction.ChangeLanguage(MyLocale.English),
                                selected = AppState.localeConfig.currentLocaleCode == MyLocale.English.code
                            )
                        )

                        // Only ChangeLanguage actions are handled here; any other action from this
                        // category is ignored and leaves the drawer open.
                        RSDrawerCategory(
                            category = DrawerCategory.Language,
                            onItemClicked = { action ->
                                when (action) {
                                    is DrawerAction.ChangeLanguage -> {
                                        // Tapping the language that is already active does
                                        // nothing, and the drawer stays open.
                                        if (AppState.localeConfig.currentLocaleCode != action.locale.code) {
                                            scope.launch {
                                                onClose()
                                                // The drawer is closed before this 400 ms pause, and
                                                // changeLanguage runs only after it, so the close is
                                                // requested before the locale switches.
                                                delay(400)
                                                LocaleHelper.changeLanguage(
                                                    context,
                                                    action.locale
                                                )
                                                // Runs after changeLanguage in the same coroutine,
                                                // so the code published is read after the switch.
                                                emitChangeLanguageEvent(scope)
                                            }
                                        }
                                    }

                                    else -> {}
                                }
                            },
                        )
                    }

                    else -> {}
                }
            }
        }
    }
}

/**
 * Emits from a new coroutine in the given scope, so the caller does not suspend on the emit. The
 * value sent is the locale code read when that coroutine runs.
 */
private fun emitChangeLanguageEvent(scope: CoroutineScope) {
    scope.launch {
        AppState.changeLanguageObservable.emit(AppState.localeConfig.currentLocaleCode)
    }
}

@Composable
private fun drawerWhenLogin(
    navController: NavHostController,
    drawerForLogin: MutableState<List<DrawerCategory>>,
    onClose: () -> Unit,
    onLogout: () -> Unit,
    context: Context
) {
    // currentBackStackEntryAsState recomposes on navigation, so currentRoute always reflects the
    // destination at the time of the tap.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route

    drawerForLogin.value.forEach { item ->
        RSDrawerCategory(
            category = item,
            onItemClicked = { action ->
                if (currentRoute == action.path) {
                    // Reached when the action's path equals the current route. The drawer only
                    // closes, and the return skips both the dispatch and the trailing onClose, so
                    // the screen already shown is not pushed again.
                    onClose()
                    return@RSDrawerCategory
                }

                when (action) {
                    // Every branch that does not return falls through to the onClose call after
                    // the when, so each handled action also closes the drawer.
                    DrawerAction.Close -> {
                        onClose()
                    }

                    DrawerAction.GotoMembershipInformationChangeOrWithdrawal -> {
                        // The flow object is set before navigating so the destination reads
                        // startUpdate = true. A stale flow from an earlier visit is replaced.
                        AppState.updateInfoFlow = UpdateInfoFlow(startUpdate = true)
                        navController.navigate(NavRoute.ChangeInformation.path)
                    }

                    DrawerAction.ChangeEmail,
                        -> {
                        navController.navigate(NavRoute.ChangeEmail.path)
                    }

                    DrawerAction.ChangePassword -> {
                        navController.navigate(NavRoute.ChangePassword.path)
                    }

                    DrawerAction.Logout -> {
                        onLogout.invoke()
                    }
                    DrawerAction.GotoCreditCardInformation -> {
                        // transitFrom is written to shared AppState before navigating to card
                        // entry. The golf fee branch below writes a different value, 17, to the
                        // same field.
                        AppState.registerCardFlow.transitFrom = "14"
                        navController.navigate(NavRoute.EnterCreditCardInformationForMemberLogin.path)
                    }

                    DrawerAction.GotoAnnualGolfMembershipFee -> {
                        val cardInfoResponse = AppState.registerCardFlow.cardInfoResponse
                        // The fee screen opens only when a stored card response has a non-empty
                        // cardNo. A null response, a null cardNo or an empty string all send the
                        // user to card entry first, with transitFrom set to 17.
                        if (cardInfoResponse?.cardNo?.isNotEmpty() == true) {
                            navController.navigate(NavRoute.AnnualGolfMembershipFee.path)
                        } else {
                            AppState.registerCardFlow.transitFrom = "17"
                            navController.navigate(NavRoute.EnterCreditCardInformationForMemberLogin.path)
                        }
                    }

                    DrawerAction.GotoFacilityInformation -> {
                        navController.navigate(NavRoute.FacilityInformation.path)
                    }

                    DrawerAction.GotoFacilityCongestionStatus -> {
                        val detail = NavRoute.SeagaiaSiteMapDetail
                        // Only the link goes through Uri.encode, which escapes characters such as
                        // '/' and ':' so the URL fits into one route argument. The title is the
                        // resource string as read, and the third argument is left empty.
                        val encodedTitle = context.getString(R.string.facility_congestion_status_detail)
                        val encodedLink = Uri.encode("https://resort.rushresearch.site/resort.php")
                        val path = detail.withTitleAndUrlArguments(encodedTitle, encodedLink, "")
                        navController.navigate(route = path)
                    }

                    else -> {

                    }
                }

                onClose()
            }
        )
    }
}

@Composable
private fun drawerWhenLogout(
    navController: NavHostController,
    onClose: () -> Unit,
    context: Context
) {
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route

    // These intents open external pages. Their branches call onClose before startActivity, so the
    // drawer is dismissed before the browser opens.
    val intentMember = remember {
        Intent(Intent.ACTION_VIEW, Uri.parse("https://resort.example/members/benefits/"))
    }

    val intentEnrollmentGuidance = remember {
        Intent(Intent.ACTION_VIEW, Uri.parse("https://resort.example/members/983#paragraph_3409"))
    }
    
    // The logged-out list is a fixed value rather than state, so unlike the login list it does not
    // react to the annual-golf flag.
    drawerItemsForMenuWhenSeagaiaLogout.forEach { item ->
        RSDrawerCategory(
            category = item,
            onItemClicked = { action ->

                if (currentRoute == action.path) {
                    onClose()
                    return@RSDrawerCategory
                }

                when (action) {
                    DrawerAction.Close -> {
                        onClose()
                    }
                    // Uses the same route as the login drawer's facility entry, so this screen is
                    // reachable whether or not the user is logged in.
                    DrawerAction.GotoFacilityInformation -> {
                        navController.navigate(NavRoute.FacilityInformation.path)
                    }
                    DrawerAction.EnrollmentGuidance -> {
                        onClose()
                        context.startActivity(intentEnrollmentGuidance)
                    }
                    DrawerAction.GotoMemberBenefit -> {
                        onClose()
                        context.startActivity(intentMember)
                    }
                    else -> {

                    }
                }

                onClose()
            }
        )
    }
}
