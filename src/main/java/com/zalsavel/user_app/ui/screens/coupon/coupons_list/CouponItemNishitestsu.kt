/*
 * Draws one tappable coupon card for a list, with the coupon name and its validity period laid
 * over a background image. The card's height follows its width through a fixed aspect ratio, so
 * the text areas are sized by fractions of the card rather than by fixed heights. The caller
 * supplies both strings already formatted and gets a callback when the card is tapped.
 */
package com.zalsavel.user_app.ui.screens.coupon.coupons_list

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.extentions.noRippleClickable

/**
 * Shows one coupon card; tapping the card, not its outer padding, calls onShowDetail.
 */
@Composable
fun CouponItemNishitetsu(
    couponName: String,
    validityPeriod: String,
    onShowDetail: () -> Unit,
) {
    // The aspect ratio sets height to width divided by 2.7, so a 270dp-wide card is 100dp tall;
    // the click handler sits on this card modifier, so the outer Column's padding does not react
    // to taps.
    val couponModifier = Modifier
        .fillMaxWidth()
        .aspectRatio(2.7f)
        .noRippleClickable { onShowDetail() }
    // Only the start, top and end are padded, so cards stacked in a list are separated by the 33dp
    // top padding alone.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 14.dp,
                top = 33.dp,
                end = 14.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = couponModifier,
            contentAlignment = Alignment.TopStart
        ) {
            // Box stacks its children in order, so this background is drawn first and the text
            // column sits on top of it.
            Image(
                painter = painterResource(R.drawable.coupon_item_bg),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )

            // Padding comes before the width fraction, so the 65% applies to what is left after
            // the 32dp start inset: a 300dp card gives (300 - 32) × 0.65 ≈ 174dp.
            Column(
                modifier = Modifier
                    .padding(
                        start = 32.dp,
                        top = 14.dp,
                        bottom = 9.dp
                    )
                    .fillMaxWidth(0.65f)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Takes the upper half of the text column, and the name is pinned to its bottom,
                // so a one-line name sits just above the divider.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.5f)
                        .padding(bottom = 3.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    RSText(
                        text = couponName,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth(),
                        fontSize = 18.sp,
                        maxLines = 2,
                        style = RSTextStyle.Coupon
                    )
                }
                Divider(
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = colorResource(R.color.divider)
                )
                // fillMaxSize takes whatever height is left below the divider and centres the
                // period text in it.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // The validity period is inserted into the target_period string resource, and
                    // the result is wrapped to at most two centred lines.
                    RSText(
                        text = stringResource(R.string.target_period, validityPeriod),
                        modifier = Modifier
                            .fillMaxWidth(),
                        fontSize = 12.sp,
                        lineHeight = 16.sp,
                        textAlign = TextAlign.Center,
                        maxLines = 2
                    )
                }
            }
        }

    }
}
