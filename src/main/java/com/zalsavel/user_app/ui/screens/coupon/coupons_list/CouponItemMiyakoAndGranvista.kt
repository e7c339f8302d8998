/*
 * Draws one coupon card that can be tapped and whose height follows its width. The background
 * image sits under a text column covering the left part of the card. In that column, the coupon
 * name fills the upper half, a divider follows, and the validity period is centred in the space
 * left below.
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

@Composable
fun CouponItemMiyakoAndGranvista(
    couponName: String,
    validityPeriod: String,
    onShowDetail: () -> Unit
) {
    // The height comes from the width, so a 300dp-wide card is about 111dp tall, and the
    // fractional heights inside grow with the screen width.
    val modifier = Modifier.fillMaxWidth().aspectRatio(2.7f)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 14.dp, end = 14.dp, top = 33.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // A tap anywhere on the card calls onShowDetail. The card itself shows no selection state.
        Box(modifier = modifier.noRippleClickable {
            onShowDetail.invoke()
        }, contentAlignment = Alignment.TopStart) {
            // A Box draws its children in order, so this image is painted first and lies beneath
            // the text column.
            Image(
                modifier = Modifier.fillMaxWidth(),
                painter = painterResource(id = R.drawable.coupon_item_bg),
                contentScale = ContentScale.FillWidth,
                contentDescription = null,
                )

            // The start padding is applied before the width fraction, so the 65% is taken from the
            // width left after the 32dp inset.
            Column(
                modifier = Modifier
                    .padding(start = 32.dp, top = 14.dp, bottom = 9.dp)
                    .fillMaxWidth(fraction = 0.65f)
                    .fillMaxHeight(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The name is aligned to the bottom, so a one-line name sits just above the
                // divider instead of at the top.
                Box(modifier = Modifier.fillMaxWidth().fillMaxHeight(0.5f).padding(bottom = 3.dp), contentAlignment = Alignment.TopStart) {
                    RSText(
                        text = couponName,
                        modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
                        fontSize = 18.sp,
                        textStyle = RSTextStyle.Special,
                        maxLines = 2,
                    )
                }


                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.divider)
                )

                // fillMaxSize takes only the height left after the name box and divider, because
                // the Column measures its children in order.
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    RSText(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.target_period, validityPeriod),
                        fontSize = 12.sp,
                        lineHeight = 16.sp,
                        align = TextAlign.Center,
                        maxLines = 2,
                    )
                }
            }
        }
    }
}
