/*
 * Shows a member's status screen for the Miyako and Granvista tenants: a barcode of the membership
 * number, a rank card with badge icons, a benefits link and a WebView built from session data. The
 * composable starts the user-info fetch once, then branches on the view model's UI state. Only the
 * Success state creates the WebView, whose URL getMemberStatusUrl builds from AppState and
 * LoginState. Tapping the barcode opens a dialog and raises window brightness through
 * adjustBrightness. Closing the dialog sets the window back to the value read by
 * getCurrentScreenBrightness.
 */
package unnamed

import android.app.Activity
import android.content.Context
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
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
import com.zalsavel.user_app.ui.screens.membership_stage_details.components.BarcodeDialog
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.ResourcesHelper
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.extentions.toMembershipNumberFormat
import com.zalsavel.user_app.view_models.MembershipStageDetailsViewModel

/**
 * Card and badge images are read from AppState on each recomposition, so they follow whatever rank
 * the session holds at that time. The view model drives only the state-dependent area at the
 * bottom.
 */
@Composable
fun RenderContentMiyakoAndGranvista(
    navController: NavHostController, model: MembershipStageDetailsViewModel = viewModel()
) {
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current

    val currentTenant = AppState.envConfig.currentTenant
    val getUserInfoUiState = model.getUserInfoUiState
    // Granvista cards depend on both the current rank id and the first badge's id, while other
    // tenants use the rank id alone. A missing session, rank or badge gives 0 for that id, which
    // is passed on to ResourcesHelper unchanged.
    val membershipCardImageId = if (currentTenant == Tenant.Granvista) {
        val currentUserRank = AppState.userSession?.currentRank?.id ?: 0
        val currentStayRank = AppState.userSession?.userBadges?.firstOrNull()?.id ?: 0
        ResourcesHelper.getMembershipCardImageIdGranvista(
            context, currentUserRank, currentStayRank
        )
    } else {
        val currentRank = AppState.userSession?.currentRank?.id ?: 0
        ResourcesHelper.getMembershipCardImageIdMiyako(context, currentRank)
    }
    // This is null when the session or its badge list is null, and then no badge row is drawn over
    // the card.
    val memberBadgeImageList =
        AppState.userSession?.userBadges?.let { ResourcesHelper.getMemberBadgeImageList(context, it) }
    val membershipNumber = LoginState.instance.membershipNumber
    // The value is remembered so the dialog's visibility survives recomposition. The barcode tap
    // sets it and the dialog's onClose clears it.
    val isShowBarcodeDialog = remember { mutableStateOf(false) }
    val primaryColor = colorResource(R.color.primary)
    val regular = FontWeight.W300

    val defaultModifer = Modifier.fillMaxWidth()

    // Keyed on Unit, so the fetch runs once when this composable enters the composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        model.getUserInformation()
    }
    BackHandler(enabled = false) {
        backToPreviousScreen(navController)
    }

    // This reads the system setting on every recomposition. Window-level overrides do not write
    // that setting, so the value stays the system level even after the barcode tap sets the window
    // to full.
    val originBrightness = getCurrentScreenBrightness(context)
    Column(
        modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally

    ) {
        // The barcode and its spacer appear only when LoginState holds a non-empty membership
        // number.
        if (membershipNumber.isNotEmpty()) {
            RSBarcodeWithZoom(membershipNumber, membershipNumber.toMembershipNumberFormat()) {
                isShowBarcodeDialog.value = true
                // Window brightness runs from 0 to 1, so 1.0f sets full brightness while the
                // barcode dialog is open.
                adjustBrightness(context, 1.0f)
            }
            Spacer(modifier = Modifier.height(22.dp))
        }
        if (membershipCardImageId != null) {
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                Image(
                    painter = painterResource(id = membershipCardImageId),
                    contentDescription = null,
                    modifier = defaultModifer,
                    contentScale = ContentScale.FillWidth,
                )
                // The badge row is anchored to the card's bottom-right corner. Each 32dp icon is
                // followed by a 5dp spacer, so two badges take 74dp of width.
                memberBadgeImageList?.let { imageList ->
                    Row(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(
                                end = 23.dp, bottom = 10.dp
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        for (imageId in imageList) {
                            Image(
                                painter = painterResource(id = imageId),
                                contentDescription = null,
                                modifier = Modifier.size(32.dp),
                            )
                            Spacer(modifier = Modifier.width(5.dp))
                        }
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(26.dp))
        RSClickableText(
            text = stringResource(id = R.string.learn_more_about_benefits),
            clickableText = stringResource(id = R.string.learn_more_about_benefits),
            color = primaryColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                uriHandler.openUri("https://www.hotel.example/plus?utm_source=plus_app&utm_medium=app#lnk_status")
            }
        )
        Spacer(modifier = Modifier.height(26.dp))
        // Default and Loading both fill the remaining column height with a weighted Box. Loading
        // also shows a dialog on top.
        if (getUserInfoUiState == UiState.Default) {
            Box(modifier = Modifier.fillMaxWidth().weight(1f))
        } else if (getUserInfoUiState is UiState.Error) {
            // Common errors draw nothing here. Any other error shows an alert whose dismissal
            // calls resetUiState on the view model.
            if (!getUserInfoUiState.isCommonError()) {
                RSErrorAlert(message = getUserInfoUiState.errorMsg) {
                    model.resetUiState()
                }
            }
        } else if (getUserInfoUiState == UiState.Loading) {
            Box(modifier = Modifier.fillMaxWidth().weight(1f))
            RSLoadingDialog()
        } else if (getUserInfoUiState is UiState.Success) {
            // The clip rounds the corners of the web content to 10dp.
            Box(modifier = Modifier.fillMaxWidth().weight(1f).clip(RoundedCornerShape(10.dp))) {
                val memberStatusUri = getMemberStatusUrl()
                // Both factory and update call loadUrl. The factory load happens once, when the
                // WebView is created, and update repeats the load with the current URL whenever
                // Compose runs the update block.
                AndroidView(modifier = Modifier.fillMaxSize(), factory = {
                    WebView(context).apply {
                        // Setting a plain WebViewClient makes links load inside this WebView
                        // instead of being handed to another app.
                        webViewClient = WebViewClient()
                        settings.javaScriptEnabled = true
                        isVerticalScrollBarEnabled = false
                        settings.domStorageEnabled = true
                        loadUrl(memberStatusUri)
                    }
                }, update = {
                    it.loadUrl(memberStatusUri)
                })
            }
        }
        Spacer(modifier = Modifier.height(5.dp))
    }
    // show barcode dialog
    if (isShowBarcodeDialog.value) {
        // onClose hides the dialog, then restores the window brightness captured in
        // originBrightness during the latest recomposition.
        BarcodeDialog(membershipNumber = membershipNumber, onClose = {
            isShowBarcodeDialog.value = false
            adjustBrightness(context, originBrightness)
        })
    }
}

/**
 * This stores the previous destination's route in AppState, or an empty string when there is no
 * previous entry. The read must come before popBackStack, since popping changes
 * previousBackStackEntry.
 */
private fun backToPreviousScreen(controller: NavHostController) {
    AppState.currentParentRoute = controller.previousBackStackEntry?.destination?.route ?: ""
    controller.popBackStack()
}

/**
 * The URL is built from the session's current rank, the next rank's requirements and the
 * present-term totals, plus the access token and membership number. Missing session values fall
 * back to 0 or an empty string, so a null session still yields every parameter, for example
 * current_rank_id=0&current_rank_name=&. The required_*_left parameters carry the next rank's
 * stored requirement values, not a difference computed here.
 */
private fun getMemberStatusUrl(): String {
    val currentLocale = AppState.localeConfig.currentLocaleCode
    val currentUserRankId = AppState.userSession?.currentRank?.id ?: 0
    val currentUserRankName = AppState.userSession?.currentRank?.name ?: ""
    val nextRankId = AppState.userSession?.nextRank?.rankData?.id ?: 0
    val nextRankName = AppState.userSession?.nextRank?.rankData?.name ?: ""
    val nextRankRequiredSpentAmount = AppState.userSession?.nextRank?.requiredUsageAmount ?: 0
    val nextRankRequiredStayTime = AppState.userSession?.nextRank?.requiredNightsStayed ?: 0
    val paidAmount = AppState.userSession?.presentTerm?.totalUsedAmount ?: 0
    val stayedNights = AppState.userSession?.presentTerm?.totalNightsStayed ?: 0
    val requiredPointsEarned = AppState.userSession?.nextRank?.requiredPointsEarned ?: 0
    val totalPointsEarned = AppState.userSession?.presentTerm?.totalPointsEarned ?: 0
    val membershipNumber = LoginState.instance.membershipNumber

    return "https://cdn.example/v3/member_status/index.html" + "?lang=$currentLocale&" + "current_rank_id=$currentUserRankId&" + "current_rank_name=$currentUserRankName&" + "next_rank_id=$nextRankId&" + "next_rank_name=$nextRankName&" + "paid_amount=$paidAmount&" + "stayed_nights=$stayedNights&" + "required_amount_left=$nextRankRequiredSpentAmount&" + "required_nights_left=$nextRankRequiredStayTime&" + "required_points_earned=$requiredPointsEarned&" + "total_points_earned=$totalPointsEarned&" + "authorization=${LoginState.instance.accessToken.value}&" + "membership_number=$membershipNumber"
}

/**
 * Only this Activity window's brightness override changes, not the system setting. A context that
 * is not an Activity leaves brightness untouched.
 */
private fun adjustBrightness(context: Context, screenBrightness: Float) {
    if (context is Activity) {
        val layoutParams = context.window.attributes
        layoutParams.screenBrightness = screenBrightness
        context.window.setAttributes(layoutParams)
    }
}

/**
 * The system setting's 0–255 range is scaled to the 0–1 range used by window attributes, so a
 * setting of 128 gives about 0.502. If the setting cannot be read, the default of 0 yields 0f.
 */
private fun getCurrentScreenBrightness(context: Context): Float {
    val contentResolver = context.contentResolver
    return Settings.System.getFloat(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 0f) / 255f
}
