/*
 * Shows a membership screen with the member's barcode, a rank card image with badge icons on top,
 * and a web page of rank progress built from session data. The composable reads rank, badges and
 * membership number from AppState and LoginState on each composition. It starts a user info fetch
 * once, then fills the lower area according to the view model's UI state. Only the Success state
 * loads the web page, whose URL getMemberStatusUrl builds from the same session fields. Opening
 * the barcode dialog sets window brightness to full, and closing it writes back the level read by
 * getCurrentScreenBrightness.
 */
package com.zalsavel.user_app.ui.screens.membership_stage_details.components

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.provider.Settings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSBarcodeWithZoom
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.ResourcesHelper
import com.zalsavel.user_app.utils.extentions.toMembershipNumberFormat
import com.zalsavel.user_app.view_models.MembershipStageDetailsViewModel

@Composable
fun RenderContentNishitetshu(
    navController: NavHostController,
    model: MembershipStageDetailsViewModel = viewModel(),
) {
    // Context serves both the resource lookups and, through adjustBrightness, as an Activity whose
    // window brightness is changed.
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    val userInfoUiState = model.getUserInfoUiState

    // A missing session or rank falls back to id 0, so the card lookup still gets a number; only
    // the first badge takes part in choosing the card image.
    val rankId = AppState.userSession?.currentRank?.id ?: 0
    val badgeId = AppState.userSession?.userBadges?.firstOrNull()?.id ?: 0
    val bgImageId = ResourcesHelper.getMembershipCardImageIdNishitetshu(context, rankId, badgeId)
    // Stays null when there is no session or badge list, and then no badge row is drawn over the
    // card.
    val memberBadgeImageList = AppState.userSession?.userBadges?.let {
        ResourcesHelper.getMemberBadgeImageList(context, it)
    }
    val membershipNumber = LoginState.instance.membershipNumber

    //widget
    val modifier = Modifier.fillMaxWidth()

    // Remembered across recompositions so the dialog stays open while the screen redraws; it is
    // the only switch that shows BarcodeDialog.
    var isShowBarcodeDialog by remember { mutableStateOf(false) }

    // Keyed on Unit, so the user info request runs once when the composable enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        model.getUserInformation()
    }
    // バック
    BackHandler(false) {
        backToPreviousScreen(navController = navController)
    }

    // Reads the system setting, which the window override in adjustBrightness does not change, so
    // the value restored on dismiss stays the user's own level even if this line runs again while
    // the dialog is open.
    val currentBrightness = getCurrentScreenBrightness(context)

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // With an empty membership number neither the barcode nor its spacer is shown, so nothing
        // can be tapped and brightness is never raised.
        if (membershipNumber.isNotEmpty()) {
            RSBarcodeWithZoom(
                content = membershipNumber,
                description = membershipNumber.toMembershipNumberFormat(),
                onClick = {
                    isShowBarcodeDialog = true
                    // set final value 100%
                    adjustBrightness(context, 1.0f)
                }
            )
            Spacer(modifier = Modifier.height(22.dp))
        }
        // A null id from the card lookup hides the whole card, badges included.
        bgImageId?.let {
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = modifier,
                    contentScale = ContentScale.FillWidth,
                )
                memberBadgeImageList?.let {
                    // Badges are anchored to the card's bottom-right corner, 23dp from the right
                    // and 10dp from the bottom, and laid out left to right in list order.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(start = 0.dp, top = 0.dp, end = 23.dp, bottom = 10.dp)
                    ) {
                        it.forEach {
                            Image(
                                painter = painterResource(it),
                                contentDescription = null,
                                modifier = Modifier.size(32.dp),
                            )
                            // A spacer follows every badge, the last one too, so the final icon
                            // sits 28dp from the card's right edge rather than 23dp.
                            Spacer(modifier = Modifier.width(5.dp))
                        }
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(26.dp))

        // Default and Loading take the remaining height with weight(1f), as Success does, so the
        // card above keeps its place; Error draws no placeholder.
        when (userInfoUiState) {
            is UiState.Default -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                )
            }

            is UiState.Loading -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                )
                // The loading dialog appears over the empty placeholder while the request is in
                // flight.
                RSLoadingDialog()
            }

            is UiState.Error -> {
                // Errors flagged as common show no alert here; others do, and dismissing the alert
                // calls resetUiState on the view model.
                if (!userInfoUiState.isCommonError) {
                    RSErrorAlert(
                        message = userInfoUiState.errorMsg,
                        onDismiss = { model.resetUiState() },
                    )
                }
            }

            is UiState.Success -> {
                // Clipped to 10dp rounded corners so the web content takes the rounded shape.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .clip(shape = RoundedCornerShape(10.dp)),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Built during composition from the current session, so a recomposition after
                    // the session changes produces a new URL.
                    val url = getMemberStatusUrl()
                    // factory creates the WebView and loads the page once; update runs after
                    // creation and on each recomposition that reaches it, calling loadUrl again
                    // with the current URL.
                    AndroidView(factory = {
                        WebView(context).apply {
                            // A plain WebViewClient keeps link navigation inside this WebView
                            // instead of handing it to another app.
                            webViewClient = WebViewClient()
                            settings.javaScriptEnabled = true
                            isVerticalScrollBarEnabled = false
                            settings.domStorageEnabled = true
                            loadUrl(url)
                        }
                    }, modifier = Modifier.fillMaxSize(),
                        update = {
                            it.loadUrl(url)
                        })
                }

            }
            else -> {}
        }
        Spacer(modifier = Modifier.height(5.dp))
    }

    // Closing the dialog both hides it and restores the brightness held in currentBrightness, so
    // the two steps belong together in this callback.
    if (isShowBarcodeDialog){
        BarcodeDialog(
            membershipNumber = membershipNumber,
        ){
            isShowBarcodeDialog = false
            // return to initial value
            adjustBrightness(context, currentBrightness)
        }
    }
}

