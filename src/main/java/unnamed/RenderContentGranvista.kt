/*
 * Renders a membership details screen as a Compose column: an optional tappable barcode of the
 * membership number, a tenant-specific membership card image, one or two external benefit links,
 * and a status area driven by the view model's user-info UI state. Card, barcode and URL data come
 * from the global AppState session and LoginState; the view model is only asked to fetch user
 * information and to reset its state after an error. Once that state is Success, a WebView loads a
 * member status page whose query is built from the session. Opening the barcode dialog raises
 * window brightness to full, and closing it restores the system brightness read during
 * composition.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.provider.Settings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSBarcodeWithZoom
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.screens.membership_stage_details.components.BarcodeDialog
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.MyLocale
import com.zalsavel.user_app.utils.ResourcesHelper
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.extentions.toMembershipNumberFormat
import com.zalsavel.user_app.view_models.MembershipStageDetailsViewModel

@Composable
fun RenderContentGranvista(
    navController: NavHostController,
    model: MembershipStageDetailsViewModel = viewModel(),
) {
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    val currentEnvConfig = AppState.envConfig.currentTenant

    val getUserInfoUiState = model.getUserInfoUiState

    // The card image depends on the tenant: Granvista uses the current rank id plus the first
    // badge's id, and any other tenant uses the rank id only. A missing session, rank or badge
    // falls back to 0. The helper's result may be null, in which case no card is drawn.
    val resourceID =
        if (AppState.envConfig.currentTenant == Tenant.Granvista) {
            ResourcesHelper.getMembershipCardImageIdGranvista(
                context,
                AppState.userSession?.currentRank?.id ?: 0,
                AppState.userSession?.userBadges?.firstOrNull()?.id ?: 0,
            )
        } else {
            ResourcesHelper.getMembershipCardImageIdMiyako(
                context,
                AppState.userSession?.currentRank?.id ?: 0,
            )
        }
    val badgeListImageId = AppState.userSession?.userBadges?.let {
        ResourcesHelper.getMemberBadgeImageList(
            context, it)
    }
    // This one value decides whether the barcode is shown, and it is also passed to the dialog.
    val membershipNumber = LoginState.instance.getMembershipNumber()

    // remember keeps the dialog flag across recompositions, but not after the screen leaves
    // composition.
    var showBarcodeDialog by remember { mutableStateOf(false) }
    val primaryColor = colorResource(R.color.primary)

    // Read from the system setting on every recomposition. The window-level override set by
    // adjustBrightness does not change that setting, so while the dialog is open this still holds
    // the level to restore on close.
    val currentBrightness = getCurrentScreenBrightness(context)

    // Keyed on Unit, so the fetch runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { model.getUserInformation() }
    // Overrides the default back action so the parent route is recorded before popping.
    BackHandler { backToPreviousScreen(navController) }

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // An empty number means no barcode and no gap after it. Tapping the barcode opens the
        // dialog and sets window brightness to the maximum, 1f.
        if (membershipNumber.isNotEmpty()) {
            RSBarcodeWithZoom(
                content = membershipNumber,
                description = membershipNumber.toMembershipNumberFormat(),
                onClick = {
                    showBarcodeDialog = true
                    adjustBrightness(context, 1f)
                }
            )

            Spacer(Modifier.height(22.dp))
        }

        resourceID?.let { imageId ->
            Image(
                painter = painterResource(imageId),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
        }

        Spacer(Modifier.height(26.dp))
        RSClickableText(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.membership_benefits_here),
            clickableText = stringResource(R.string.membership_benefits_here),
            color = primaryColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            onClick = {
                uriHandler.openUri("https://www.benefits-portal.example/members/benefits/")
            },
        )

        // The second benefits link appears only when the current locale code equals Japan's code.
        if (AppState.localeConfig.currentLocaleCode == MyLocale.Japan.code){
            Spacer(Modifier.height(26.dp))
            RSClickableText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.learn_more_about_benefits),
                clickableText = stringResource(R.string.learn_more_about_benefits),
                color = primaryColor,
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                onClick = {
                    uriHandler.openUri("https://www.hotel-plus.example/plus?utm_source=plus_app&utm_medium=app#lnk_status")
                },
            )
        }
        Spacer(Modifier.height(26.dp))

        // Default and Loading hold a weighted empty Box, so the remaining height stays reserved
        // and the trailing spacer stays at the bottom. Error adds nothing to the column, and any
        // other state falls to the empty branch.
        when (getUserInfoUiState) {
            UiState.Default -> { Box(modifier = Modifier.fillMaxWidth().weight(1f)) }
            is UiState.Error -> {
                // Common errors show no alert here. Dismissing the alert resets the view model
                // state, which moves the screen out of this branch.
                if (!getUserInfoUiState.isCommonError()) {
                    RSErrorAlert(
                        message = getUserInfoUiState.errorMsg,
                        onDismiss = { model.resetUiState() },
                    )
                }
            }
            UiState.Loading -> {
                Box(modifier = Modifier.fillMaxWidth().weight(1f))
                RSLoadingDialog()
            }
            is UiState.Success -> {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(1f).clip(
                    RoundedCornerShape(10.dp))
                ) {
                    // Rebuilt each time this branch composes, so it reflects the session values at
                    // that moment.
                    val statusUrl = getMemberStatusUrl()
                    // The factory creates the WebView once, with JavaScript and DOM storage
                    // enabled, and loads the URL. The update block loads it again whenever Compose
                    // runs that block, so the page follows the latest URL.
                    AndroidView(
                        factory = {
                            WebView(context).apply {
                                webViewClient = WebViewClient()
                                settings.javaScriptEnabled = true
                                this.isVerticalScrollBarEnabled = false
                                settings.domStorageEnabled = true
                                loadUrl(statusUrl)
                            }
                        },
                        modifier = Modifier.fillMaxSize(),
                        update = { view -> view.loadUrl(statusUrl) }
                    )
                }
            }
            else -> {}
        }
        Spacer(Modifier.height(5.dp))
    }

    // Drawn after the Column as an overlay. Closing it clears the flag and returns window
    // brightness to the value held in currentBrightness.
    if (showBarcodeDialog) {
        BarcodeDialog(
            membershipNumber = membershipNumber,
            onClose = {
                showBarcodeDialog = false
                adjustBrightness(context, currentBrightness)
            },
        )
    }
}



/**
 * Stores the previous destination's route in AppState, or an empty string when there is none, and
 * only then pops the back stack.
 */
