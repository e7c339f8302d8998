/*
 * Shows one coupon's detail screen: a barcode of the coupon code, a scrollable block with the
 * name, validity period, an out-of-period notice, a link to the targets-and-stores dialog and the
 * description, then the member's barcode, a use button and the coupon kind text. Local state flags
 * open and close the two dialogs and switch off the use button. In the code shown, confirming in
 * the dialog only closes it and disables the button. A private ScrollBar reads the same
 * ScrollState as the scrolling column and draws a gray thumb over its right edge.
 */
package com.zalsavel.user_app.ui.screens.coupon_detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ScrollState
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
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
import com.zalsavel.user_app.ui.components.RSConfirmDialog
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.screens.coupon.targe_and_store_list.CouponTargetsAndStoresDialog
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.extentions.formattedDescription
import com.zalsavel.user_app.utils.extentions.dateOnly
import com.zalsavel.user_app.utils.extentions.toMembershipNumberFormat

import kotlinx.coroutines.delay

import org.openapitools.client.models.Coupon

/**
 * Lays out the screen from one Coupon; navController is used only by the close button, which pops
 * the back stack.
 */
@Composable
fun CouponDetailContent(
    navController: NavHostController,
    coupon: Coupon,
) {
    // Set by the clickable text and cleared by the dialog's dismiss callback; the dialog is
    // composed only while this is true.
    var showTargetsAndStores by remember {
        mutableStateOf(false)
    }

    // Set by the use button; both buttons in the confirmation dialog clear it.
    var showConfirmUseCoupon by remember {
        mutableStateOf(false)
    }

    // remember has no key, so the initial coupon.isUsable is kept for the life of this composition
    // even if a different coupon is passed later; after a confirmed use it stays false.
    var enableUseButton by remember {
        mutableStateOf(coupon.isUsable)
    }

    // Read again on every recomposition; an empty result hides the membership barcode further
    // down.
    val membershipNumber = LoginState.instance.getMembershipNumber()

    // Start and end dates, each cut to its date part by dateOnly, joined as "start ~ end" and
    // placed into the target_period string.
    val validityPeriod =
        "${coupon.validityPeriod.startAt.dateOnly()} ~ ${coupon.validityPeriod.endAt.dateOnly()}"
    // Only the resource id is taken here; it is resolved to text by stringResource near the bottom
    // of the layout.
    val kindDescription = AppHelper.getCouponKindDescription(coupon.kind).nameRes
    val scrollBarWidth = 4.dp
    // Shared by verticalScroll and ScrollBar so the thumb follows the column's scroll position and
    // range.
    val scrollState = rememberScrollState()

    // The dialogs and the close button are siblings of the main column, so they draw over it; the
    // close button is aligned to the bottom-end corner.
    RSScreenWithBackground(true, PaddingValues(0.dp)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 38.dp, end = 38.dp, top = 28.dp, bottom = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            RSBarcode(codeRaw = coupon.code, text = coupon.code)
            Spacer(modifier = Modifier.height(22.dp))

            // weight(1f) gives this Box only the height left after the barcodes, button and texts,
            // so those stay on screen and only the middle part scrolls.
            Box(modifier = Modifier.weight(1f)) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(scrollState),
                    horizontalAlignment = Alignment.Start,
                ) {
                    RSText(modifier = Modifier.fillMaxWidth(),
                        text = coupon.name,
                        fontSize = 17.sp,
                        lineHeight = 20.sp)
                    Spacer(modifier = Modifier.height(11.dp))

                    Divider(modifier = Modifier.fillMaxWidth(), color = colorResource(R.color.divider))
                    Spacer(modifier = Modifier.height(11.dp))

                    // maxLines = 1 keeps the period on a single line; longer text is cut.
                    RSText(modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.target_period, validityPeriod),
                        fontSize = 13.sp,
                        lineHeight = 24.sp,
                        maxLines = 1)
                    Spacer(modifier = Modifier.height(11.dp))

                    // The notice appears whenever the coupon is not usable, while its text speaks
                    // of being out of period.
                    if (!coupon.isUsable) {
                        RSText(modifier = Modifier.fillMaxWidth(),
                            text = stringResource(R.string.this_coupon_is_currently_out_of_period),
                            fontSize = 13.sp,
                            lineHeight = 24.sp,
                            style = RSTextStyle.Error)
                        Spacer(modifier = Modifier.height(11.dp))
                    }

                    // The clickable part is the whole sentence, so a tap anywhere on it opens the
                    // targets and stores dialog.
                    RSClickableText(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.check_target_hotel_or_store),
                        clickableText = stringResource(R.string.check_target_hotel_or_store),
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center,
                        onClick = {
                            showTargetsAndStores = true
                        }
                    )

                    Spacer(modifier = Modifier.height(25.dp))

                    Box(modifier = Modifier.fillMaxWidth()) {
                        RSText(modifier = Modifier.fillMaxWidth(),
                            text = coupon.formattedDescription,
                            fontSize = 12.sp,
                            lineHeight = 20.sp)
                    }
                }

                // Receives the enclosing Box scope so it can align itself inside the same Box as
                // the column; isAlwaysShowScrollBar = true keeps the thumb visible even when
                // nothing scrolls.
                ScrollBar(
                    scope = this@Box,
                    scrollBarWidth = scrollBarWidth,
                    scrollState = scrollState,
                    isAlwaysShowScrollBar = true
                )
            }
            Spacer(modifier = Modifier.height(20.dp))

            // The if has no braces, so it covers only the barcode; the spacer below is always
            // added.
            if (membershipNumber.isNotEmpty())
                RSBarcode(codeRaw = membershipNumber,
                    text = membershipNumber.toMembershipNumberFormat())
            Spacer(modifier = Modifier.height(15.dp))

            // Clicking does not use the coupon directly; it only opens the confirmation dialog.
            RSButton(
                onClick = {
                    showConfirmUseCoupon = true
                },
                style = RSButtonStyle.Primary,
                modifier = Modifier
                    .padding(horizontal = 25.dp)
                    .width(210.dp),
                enabled = enableUseButton
            ) {
                RSText(
                    text = stringResource(id = R.string.use_coupon),
                    fontSize = 15.sp
                )
            }
            Spacer(modifier = Modifier.height(7.dp))

            RSText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(kindDescription),
                fontSize = 12.sp,
                lineHeight = 20.sp,
                textAlign = TextAlign.Center)
        }

        // The lambda passed to the dialog resets the flag, which removes the dialog from
        // composition.
        if (showTargetsAndStores) {
            CouponTargetsAndStoresDialog(coupon = coupon) {
                showTargetsAndStores = false
            }
        }

        // "No" only closes the dialog; "Yes" closes it and sets enableUseButton to false, which
        // greys out the use button for the rest of this composition. Both buttons take weight(1f),
        // so they share the row width equally.
        if (showConfirmUseCoupon) {
            RSConfirmDialog(message = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    RSText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp),
                        text = stringResource(R.string.use_coupon_warning_title),
                        fontSize = 17.sp,
                        lineHeight = 20.sp,
                        style = RSTextStyle.Primary,
                        textAlign = TextAlign.Center)
                    Spacer(modifier = Modifier.height(17.dp))
                    RSText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp),
                        text = stringResource(R.string.use_coupon_warning_message),
                        fontSize = 15.sp,
                        lineHeight = 22.sp,
                        style = RSTextStyle.DefaultVariance,
                        textAlign = TextAlign.Center)
                }
            },
                button = {
                    RSButton(
                        style = RSButtonStyle.Secondary,
                        modifier = Modifier.weight(1f),
                        onClick = { showConfirmUseCoupon = false }) {
                        RSText(
                            text = stringResource(R.string.no),
                            fontSize = 15.sp,
                            lineHeight = 18.sp,
                            )
                    }
                    RSButton(
                        style = RSButtonStyle.Primary,
                        modifier = Modifier.weight(1f),
                        onClick = {
                            showConfirmUseCoupon = false
                            enableUseButton = false
                        }) {
                        RSText(
                            text = stringResource(R.string.yes),
                            fontSize = 15.sp,
                            lineHeight = 18.sp,
                            )
                    }
                })
        }

        // Closes the screen by popping the navigation back stack.
        RSRoundedButtonIcon(
            modifier = Modifier.align(Alignment.BottomEnd),
            painter = painterResource(id = R.drawable.close_ic),
            padding = PaddingValues(end = 30.dp, bottom = 14.dp),
            containerColor = colorResource(id = R.color.secondary),
            tintColor = colorResource(
                id = R.color.primary
            )
        ) { navController.popBackStack() }
    }
}

