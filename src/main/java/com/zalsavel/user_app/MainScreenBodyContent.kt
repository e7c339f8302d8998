/*
 * Wraps the scaffold's content area: the constructor captures navigation objects, the dialog and
 * toast state holders, the view model and context, and invoke takes the scaffold's inner padding
 * and forwards all of it to MainScreenContent. The MutableState holders are passed on as holders,
 * not as their current values, so writes made to them elsewhere reach the content and the content
 * can write back.
 */
package com.zalsavel.user_app

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.LayoutDirection
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import com.zalsavel.user_app.utils.DrawerType
import com.zalsavel.user_app.view_models.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps no state of its own; every constructor value is handed to MainScreenContent unchanged,
 * with the MutableState ones going to the parameters named ...Delegate.
 */
class MainScreenBodyContent(
    private val navController: NavHostController,
    private val isShowNavActions: Boolean,
    private val destination: NavDestination?,
    private val showSuccessToast: MutableState<Boolean>,
    private val uriHandler: UriHandler,
    private val drawerType: MutableState<DrawerType>,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val successToastMessage: MutableState<String>,
    private val showForceUpdateDialog: MutableState<Boolean>,
    private val showErrorConnectionDialog: MutableState<Boolean>,
    private val showRetryTokenError: MutableState<Boolean>,
    private val viewModel: MainViewModel,
    private val context: Context,
) {
    /**
     * Called as MainScreenBodyContent(...)(values) from the Scaffold content slot, where values is
     * the inner padding the Scaffold computed around its bottom bar.
     */
    @Composable
    operator fun invoke(values: PaddingValues) {
        // CompositionLocalProvider scopes the Ltr value to this lambda only, so a right-to-left
        // locale does not mirror MainScreenContent while the rest of the composition keeps its own
        // direction.
        CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Ltr
        ) {
            // Always use LTR layout direction for the body content
            MainScreenContent(
                paddingValues = values,
                navController = navController,
                isShowNavActions = isShowNavActions,
                destination = destination,
                showSuccessToastDelegate = showSuccessToast,
                uriHandler = uriHandler,
                drawerTypeDelegate = drawerType,
                coroutineScope = coroutineScope,
                scaffoldState = scaffoldState,
                successToastMessageDelegate = successToastMessage,
                showForceUpdateDialogDelegate = showForceUpdateDialog,
                showErrorConnectionDialogDelegate = showErrorConnectionDialog,
                showRetryTokenErrorDelegate = showRetryTokenError,
                viewModel = viewModel,
                context = context,
            )
        }
    }
}
