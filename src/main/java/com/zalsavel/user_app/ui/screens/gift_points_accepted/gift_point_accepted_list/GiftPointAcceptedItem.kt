/*
 * Renders one accepted gift point entry as a full-width column: the recipient's membership number,
 * the points sent and the acceptance date, then a confirm button and a closing divider. Every
 * displayed value is read from acceptedPoint and run through a formatting extension before being
 * inserted into a localized string resource. The composable holds no state and does not change the
 * model; the only interaction is the button tap, which is passed straight to onConfirm so the
 * caller decides what confirming means.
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
import com.zalsavel.user_app.utils.extentions.toPointFormat
import com.zalsavel.user_app.utils.extentions.toMembershipNumberFormat
import com.zalsavel.user_app.utils.extentions.dateOnly

import org.openapitools.client.models.GiftPointStatusAcceptedGiftPointsInner

@Composable
fun GiftPointAcceptedItem(
    acceptedPoint: GiftPointStatusAcceptedGiftPointsInner,
    onConfirm: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 36dp spacers above the text, below the text and below the button space the item
        // evenly. The three text lines have no spacer between them, so they stack tightly.
        Spacer(Modifier.height(36.dp))

        // toMembershipNumberFormat reformats the raw membership number before it fills the format
        // argument of target_membership_number.
        RSText(
            text = stringResource(
                R.string.target_membership_number,
                acceptedPoint.membershipNumber.toMembershipNumberFormat()
            ),
            modifier = Modifier.fillMaxWidth(),
            textSize = 20.sp
        )

        RSText(
            text = stringResource(R.string.sent_gift_points_amount, acceptedPoint.points.toPointFormat()),
            modifier = Modifier.fillMaxWidth(),
            textSize = 20.sp,
        )

        // dateOnly reduces the acceptedAt timestamp to its date part for the receipt line.
        RSText(
            text = stringResource(R.string.receipt_date, acceptedPoint.acceptedAt.dateOnly()),
            modifier = Modifier.fillMaxWidth(),
            textSize = 20.sp,
        )
        Spacer(Modifier.height(36.dp))

        // Padding comes before fillMaxWidth, so the button fills the width that remains after 55dp
        // on each side.
        RSButton(
            onClick = onConfirm,
            style = RSButtonStyle.Primary,
            modifier = Modifier
                .padding(horizontal = 55.dp)
                .fillMaxWidth()
        ) {
            RSText(text = stringResource(R.string.confirm))
        }

        Spacer(Modifier.height(36.dp))
        // Every item ends with this divider, so consecutive items in a list are separated by a
        // line.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.divider)
        )
    }
}
