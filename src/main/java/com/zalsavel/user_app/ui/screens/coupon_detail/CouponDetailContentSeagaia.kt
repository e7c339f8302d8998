/*
 * Shows one coupon as a card: a barcode of its code; a scrolling block with the coupon's name,
 * validity period, an out-of-period warning, a link to its target hotels or stores, and its
 * description; then a use button and the coupon kind's name. Three remembered flags drive the
 * screen. Two of them open the targets-and-stores dialog and the use confirmation as overlays, and
 * the third enables the use button. The private scroll bar reads the same ScrollState as the
 * scrolling column and draws a thumb along its right edge, and the close button pops the
 * navigation back stack.
 */
package com.zalsavel.user_app.ui.screens.coupon_detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSBarcode
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSConfirmSeagaia
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.screens.coupon.targe_and_store_list.CouponTargetsAndStoresDialogSeagaia
import com.zalsavel.user_app.ui.theme.notoSanJpRegular
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.extentions.formattedDescription
import com.zalsavel.user_app.utils.extentions.dateOnly
import kotlinx.coroutines.delay
import org.openapitools.client.models.Coupon

/**
 * Renders the coupon detail screen for the given coupon. All dialog and button state lives in
 * remembered locals, so it is reset only when this composable leaves the composition.
 */