/**
 * Draws a vertical thumb filling the scope's height; it fades out 800 ms after scrolling stops
 * unless isAlwaysShowScrollBar is true.
 */
@Composable
private fun ScrollBar(
    scope: BoxScope,
    scrollBarWidth: Dp,
    modifier: Modifier = Modifier,
    scrollState: ScrollState,
    isAlwaysShowScrollBar: Boolean = false
) {
    // Starts visible only when it is always shown; otherwise it first appears when a scroll
    // begins.
    var isVisible by remember { mutableStateOf(isAlwaysShowScrollBar) }

    // The effect restarts whenever either key changes. If scrolling starts again during the 800 ms
    // delay, the old coroutine is cancelled and the bar is not hidden.
    LaunchedEffect(isAlwaysShowScrollBar, scrollState.isScrollInProgress) {
        if (isAlwaysShowScrollBar || scrollState.isScrollInProgress) {
            isVisible = true
        } else {
            delay(800)
            isVisible = false
        }
    }

    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // with(scope) makes BoxScope.align available, which needs the parent Box's scope.
        with(scope) {
            Canvas(modifier = modifier
                .align(Alignment.CenterEnd)
                .fillMaxSize()) {
                // maxValue is the scrollable overflow in pixels, so it is 0 when the content fits
                // the viewport.
                val maxScrollValue = scrollState.maxValue.toFloat()
                val scrollBarHeight = size.height
                // Fraction from 0 to 1 of the scroll travel; the guard avoids a division by zero
                // when nothing can scroll, pinning the thumb to the top.
                val scrollProgress = if (maxScrollValue > 0f) scrollState.value / maxScrollValue else 0f
                // Thumb length is proportional to the visible share of the whole content
                val scrollBarHeightPx = scrollBarHeight / (maxScrollValue + scrollBarHeight) * scrollBarHeight
                // The thumb travels only over the height it does not cover. Example: viewport 600
                // px, maxValue 1200 gives a thumb of 600/1800*600 = 200 px; at value 600 the
                // progress is 0.5 and y = 0.5*(600-200) = 200. With maxValue 0 the thumb fills the
                // whole height.
                val scrollBarYPosition = scrollProgress * (scrollBarHeight - scrollBarHeightPx)
                // The rectangle hugs the right edge: x is the canvas width minus the bar width in
                // pixels.
                drawRect(
                    color = Color.Gray,
                    topLeft = Offset(x = size.width - scrollBarWidth.toPx(), y = scrollBarYPosition),
                    size = Size(width = scrollBarWidth.toPx(), height = scrollBarHeightPx)
                )
            }
        }

    }

}
