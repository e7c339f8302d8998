/*
 * Renders one coupon card in a list: a full-width box with a 2.2 width-to-height ratio draws a
 * background image and, on top of it, a centered column with the coupon name, a primary-color
 * divider and the formatted target period. Tapping anywhere in the box calls onShowDetail, and the
 * caller decides what that does.
 */
package com.zalsavel.user_app.ui.screens.coupon.coupons_list

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.AutoResizeText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.extentions.noRippleClickable

@Composable
fun CouponItemNansei(couponName:String, validityPeriod:String, onShowDetail:() -> Unit){
    //background image scaled to the full width of the item
    Column (
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp)
    ){
        // The card's height follows its width: at 360dp wide it is 360 / 2.2 ≈ 163.6dp tall.
        Box(
            modifier = Modifier.fillMaxWidth().aspectRatio(ratio =  (2.2f))
                .noRippleClickable { onShowDetail() }
        ){
            // A null contentDescription marks the image as decorative for accessibility, and the
            // image sits first so the text column is drawn over it.
            Image(
                painter = painterResource(id = R.drawable.coupon_item_bg),
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
                modifier = Modifier.fillMaxWidth()
            )
            // Padding is applied before the width fraction, so the content width is 0.85 of what
            // remains after the 40dp start inset (at 360dp: 0.85 × 320 = 272dp). The height left
            // inside the 163.6dp card is 163.6 − 80 = 83.6dp, and the spacers and divider below
            // take 70dp of it.
            Column(
                modifier = Modifier.padding(start = 40.dp, top = 40.dp, bottom = 40.dp).fillMaxWidth(0.85f).fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,

                ) {
                //coupon name
                AutoResizeText(
                    text = couponName,
                    modifier = Modifier.fillMaxWidth(),
                    maxFontSize = 18.sp,
                    fontWeight = FontWeight.ExtraBold,
                    maxLines = 1,
                    style = RSTextStyle.Normal
                )
                Spacer(modifier = Modifier.height(20.dp))
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(2.dp), color = colorResource(
                        id = R.color.primary
                    )
                )
                Spacer(modifier = Modifier.height(24.dp))
                //target period
                AutoResizeText(
                    text = stringResource(id = R.string.target_period, validityPeriod),
                    modifier = Modifier.fillMaxWidth(),
                    maxFontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = RSTextStyle.Normal
                )
                // This trailing spacer is counted in the vertically centered group, so it moves
                // the visible text and divider 12dp higher than they would otherwise sit.
                Spacer(modifier = Modifier.height(24.dp))

            }
        }
    }

}
