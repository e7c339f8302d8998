/*
 * Renders one returned-gift-points entry as a full-width column: three 20sp text lines built from
 * string resources filled with the entry's membership number, point amount and return date, then a
 * Confirm button and a divider. The caller supplies both the entry and the onConfirm callback. The
 * item keeps no state of its own; tapping the button only passes control back to the caller
 * through onConfirm.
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
import com.zalsavel.user_app.utils.extentions.dateOnly
import com.zalsavel.user_app.utils.extentions.toMembershipNumberFormat
import com.zalsavel.user_app.utils.extentions.toPointFormat

import org.openapitools.client.models.GiftPointStatusReturnedGiftPointsInner

@Composable
fun GiftPointReturnedItem(
    returnedPoint: GiftPointStatusReturnedGiftPointsInner,
    onConfirm: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The same 36dp gap appears above the text block, between the text and the button, and
        // below the button. The three text lines have no gap between them.
        Spacer(modifier = Modifier.height(36.dp))

        // The membership number goes through toMembershipNumberFormat before it is placed into the
        // target_membership_number format string. GiftPointReturnedItemSeagaia skips this step.
        RSText(
            stringResource(
                id = R.string.target_membership_number,
                returnedPoint.membershipNumber.toMembershipNumberFormat()
            ),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 20.sp,
        )

        RSText(
            stringResource(
                id = R.string.returned_gift_points_amount,
                returnedPoint.points.toPointFormat(),
            ),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 20.sp,
        )

        // The returnedAt value is passed through dateOnly before it fills the return_date format
        // string.
        RSText(
            stringResource(
                id = R.string.return_date,
                returnedPoint.returnedAt.dateOnly(),
            ),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 20.sp,
        )

        Spacer(modifier = Modifier.height(36.dp))

        // Padding is applied before fillMaxWidth, so the button fills only the width left after a
        // 55dp inset on each side.
        RSButton(
            text = { RSText(stringResource(id = R.string.confirm)) },
            onClick = onConfirm,
            style = RSButtonStyle.Primary,
            modifier = Modifier
                .padding(horizontal = 55.dp)
                .fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(36.dp))

        // A full-width line in the divider colour resource closes the item, after the final 36dp
        // spacer.
        Divider(
            modifier = Modifier
                .fillMaxWidth(),
            color = colorResource(id = R.color.divider)
        )
    }

}
