/*
 * Renders a coupon purchase confirmation screen with a title, a card of label and value review
 * rows, a confirm button and a back button, and shows a completion dialog once the confirm button
 * is pressed. ConfirmPaymentInformationScreen holds one remembered flag. The confirm button sets
 * that flag, and the recomposition that follows adds the dialog. ConfirmPaymentInfoReviewField
 * builds each review row as a bold label beside one or two lines of value text. All coupon and
 * payment values are literals in this file, and the navigation controller is used only to pop the
 * back stack.
 */
package com.zalsavel.user_app.ui.screens.confirm_payment_infomation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSConfirmSeagaia
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Takes the navigation controller only so the back button can return to the previous destination.
 * The screen reads no arguments or other state, so every visit shows the same fixed values.
 */
@Composable
fun ConfirmPaymentInformationScreen(
    navController: NavHostController,
) {
    // Kept across recompositions by remember and false on entry, so the dialog stays hidden until
    // the confirm button is tapped.
    var showPurchaseSuccess by remember { mutableStateOf(false) }

    RSScreenWithBackground {
        // align with a two-axis Alignment is only available inside a BoxScope, so
        // RSScreenWithBackground's content lambda supplies one. The back button declared after
        // this column is therefore drawn on top of it.
        Column(
            modifier = Modifier.fillMaxSize().align(Alignment.Center).padding(top = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RSText(
                text = stringResource(id = R.string.purchase_coupon_title),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 22.sp,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(35.dp))

            RSPrimaryCard(
                padding = PaddingValues(start = 15.dp, top = 40.dp, end = 15.dp, bottom = 36.dp)
            ) {
                RSText(
                    text = stringResource(id = R.string.confirm_payment_info),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold,
                    style = RSTextStyle.Normal
                )

                Spacer(modifier = Modifier.height(12.dp))

                Divider(
                    modifier = Modifier.height(1.dp),
                    color = colorResource(R.color.term_view_border)
                )

                Spacer(modifier = Modifier.height(20.dp))

                // Coupon name
                ConfirmPaymentInfoReviewField(
                    label = stringResource(R.string.coupon_name),
                    content = "スーパースイーツビュッフェ2024～ホテルでいちご狩り"
                )
                Spacer(modifier = Modifier.height(20.dp))

                // Unit price
                ConfirmPaymentInfoReviewField(
                    label = stringResource(R.string.unit_price),
                    content = "5,200円（税込）"
                )
                Spacer(modifier = Modifier.height(20.dp))

                // Purchase quantity
                ConfirmPaymentInfoReviewField(
                    label = stringResource(R.string.purchase_quantity),
                    content = "3枚"
                )
                // The total below is a literal and is not derived from the unit price and
                // quantity. 5,200 × 3 = 15,600 holds only because the strings were written to
                // agree. Changing one of them means changing the others, including the "3" passed
                // to the dialog message.
                Spacer(modifier = Modifier.height(20.dp))

                // Total amount
                ConfirmPaymentInfoReviewField(
                    label = stringResource(R.string.total_amount),
                    content = "15,600円（税込）"
                )
                // Payment info is the only row that passes subContent, so it alone renders a
                // second line, the masked card text, under its value.
                Spacer(modifier = Modifier.height(20.dp))

                // Payment info
                ConfirmPaymentInfoReviewField(
                    label = stringResource(R.string.payment_information),
                    content = "クレジットカード決済",
                    subContent = "21XX-XXXX-XXXX-1111"
                )

                // The button label reuses R.string.view_coupon_list. The click only sets
                // showPurchaseSuccess, so the dialog appears on the next recomposition.
                Spacer(modifier = Modifier.height(30.dp))

                // Show the purchase completion dialog
                RSButton(
                    onClick = {
                        showPurchaseSuccess = true
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 38.dp),
                    height = 43.dp,
                ) {
                    RSText(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.view_coupon_list)
                    )
                }
            }
        }

        // Back button
        RSRoundedButtonIcon(
            painter = painterResource(id = R.drawable.back_ic),
            onClick = {
                navController.popBackStack()
            },
        )
    }

    // Composed after and outside RSScreenWithBackground, so the dialog exists only while the flag
    // is true and leaves the composition if the flag turns false.
    if (showPurchaseSuccess) {
        // The message formats R.string.coupon_quantity with the string "3", matching the quantity
        // row. The buttons slot stacks two 320dp-wide buttons centered horizontally.
        RSConfirmSeagaia(
            message = {
                RSText(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.coupon_quantity, "3")
                )
            },
            buttons = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    RSButton(
                        onClick = {},
                        style = RSButtonStyle.Primary,
                        height = 63.dp,
                        modifier = Modifier.width(320.dp)
                    ) {
                        RSText(stringResource(id = R.string.view_coupon_list))
                    }
                    // The top padding comes before the width in the modifier chain, so the
                    // secondary button sits 4dp below the primary one.
                    RSButton(
                        style = RSButtonStyle.Secondary,
                        height = 38.dp,
                        onClick = {},
                        modifier = Modifier.padding(top = 4.dp).width(320.dp),
                    ) {
                        RSText(stringResource(id = R.string.continue_purchase))
                    }
                }
            }
        )
    }
}

/**
 * Draws one review row: a bold label on the left, then a fixed 24dp gap, then the content with an
 * optional second line beneath it. The two weights split whatever width remains after the gap in a
 * 0.25 : 0.6 ratio, and because fill defaults to true the whole remainder is shared. For example,
 * with 340dp free the label gets 100dp (340 × 0.25 / 0.85) and the value column gets 240dp (340 ×
 * 0.6 / 0.85).
 */
@Composable
fun ConfirmPaymentInfoReviewField(
    label: String,
    content: String,
    subContent: String? = null
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Label and value share a 14sp size and a 28sp line height, so under Top alignment a
        // one-line label lines up with the first value line. A long label wraps inside its
        // weighted share.
        RSText(
            label,
            Modifier.weight(0.25f),
            fontSize = 14.sp,
            lineHeight = 28.sp,
            textAlign = TextAlign.Start,
            fontWeight = FontWeight.Bold,
            style = RSTextStyle.Normal
        )

        Spacer(Modifier.width(24.dp))

        Column(
            modifier = Modifier.weight(0.6f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RSText(
                content,
                fontSize = 14.sp,
                lineHeight = 28.sp,
                textAlign = TextAlign.Start,
                fontWeight = FontWeight.Bold,
                style = RSTextStyle.Normal
            )
            // A null subContent skips the second line entirely. Inside let, the parameter is read
            // directly because a function parameter can be smart-cast to non-null.
            subContent?.let {
                RSText(
                    subContent,
                    fontSize = 14.sp,
                    lineHeight = 28.sp,
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.Bold,
                    style = RSTextStyle.Normal
                )
            }

        }
    }
}
