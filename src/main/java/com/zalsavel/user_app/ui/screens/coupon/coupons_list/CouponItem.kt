/*
 * Renders one coupon card in a list, picking a layout from the tenant stored in AppState's
 * environment configuration. The validity period is formatted once, as the start and end dates
 * joined by a spaced tilde. That text goes with the coupon name and the detail callback to
 * whichever tenant-specific composable matches. Any other tenant gets a default card: a background
 * image with the name, the period and a link that opens a dialog of target hotels or stores, then
 * a button that calls onShowDetail. The dialog's open flag is local remembered state, so it starts
 * false again whenever the item re-enters composition.
 */
package com.zalsavel.user_app.ui.screens.coupon.coupons_list

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.screens.coupon.targe_and_store_list.CouponTargetsAndStoresDialog
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.extentions.dateOnly

import org.openapitools.client.models.Coupon

@Composable
fun CouponItem(
    coupon: Coupon,
    onShowDetail: () -> Unit,
) {
    // The tenant is read again on every recomposition, and the branches below exclude one another,
    // so each tenant draws exactly one layout.
    val currentTenant = AppState.envConfig.currentTenant
    // The flag is remembered before the branching, though only the default branch reads or writes
    // it; the tenant-specific variants get just the name, the period and the callback.
    val showCouponTargetsAndStoresDialog = remember {
        mutableStateOf(false)
    }

    // Both ends go through dateOnly before being joined, so the one string serves as the argument
    // both for the tenant variants and for the target_period resource.
    val period = "${
        coupon.validityPeriod.startAt.dateOnly()
    } ~ ${
        coupon.validityPeriod.endAt.dateOnly()
    }"
    if (currentTenant == Tenant.Nishitetsu) {
        CouponItemNishitetsu(
            coupon.name,
            period,
            onShowDetail,
        )
    } else if (currentTenant == Tenant.Miyako || currentTenant == Tenant.Granvista) {
        // Miyako and Granvista share a single layout.
        CouponItemMiyakoAndGranvista(
            coupon.name,
            period,
            onShowDetail
        )
    } else if (currentTenant == Tenant.Nansei) {
        CouponItemNansei(
            coupon.name,
            period,
            onShowDetail,
        )
    } else {
        // Fallback card for every tenant not matched above.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, top = 33.dp, end = 14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The aspect ratio ties the card height to its width: a box 270dp wide is 100dp tall.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2.7f)
            ) {
                // Box stacks children in order, so this background is drawn first and the text
                // column overlays it.
                Image(
                    painter = painterResource(id = R.drawable.coupon_item_bg),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
                // The text column takes 65% of the card width after its 32dp start inset, leaving
                // the right part of the background uncovered.
                Column(
                    modifier = Modifier
                        .padding(start = 32.dp, top = 14.dp, bottom = 18.dp)
                        .fillMaxWidth(0.65f)
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This box takes 45% of the column height and pins the name to its bottom
                    // edge, so a one-line name sits just above the divider, and longer names stop
                    // at two lines.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(0.45f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        RSText(
                            text = coupon.name,
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth(),
                            fontSize = 18.sp,
                            maxLines = 2,
                            style = RSTextStyle.Special
                        )
                    }

                    Spacer(modifier = Modifier.height(3.dp))

                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(id = R.color.divider)
                    )

                    Spacer(modifier = Modifier.height(10.dp))

                    // The period is the only format argument, and the line is capped at one line.
                    RSText(
                        text = stringResource(id = R.string.target_period, period),
                        modifier = Modifier.fillMaxWidth(),
                        maxLines = 1,
                        fontSize = 11.sp,
                        lineHeight = 16.sp,
                    )

                    Spacer(modifier = Modifier.height(7.dp))
                    // The same string is given as both the full text and the clickable part; the
                    // click only sets the flag, and the dialog below reacts to it.
                    RSClickableText(
                        text = stringResource(R.string.target_hotel_or_store),
                        clickableText = stringResource(R.string.target_hotel_or_store),
                        fontSize = 11.sp,
                        onClick = {
                            showCouponTargetsAndStoresDialog.value = true
                        }
                    )
                }

            }

            Spacer(modifier = Modifier.height(24.dp))

            // The 69dp horizontal inset makes the button narrower than the card.
            RSButton(
                onClick = onShowDetail,
                style = RSButtonStyle.Primary,
                modifier = Modifier
                    .padding(horizontal = 69.dp)
                    .fillMaxWidth(),
            ) {
                Text(
                    text = stringResource(id = R.string.usage_conditions_of_coupon),
                )
            }
        }

        // The dialog is composed outside the card's Column while the flag is true, and onClose is
        // the only code path that sets it back to false.
        if (showCouponTargetsAndStoresDialog.value) {
            CouponTargetsAndStoresDialog(
                coupon = coupon,
                onClose = {
                    showCouponTargetsAndStoresDialog.value = false
                }
            )
        }
    }


}
