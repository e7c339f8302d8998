package com.zalsavel.user_app

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.zalsavel.user_app.ui.components.RSConfirmDialog
import com.zalsavel.user_app.ui.components.RSSuccessToast
import com.zalsavel.user_app.ui.navigation.NavGraph
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.view_models.MainViewModel

/**
 * The app's navigation graph, starting at the splash, inside the given padding.
 */
@Composable
fun MainScreenNavGraph(model: MainViewModel, navController: NavHostController, paddingValues: PaddingValues) {
    Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
        NavGraph(navController, NavRoute.Splash.path)
    }
}

/**
 * A text size in sp that ignores the user's font scale.
 */
val Int.nssp: TextUnit
    @Composable get() = (this / LocalDensity.current.fontScale).sp

/**
 * The success toast of the main screen; it closes itself.
 */
@Composable
fun BoxScope.RSToastStyleData(title: String?, modifier: Modifier, onDismissed: () -> Unit) {
    RSSuccessToast(true, title.orEmpty(), onDismissed)
}

@Composable
fun BoxScope.RSToastStyleDataHorizontalSeagaia(title: String?, modifier: Modifier, onDismissed: () -> Unit) {
    RSSuccessToast(true, title.orEmpty(), onDismissed)
}

/**
 * The no-connection dialog; its button closes it through AppState.
 */
@Composable
fun ConnectionErrorView(isOverlay: Boolean) {
    RSConfirmDialog(
        message = ComposableSingletonsMainActivityKt.lambda_4,
        button = ComposableSingletonsMainActivityKt.lambda_6
    )
}
