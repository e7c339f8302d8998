/*
 * Shows one coupon's detail screen: the coupon barcode at the top, a scrollable middle area with
 * name, validity period, usability notice, a link to the targets-and-stores dialog and the
 * description, then the membership barcode, a use button and the coupon-kind label. Three
 * remembered flags drive the two dialogs and the use button. Tapping the link or the button sets a
 * flag. Confirming in the dialog clears its flag and disables the button, changing only local
 * state. The private ScrollBar shares the middle column's ScrollState and paints an indicator over
 * its right edge.
 */
package com.zalsavel.user_app.ui.screens.coupon_detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.zalsavel.user_app.ui.components.RSConfirmDialog
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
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
 * The outer Box holds the content Column, the two conditional dialogs and the close button, so the
 * close button can be aligned to the bottom-end corner over the content.
 */
@Composable
fun CouponDetailContentNishitetsu(
    navController: NavHostController,
    coupon: Coupon,
) {
    val showTargetsAndStores = remember {
        mutableStateOf(false)
    }

    val showConfirmUseCoupon = remember {
        mutableStateOf(false)
    }

    // Seeded from coupon.isUsable once, because remember has no key, so a later coupon passed to
    // the same call site does not reset it. It is plain remember, so the disabled state lasts only
    // while this composable stays in composition.
    val enableUseButton = remember {
        mutableStateOf(coupon.isUsable)
    }

    // An empty result skips the membership barcode below, leaving only its surrounding spacers.
    val membershipNumber = LoginState.instance.getMembershipNumber()

    // Joins the two formatted dates with " ~ ". The result is passed as the format argument of the
    // target_period string resource.
    val period = coupon.validityPeriod.startAt.dateOnly() + " ~ " + coupon.validityPeriod.endAt.dateOnly()

    // Only its nameRes is used, for the centered label under the use button.
    val couponDescription = AppHelper.getCouponKindDescription(coupon.kind)
    val scrollBarWidth = 4.dp
    // Created here rather than inside ScrollBar so the scrolling column and the drawn indicator
    // read the same value and maxValue.
    val scrollState = rememberScrollState()

    Box(
        contentAlignment = Alignment.TopStart,
    ) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 38.dp, top = 28.dp, end = 38.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        RSBarcode(coupon.code, coupon.code)
        Spacer(modifier = Modifier.height(22.dp))

        // weight(1f) gives this box all height left over by the fixed barcodes, spacers and
        // button. Only this part scrolls, while the top barcode and bottom controls stay in place.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                RSText(
                    text = coupon.name,
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 17.sp,
                    lineHeight = 20.sp,
                    fontWeight = FontWeight.W800
                )
                Spacer(modifier = Modifier.height(11.dp))
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.divider)
                )

                Spacer(modifier = Modifier.height(11.dp))
                RSText(
                    text = stringResource(R.string.target_period, period),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 13.sp,
                    lineHeight = 24.sp,
                    fontWeight = FontWeight.W800,
                    maxLines = 1
                )

                Spacer(modifier = Modifier.height(11.dp))

                // Reads coupon.isUsable, not enableUseButton, so confirming a use disables the
                // button but does not make this notice appear.
                if (!coupon.isUsable) {
                    RSText(
                        text = stringResource(R.string.this_coupon_is_currently_out_of_period),
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 13.sp,
                        lineHeight = 24.sp,
                        fontWeight = FontWeight.W800,
                        style = RSTextStyle.Error
                    )

                    Spacer(modifier = Modifier.height(11.dp))

                }
                // The onClick lambda is remembered with the state holder as key, so the same
                // lambda instance is reused across recompositions.
                RSClickableText(
                    text = stringResource(R.string.check_target_hotel_or_store),
                    clickableText = stringResource(R.string.check_target_hotel_or_store),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = remember(showTargetsAndStores) { { showTargetsAndStores.value = true } },
                    fontSize = 13.sp
                )

                Spacer(modifier = Modifier.height(25.dp))
                Box(modifier = Modifier.fillMaxWidth()) {
                    RSText(
                        text = coupon.formattedDescription,
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 12.sp,
                        lineHeight = 20.sp
                    )
                }
            }

            // Placed after the Column in the same Box, so it draws on top of the scrolling
            // content. Passing true keeps it visible even when no scroll is running.
            ScrollBar(
                scrollBarWidth = scrollBarWidth,
                state = scrollState,
                isAlwaysShowScrollBar = true
            )
        }

        Spacer(modifier = Modifier.height(20.dp))
        if (membershipNumber.isNotEmpty()) {
            RSBarcode(
                membershipNumber,
                membershipNumber.toMembershipNumberFormat(),
            )
        }

        Spacer(modifier = Modifier.height(15.dp))

        // Enabled follows enableUseButton, which starts from isUsable and turns false once the use
        // is confirmed.
        RSButton(
            onClick = remember(showConfirmUseCoupon) { { showConfirmUseCoupon.value = true } },
            style = RSButtonStyle.Primary,
            enabled = enableUseButton.value,
            modifier = Modifier
                .padding(horizontal = 25.dp)
                .width(210.dp)
        ) {
            Text(
                text = stringResource(R.string.use_this_coupon),
                fontSize = 14.sp
            )
        }

        Spacer(modifier = Modifier.height(7.dp))
        RSText(
            text = stringResource(couponDescription.nameRes),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 12.sp,
            lineHeight = 20.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.W800
        )
    }

    // Targets and stores
    if (showTargetsAndStores.value) {
        // Composed only while the flag is true. onClose clears it, which removes the dialog on the
        // next recomposition.
        CouponTargetsAndStoresDialog(
            coupon = coupon,
            onClose = remember(showTargetsAndStores) { { showTargetsAndStores.value = false } }
        )
    }

    // Confirm
    if (showConfirmUseCoupon.value) {
        // Cancel only closes the dialog. Use closes it and disables the use button.
        RSConfirmDialog(
            message = {
                Text(
                    text = stringResource(R.string.do_you_want_to_use_coupon),
                    style = TextStyle(fontSize = 14.sp, lineHeight = 24.sp),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        ) {
            RSButton(
                onClick = remember(showConfirmUseCoupon) { { showConfirmUseCoupon.value = false } },
                style = RSButtonStyle.Secondary,
                modifier = Modifier
                    .weight(1f)
            ) {
                Text(
                    text = stringResource(R.string.cancel),
                    fontSize = 14.sp
                )
            }
            // Both flags change in the same click, so the next recomposition removes the dialog
            // and disables the use button together.
            RSButton(
                onClick = remember(showConfirmUseCoupon, enableUseButton) { {
                    showConfirmUseCoupon.value = false
                    enableUseButton.value = false
                } },
                style = RSButtonStyle.Primary,
                modifier = Modifier
                    .weight(1f)
            ) {
                Text(
                    text = stringResource(R.string.use),
                    fontSize = 14.sp
                )
            }
        }
    }

    // Close button
    RSRoundedButtonIcon(
        icon = painterResource(R.drawable.close_ic),
        modifier = Modifier.align(Alignment.BottomEnd),
        padding = PaddingValues(end = 30.dp, bottom = 14.dp),
        containerColor = colorResource(id = R.color.secondary),
        tintColor = colorResource(id = R.color.primary),
    ) {
        // Leaves this screen by popping the navigation back stack.
        navController.popBackStack()
    }
}
}

