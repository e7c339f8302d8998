/*
 * Renders the detail screen for one coupon. At the top is a barcode of the coupon code. Below it
 * sits a scrollable block with the name, validity period, usage info, an optional error line, a
 * link that opens the targets and stores dialog, and the description. Under that come the member
 * barcode, a use button and a close icon. Local remembered states track which dialog is open and
 * whether the use button is enabled. Pressing the button only opens a confirmation dialog, and
 * onUsePressed runs only from that dialog's confirm button.
 */
package com.zalsavel.user_app.ui.screens.coupon_detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSBarcode
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSConfirmDialog
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.screens.coupon.targe_and_store_list.CouponTargetsAndStoresDialog
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.extentions.dateOnly
import com.zalsavel.user_app.utils.extentions.formattedDescription
import com.zalsavel.user_app.utils.extentions.toMembershipNumberFormat

import kotlinx.coroutines.delay

import org.openapitools.client.models.Coupon

/**
 * The caller decides what using the coupon means through onUsePressed. The only navigation done
 * here is popBackStack from the close icon.
 */
@Composable
fun CouponDetailContentMiyako(
    navController: NavHostController,
    coupon: Coupon,
    onUsePressed: () -> Unit
) {
    // Set by the clickable text and cleared by the dialog's dismiss lambda, so at most one targets
    // dialog is shown at a time.
    val showTargetsAndStores = remember { mutableStateOf(false) }
    // Set by the use button; both buttons in the confirm dialog clear it.
    val showConfirmUseCoupon = remember { mutableStateOf(false) }
    // Kinds _1 and _3 also need a positive remaining count; elvis binds tighter than &&, so a null
    // count gives false. For example, isUsable true with remainUsableCount 2 enables the button,
    // while isUsable true with null or 0 disables it. remember has no key, so the value is
    // computed from the coupon seen on first composition.
    val enableUseButton = remember {
        mutableStateOf(
            if (coupon.kind == Coupon.Kind._3 || coupon.kind == Coupon.Kind._1) {
                coupon.isUsable && coupon.remainUsableCount?.let { it > 0 } ?: false
            } else {
                coupon.isUsable
            }
        )
    }
    // Exact negation of the enable rule, so the error line appears exactly when the use button
    // starts out disabled.
    val isShowErrorMessage = remember {
        mutableStateOf(
            if (coupon.kind == Coupon.Kind._3 || coupon.kind == Coupon.Kind._1) {
                !(coupon.isUsable && coupon.remainUsableCount?.let { it > 0 } ?: false)
            } else {
                !coupon.isUsable
            }
        )
    }
    // Read from the shared login state on each recomposition; an empty value hides the member
    // barcode below.
    val membershipNumber = LoginState.instance.membershipNumber
    // Start and end are cut to their date part and joined with " ~ ", then inserted into the
    // target_period string.
    val validityPeriod = "${coupon.validityPeriod.startAt.dateOnly()} ~ ${coupon.validityPeriod.endAt.dateOnly()}"
    // Used both as the bar's drawn width and to offset it from the right edge, so the two always
    // match.
    val scrollBarWidth = 4.dp
    val scrollState = rememberScrollState()

    // スクロールバー（常時表示でなければスクロール停止後に消える）
    @Composable
    fun BoxScope.ScrollBar(
        modifier: Modifier = Modifier,
        scrollState: ScrollState,
        isAlwaysShowScrollBar: Boolean = false,
    ) {
        // Starts visible only when always-show is requested; the effect below updates it
        // afterwards.
        val isVisible = remember { mutableStateOf(isAlwaysShowScrollBar) }
        // The effect restarts whenever scrolling starts or stops. When idle and not always shown,
        // it waits 800 ms and then hides the bar. A new scroll changes the key, which cancels a
        // pending delay before it can hide the bar.
        LaunchedEffect(isAlwaysShowScrollBar, scrollState.isScrollInProgress) {
            if (!isAlwaysShowScrollBar && !scrollState.isScrollInProgress) {
                delay(800)
                isVisible.value = false
            } else {
                isVisible.value = true
            }
        }
        AnimatedVisibility(
            visible = isVisible.value,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // The canvas fills the scroll Box and draws only a thin rectangle at its right edge,
            // over the scrolling column.
            Canvas(modifier = modifier.align(Alignment.CenterEnd).fillMaxSize()) {
                val maxScrollValue = scrollState.maxValue.toFloat()
                val viewHeight = size.height
                // Guards against dividing by zero when the content fits and maxValue is 0; the bar
                // then sits at the top.
                val scrollRatio = if (maxScrollValue > 0f) scrollState.value / maxScrollValue else 0f
                // The bar is the visible fraction of total content height. With a view of 600 px
                // and maxValue 300, the height is 600 / 900 × 600 = 400 px, and the top moves from
                // 0 to 200 px as the ratio goes 0 to 1. With maxValue 0 the bar fills the whole
                // height.
                val scrollBarHeight = viewHeight / (maxScrollValue + viewHeight) * viewHeight
                drawRect(
                    color = Color.Gray,
                    topLeft = Offset(
                        size.width - scrollBarWidth.toPx(),
                        scrollRatio * (viewHeight - scrollBarHeight)
                    ),
                    size = Size(scrollBarWidth.toPx(), scrollBarHeight)
                )
            }
        }
    }

    // The close icon uses Modifier.align, so this content has a Box scope. The dialogs and the
    // close icon are therefore layered over the Column.
    RSScreenWithBackground(true, PaddingValues(0.dp)) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxSize().padding(
                start = 38.dp,
                end = 38.dp,
                top = 28.dp,
                bottom = 24.dp,
            )
        ) {
            // バーコード
            RSBarcode(coupon.code, coupon.code)
            // The barcode above and the member barcode and button below stay fixed; only the
            // weighted Box in between scrolls.
            Spacer(modifier = Modifier.height(22.dp))
            // 画面中央部 スクロール可能
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.fillMaxWidth().verticalScroll(scrollState)
                ) {
                    // クーポン名
                    RSText(
                        text = coupon.name,
                        fontSize = 17.sp,
                        lineHeight = 20.sp,
                        modifier = Modifier.fillMaxWidth()
                    )
                    Spacer(modifier = Modifier.height(11.dp))
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(id = R.color.divider),
                    )
                    Spacer(modifier = Modifier.height(11.dp))
                    RSText(
                        text = stringResource(
                            id = R.string.target_period,
                            validityPeriod
                        ),
                        fontSize = 13.sp,
                        lineHeight = 24.sp,
                        modifier = Modifier.fillMaxWidth(),
                        maxLines = 1,
                    )
                    Spacer(modifier = Modifier.height(11.dp))
                    // Left aligned here; the same info is repeated centred under the use button.
                    UsageCouponInfo(coupon = coupon, textAlign = TextAlign.Left)
                    Spacer(modifier = Modifier.height(11.dp))
                    // Shown with the error style and followed by its own spacer, so the layout
                    // keeps even gaps whether or not it appears.
                    if (isShowErrorMessage.value) {
                        RSText(
                            text = stringResource(
                                id = R.string.this_coupon_is_currently_out_of_period
                            ),
                            fontSize = 13.sp,
                            lineHeight = 24.sp,
                            modifier = Modifier.fillMaxWidth(),
                            style = RSTextStyle.Error,
                        )
                        Spacer(modifier = Modifier.height(11.dp))
                    }
                    // The same string is passed as text and clickable part, so the whole line
                    // opens the targets and stores dialog.
                    RSClickableText(
                        text = stringResource(id = R.string.check_target_hotel_or_store),
                        clickableText = stringResource(id = R.string.check_target_hotel_or_store),
                        textAlign = TextAlign.Center,
                        fontSize = 13.sp,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            showTargetsAndStores.value = true
                        }
                    )
                    Spacer(modifier = Modifier.height(25.dp))
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        RSText(
                            text = coupon.formattedDescription,
                            fontSize = 12.sp,
                            lineHeight = 20.sp,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
                // Always-show is true, so the bar never fades on this screen and is drawn whenever
                // content exists.
                ScrollBar(
                    isAlwaysShowScrollBar = true,
                    scrollState = scrollState,
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
            // 会員番号バーコード
            if (membershipNumber.isNotEmpty()) {
                RSBarcode(membershipNumber, membershipNumber.toMembershipNumberFormat())
            }
            // The use button below only opens the confirmation dialog. Its enabled state comes
            // from enableUseButton, fixed at first composition.
            Spacer(modifier = Modifier.height(15.dp))
            // クーポンを使う
            RSButton(
                onClick = { showConfirmUseCoupon.value = true },
                style = RSButtonStyle.Primary,
                enabled = enableUseButton.value,
                modifier = Modifier.padding(horizontal = 25.dp).width(210.dp),
            ) {
                RSText(
                    text = stringResource(id = R.string.use_coupon),
                    fontSize = 12.sp,
                    lineHeight = 16.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            Spacer(modifier = Modifier.height(7.dp))
            // Centred copy of the usage info, placed directly under the use button.
            UsageCouponInfo(coupon = coupon, textAlign = TextAlign.Center)
            // クーポン種別3のnote文言
            if (coupon.kind == Coupon.Kind._3 && ((coupon.remainUsableCount?.let { it > 0 } ?: false) || coupon.isUsable)) {
                // The kind _3 note uses OR where the enable rule uses AND. For example, isUsable
                // true with a count of 0 still shows the note while the button is disabled.
                RSText(
                    text = stringResource(id = R.string.coupon_kind3_note),
                    fontSize = 12.sp,
                    lineHeight = 20.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // Leaves room at the bottom so the aligned close icon does not cover the last text.
            Spacer(modifier = Modifier.height(54.dp))
        }
        // 有効なホテル or 有効店舗一覧
        if (showTargetsAndStores.value) {
            // The trailing lambda is the dismiss callback; clearing the flag removes the dialog on
            // the next recomposition.
            CouponTargetsAndStoresDialog(
                coupon = coupon,
            ) {
                showTargetsAndStores.value = false
            }
        }
        // 利用確認ダイアログ
        if (showConfirmUseCoupon.value) {
            // The cancel button only clears the flag. The confirm button clears the flag first and
            // then calls onUsePressed, so the dialog is already closing when the caller acts.
            RSConfirmDialog(
                message = {
                    RSText(text = stringResource(id = R.string.this_confirm_usage))
                },
                button = {
                    RSButton(
                        onClick = { showConfirmUseCoupon.value = false },
                        style = RSButtonStyle.Secondary,
                        modifier = Modifier.weight(1f),
                    ) {
                        RSText(
                            text = stringResource(id = R.string.cancel),
                            fontSize = 12.sp,
                            lineHeight = 16.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                    RSButton(
                        onClick = {
                            showConfirmUseCoupon.value = false
                            onUsePressed()
                        },
                        style = RSButtonStyle.Primary,
                        modifier = Modifier.weight(1f),
                    ) {
                        RSText(
                            text = stringResource(id = R.string.use_coupon),
                            fontSize = 12.sp,
                            lineHeight = 16.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            )
        }
        // 閉じる
        RSRoundedButtonIcon(
            icon = painterResource(id = R.drawable.close_ic),
            padding = PaddingValues(end = 30.dp, bottom = 14.dp),
            containerColor = colorResource(id = R.color.secondary),
            tintColor = colorResource(id = R.color.primary),
            modifier = Modifier.align(Alignment.BottomEnd)
        ) {
            // Leaves the screen by popping the back stack; no coupon state is saved here.
            navController.popBackStack()
        }
    }
}

// クーポンの利用情報（種別1・3は残り回数、それ以外は種別名）
@Composable
fun UsageCouponInfo(
    coupon: Coupon,
    textAlign: TextAlign,
    style: RSTextStyle = RSTextStyle.Primary,
) {
    // Both texts are prepared for every kind, but only one branch uses its value. Null counts are
    // formatted as 0, so usageLimit 5 with a null remaining count passes the arguments 5 and 0 to
    // the string.
    val kindNameRes = AppHelper.getCouponKindDescription(coupon.kind).nameRes
    val remainingAttempts = stringResource(
        id = R.string.coupon_remaining_attempts,
        coupon.usageLimit ?: 0,
        coupon.remainUsableCount ?: 0
    )
    // The same kind test as the enable rule: kinds _1 and _3 show counts, and every other kind
    // shows its kind name.
    if (coupon.kind == Coupon.Kind._3 || coupon.kind == Coupon.Kind._1) {
        RSText(
            text = remainingAttempts,
            fontSize = 12.sp,
            lineHeight = 20.sp,
            textAlign = textAlign,
            modifier = Modifier.fillMaxWidth(),
            style = style,
        )
    } else {
        RSText(
            text = stringResource(id = kindNameRes),
            fontSize = 12.sp,
            lineHeight = 20.sp,
            textAlign = textAlign,
            modifier = Modifier.fillMaxWidth(),
            style = style,
        )
    }
}