private fun backToPreviousScreen(navController: NavHostController) {
    val parentRoute = navController.previousBackStackEntry?.destination?.route ?: ""
    AppState.setCurrentParentRoute(parentRoute)
    navController.popBackStack()
}

/**
 * Numeric fields are appended as they are, with 0 when the session, rank or term data is missing.
 * Text fields (locale, rank names, access token, membership number) go through Uri.encode, so
 * spaces or ampersands cannot split the query; for example, a rank name "Gold Plus" is sent as
 * Gold%20Plus.
 */
private fun getMemberStatusUrl(): String {
    return "https://member-status.example/v3/member_status/index.html?lang=${Uri.encode("${AppState.localeConfig.currentLocaleCode}")}&current_rank_id=${AppState.userSession?.currentRank?.id ?: 0}&current_rank_name=${Uri.encode("${AppState.userSession?.currentRank?.name ?: ""}")}&next_rank_id=${AppState.userSession?.nextRank?.rankData?.id ?: 0}&next_rank_name=${Uri.encode("${AppState.userSession?.nextRank?.rankData?.name ?: ""}")}&paid_amount=${AppState.userSession?.presentTerm?.totalUsedAmount ?: 0}&stayed_nights=${AppState.userSession?.presentTerm?.totalNightsStayed ?: 0}&required_amount_left=${AppState.userSession?.nextRank?.requiredUsageAmount ?: 0}&required_nights_left=${AppState.userSession?.nextRank?.requiredNightsStayed ?: 0}&required_points_earned=${AppState.userSession?.nextRank?.requiredPointsEarned ?: 0}&total_points_earned=${AppState.userSession?.presentTerm?.totalPointsEarned ?: 0}&authorization=${Uri.encode("${LoginState.instance.getAccessToken().value}")}&membership_number=${Uri.encode("${LoginState.instance.getMembershipNumber()}")}"
}

/**
 * Does nothing unless the context is an Activity. Assigning the attributes back to
 * window.attributes is what makes the window apply the new brightness.
 */
private fun adjustBrightness(context: Context, screenBrightness: Float) {
    if (context is Activity) {
        val layoutParams = context.window.attributes
        layoutParams.screenBrightness = screenBrightness
        context.window.attributes = layoutParams
    }
}

/**
 * Reads the system brightness, stored on a 0 to 255 scale, and divides it into the 0 to 1 range
 * that screenBrightness uses; for example, 128 gives about 0.5. A missing setting yields 0f.
 */
private fun getCurrentScreenBrightness(context: Context): Float {
    return Settings.System.getFloat(
        context.contentResolver,
        Settings.System.SCREEN_BRIGHTNESS,
        0f
    ) / 255f
}