/**
 * Declared on BoxScope so the canvas can use align(CenterEnd) inside the caller's Box.
 */
@Composable
private fun BoxScope.ScrollBar(
    modifier: Modifier = Modifier,
    state: ScrollState,
    scrollBarWidth: Dp,
    isAlwaysShowScrollBar: Boolean = false,
) {
    // Starts visible only when isAlwaysShowScrollBar is true. Otherwise it stays hidden until the
    // first scroll.
    var isVisible by remember { mutableStateOf(isAlwaysShowScrollBar) }

    // Keyed on both inputs, so the effect restarts whenever scrolling starts or stops. If
    // scrolling resumes within the 800 ms delay, the running coroutine is cancelled before it can
    // hide the bar.
    LaunchedEffect(isAlwaysShowScrollBar, state.isScrollInProgress) {
        if (isAlwaysShowScrollBar || state.isScrollInProgress) {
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
        // fillMaxSize makes the canvas as tall as the visible scroll area, so size.height below is
        // the viewport height, not the content height.
        Canvas(
            modifier = modifier
                .align(Alignment.CenterEnd)
                .fillMaxSize(),
            onDraw = remember(state, scrollBarWidth) {
                {
                    // These values are read inside the draw lambda, so scrolling redraws the
                    // indicator without recomposing.
                    val scrollMax = state.maxValue.toFloat()
                    val contentHeight = size.height
                    val scrollValue = state.value.toFloat()
                    // The visible fraction of the total content: viewport / (viewport + maxValue).
                    // Example: a 600 px viewport with maxValue 1200 gives 600 / 1800 = 1/3.
                    val red = size.height / (contentHeight + scrollMax)
                    // Continuing the example, the indicator is 1/3 × 600 = 200 px tall. With
                    // maxValue 0 the fraction is 1 and the indicator fills the whole height.
                    val scrollIndicatorHeight = red * contentHeight
                    // Maps scroll progress onto the track left free by the indicator. At value 600
                    // of 1200 this gives 0.5 × (600 − 200) = 200 px. The maxValue > 0 check avoids
                    // dividing by zero when nothing can scroll.
                    val scrollIndicatorTop =
                        if (scrollMax > 0f) (scrollValue / scrollMax) * (contentHeight - scrollIndicatorHeight) else 0f

                    // Drawn flush against the right edge, scrollBarWidth wide after conversion to
                    // pixels.
                    drawRect(
                        color = Color.Gray,
                        topLeft = Offset(size.width - scrollBarWidth.toPx(), scrollIndicatorTop),
                        size = Size(scrollBarWidth.toPx(), scrollIndicatorHeight)
                    )
                }
            }
        )
    }
}
