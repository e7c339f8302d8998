/*
 * Hosts the app's root screen. It creates the navigation controller, the logout sheet state and a
 * set of toast and dialog flags, then passes them to MainContent, which draws optional header
 * actions, the nav graph, and any toast or dialog after them. The flags are set by collectors
 * launched once in MainScreen that watch AppState flows, most of which drop their first emission;
 * deep link intents arrive the same way. Shared helpers open and close the drawer and sheet on a
 * caller's coroutine scope, and logout calls the view model's logout before clearing navigation
 * back to the flow-selection route.
 */
package com.zalsavel.user_app

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.zalsavel.user_app.deeplink.DeepLinkNavigationHandler
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSConfirmDialog
import com.zalsavel.user_app.ui.components.RSConfirmSeagaia
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSLogoutBottomSheet
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTopActionsView
import com.zalsavel.user_app.models.ui_actions.TopActionsViewAction
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.DrawerType
import com.zalsavel.user_app.utils.LocaleHelper
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.MyLocale
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty
import com.zalsavel.user_app.utils.extentions.toMembershipNumberFormat
import com.zalsavel.user_app.utils.includeBottomNavigationBarItems
import com.zalsavel.user_app.utils.includeHeaderItems
import com.zalsavel.user_app.utils.includeNavActionItems
import com.zalsavel.user_app.view_models.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * MainScreen owns every piece of state that more than one child needs, and hands children values
 * plus setter lambdas. Each LaunchedEffect(Unit) below starts once when MainScreen enters
 * composition and is cancelled when it leaves, so the collectors are not restarted by
 * recomposition.
 */
