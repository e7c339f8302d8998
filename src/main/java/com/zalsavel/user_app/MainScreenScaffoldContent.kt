/*
 * Builds the main Material Scaffold, with the bottom bar from BottomNavigationContent, the drawer
 * from DrawerContent and the body from MainScreenBodyContent, which gets the Scaffold's inner
 * padding. Each helper is constructed and invoked right away inside its slot lambda. The drawer
 * and the body receive the same scaffoldState, navController, drawerType, coroutineScope and
 * viewModel, so both act on one drawer state and one navigation controller.
 */
package com.zalsavel.user_app

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import com.zalsavel.user_app.utils.DrawerType
import com.zalsavel.user_app.view_models.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * sheetState is used only by the drawer and isShowBottomNavigationBar only by the bottom bar; the
 * remaining dialog, toast and destination values go to the body unchanged.
 */
class MainScreenScaffoldContent(
    private val scaffoldState: ScaffoldState,
    private val isShowBottomNavigationBar: Boolean,
    private val navController: NavHostController,
    private val drawerType: MutableState<DrawerType>,
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val viewModel: MainViewModel,
    private val isShowNavActions: Boolean,
    private val destination: NavDestination?,
    private val showSuccessToast: MutableState<Boolean>,
    private val uriHandler: UriHandler,
    private val successToastMessage: MutableState<String>,
    private val showForceUpdateDialog: MutableState<Boolean>,
    private val showErrorConnectionDialog: MutableState<Boolean>,
    private val showRetryTokenError: MutableState<Boolean>,
    private val context: Context,
) {
    @Composable
    operator fun invoke() {
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars)
                .windowInsetsPadding(WindowInsets.ime),
            scaffoldState = scaffoldState,
            bottomBar = {
                BottomNavigationContent(
                    isShowBottomNavigationBar = isShowBottomNavigationBar,
                    navController = navController,
                )()
            },
            drawerContent = {
                DrawerContent(
                    navController = navController,
                    drawerType = drawerType,
                    coroutineScope = coroutineScope,
                    scaffoldState = scaffoldState,
                    sheetState = sheetState,
                    viewModel = viewModel,
                )(this)
            },
            drawerGesturesEnabled = false,
            drawerElevation = 0.dp,
            drawerBackgroundColor = Color.Transparent,
            backgroundColor = colorResource(id = R.color.primary_bg),
            content = { values ->
                MainScreenBodyContent(
                    navController = navController,
                    isShowNavActions = isShowNavActions,
                    destination = destination,
                    showSuccessToast = showSuccessToast,
                    uriHandler = uriHandler,
                    drawerType = drawerType,
                    coroutineScope = coroutineScope,
                    scaffoldState = scaffoldState,
                    successToastMessage = successToastMessage,
                    showForceUpdateDialog = showForceUpdateDialog,
                    showErrorConnectionDialog = showErrorConnectionDialog,
                    showRetryTokenError = showRetryTokenError,
                    viewModel = viewModel,
                    context = context,
                )(values)
            }
        )
    }
}
