/*
 * Builds the app's root screen. It creates the navigation controller, the scaffold and
 * logout-sheet states, and flags for the toast and three dialogs. It then starts one collector per
 * AppState stream and one for deep-link intents, and each collector either flips a flag or
 * navigates. The flags and states are passed to MainScreenScaffoldContent, whose returned
 * composable is invoked at once. The logout sheet layout wraps everything so the sheet covers the
 * bars too. On Android 13 and newer, the notification permission is requested when the scaffold
 * enters composition, if it is not yet granted.
 */
package com.zalsavel.user_app

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.zalsavel.user_app.deeplink.DeepLinkNavigationHandler
import com.zalsavel.user_app.ui.components.RSLogoutBottomSheet
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.extentions.toMembershipNumberFormat
import com.zalsavel.user_app.utils.includeBottomNavigationBarItems
import com.zalsavel.user_app.utils.includeNavActionItems
import com.zalsavel.user_app.view_models.MainViewModel

/**
 * The root of the app's content: holds the main screen's state, starts its collectors and puts the
 * scaffold (bars, drawer, body) under the logout sheet. The outer layout is right-to-left so the
 * drawer opens from the right; the body sets left-to-right again.
 */
@Composable
fun MainScaffold(viewModel: MainViewModel = viewModel()) {
    // This single controller is shared by the graph, the logout and deep-link collectors and the
    // logout sheet, so they all act on the same back stack.
    val navController = rememberNavController()
    // remember keeps one handler instance across recompositions, so the deep-link collector below
    // always gets the same object.
    val deepLinkNavigationHandler = remember { DeepLinkNavigationHandler() }
    // Reading the back stack as state makes this composable recompose on every navigation, which
    // recomputes the bar and nav-action flags further down.
    val currentBackStackEntry by navController.currentBackStackEntryAsState()
    // This is null until the graph has a current entry, so the route lookups below receive null at
    // first.
    val destination = currentBackStackEntry?.destination
    val coroutineScope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()
    // The sheet starts hidden, and every requested state change is passed to SheetNotHalfExpanded,
    // which can veto it.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = SheetNotHalfExpanded,
    )
    // The URI handler is passed down unchanged for opening external links from the scaffold's
    // content.
    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current
    // The launcher has to be registered during composition, before the LaunchedEffect below calls
    // launch on it. The user's answer goes to PermissionResultHandler.
    val requestPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultHandler)

    // drawerType and the three dialog flags use rememberSaveable, so they survive a configuration
    // change. The toast flag and message use plain remember, so a rotation drops any toast that is
    // showing.
    val drawerType = rememberSaveable(init = DrawerTypeStateFactory)
    val showSuccessToast = remember { mutableStateOf(false) }
    val successToastMessage = remember { mutableStateOf("") }
    val showForceUpdateDialog = rememberSaveable(init = ForceUpdateDialogStateFactory)
    val showErrorConnectionDialog = rememberSaveable(init = ErrorConnectionDialogStateFactory)
    val showRetryTokenError = rememberSaveable(init = RetryTokenErrorStateFactory)

    // This handler is enabled only while the sheet is visible. In that state, system back runs the
    // same cancel action as the sheet's cancel button, instead of popping navigation.
    BackHandler(sheetState.isVisible, LogoutCancelAction(coroutineScope, sheetState))

    // Each LaunchedEffect(Unit) starts its coroutine when the scaffold enters composition and
    // cancels it when it leaves, and recomposition does not restart it. There is one effect per
    // stream because collect suspends for as long as the flow runs, so one coroutine cannot wait
    // on two streams.
    LaunchedEffect(Unit) {
        AppState.showChangeInfoSuccessObservable.collect(MainScreenSuccessToastCollector(showSuccessToast, successToastMessage))
    }
    LaunchedEffect(Unit) {
        AppState.showForceUpdateDialogObservable.collect(MainScreenForceUpdateCollector(showForceUpdateDialog))
    }
    LaunchedEffect(Unit) {
        AppState.showErrorConnectionDialogObservable.collect(MainScreenErrorConnectionCollector(showErrorConnectionDialog))
    }
    LaunchedEffect(Unit) {
        // Authentication errors are the one AppState stream handed the view model, context and nav
        // controller, so this collector can act on the session and navigation directly rather than
        // through a flag.
        AppState.isAuthenticationErrorObservable.collect(MainScreenLogoutCollector(viewModel, context, navController))
    }
    LaunchedEffect(Unit) {
        AppState.isRetryRefreshTokenErrorObservable.collect(MainScreenRetryTokenCollector(showRetryTokenError))
    }
    LaunchedEffect(Unit) {
        // Intents that MainActivity pushes into its deep-link flow are routed through the
        // remembered handler, using this scaffold's nav controller.
        MainActivity.deepLinkIntentFlow.collect(
            MainScreenDeepLinkCollector(context, navController, deepLinkNavigationHandler)
        )
    }
    LaunchedEffect(Unit) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). Below that, the
        // SDK check short-circuits and nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    // The sheet's content reads the formatted membership number from LoginState and the email from
    // the current session. The email is null when there is no session or user.
    ModalBottomSheetLayout(
        sheetContent = {
            RSLogoutBottomSheet(
                membershipNumber = LoginState.instance.membershipNumber.toMembershipNumberFormat(),
                email = AppState.userSession?.user?.email,
                onLogout = LogoutConfirmAction(coroutineScope, sheetState, viewModel, context, navController),
                onCancel = LogoutCancelAction(coroutineScope, sheetState),
            )
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
    ) {
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            // The two boolean flags are recomputed from the current route on each recomposition.
            // MainScreenScaffoldContent returns a composable, and the trailing () invokes it right
            // here.
            MainScreenScaffoldContent(
                scaffoldState = scaffoldState,
                isShowBottomNavigationBar = includeBottomNavigationBarItems.contains(destination?.route),
                navController = navController,
                drawerType = drawerType,
                coroutineScope = coroutineScope,
                sheetState = sheetState,
                viewModel = viewModel,
                isShowNavActions = includeNavActionItems.contains(destination?.route),
                destination = destination,
                showSuccessToast = showSuccessToast,
                uriHandler = uriHandler,
                successToastMessage = successToastMessage,
                showForceUpdateDialog = showForceUpdateDialog,
                showErrorConnectionDialog = showErrorConnectionDialog,
                showRetryTokenError = showRetryTokenError,
                context = context,
            )()
        }
    }
}
