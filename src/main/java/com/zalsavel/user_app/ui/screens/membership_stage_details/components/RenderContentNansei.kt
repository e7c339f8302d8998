/*
 * Renders a membership stage screen with four parts: a barcode of the member number, a rank card
 * image, a points panel and an embedded member-status web page. On first composition it asks the
 * view model for user information and the point balance. The reload icon requests rank and points
 * again, and the history link requests a one-time token. Each recomposition reads several UiState
 * values from the view model. Success branches copy data into remembered local state, loading
 * shows a dialog, and errors that are not common show an alert whose dismissal resets that state.
 * Screen brightness is captured once on entry and restored when the barcode dialog closes.
 */
package com.zalsavel.user_app.ui.screens.membership_stage_details.components

import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.view.MotionEvent
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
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
import com.zalsavel.user_app.ui.components.RSPointView
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.theme.notoSanJpRegular
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.ResourcesHelper
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty
import com.zalsavel.user_app.utils.extentions.toMembershipNumberFormat
import com.zalsavel.user_app.view_models.MembershipStageDetailsViewModel

/**
 * The model defaults to the ViewModel scoped to the current owner through viewModel(), so callers
 * normally pass only the nav controller.
 */
@Composable
fun RenderContentNansei(
    navController: NavHostController,
    model: MembershipStageDetailsViewModel = viewModel()
) {
    val context = LocalContext.current
    val getUserInfoUiState = model.getUserInfoUiState
    // Picks the card drawable from the rank id and the badges. A null rank id is passed as 0, and
    // a null result hides the card image further down.
    val membershipCardImageIdNansei = ResourcesHelper.getMembershipCardImageIdNansei(
        context,
        rankImageName = model.rankId.value ?: 0,
        userBadges = model.userBadges.value
    )
    // Read from the login singleton on every composition. An empty string hides the whole barcode
    // section and its spacer.
    val membershipNumber = LoginState.instance.membershipNumber
    val getTriplaSSOTokenState = model.getTriplaSSOTokenState.value
    val uriHandler = LocalUriHandler.current
    val getTriplaPointState = model.getTriplaPointState.value
    val getTriplaPointRankState = model.getTriplaPointRankState.value
    // point and pointToNext keep the last successful values, so the panel still shows them while
    // later requests are loading or have failed. Both start at 0.
    val point = remember { mutableStateOf(0) }
    val pointToNext = remember { mutableStateOf(0) }
    var isShowBarcodeDialog by remember { mutableStateOf(false) }
    // Set only by the rank-state success branch, so the to-next-tier row stays hidden until a rank
    // response arrives.
    val isShowPointToNextState = remember { mutableStateOf(false) }

    // Keyed on Unit, so these requests run once when the screen enters composition and not on
    // recomposition. The rank request is not made here; the reload icon triggers it.
    LaunchedEffect(Unit) {
        model.getUserInformationForNansei()
        model.getTriplaPoints()
    }

    // Stores the route being returned to in AppState.currentParentRoute before popping. With no
    // previous entry it stores an empty string, and popBackStack still runs.
    fun backToPreviousScreen() {
        val previousRoute = navController.previousBackStackEntry?.destination?.route ?: ""
        AppState.currentParentRoute = previousRoute
        navController.popBackStack()
    }

    // Builds the member status page URL from the current session and login state
    fun getMemberStatusUrl(): String {
        // Every session value falls back to 0 or an empty string, so with no user session the
        // query still carries every key, for example
        // current_rank_id=0&current_rank_name=&next_rank_id=0.
        val lang = AppState.localeConfig.currentLocaleCode
        val currentRankId = AppState.userSession?.currentRank?.id ?: 0
        val currentRankName = AppState.userSession?.currentRank?.name ?: ""
        val nextRankId = AppState.userSession?.nextRank?.rankData?.id ?: 0
        val nextRankName = AppState.userSession?.nextRank?.rankData?.name ?: ""
        val requiredAmountLeft = AppState.userSession?.nextRank?.requiredUsageAmount ?: 0
        val requiredNightsLeft = AppState.userSession?.nextRank?.requiredNightsStayed ?: 0
        val paidAmount = AppState.userSession?.presentTerm?.totalUsedAmount ?: 0
        val stayedNights = AppState.userSession?.presentTerm?.totalNightsStayed ?: 0
        val requiredPointsEarned = AppState.userSession?.nextRank?.requiredPointsEarned ?: 0
        val totalPointsEarned = AppState.userSession?.presentTerm?.totalPointsEarned ?: 0
        val currentMembershipNumber = LoginState.instance.membershipNumber
        // The access token and membership number are read at call time. The trailing t parameter
        // is the current time in milliseconds, so URLs built at different moments differ even when
        // every other value is unchanged.
        return "https://static.example/v3/member_status/index.html?lang=" + lang +
                "&current_rank_id=" + currentRankId + "&current_rank_name=" + currentRankName +
                "&next_rank_id=" + nextRankId + "&next_rank_name=" + nextRankName +
                "&paid_amount=" + paidAmount + "&stayed_nights=" + stayedNights +
                "&required_amount_left=" + requiredAmountLeft + "&required_nights_left=" + requiredNightsLeft +
                "&required_points_earned=" + requiredPointsEarned + "&total_points_earned=" + totalPointsEarned +
                "&authorization=" + LoginState.instance.accessToken.value +
                "&membership_number=" + currentMembershipNumber + "&t=" + System.currentTimeMillis()
    }

    // Intercepts system back, so the parent route is recorded before the back stack is popped.
    BackHandler {
        backToPreviousScreen()
    }

    // remember keeps the brightness read at first composition. While the barcode dialog forces
    // 1.0, later recompositions therefore do not overwrite the value that onClose restores.
    val originalBrightness = remember { getCurrentScreenBrightness(context) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (membershipNumber.isNotEmpty()) {
            val membershipNumberFormat = membershipNumber.toMembershipNumberFormat()
            // Tapping the barcode opens the dialog and raises window brightness to 1.0f, the
            // maximum. The matching restore happens in the dialog's onClose.
            RSBarcodeWithZoom(
                content = membershipNumber,
                description = membershipNumberFormat,
                onClick = {
                    isShowBarcodeDialog = true
                    adjustBrightness(context, 1.0f)
                }
            )
            Spacer(modifier = Modifier.height(22.dp))
        }

        // With no matching drawable the card is skipped, but the spacer below still renders.
        if (membershipCardImageIdNansei != null) {
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(membershipCardImageIdNansei),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
            }
        }
        Spacer(Modifier.height(26.dp))
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(colorResource(R.color.secondary))
                .padding(20.dp)
        ) {
            Column(horizontalAlignment = Alignment.Start) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(verticalAlignment = Alignment.Top) {
                            RSText(
                                text = stringResource(R.string.possession_points),
                                modifier = Modifier.weight(1f),
                                fontWeight = FontWeight.W700,
                                style = RSTextStyle.Normal
                            )
                            RSPointView(
                                point.value,
                                pointAmountFontSize = 17.sp,
                                ptFontSize = 10.sp,
                                style = RSTextStyle.Normal,
                                pointAmountFontWeight = FontWeight.W900
                            )
                        }

                        // The to-next-tier amount and its note appear only after a rank response
                        // has turned this flag on.
                        if (isShowPointToNextState.value) {
                            Row(verticalAlignment = Alignment.Top) {
                                RSText(
                                    text = stringResource(R.string.to_next_tier),
                                    modifier = Modifier.weight(1f),
                                    fontWeight = FontWeight.W700,
                                    style = RSTextStyle.Normal
                                )
                                RSPointView(
                                    pointToNext.value,
                                    pointAmountFontSize = 17.sp,
                                    ptFontSize = 10.sp,
                                    style = RSTextStyle.Normal,
                                    pointAmountFontWeight = FontWeight.W900
                                )
                            }
                            RSText(
                                text = stringResource(R.string.excluding_gift_points),
                                fontSize = 8.sp,
                                modifier = Modifier.fillMaxWidth(),
                                textAlign = TextAlign.Right,
                                style = RSTextStyle.Normal,
                                fontFamily = notoSanJpRegular
                            )
                        }
                    }
                    Spacer(Modifier.width(18.dp))
                    Image(
                        painter = painterResource(R.drawable.ic_reload),
                        contentDescription = "",
                        modifier = Modifier
                            .size(23.dp)
                            .clickable {
                                // Reload refreshes rank first, then points with the flag true. The
                                // results arrive through the state when-blocks at the end of this
                                // composable, not here.
                                model.getTriplaPointsRank()
                                model.getTriplaPoints(true)
                            }
                    )

                }
                Spacer(Modifier.height(12.dp))
                Row(verticalAlignment = Alignment.Bottom) {
                    // Tapping the history text only requests a one-time token. Anything that
                    // follows happens where the token state reaches Success.
                    RSClickableText(
                        text = stringResource(R.string.show_point_history),
                        clickableText = stringResource(R.string.show_point_history),
                        fontSize = 12.sp,
                        lineHeight = 14.sp,
                        fontFamily = notoSanJpRegular,
                        modifier = Modifier.weight(1f, false),
                        textAlign = TextAlign.End,
                        textColor = colorResource(R.color.normal_text),
                        clickableTextColor = colorResource(R.color.normal_text),
                        onClick = {
                            model.getTriplaSSOToken()
                        }
                    )
                    Spacer(Modifier.width(2.dp))
                    Icon(
                        painter = painterResource(R.drawable.share_ic),
                        contentDescription = null,
                        tint = colorResource(R.color.normal_text),
                        modifier = Modifier
                            .padding(0.dp)
                            .size(16.dp)
                    )

                }
            }
        }
        Spacer(Modifier.height(26.dp))
        // Default and Loading reserve the same 250dp height as the web view slot, so the content
        // below does not shift when the page appears. Error reserves no slot.
        when (getUserInfoUiState) {
            is UiState.Default -> {
                // Handle default state
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(250.dp)
                )
            }

            is UiState.Success -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(250.dp)
                        .clip(RoundedCornerShape(10.dp))
                ) {
                    // Rebuilt on every recomposition in this state, and its timestamp changes each
                    // time.
                    val url = getMemberStatusUrl()
                    AndroidView(factory = {
                        WebView(context).apply {
                            // A plain WebViewClient keeps link navigation inside this WebView
                            // instead of handing links to an external browser.
                            this.webViewClient = WebViewClient()
                            this.settings.javaScriptEnabled =
                                true // Enable JavaScript if needed
                            this.isVerticalScrollBarEnabled = false
                            this.settings.domStorageEnabled = true
                            // While a finger is down or moving, the parent views are asked not to
                            // intercept, so the outer vertical scroll does not take the gesture
                            // from the page. Up or cancel releases that. Returning false leaves
                            // the event to the WebView's own handling.
                            this.setOnTouchListener { v, event ->
                                when (event.action) {
                                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                                        // Disable parent scrolling
                                        v.parent?.requestDisallowInterceptTouchEvent(true)
                                    }

                                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                        // Re-enable parent scrolling
                                        v.parent?.requestDisallowInterceptTouchEvent(false)
                                    }
                                }
                                false
                            }
                            // The factory loads the page once when the view is created. The update
                            // block loads the current url again whenever Compose reapplies it.
                            this.loadUrl(url)
                        }
                    },
                        modifier = Modifier.fillMaxSize(),
                        update = {
                            it.loadUrl(url)
                        })
                }
            }

            is UiState.Loading -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(250.dp)
                )
                // The placeholder keeps the slot height while the loading dialog overlays the
                // screen.
                RSLoadingDialog()
            }

            is UiState.Error -> {
                // Handle error state
                if (!getUserInfoUiState.isCommonError()) {
                    // Only errors not marked common produce an alert, and dismissing it calls
                    // resetUiState.
                    RSErrorAlert(getUserInfoUiState.errorMsg) {
                        model.resetUiState()
                    }
                }
            }
            else -> {}
        }
        Spacer(Modifier.height(65.dp))

    }
    // Drawn outside the scrolling Column, so the dialog is independent of scroll position. Closing
    // it restores the brightness captured on entry.
    if (isShowBarcodeDialog) {
        BarcodeDialog(
            membershipNumber = membershipNumber,
            onClose = {
                isShowBarcodeDialog = false
                adjustBrightness(context, originalBrightness)
            },
        )
    }

    // This block and the two after it run on every recomposition after the content. Each acts on
    // the state value read at the top of the function.
    when (getTriplaSSOTokenState) {
        is UiState.Default -> {

        }

        is UiState.Loading -> {
            RSLoadingDialog()
        }


        is UiState.Success -> {
            // Reset is requested before the token is used. The local state value captured at the
            // top of this composition still holds the success data.
            model.resetTriplaSSOState()
            val oneTimeAccessToken = getTriplaSSOTokenState.data?.oneTimeAccessToken
            if (oneTimeAccessToken.isNotNullOrEmpty()) {
                uriHandler.openUri("&one_time_access_token=$oneTimeAccessToken")
            }
        }

        is UiState.Error -> {
            // Only errors not marked common reset the token state here. Common errors leave it as
            // it is.
            if (!getTriplaSSOTokenState.isCommonError()) {
                val url = ""
                if (url.isNotEmpty()) {

                    uriHandler.openUri(url)
                }
                model.resetTriplaSSOState()
            }
        }
        else -> {}
    }


    when (getTriplaPointState) {
        is UiState.Default -> {

        }

        is UiState.Success -> {
            // Missing data or statistics yields 0, which replaces any earlier balance shown in the
            // panel.
            val statistics = getTriplaPointState.data?.statistics
            val points = statistics?.points ?: 0
            point.value = points

        }

        is UiState.Loading -> {
            // Each of the three states shows its own loading dialog, so during a reload two
            // dialogs can be composed at once.
            RSLoadingDialog()
        }

        is UiState.Error -> {
            // Handle error state
            if (!getTriplaPointState.isCommonError()) {
                // Dismissing the alert resets only the point state, and the last balance stays in
                // point.
                RSErrorAlert(getTriplaPointState.errorMsg) {
                    model.resetGetTriplaPointState()
                }
            }
        }
        else -> {}
    }

    when (getTriplaPointRankState) {
        is UiState.Default -> {

        }

        is UiState.Success -> {
            // A missing current rank defaults to id 1. Like id 4, that hides the to-next-tier row,
            // while an id such as 2 shows it. The amount shown is the next rank's
            // requiredPointsEarned, or 0 when absent.
            val currentRank = getTriplaPointRankState.data?.currentRank
            val id = currentRank?.id ?: 1
            if (id == 1 || id == 4) {
                isShowPointToNextState.value = false
            } else {
                isShowPointToNextState.value = true
            }
            val nextRank = getTriplaPointRankState.data?.nextRank
            val pointsEarned = nextRank?.requiredPointsEarned ?: 0
            pointToNext.value = pointsEarned
        }

        is UiState.Loading -> {
            RSLoadingDialog()
        }

        is UiState.Error -> {
            // Handle error state
            if (!getTriplaPointRankState.isCommonError()) {
                // Follows the same alert-and-reset pattern as the other states, using the rank
                // state's own reset.
                RSErrorAlert(getTriplaPointRankState.errorMsg) {
                    model.resetGetTriplaPointRankState()
                }
            }
        }
        else -> {}
    }
}

// Applies the given brightness to the window when the context is an Activity
private fun adjustBrightness(context: Context, screenBrightness: Float) {
    // Non-Activity contexts are ignored, so there a barcode tap leaves brightness unchanged. The
    // attributes object is written back because changing the field alone does not apply it to the
    // window.
    if (context is Activity) {
        val layoutParams = context.window.attributes
        layoutParams.screenBrightness = screenBrightness
        context.window.attributes = layoutParams
    }
}

/**
 * Reads the window's current brightness override. A non-Activity context yields
 * BRIGHTNESS_OVERRIDE_NONE, and restoring that value later hands brightness back to the system
 * setting. An Activity with no override reports the same value.
 */
private fun getCurrentScreenBrightness(context: Context): Float {
    return (context as? Activity)?.window?.attributes?.screenBrightness
        ?: WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE  // Default value if not available
}