@Composable
fun MainScreen(
    model: MainViewModel = viewModel()
) {
    val navController = rememberNavController()
    val deepLinkHandler = remember { DeepLinkNavigationHandler() }

    // Observing the back stack as state means every navigation changes currentScreen, which reruns
    // the bottom bar, nav action and header route checks.
    val currentBackStackEntry by navController.currentBackStackEntryAsState()
    val currentScreen = currentBackStackEntry?.destination

    val coroutineScope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()

    //BottomSheetState for LogoutBottomSheet
    val logoutState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            //Disable user swipe to hide/show bottomSheet
            false
        },
    )
    val uriHandler = LocalUriHandler.current
    // The launcher is registered during composition because it must exist before the permission
    // effect below calls launch on it.
    val requestPermissionLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
        }

    val context = LocalContext.current

    //Only show bottomNavigationBar on PrimaryScreen
    val isShowBottomNavigationBar =
        includeBottomNavigationBarItems.contains(currentScreen?.route)

    val isShowNavActionsAtHeader = includeNavActionItems.contains(currentScreen?.route)

    //RSDrawer options
    var drawerType by rememberSaveable { mutableStateOf(DrawerType.Menu) }

    // These two use remember, so they reset on configuration change, while the dialog flags below
    // use rememberSaveable and keep their values across it.
    var showSuccessToast by remember { mutableStateOf(false) }
    var toastContent by remember { mutableStateOf("false") }
    var showForceUpdateDialog by rememberSaveable { mutableStateOf(false) }
    var showErrorConnectionDialog by rememberSaveable { mutableStateOf(false) }
    var showRetryRefreshTokenErrorDialog by rememberSaveable { mutableStateOf(false) }

    // Reading .value during composition subscribes MainScreen to the SSO state, so each change
    // recomposes and re-enters the when block at the end of this function.
    val getTriplaSSOState = model.getTriplaSSOTokenState.value
    // The handler is enabled only while the sheet is visible, so Back hides the sheet instead of
    // popping a navigation entry; when the sheet is hidden, Back falls through to normal
    // navigation.
    BackHandler(logoutState.isVisible) {
        closeLogoutSheet(coroutineScope, logoutState)
    }

    // drop(1) ignores the first value this collector receives, so only later emissions raise the
    // toast. Each later emission sets both the flag and the text shown.
    LaunchedEffect(Unit) {
        AppState.showChangeInfoSuccessObservable.drop(1).collect { content ->
            showSuccessToast = true
            toastContent = content
        }
    }


    // The tenant is checked at composition, so for any other tenant these two collectors are never
    // started. Unlike the other flows, neither uses drop(1), so the first value received also
    // navigates.
    if (AppState.envConfig.currentTenant == Tenant.Nansei) {
        LaunchedEffect(Unit) {
            AppState.couponIdNeedTransitionObservable.collect {
                // Each emitted value is passed straight to navigate as a route string.
                navController.navigate(it)
            }
        }

        LaunchedEffect(Unit) {
            AppState.transitionToNotificationScreenObservable.collect {
                navController.navigate(NavRoute.Notification.path)
            }
        }
    }

    //Handle Deeplink
    LaunchedEffect(Unit) {
        // Null intents and intents without a data URI are ignored. For the rest, the language is
        // applied before routing, so the target screen is reached after any locale change has been
        // requested.
        MainActivity.deepLinkIntentFlow.collect { intent ->
            intent?.data?.let {
                setLanguageFromDeepLink(it, context)
                deepLinkHandler.handle(
                    uri = it,
                    navController = navController,
                    context = context
                )
            }
        }
    }

    // Only emissions after the first are copied into the flag, so both true and false from the
    // flow can open or close the dialog.
    LaunchedEffect(Unit) {
        AppState.showForceUpdateDialogObservable
            .drop(1)
            .collect {
                showForceUpdateDialog = it
            }
    }

    LaunchedEffect(Unit) {
        AppState.showErrorConnectionDialogObservable
            .drop(1)
            .collect {
                showErrorConnectionDialog = it
            }
    }

    // Every emission after the first triggers logout whatever its value, unlike the dialog flows,
    // which copy their Boolean into state.
    LaunchedEffect(Unit) {
        AppState.isAuthenticationErrorObservable
            .drop(1)
            .collect {
                logout(model, context, navController)
            }
    }

    LaunchedEffect(Unit) {
        AppState.isRetryRefreshTokenErrorObservable
            .drop(1)
            .collect {
                showRetryRefreshTokenErrorDialog = it
            }
    }

    //Request POST_NOTIFICATIONS
    LaunchedEffect(Unit) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices
        // skip both the check and the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val granted = ContextCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS
            )
            // The request is made only when the permission is not yet granted, which keeps the
            // system prompt from opening on every launch after the user has granted it.
            if (granted != PackageManager.PERMISSION_GRANTED) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    // The sheet layout wraps the whole screen. Its content is MainContent, and its sheetContent is
    // the logout sheet driven by logoutState, which the header, BackHandler and sheet buttons all
    // share.
    ModalBottomSheetLayout(
        content = {
            CompositionLocalProvider(
                LocalLayoutDirection provides LayoutDirection.Rtl
            ) {
                // drawerType and showSuccessToast are passed down together with setter lambdas, so
                // MainContent changes them only through MainScreen's state.
                MainContent(
                    scaffoldState = scaffoldState,
                    isShowBottomNavigationBar = isShowBottomNavigationBar,
                    navController = navController,
                    drawerType = drawerType,
                    onDrawerTypeChange = { newDrawerType ->
                        drawerType = newDrawerType
                    },
                    coroutineScope = coroutineScope,
                    sheetState = logoutState,
                    model = model,
                    isShowNavActions = isShowNavActionsAtHeader,
                    currentScreen = currentScreen,
                    showSuccessToast = showSuccessToast,
                    onShowSuccessToastChange = { showChangeInfoSuccessToast ->
                        showSuccessToast = showChangeInfoSuccessToast
                    },
                    uriHandler = uriHandler,
                    toastContent = toastContent,
                    showForceUpdateDialog = showForceUpdateDialog,
                    showErrorConnectionDialog = showErrorConnectionDialog,
                    showRetryRefreshTokenErrorDialog = showRetryRefreshTokenErrorDialog,
                    context = context,
                )
            }
        },
        sheetContent = {
            //Init LogoutBottomSheet
            val membershipNumber =
                LoginState.instance.membershipNumber.toMembershipNumberFormat()

            RSLogoutBottomSheet(
                membershipNumber = membershipNumber,
                email = AppState.userSession?.user?.email,
                onCancel = {
                    closeLogoutSheet(coroutineScope, logoutState)
                },
                onLogout = {
                    closeLogoutSheet(coroutineScope, logoutState)
                    logout(model, context, navController)
                }
            )
        },
        sheetState = logoutState,
        sheetShape = RoundedCornerShape(
            topStart = 10.dp,
            topEnd = 10.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        ),
        modifier = Modifier.fillMaxSize(),
    )

    // Loading shows a blocking dialog. Error (if not common) and Success reset the state, so each
    // result is acted on once and the next recomposition finds a different state. Any other state
    // draws nothing.
    when(val data = getTriplaSSOState) {
        is UiState.Loading -> {
            RSLoadingDialog()
        }
        is UiState.Error -> {
            // Common errors skip this branch and are not reset here.
            if (!data.isCommonError()) {
                val url = ""
                if (url.isNotEmpty()) {
                    uriHandler.openUri(url)
                }
                model.resetTriplaSSOState()
            }
        }
        is UiState.Success -> {
            // The reset comes before the URI is opened, so a recomposition triggered by opening it
            // does not handle the same Success twice.
            model.resetTriplaSSOState()
            // let is called on a possibly null value; the isNotNullOrEmpty check inside skips both
            // null and empty tokens.
            data.data?.oneTimeAccessToken.let {
                if (it.isNotNullOrEmpty()) {
                    val url = "&one_time_access_token=${it}"
                    uriHandler.openUri(url)
                }
            }
        }
        else -> {

        }
    }
}

