/*
 * Draws one coupon as a card: a background image spans the card width, and a column laid over it
 * shows the coupon name above a divider, with the validity period below. The whole card keeps a
 * width-to-height ratio of 2.7 and calls onShowDetail when tapped, with no ripple.
 */
package com.zalsavel.user_app.ui.screens.coupon.coupons_list

import androidx.compose.foundation.Image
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
import com.zalsavel.user_app.utils.extentions.dateOnly

import org.openapitools.client.models.Coupon

@Composable
fun CouponItemSeagaia(coupon: Coupon, onShowDetail: () -> Unit) {
    // Both ends of the validity period are cut to their date part and joined with " ~ ". The
    // result is passed as the format argument of the target_period string resource.
    val date = "${coupon.validityPeriod.startAt.dateOnly()} ~ ${coupon.validityPeriod.endAt.dateOnly()}"
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 14.dp, top = 33.dp, end = 14.dp)
    ) {
        // The aspect ratio sets the card height from its width, so a 270 dp wide card is 100 dp
        // tall. The background image and the overlaid column share this box, so they line up.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(2.7f)
                .noRippleClickable {
                    onShowDetail()
                }
        ) {
            Image(
                painter = painterResource(id = R.drawable.coupon_item_bg),
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
                modifier = Modifier.fillMaxWidth()
            )
            // The padding keeps the text away from the card edges. The height left inside it is
            // split between the name box and the period box.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .padding(start = 32.dp, top = 14.dp, end = 32.dp, bottom = 24.dp)
                    .fillMaxWidth()
            ) {
                // The name box takes half the padded column's height and pins the name to its
                // bottom. This keeps one- or two-line names just above the divider.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.5f)
                        .padding(bottom = 3.dp)
                ) {
                    RSText(
                        text = coupon.name,
                        style = RSTextStyle.Special,
                        maxLines = 2,
                        fontSize = 18.sp,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                    )
                }
                Divider(
                    color = colorResource(id = R.color.divider),
                    modifier = Modifier.fillMaxWidth()
                )
                // Column measures this box last, so fillMaxSize gives it only the height left
                // after the name box and the divider. The period is centred in that space.
                Box(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    RSText(
                        text = stringResource(id = R.string.target_period, date),
                        style = RSTextStyle.Normal,
                        fontSize = 12.sp,
                        lineHeight = 16.sp,
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                        modifier = Modifier
                            .fillMaxWidth(),
                    )
                }
            }
        }
    }
}
