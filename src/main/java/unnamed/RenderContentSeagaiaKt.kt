/*
 * Renders a membership screen with an optional barcode of the membership number, the member card
 * image with badge icons, two links, and a WebView showing a member status page. Card and badge
 * images come from AppState.userSession via ResourcesHelper. The WebView appears only once
 * model.getUserInfoUiState, requested on first composition, reaches Success, and its page URL is
 * built from the session and LoginState at that moment. Tapping the barcode sets window brightness
 * to full, and closing the dialog restores the brightness read from system settings. The back key
 * records the previous route before popping the stack.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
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
import androidx.compose.runtime.DisposableEffect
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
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
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.membership_stage_details.components.BarcodeDialog
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.ResourcesHelper
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.extentions.toMembershipNumberFormat
import com.zalsavel.user_app.view_models.MembershipStageDetailsViewModel
import kotlin.math.roundToInt

/**
 * The view model defaults to the one viewModel() scopes to the current owner, so its state
 * outlives recomposition.
 */
@Composable
fun RenderContentSeagaia(
    navController: NavHostController,
    model: MembershipStageDetailsViewModel = viewModel()
) {
    val context = LocalContext.current
    // Read on each composition; when the model publishes a new UiState, this function recomposes
    // and the when below picks the matching branch.
    val getUserInfoUiState = model.getUserInfoUiState

    // Missing rank or badge ids fall back to 0 before the lookup, and only Tenant.Granvista also
    // passes the first badge id. A null result skips the card and its badges.
    val membershipCardImageId =
        if (AppState.envConfig.currentTenant == Tenant.Granvista) {
            ResourcesHelper.getMembershipCardImageIdGranvista(
                context,
                AppState.userSession?.currentRank?.id ?: 0,
                AppState.userSession?.userBadges?.firstOrNull()?.id ?: 0
            )
        } else {
            ResourcesHelper.getMembershipCardImageIdMiyako(
                context,
                AppState.userSession?.currentRank?.id ?: 0
            )
        }

    // Null only when the session or its badge list is null; an empty list still draws the row,
    // just with no icons.
    val memberBadgeImageList = AppState.userSession?.userBadges?.let {
        ResourcesHelper.getMemberBadgeImageList(
            context,
            it
        )
    }
    // The barcode, the dialog and the status URL all rely on LoginState's membership number.
    val membershipNumber = LoginState.instance.membershipNumber
    // Kept across recompositions; true while BarcodeDialog is shown.
    var isShowBarcodeDialog by remember {
        mutableStateOf(false)
    }
    // Horizontal inset of the card image, reused below to place the badge row inside the card's
    // right edge.
    val widthImage = 28.dp

    val color = colorResource(R.color.switcher_border)

    val uri =
        "https://resort-site.example/members/#point"
            .let { AppHelper.handleUrlWithLocalSeagaia(it) }
    // remember has no key, so the intent keeps the uri computed on first composition for as long
    // as this call stays in the composition.
    val intent = remember {
        Intent(Intent.ACTION_VIEW, Uri.parse(uri))
    }

    // Keyed on context, so a new context yields a new view; the DisposableEffect below stops and
    // destroys that instance when it leaves composition or is replaced.
    var webView = remember(context) { MyWebView(context) }

    DisposableEffect(webView) {
        onDispose {
            webView.stopLoading()
            webView.destroy()
        }
    }

    // Forwards vertical drag deltas to the WebView's own scroll position
    val scrolledState = rememberScrollableState { delta ->
        val scrollY = webView.scrollY
        // Positive deltas scroll toward the top. With scrollY 100 and delta 30, the target is 70
        // and 30 is returned as consumed. At scrollY 0 with delta 30, the target clamps to 0 and
        // nothing is consumed.
        val consumed = (scrollY - delta).coerceIn(0f, webView.verticalScrollRange.toFloat())
        webView.scrollTo(0, consumed.roundToInt())
        (scrollY - webView.scrollY).toFloat()
    }

    // The Unit key makes the fetch run once on entering composition rather than on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.getUserInformation()
    }

    // Intercepts system back so the route bookkeeping in backToPreviousScreen runs before the pop.
    BackHandler {
        backToPreviousScreen(navController)
    }
    // Read from system settings on every recomposition; the window override set by
    // adjustBrightness is not a system setting, so this is the value to restore.
    val currentScreenBrightness = getCurrentScreenBrightness(context)
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The barcode and its spacer are left out when there is no membership number.
        if (membershipNumber.isNotEmpty()) {
            // A tap opens the enlarged barcode dialog and sets window brightness to 1f, the
            // maximum.
            RSBarcodeWithZoom(
                content = membershipNumber,
                description = membershipNumber.toMembershipNumberFormat(),
                descriptionFontSize = 20.sp,
                descriptionStyle = RSTextStyle.Black,
                onClick = {
                    isShowBarcodeDialog = true
                    adjustBrightness(context, 1f)
                }
            )
            Spacer(Modifier.height(20.dp))
        }

        if (membershipCardImageId != null) {
            Box(contentAlignment = Alignment.TopStart) {
                Image(
                    painter = painterResource(membershipCardImageId),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = widthImage,
                            end = widthImage
                        ),
                    contentScale = ContentScale.FillWidth
                )
                // The badge row overlays the card's bottom-right corner. Its end padding of
                // widthImage + 5dp (33dp) keeps it 5dp inside the card's 28dp inset.
                if (memberBadgeImageList != null) {
                    Row(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(
                                start = 0.dp,
                                top = 0.dp,
                                end = widthImage + 5.dp,
                                bottom = 10.dp
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each badge is 32dp with a 5dp trailing gap, so n badges need n × 37dp;
                        // three take 111dp.
                        memberBadgeImageList.forEach {
                            Image(
                                painter = painterResource(it),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(32.dp)
                            )
                            Spacer(Modifier.width(5.dp))
                        }
                    }
                }
            }
        }

        Spacer(Modifier.height(20.dp))

        val textBenefits = stringResource(R.string.learn_more_about_benefits)
        // Starts the remembered ACTION_VIEW intent, so whatever activity resolves it handles the
        // link.
        RSClickableText(
            modifier = Modifier.fillMaxWidth(),
            color = color,
            fontSize = 12.sp,
            text = textBenefits,
            clickableText = textBenefits,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
            onClick = {
                context.startActivity(intent)
            }
        )

        Spacer(Modifier.height(20.dp))

        val textPointAvailable =
            stringResource(R.string.the_number_of_points_you_have_is_here)

        // Navigates within the app rather than launching an intent.
        RSClickableText(
            modifier = Modifier.fillMaxWidth(),
            color = color,
            fontSize = 12.sp,
            text = textPointAvailable,
            clickableText = textPointAvailable,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
            onClick = {
                navController.navigate(
                    NavRoute.BreakdownOfPointsHeld.path
                )
            }
        )

        Spacer(Modifier.height(20.dp))

        when (getUserInfoUiState) {
            // The empty weighted box reserves the remaining height, so the layout keeps its shape
            // until the WebView arrives.
            UiState.Default -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                )
            }

            is UiState.Error -> {
                // Shows an alert only for errors that isCommonError() rejects; dismissing it asks
                // the model to reset its state.
                if (!getUserInfoUiState.isCommonError()) {
                    RSErrorAlert(
                        message = getUserInfoUiState.errorMsg,
                        onDismiss = {
                            model.resetUiState()
                        }
                    )
                }
            }

            // Same placeholder as Default, with a loading dialog drawn over it.
            UiState.Loading -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                )
                RSLoadingDialog()
            }

            is UiState.Success -> {
                // Rebuilt on each Success composition from the current session values.
                val url = getMemberStatusUrl()
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .clip(RoundedCornerShape(10.dp)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The factory builds and configures the view once, then replaces its plain
                    // client with the hiding client below. update calls loadUrl again with the
                    // current url.
                    AndroidView(
                        factory = {
                            val view = MyWebView(context)
                            view.webViewClient = WebViewClient()
                            view.settings.javaScriptEnabled = true
                            view.isVerticalScrollBarEnabled = false
                            view.settings.domStorageEnabled = true

                            view.invalidate()
                            view.requestFocus()
                            view.setInitialScale(1)
                            view.loadUrl(url)
                            webView = view

                            // Keeps the page hidden while it loads
                            webView.webViewClient = object : WebViewClient() {
                                override fun onPageStarted(
                                    view: WebView?,
                                    url: String?,
                                    favicon: Bitmap?
                                ) {
                                    super.onPageStarted(view, url, favicon)
                                    // GONE leaves the rounded box empty until onPageFinished sets
                                    // VISIBLE again, so a page that never finishes stays hidden.
                                    view?.visibility = View.GONE
                                }

                                override fun onPageFinished(view: WebView?, url: String?) {
                                    view?.visibility = View.VISIBLE
                                }
                            }
                            webView
                        },
                        modifier = Modifier
                            .fillMaxSize()
                            .scrollable(scrolledState, Orientation.Vertical),
                        update = {
                            webView.loadUrl(url)
                        }
                    )
                }
            }

            else -> {}
        }

        Spacer(Modifier.height(5.dp))
    }

    // Drawn outside the Column so the dialog does not take part in its layout.
    if (isShowBarcodeDialog) {
        BarcodeDialog(membershipNumber) {
            isShowBarcodeDialog = false
            // Closing restores the brightness captured from system settings, undoing the 1f set
            // when the barcode was tapped.
            adjustBrightness(context, currentScreenBrightness)
        }
    }
}

