/*
 * Renders one returned-gift-points entry with larger type: three 28sp Normal-style lines for
 * membership number, returned point amount and return date, each filled into a string resource,
 * followed by a Confirm button and a full-width divider. The layout and data flow match
 * GiftPointReturnedItem. The differences are 25dp outer gaps instead of 36dp, 8dp gaps between the
 * text lines, an explicit RSTextStyle.Normal, and the membership number inserted without
 * formatting. The composable holds no state, and a tap on the button only calls the caller's
 * onConfirm.
 */
package com.zalsavel.user_app.ui.screens.gift_points_returned.gift_point_returned_list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import com.zalsavel.user_app.utils.extentions.dateOnly
import com.zalsavel.user_app.utils.extentions.toPointFormat

import org.openapitools.client.models.GiftPointStatusReturnedGiftPointsInner

@Composable
fun GiftPointReturnedItemSeagaia(
    returnedPoint: GiftPointStatusReturnedGiftPointsInner,
    onConfirm: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(25.dp))

        // The membershipNumber is substituted as it is, without the toMembershipNumberFormat step
        // used by the other variant, so it appears unformatted in the text.
        RSText(
            stringResource(
                id = R.string.target_membership_number,
                returnedPoint.membershipNumber
            ),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 28.sp,
            style = RSTextStyle.Normal
        )

        // Here 8dp gaps separate the three text lines, whereas GiftPointReturnedItem stacks them
        // with no gap.
        Spacer(modifier = Modifier.height(8.dp))

        // The points value goes through toPointFormat before it is substituted into the
        // returned_gift_points_amount format string.
        RSText(
            stringResource(
                id = R.string.returned_gift_points_amount,
                returnedPoint.points.toPointFormat(),
            ),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 28.sp,
            style = RSTextStyle.Normal
        )

        Spacer(modifier = Modifier.height(8.dp))

        RSText(
            stringResource(
                id = R.string.return_date,
                returnedPoint.returnedAt.dateOnly(),
            ),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 28.sp,
            style = RSTextStyle.Normal
        )

        // This 25dp gap before the button matches the ones at the top and after the button,
        // keeping the block evenly spaced.
        Spacer(modifier = Modifier.height(25.dp))

        // Padding comes before fillMaxWidth, so the button is inset 55dp on each side instead of
        // spanning the whole column.
        RSButton(
            text = { RSText(stringResource(id = R.string.confirm)) },
            onClick = onConfirm,
            style = RSButtonStyle.Primary,
            modifier = Modifier
                .padding(horizontal = 55.dp)
                .fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(25.dp))

        // The divider in the divider colour resource marks the bottom edge of the item, below the
        // last 25dp spacer.
        Divider(
            modifier = Modifier
                .fillMaxWidth(),
            color = colorResource(id = R.color.divider)
        )
    }

}