/**
 * Stores the route of the entry below the current one in AppState.currentParentRoute before
 * popping, so it names the screen that becomes visible; with no previous entry an empty string is
 * stored.
 */
private fun backToPreviousScreen(navController: NavHostController) {
    val previousBackStackEntry = navController.previousBackStackEntry
    val previousBackStackEntryRoute = previousBackStackEntry?.destination?.route ?: ""
    AppState.currentParentRoute = previousBackStackEntryRoute
    navController.popBackStack()
}


/**
 * Builds the query from the session, with 0 or an empty string for each missing field; rank names
 * go through Uri.encode, so a name like Gold Plus is sent as Gold%20Plus, while numbers, the
 * locale code, the token and the membership number are appended unchanged.
 */
private fun getMemberStatusUrl(): String {
    val lang = AppState.localeConfig.currentLocaleCode
    val cRankId = AppState.userSession?.currentRank?.id ?: 0
    val cRankName = Uri.encode(AppState.userSession?.currentRank?.name ?: "")
    val nRankId = AppState.userSession?.nextRank?.rankData?.id ?: 0
    val nRankName = Uri.encode(AppState.userSession?.nextRank?.rankData?.name ?: "")
    val amountLeft = AppState.userSession?.nextRank?.requiredUsageAmount ?: 0
    val stayedNightsLeft = AppState.userSession?.nextRank?.requiredNightsStayed ?: 0
    val paidAmount = AppState.userSession?.presentTerm?.totalUsedAmount ?: 0
    val stayedNights = AppState.userSession?.presentTerm?.totalNightsStayed ?: 0
    val requiredPoint = AppState.userSession?.nextRank?.requiredPointsEarned ?: 0
    val totalPointsEarned = AppState.userSession?.presentTerm?.totalPointsEarned ?: 0
    val authorization = LoginState.instance.accessToken.value
    val membershipNumber = LoginState.instance.membershipNumber

    return "https://member-status.example/v3/member_status/index.html" +
            "?lang=${lang}&current_rank_id=${cRankId}&current_rank_name=${cRankName}" +
            "&next_rank_id=${nRankId}&next_rank_name=${nRankName}" +
            "&paid_amount=${paidAmount}&stayed_nights=${stayedNights}&required_amount_left=${amountLeft}&required_nights_left=${stayedNightsLeft}" +
            "&required_points_earned=${requiredPoint}&total_points_earned=${totalPointsEarned}&authorization=${authorization}&membership_number=${membershipNumber}"
}

/**
 * Only an Activity has a window to change, so any other Context makes this a no-op. The params are
 * assigned back to window.attributes because editing the returned object alone does not apply
 * them; the value runs from 0 to 1, and 1.0f is full brightness.
 */
private fun adjustBrightness(context: Context, screenBrightness: Float) {
    if (context is Activity) {
        val layoutParams = context.window.attributes
        layoutParams.screenBrightness = screenBrightness
        context.window.attributes = layoutParams
    }
}

/**
 * If the setting is absent the default of 0 gives 0.0f; a stored 128 maps to about 0.50.
 */
private fun getCurrentScreenBrightness(context: Context): Float {
    // the system setting is 0..255, window brightness is 0..1
    return Settings.System.getFloat(
        context.contentResolver,
        Settings.System.SCREEN_BRIGHTNESS, 0.0f) / 255.0f
}
