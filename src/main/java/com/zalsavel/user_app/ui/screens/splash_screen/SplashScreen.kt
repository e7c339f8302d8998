/*
 * Shows a splash screen whose look depends on the current tenant while the view model checks
 * authentication, then leaves for Home or FlowSelection once the check resolves. The composable
 * starts the check once and reads its state on each recomposition. It draws a fading background
 * for Nansei, a background with a logo for Miyako and Nishitetsu, and a tappable image slider for
 * Granvista. When the state becomes Authenticated or Unauthenticated, an effect waits a delay set
 * per tenant, navigates with the back stack cleared, then calls resetUiState.
 */
package com.zalsavel.user_app.ui.screens.splash_screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.CheckAuthenticationState
import com.zalsavel.user_app.ui.components.extentions.noRippleClickable
import com.zalsavel.user_app.ui.components.infinite_image_slider.RSInfiniteImageSlider
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.ClickOnSplashAction
import com.zalsavel.user_app.utils.ResourcesHelper
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.extentions.getDrawableResource
import com.zalsavel.user_app.view_models.SplashViewModel
import kotlinx.coroutines.delay

/** SplashScreen 画面（起動時スプラッシュ） */
@Composable
fun SplashScreen(
    navController: NavHostController,
    model: SplashViewModel = viewModel()
) {
    val context = LocalContext.current

    // check auth state
    val checkAuthenticationState = model.checkAuthenticationState.value

    // 未認証ユーザーへのログイン画面表示と認証済みユーザーへのホーム画面表示の切り替え
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the check starts once when this composable enters composition, not on
        // every recomposition.
        model.checkAuthentication(context)
    }

    when (AppState.envConfig.currentTenant) {
        Tenant.Nansei -> {
            // remember keeps the same Animatable across recompositions, so the fade continues
            // instead of restarting from 0.
            val alpha = remember { Animatable(0f) }
            val screenWidthDp = LocalConfiguration.current.screenWidthDp.dp

            LaunchedEffect(Unit) {
                // The fade takes 2000 ms and starts at first composition. The Nansei navigation
                // delay of 3000 ms only starts after authentication resolves, so the fade always
                // completes before the screen leaves.
                alpha.animateTo(1f, tween(2000))
            }

            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // フェードインする背景画像
                "splash_background".getDrawableResource(context)?.let {
                    // If the drawable lookup returns null, nothing is drawn and the Box stays
                    // empty.
                    Image(
                        painter = painterResource(it),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .graphicsLayer {
                                // Alpha is read inside the graphicsLayer block, so each animation
                                // frame updates the layer without recomposing the Image.
                                this.alpha = alpha.value
                            },
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }

        else -> {
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {

                // The tenant is checked again here because the outer else branch covers every
                // tenant other than Nansei.
                when (AppState.envConfig.currentTenant) {
                    Tenant.Miyako,
                    Tenant.Nishitetsu -> {
                        Image(
                            painter = painterResource(R.drawable.splash_screen_bg),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize(),
                            contentScale = ContentScale.Crop,
                        )
                    }

                    Tenant.Granvista -> {

                        // With GRANVISTA_SPLASH_IMAGE_COUNT = 2 this is [1, 2], which
                        // ResourcesHelper turns into the slider's image list.
                        val listDrawables = (1..GRANVISTA_SPLASH_IMAGE_COUNT).toList()
                        RSInfiniteImageSlider(
                            imageResList = ResourcesHelper.getSplashScreenHotelList(context, listDrawables),
                            timeInterval = 2000,
                            modifier = Modifier
                                .fillMaxSize() // SplashScreen全体を占める
                                .noRippleClickable {
                                    // A tap lets a Granvista user leave before the delayed
                                    // navigation runs. The view model decides the target, and any
                                    // other action ignores the tap.
                                    when (model.getActionForClickOnSplashEvent(context)) {
                                        ClickOnSplashAction.MoveToHome -> {
                                            navController.navigate(NavRoute.Home.path) {
                                                // popUpTo(0) clears the whole back stack, so
                                                // pressing back cannot return to the splash.
                                                popUpTo(0)
                                            }
                                        }

                                        ClickOnSplashAction.MoveToFlowSelection -> {
                                            navController.navigate(NavRoute.FlowSelection.path) {
                                                popUpTo(0)
                                            }
                                        }

                                        else -> Unit
                                    }
                                }
                        )
                    }

                    else -> Unit
                }
                // スプラッシュロゴ画像を表示（Granvista以外）
                if (AppState.envConfig.currentTenant != Tenant.Granvista) {
                    // Declared after the background inside the Box, so the logo is drawn on top of
                    // it.
                    Image(
                        painter = painterResource(R.drawable.splash_logo),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Center)

                    )
                }
            }
        }
    }
    // 認証済みユーザーへのホーム画面表示
    if (checkAuthenticationState == CheckAuthenticationState.Authenticated) {
        // This effect enters composition only once the state equals Authenticated, and its Unit
        // key makes it run once while that holds.
        LaunchedEffect(Unit) {
            // Granvista waits SPLASH_TIME, Nansei waits SPLASH_TIME_NANSEI, and other tenants
            // navigate without waiting.
            if (AppState.envConfig.currentTenant == Tenant.Granvista) {
                delay(SPLASH_TIME.toLong())
            }
            if (AppState.envConfig.currentTenant == Tenant.Nansei) {
                delay(SPLASH_TIME_NANSEI.toLong())
            }
            if (AppState.envConfig.currentTenant == Tenant.Miyako) {
                // Miyako sets this flag before navigating to Home.
                AppState.checkSettingChoiceAnniversary = true
            }

            navController.navigate(NavRoute.Home.path) {
                popUpTo(0)
            }
            // 遷移が完了したらstate初期化
            model.resetUiState()
        }
    }
    // 未認証ユーザーへのフロー選択画面表示
    if (checkAuthenticationState is CheckAuthenticationState.Unauthenticated) {
        // Unauthenticated is matched by type with is, while Authenticated is compared by equality.
        LaunchedEffect(Unit) {
            if (AppState.envConfig.currentTenant == Tenant.Granvista) {
                delay(SPLASH_TIME.toLong())
            }
            if (AppState.envConfig.currentTenant == Tenant.Nansei) {
                delay(SPLASH_TIME_NANSEI.toLong())
            }

            navController.navigate(NavRoute.FlowSelection.path) {
                popUpTo(0)
            }

            model.resetUiState()
        }
    }

}

/**
 * Number of images the Granvista slider is given, numbered from 1.
 */
private const val GRANVISTA_SPLASH_IMAGE_COUNT = 2
/**
 * Milliseconds Granvista waits after authentication resolves, 4000 ms.
 */
private const val SPLASH_TIME = 4000
/**
 * Milliseconds Nansei waits after authentication resolves, 3000 ms.
 */
private const val SPLASH_TIME_NANSEI = 3000
