/*
 * Renders one accepted gift point entry with the same content and order as GiftPointAcceptedItem:
 * membership number, points sent, acceptance date, a confirm button and a divider. It uses larger
 * 28sp text in RSTextStyle.Normal, places 8dp gaps between the text lines and uses 25dp for the
 * outer spacing. The membership number is shown without reformatting. Like the other item, it
 * keeps no state, and the button tap goes straight to onConfirm.
 */
package com.zalsavel.user_app.ui.screens.gift_points_accepted.gift_point_accepted_list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.utils.extentions.toPointFormat
import com.zalsavel.user_app.utils.extentions.dateOnly

import org.openapitools.client.models.GiftPointStatusAcceptedGiftPointsInner

/**
 * Stateless: nothing here changes acceptedPoint, so recomposing with the same argument redraws the
 * same item.
 */
@Composable
fun GiftPointAcceptedItemSeagaia(
    acceptedPoint: GiftPointStatusAcceptedGiftPointsInner,
    onConfirm: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(25.dp))

        // membershipNumber is passed to the format string exactly as stored. There is no
        // toMembershipNumberFormat call here, so the caller's value appears exactly as it arrives.
        RSText(
            text = stringResource(
                R.string.target_membership_number,
                acceptedPoint.membershipNumber
            ),
            modifier = Modifier.fillMaxWidth(),
            textSize = 28.sp,
            textStyle = RSTextStyle.Normal
        )
        // These 8dp spacers sit only between text lines. The 25dp spacers frame the text block and
        // the button.
        Spacer(Modifier.height(8.dp))
        RSText(
            text = stringResource(R.string.sent_gift_points_amount, acceptedPoint.points.toPointFormat()),
            modifier = Modifier.fillMaxWidth(),
            textSize = 28.sp,
            textStyle = RSTextStyle.Normal
        )
        Spacer(Modifier.height(8.dp))
        // dateOnly keeps only the date part of acceptedAt for the receipt line.
        RSText(
            text = stringResource(R.string.receipt_date, acceptedPoint.acceptedAt.dateOnly()),
            modifier = Modifier.fillMaxWidth(),
            textSize = 28.sp,
            textStyle = RSTextStyle.Normal
        )
        Spacer(Modifier.height(25.dp))

        // Because padding is applied before fillMaxWidth, the button spans the width left after
        // 55dp on each side.
        RSButton(
            onClick = onConfirm,
            style = RSButtonStyle.Primary,
            modifier = Modifier
                .padding(horizontal = 55.dp)
                .fillMaxWidth()
        ) {
            RSText(text = stringResource(R.string.confirm))
        }

        Spacer(Modifier.height(25.dp))

        // The divider closes each item and separates it from the next one in a list.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.divider)
        )
    }
}