@Composable
fun CouponDetailContentSeagaia(navController: NavHostController, coupon: Coupon) {
    // True while the targets-and-stores dialog is shown. The link sets it, and the dialog's
    // onClose clears it.
    var showTargetsAndStores by remember { mutableStateOf(false) }
    var showConfirmUseCoupon by remember { mutableStateOf(false) }
    // Starts from coupon.isUsable. Because remember has no key, a later coupon with a different
    // isUsable keeps the old value. Confirming with Yes turns it off for the rest of this
    // composition.
    var enableUseButton by remember { mutableStateOf(coupon.isUsable) }
    LoginState.instance.membershipNumber

    // Both ends are reduced with dateOnly and joined with " ~ ". The result fills the
    // target_period string resource below.
    val period = "${coupon.validityPeriod.startAt.dateOnly()} ~ ${coupon.validityPeriod.endAt.dateOnly()}"
    // Holds the kind description. Only its nameRes is used, for the label under the use button.
    val couponKindInfo = AppHelper.getCouponKindDescription(coupon.kind)
    // The thumb width, passed to the scroll bar so it can place the thumb against the right edge.
    val textScrollBarWidth = 4.dp
    // Hoisted here so the content Column and the scroll bar share one ScrollState.
    val scrollState = rememberScrollState()

    RSScreenWithBackground(contentPadding = PaddingValues(0.dp)) {
        // Modifier order matters here. The first padding is the outer margin, so clip and
        // background apply only inside it. The second padding then insets the content from the
        // rounded card edge.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 30.dp, start = 12.dp, end = 12.dp, bottom = 38.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(colorResource(id = R.color.secondary))
                .padding(top = 20.dp, start = 15.dp, end = 15.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The coupon code is used both as the value to encode and as the visible caption.
            RSBarcode(
                codeRaw = coupon.code,
                text = coupon.code
            )

            Spacer(modifier = Modifier.height(20.dp))

            // weight(1f) gives this Box whatever height the barcode, button and kind label leave.
            // Only this middle part scrolls, and those other parts stay in place.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                Column(
                        modifier = Modifier.fillMaxWidth().verticalScroll(scrollState),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The coupon name, in bold, above a divider.
                        RSText(
                            text = coupon.name,
                            fontSize = 16.sp,
                            lineHeight = 16.sp,
                            textStyle = RSTextStyle.Normal,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.fillMaxWidth()
                        )

                        Spacer(modifier = Modifier.height(11.dp))
                        Divider(
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(R.color.normal_text)
                        )

                        Spacer(modifier = Modifier.height(20.dp))
                        // maxLines = 1 keeps the validity period to a single line.
                        RSText(
                            text = stringResource(R.string.target_period, period),
                            modifier = Modifier.fillMaxWidth(),
                            fontSize = 14.sp,
                            lineHeight = 28.sp,
                            maxLines = 1,
                            fontWeight = FontWeight.Bold,
                            textStyle = RSTextStyle.Normal,
                        )

                        // The same isUsable flag that seeds enableUseButton decides whether this
                        // warning appears. The warning follows the coupon, not the remembered
                        // button state.
                        if (coupon.isUsable.not()) {
                            Spacer(modifier = Modifier.height(11.dp))
                            RSText(
                                text = stringResource(R.string.this_coupon_is_currently_out_of_period),
                                textStyle = RSTextStyle.Error,
                                fontSize = 13.sp,
                                lineHeight = 24.sp,
                                modifier = Modifier.fillMaxWidth()
                            )
                        }

                        Spacer(modifier = Modifier.height(11.dp))
                        // Tapping only raises showTargetsAndStores; the dialog itself is composed
                        // further down, outside the card Column.
                        RSClickableText(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(R.string.check_target_hotel_or_store),
                            clickableText = stringResource(R.string.check_target_hotel_or_store),
                            color = colorResource(R.color.normal_text),
                            fontSize = 12.sp,
                            onClick = {
                                showTargetsAndStores = true
                            },
                            textAlign = TextAlign.Center
                        )

                        Spacer(modifier = Modifier.height(20.dp))
                        // The description uses the shared notoSanJpRegular family, unlike the
                        // other texts in this block.
                        RSText(
                            text = coupon.formattedDescription,
                            fontSize = 14.sp,
                            lineHeight = 20.sp,
                            fontWeight = FontWeight.W400,
                            textStyle = RSTextStyle.Normal,
                            fontFamily = notoSanJpRegular,
                            modifier = Modifier.fillMaxWidth()
                        )
                }
                // Custom scroll indicator for always visible scroll bar
                CouponDetailContentSeagaiaScrollBar(
                    textScrollBarWidth = textScrollBarWidth,
                    scrollState = scrollState,
                    isAlwaysShowScrollBar = true
                )
            }

            Spacer(modifier = Modifier.height(20.dp))

            // Opens the confirmation rather than acting directly. It stays disabled while
            // enableUseButton is false.
            RSButton(
                onClick = {
                    showConfirmUseCoupon = true
                },
                modifier = Modifier
                    .padding(horizontal = 25.dp)
                    .fillMaxWidth(),
                style = RSButtonStyle.Primary,
                enabled = enableUseButton
            ) {
                RSText(
                    text = stringResource(R.string.use_this_coupon),
                    fontSize = 17.sp,
                )
            }

            Spacer(modifier = Modifier.height(20.dp))

            // Shows the kind name from couponKindInfo, centred under the button.
            RSText(
                text = stringResource(couponKindInfo.nameRes),
                fontSize = 16.sp,
                lineHeight = 20.sp,
                textAlign = TextAlign.Center,
                textStyle = RSTextStyle.Normal,
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(modifier = Modifier.height(20.dp))
        }

        // Composed after the card Column inside the background's scope, so it appears over the
        // card while the flag is true.
        if (showTargetsAndStores) {
            CouponTargetsAndStoresDialogSeagaia(
                coupon = coupon,
                onClose = { showTargetsAndStores = false }
            )
        }

        // The confirmation offers two equal-weight buttons. No only closes it. Yes closes it and
        // clears enableUseButton, so the main button becomes disabled.
        if (showConfirmUseCoupon) {
            RSConfirmSeagaia(
                message = {
                    Text(text = stringResource(R.string.really_use_coupon))
                },
                buttons = {
                    RSButton(
                        onClick = { showConfirmUseCoupon = false },
                        modifier = Modifier.weight(1f),
                        style = RSButtonStyle.Secondary,
                        height = 36.dp
                    ) {
                        Text(
                            text = stringResource(R.string.no),
                            fontSize = 14.sp,
                            style = TextStyle(fontWeight = FontWeight.W400)
                        )
                    }

                    RSButton(
                        onClick = { 
                            showConfirmUseCoupon = false
                            enableUseButton = false
                        },
                        modifier = Modifier.weight(1f),
                        style = RSButtonStyle.Primary,
                        height = 36.dp
                    ) {
                        Text(
                            text = stringResource(R.string.yes),
                            fontSize = 14.sp,
                            style = TextStyle(fontWeight = FontWeight.W400)
                        )
                    }
                }
            )
        }

        // Aligned to the bottom end of the enclosing scope, with extra end and bottom padding.
        // Pressing it pops the back stack to leave this screen.
        RSRoundedButtonIcon(
            icon = painterResource(id = R.drawable.close_ic),
            padding = PaddingValues(start = 0.dp, top = 0.dp, end = 30.dp, bottom = 14.dp),
            modifier = Modifier.align(alignment = Alignment.BottomEnd),
            containerColor = colorResource(id = R.color.primary),
            tintColor = colorResource(id = R.color.secondary),
            onClick = {
                navController.popBackStack()
            }
        )
    }
}

