/*
 * Renders one point-history entry as a full-width column: a row with the date and the signed point
 * change, then the reason text, then optional campaign, facility, amount and nights lines that
 * appear only when their fields are non-null, closed by a divider.
 */
package com.zalsavel.user_app.ui.screens.point_history.point_histories_list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.utils.extentions.toPointFormat
import com.zalsavel.user_app.utils.extentions.toPtPointFormat

import org.openapitools.client.models.PointHistory

@Composable
fun PointHistoryItem(pointHistory: PointHistory) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Spacer(Modifier.height(16.dp))
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f makes the date take all width the points text leaves, which pushes the
            // points to the row's end; one line keeps long dates from wrapping.
            RSText(pointHistory.registeredAt,
                Modifier
                    .weight(1f),
                fontSize = 12.sp,
                maxLines = 1)
            // Only values above zero get a "+" prefix, so 100 shows as "+" and its formatted
            // value, while 0 shows with no sign.
            RSText(
                text =  if (pointHistory.points>0) "+${pointHistory.points.toPtPointFormat()}"else pointHistory.points.toPtPointFormat(),
                fontSize = 17.sp,
                maxLines = 1)
        }
        RSText(
            text = pointHistory.reasonText,
            fontSize = 12.sp

        )
        // Skipped when the campaign or its name is null, or the name is blank.
        pointHistory.campaign?.name?.let {
            if (it.isNotBlank()) {
                RSText(
                    text = it,
                    fontSize = 12.sp
                )
            }
        }
        // With a parent facility, its line is drawn above the facility's own line; without one,
        // only the facility line shows.
        pointHistory.facility?.let {
            it.parent?.let { parentFacility->
                RSText(
                    text = stringResource(R.string.hotels_used, parentFacility.name),
                    fontSize = 12.sp,
                )
            }
            RSText(
                text = stringResource(R.string.stores_used, it.name),
                fontSize = 12.sp,
            )
        }
        pointHistory.amount?.let {
            // The amount is formatted with toPointFormat, not the toPtPointFormat used for the
            // points above.
            RSText(text = stringResource(R.string.usage_amount, it.toPointFormat()), fontSize = 12.sp, maxLines = 1)
        }
        pointHistory.nightsStayed?.let {
            RSText(text = stringResource(R.string.night_stayed, it), fontSize = 12.sp, maxLines = 1)
        }
        Spacer(Modifier.height(17.dp))
        Divider(Modifier.fillMaxWidth(), color = colorResource(R.color.divider))
    }
}