/**
 * Children are composed in order: header, nav graph, toast, force-update dialog, connection error
 * overlay, then retry dialog. A later element is drawn over earlier ones when they overlap.
 */
@Composable
private fun MainContent(
    scaffoldState: ScaffoldState,
    isShowBottomNavigationBar: Boolean,
    navController: NavHostController,
    drawerType: DrawerType,
    onDrawerTypeChange: (type: DrawerType) -> Unit,
    coroutineScope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    model: MainViewModel,
    isShowNavActions: Boolean,
    currentScreen: NavDestination?,
    showSuccessToast: Boolean,
    onShowSuccessToastChange: (showChangeInfoSuccessToast: Boolean) -> Unit,
    uriHandler: UriHandler,
    toastContent: String?,
    showForceUpdateDialog: Boolean,
    showErrorConnectionDialog: Boolean,
    showRetryRefreshTokenErrorDialog: Boolean,
    context: Context,
) {
        // The header area appears only for routes listed in includeHeaderItems.
        val isShowHeader = includeHeaderItems.contains(currentScreen?.route)

        if (isShowHeader) {
            // Top actions need both a logged-in session and a route in includeNavActionItems;
            // without a session, no header actions are shown even on header routes.
            if (AppState.userSession != null && isShowNavActions) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    RSTopActionsView(currentScreen?.route.orEmpty()) { action ->
                        when (action) {
                            TopActionsViewAction.GotoNotification -> navController.navigate(NavRoute.Notification.path)
                            is TopActionsViewAction.ShowMenu -> {
                                // The drawer type is updated before the drawer opens, so the
                                // drawer opens with the content for the chosen type.
                                onDrawerTypeChange(action.type)
                                openDrawerMenu(coroutineScope, scaffoldState)
                            }
                            TopActionsViewAction.GotoChatBot -> {}
                        }
                    }
                }
            }
        }

        MainScreenNavGraph(
            model = model,
            navController = navController,
            paddingValues = PaddingValues(0.dp)
        )

        // The toast is aligned to the bottom inside a full-size Box. Its dismissal callback is the
        // only path in this code that sets the flag back to false.
        if (showSuccessToast) {
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                if (AppState.envConfig.currentTenant == Tenant.Seagaia) {
                    RSToastStyleDataHorizontalSeagaia(
                        title = toastContent,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(horizontal = 16.dp, vertical = 16.dp),
                        onDismissed = {
                            onShowSuccessToastChange(false)
                        }
                    )
                } else {
                    RSToastStyleData(
                        title = toastContent,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(horizontal = 16.dp, vertical = 16.dp),
                        onDismissed = {
                            onShowSuccessToastChange(false)
                        }
                    )
                }
            }
        }

        // The tenant picks which force-update dialog is shown; the shown flag comes only from the
        // force-update flow.
        if (showForceUpdateDialog) {
            if (AppState.envConfig.currentTenant == Tenant.Seagaia) {
                ForceUpdateDialogSeagaia()
            } else {
                ForceUpdateDialog()
            }
        }

        if (showErrorConnectionDialog) {
            ConnectionErrorView(isOverlay = true)
        }

        // Pressing OK clears AppState.retryRefreshTokenError and logs out. The local dialog flag
        // is changed only by later emissions of the retry flow, not by this button.
        if (showRetryRefreshTokenErrorDialog) {
            RSConfirmDialog(
                message = {
                    RSText(
                        text = stringResource(id = R.string.update_message),
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = if (AppState.envConfig.currentTenant == Tenant.Seagaia) 11.nssp else 13.sp,
                        lineHeight = if (AppState.envConfig.currentTenant == Tenant.Seagaia) 18.nssp else 20.sp,
                    )
                },
                button = {
                    RSButton(
                        onClick = {
                            AppState.retryRefreshTokenError = false
                            logout(model, context, navController)
                        },
                        style = RSButtonStyle.Primary,
                        modifier = Modifier
                            .fillMaxWidth(if (AppState.envConfig.currentTenant == Tenant.Seagaia) 1f else 0.6f)
                            .padding(top = if (AppState.envConfig.currentTenant == Tenant.Seagaia) 4.dp else 0.dp),
                        height = if (AppState.envConfig.currentTenant == Tenant.Seagaia) 32.dp else 48.dp,
                    ) {
                        Text(
                            stringResource(R.string.ok),
                            fontSize = if (AppState.envConfig.currentTenant == Tenant.Seagaia) 10.nssp else 14.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            )
        }
}

/**
 * Drawer open and close, and sheet show and hide, are suspend animations, so these helpers launch
 * them in the caller's scope and return at once. If that scope is cancelled, the animation is
 * cancelled with it.
 */
internal fun openDrawerMenu(
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState
) {
    coroutineScope.launch {
        scaffoldState.drawerState.open()
    }
}

internal fun closeDrawerMenu(
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState
) {
    coroutineScope.launch {
        scaffoldState.drawerState.close()
    }
}

internal fun openLogoutSheet(
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
) {
    scope.launch {
        sheetState.show()
    }
}

/**
 * Used by the back handler, the sheet's cancel button and its logout button, so all three hide the
 * sheet the same way.
 */
internal fun closeLogoutSheet(
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
) {
    scope.launch {
        sheetState.hide()
    }
}

/**
 * popUpTo(0) with inclusive removes every entry on the back stack before FlowSelection is pushed,
 * so Back cannot return to screens from the logged-out session.
 */
internal fun logout(
    model: MainViewModel,
    context: Context,
    navController: NavHostController
) {
    model.logout(context)
    navController.navigate(NavRoute.FlowSelection.path) {
        popUpTo(0) { inclusive = true }
    }
}

internal fun setLanguageFromDeepLink(uri: Uri, context: Context) {
    // Example: "?lang=JP" is lowercased to "jp" and maps to Japan, and "EN" maps to English. A
    // missing parameter or any other value returns without changing the locale.
    val languageParam = uri.getQueryParameter("lang") ?: return
    val selectedLocale = when (languageParam.lowercase()) {
        "en" -> MyLocale.English
        "ja" ,"jp"-> MyLocale.Japan
        else -> return
    }

    // skip if already same
    if (AppState.localeConfig.currentLocaleCode == selectedLocale.code)
        // Comparing against the current locale code avoids calling changeLanguage when the deep
        // link asks for the language already in use.
        return

    LocaleHelper.changeLanguage(context, selectedLocale)
}


/**
 * The message comes from AppState.forceUpdateData's errorMessage and falls back to the
 * update_message resource only when the data or its message is null; an empty message is shown as
 * is. OK runs the handler built by ForceUpdatePlayStoreAction from the current uriHandler.
 */
@Composable
internal fun ForceUpdateDialog() {
    val uriHandler = LocalUriHandler.current
    val forceUpdateData = AppState.forceUpdateData
    val message = forceUpdateData?.errorMessage
        ?: stringResource(id = R.string.update_message)

    RSConfirmDialog(
        message = {
            RSText(
                text = message,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 13.sp,
                lineHeight = 20.sp,
            )
        },
        button = {
            RSButton(
                onClick = ForceUpdatePlayStoreAction(uriHandler),
                style = RSButtonStyle.Primary,
                modifier = Modifier.fillMaxWidth(0.6f)
            ) {
                Text(
                    stringResource(R.string.ok),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
            }
        },
    )
}

/**
 * Same message fallback as ForceUpdateDialog, but drawn with the tenant's confirm layout, bold
 * centered text and a full-width button whose handler comes from MainScreenOpenPlayStore instead.
 */
@Composable
internal fun ForceUpdateDialogSeagaia() {
    val uriHandler = LocalUriHandler.current
    val forceUpdateData = AppState.forceUpdateData
    val message = forceUpdateData?.errorMessage
        ?: stringResource(id = R.string.update_message)

    RSConfirmSeagaia(
        message = {
            RSText(
                text = message,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 14.sp,
                lineHeight = 28.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold,
                style = RSTextStyle.Normal
            )
        },
        buttons = {
            RSButton(
                onClick = MainScreenOpenPlayStore(uriHandler),
                style = RSButtonStyle.Primary,
                modifier = Modifier.fillMaxWidth(),
                height = 36.dp
            ) {
                Text(
                    stringResource(R.string.ok),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                )
            }
        },
    )
}