/**
 * The previous entry must be read before popBackStack, because after the pop it names a different
 * destination. With no previous entry, an empty route is stored.
 */
private fun backToPreviousScreen(controller: NavHostController) {
    AppState.setCurrentParentRoute(
        controller.previousBackStackEntry?.destination?.route
            ?: ""
    )
    controller.popBackStack()
}

/**
 * Reads AppState and LoginState at call time. A missing session gives 0 for every id, amount and
 * count, and an empty string for rank names.
 */
private fun getMemberStatusUrl(): String {
    val deviceLanguage = AppState.localeConfig.currentLocaleCode
    val currentRankID = AppState.userSession?.currentRank?.id ?: 0
    val currentRankName = AppState.userSession?.currentRank?.name ?: ""
    val nextRankID = AppState.userSession?.nextRank?.rankData?.id ?: 0
    val nextRankName = AppState.userSession?.nextRank?.rankData?.name ?: ""
    val remainingAmountOfUse = AppState.userSession?.nextRank?.requiredUsageAmount ?: 0
    val remainingNumberOfStays = AppState.userSession?.nextRank?.requiredNightsStayed ?: 0
    val paidAmount = AppState.userSession?.presentTerm?.totalUsedAmount ?: 0
    val stayedNumberOfNights = AppState.userSession?.presentTerm?.totalNightsStayed ?: 0
    val requiredPointsEarned = AppState.userSession?.nextRank?.requiredPointsEarned ?: 0
    val totalPointsEarned = AppState.userSession?.presentTerm?.totalPointsEarned ?: 0
    val accessToken = LoginState.instance.accessToken
    val membershipNumber = LoginState.instance.membershipNumber

    // The values are interpolated directly into the query string in this fixed order, with the
    // token taken from accessToken.value.
    return "https://member-status.example/v3/member_status/index.html?lang=$deviceLanguage&current_rank_id=$currentRankID&current_rank_name=$currentRankName&next_rank_id=$nextRankID&next_rank_name=$nextRankName&paid_amount=$paidAmount&stayed_nights=$stayedNumberOfNights&required_amount_left=$remainingAmountOfUse&required_nights_left=$remainingNumberOfStays&required_points_earned=${requiredPointsEarned}&total_points_earned=${totalPointsEarned}&authorization=${accessToken.value}&membership_number=${membershipNumber}"
}

/**
 * Changes only this activity window's brightness override, not the system setting, and does
 * nothing for a non-Activity context. The attributes must be reassigned for the window to apply
 * the new value.
 */
private fun adjustBrightness(context: Context, screenBrightness: Float) {
    if (context is Activity) {
        val lp = context.window.attributes
        lp.screenBrightness = screenBrightness
        context.window.attributes = lp
    }
}

/**
 * Scales the system brightness, stored as 0–255, into the window's 0–1 range; 128 gives about
 * 0.502. If the setting is absent, the 0f default yields 0.
 */
private fun getCurrentScreenBrightness(context: Context): Float {
    return Settings.System.getFloat(
        context.contentResolver,
        Settings.System.SCREEN_BRIGHTNESS,
        0f
    ) / 255f
}