/**
 * Draws a vertical scroll thumb for scrollState at the right edge of the enclosing Box. It may
 * fade out when scrolling stops, unless isAlwaysShowScrollBar is set, which this screen passes as
 * true. It is a BoxScope extension so it can call align.
 */
@Composable
private fun BoxScope.CouponDetailContentSeagaiaScrollBar(
    textScrollBarWidth: Dp,
    modifier: Modifier = Modifier,
    scrollState: ScrollState,
    isAlwaysShowScrollBar: Boolean = false
) {
    // Starts visible only when isAlwaysShowScrollBar is set. Otherwise the bar waits for the first
    // scroll.
    var showScrollBar by remember { mutableStateOf(isAlwaysShowScrollBar) }

    // Control scrollbar visibility
    LaunchedEffect(isAlwaysShowScrollBar, scrollState.isScrollInProgress) {
        // The effect restarts whenever isAlwaysShowScrollBar or isScrollInProgress changes. If
        // scrolling resumes during the delay, the pending hide is cancelled with the old
        // coroutine, so the bar stays up.
        if (!isAlwaysShowScrollBar) {
            if (!scrollState.isScrollInProgress) {
                // For example, a fling that stops at time t hides the bar at about t + 800 ms,
                // unless a new scroll starts first.
                delay(800) // Hide after 800ms when not scrolling
                showScrollBar = false
            } else {
                showScrollBar = true
            }
        } else {
            // In always-show mode, any change of the keys forces the bar back to visible.
            showScrollBar = true
        }
    }

    // fadeIn and fadeOut soften the change when showScrollBar flips.
    AnimatedVisibility(
        visible = showScrollBar,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The Canvas fills the whole Box, so size.height is the visible height the thumb is scaled
        // against.
        Canvas(modifier = modifier.align(Alignment.CenterEnd).fillMaxSize()) {
            val maxValue = scrollState.maxValue.toFloat()
            // The thumb length is the visible fraction of the total content times the visible
            // height. For example, with height 400 and maxValue 600 this gives 400 / 1000 × 400 =
            // 160. With maxValue 0 it equals the full height.
            val scrollBarHeight = size.height / (maxValue + size.height) * size.height
            // The thumb moves across the height left after its own length. For example, with value
            // 300 of 600 and a thumb of 160 on a height of 400, the offset is 300 / 600 × 240 =
            // 120. The maxValue check avoids dividing by zero when nothing scrolls.
            val scrollBarOffset = if (maxValue > 0f) (scrollState.value / maxValue * (size.height - scrollBarHeight)) else 0f

            // The thumb's left edge sits one bar width in from the right side, so it spans the
            // last textScrollBarWidth pixels of the Canvas.
            drawRect(
                color = Color.Gray,
                topLeft = Offset(size.width - textScrollBarWidth.toPx(), scrollBarOffset),
                size = Size(textScrollBarWidth.toPx(), scrollBarHeight)
            )
        }
    }
}
