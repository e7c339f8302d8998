/*
 * Lays out the main screen body inside the scaffold padding. It stacks the navigation graph, which
 * starts at the splash route, an optional top actions bar that depends on the tenant, a success
 * toast and up to three modal dialogs. All of the screen's state is owned by the caller and passed
 * in as MutableState holders. This composable reads those holders to decide what to show and
 * writes to them from click handlers, for example to set the drawer type before opening the drawer
 * or to clear the toast and token-error flags. Because reading a holder's value subscribes to it,
 * the caller controls visibility just by changing that value.
 */
package com.zalsavel.user_app

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_actions.TopActionsViewAction
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSConfirmDialog
import com.zalsavel.user_app.ui.components.RSSuccessToast
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTopActionsView
import com.zalsavel.user_app.ui.components.RSTopActionsViewNansei
import com.zalsavel.user_app.ui.navigation.NavGraph
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.DrawerType
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Reading any of the Delegate parameters during composition makes this function recompose when
 * that holder changes. The view model and context are used only by the logout call in the
 * token-error dialog.
 */
@Composable
internal fun MainScreenContent(
    paddingValues: PaddingValues,
    navController: NavHostController,
    isShowNavActions: Boolean,
    destination: NavDestination?,
    showSuccessToastDelegate: MutableState<Boolean>,
    uriHandler: UriHandler,
    drawerTypeDelegate: MutableState<DrawerType>,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
    successToastMessageDelegate: MutableState<String>,
    showForceUpdateDialogDelegate: MutableState<Boolean>,
    showErrorConnectionDialogDelegate: MutableState<Boolean>,
    showRetryTokenErrorDelegate: MutableState<Boolean>,
    viewModel: MainViewModel,
    context: Context,
) {
    // A Box draws its children in declaration order. The bar, toast and dialogs declared after
    // NavGraph therefore sit above the navigation content.
    Box(
        modifier = Modifier.fillMaxSize()
            .padding(paddingValues)
    ) {
        // The navigate calls in the bar handlers below push onto this same controller.
        NavGraph(navController, NavRoute.Splash.path)

        if (isShowNavActions) {
            val currentTenant = AppState.envConfig.currentTenant
            // A null destination, or one without a route, falls back to a literal, so the bar
            // always gets a non-null string.
            val route =
                destination?.route ?: ""
            // Only the Nansei top bar offers the chat bot action
            when (currentTenant) {
                Tenant.Nansei -> {
                    RSTopActionsViewNansei(route) { action: TopActionsViewAction ->
                        when (action) {
                            TopActionsViewAction.GotoNotification -> {
                                navController.navigate(NavRoute.Notification.path)
                            }
                            is TopActionsViewAction.ShowMenu -> {
                                // The drawer type is written before openDrawerMenu runs, so it is
                                // already updated when the drawer starts to open.
                                drawerTypeDelegate.value = action.type
                                openDrawerMenu(
                                    coroutineScope,
                                    scaffoldState
                                )
                            }
                            TopActionsViewAction.GotoChatBot -> {
                                uriHandler.openUri("")
                            }
                        }
                    }
                }
                else -> {
                    RSTopActionsView(route) { action: TopActionsViewAction ->
                        when (action) {
                            TopActionsViewAction.GotoNotification -> {
                                navController.navigate(NavRoute.Notification.path)
                            }
                            is TopActionsViewAction.ShowMenu -> {
                                drawerTypeDelegate.value = action.type
                                openDrawerMenu(
                                    coroutineScope,
                                    scaffoldState
                                )
                            }
                            // For every tenant except Nansei, a chat bot action does nothing.
                            TopActionsViewAction.GotoChatBot -> {
                            }
                        }
                    }
                }
            }
        }

        val showSuccessToast = showSuccessToastDelegate.value
        val successToastMessage = successToastMessageDelegate.value
        // Keying remember on the holder keeps the same lambda across recompositions, so
        // RSSuccessToast is not handed a new callback each time. Passing a different holder
        // produces a new lambda.
        val onDismissSuccessToast =
            remember(showSuccessToastDelegate) {
                { showSuccessToastDelegate.value = false }
            }
        RSSuccessToast(showSuccessToast, successToastMessage, onDismissSuccessToast)

        // Seagaia gets its own dialog and four other tenants share the common one. For
        // Indeterminacy and any remaining tenant, nothing is shown even while the flag is true.
        if (showForceUpdateDialogDelegate.value) {
            val currentTenant = AppState.envConfig.currentTenant
            when (currentTenant) {
                Tenant.Seagaia -> {
                    ForceUpdateDialogSeagaia()
                }
                Tenant.Nansei, Tenant.Miyako, Tenant.Granvista, Tenant.Nishitetsu -> {
                    ForceUpdateDialog()
                }
                Tenant.Indeterminacy -> {
                }
                else -> {
                }
            }
        }

        // Visibility here follows the flag alone; the dialog shows a connection error message and
        // a confirm label.
        if (showErrorConnectionDialogDelegate.value) {
            RSConfirmDialog({
                Text(text = stringResource(R.string.error_connection))
            }) {
                Text(text = stringResource(R.string.confirm))
            }
        }

        if (showRetryTokenErrorDelegate.value) {
            // Both this dialog and the connection dialog can be visible at once if both flags are
            // true.
            RSConfirmDialog({
                Column {
                    Text(text = stringResource(R.string.auth_error_alert_title))
                    Text(text = stringResource(R.string.auth_error_alert_message))
                }
            }) {
                // The OK handler hides the dialog first, then logs out with the view model,
                // context and controller. Last, it resets the global authentication error flag.
                // The button takes 45 percent of the available width.
                RSButton(
                    onClick = {
                        showRetryTokenErrorDelegate.value = false
                        logout(viewModel, context, navController)
                        AppState.authenticationError = false
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier.fillMaxWidth(0.45f),
                    content = {
                        RSText(
                            text = stringResource(R.string.set_ok),
                            modifier = Modifier,
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                        )
                    }
                )
            }
        }
    }
}
