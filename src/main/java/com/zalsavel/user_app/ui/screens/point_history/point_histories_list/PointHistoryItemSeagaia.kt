/*
 * Renders one point-history entry as a full-width vertical block with no state of its own. A
 * header row pairs the registration time on the left with the signed point amount and a "pt" unit
 * on the right. Below it come the reason text and, when present, the facility's parent name and
 * the facility name. A divider closes the block.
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.utils.extentions.dateTimeOnlyDate
import com.zalsavel.user_app.utils.extentions.toPointFormat

import org.openapitools.client.models.PointHistory

@Composable
fun PointHistoryItemSeagaia(pointHistory: PointHistory) {
    Column(Modifier.fillMaxWidth()) {
        Spacer(Modifier.height(16.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight of 1f with fill set to true makes the date take all width the points
            // group leaves free, which pushes the points to the right edge. maxLines = 1 keeps the
            // date from wrapping when space is tight.
            RSText(
                text = pointHistory.registeredAt.dateTimeOnlyDate("yyyy/MM/dd HH:mm:ss"),
                modifier = Modifier.weight(1f, true),
                fontSize = 12.sp,
                lineHeight = 28.sp,
                fontWeight = FontWeight.W700,
                maxLines = 1,
                style = RSTextStyle.Black,
            )
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RSText(
                    text = when {
                        // Only strictly positive amounts get a "+" prefix: 150 shows as "+"
                        // followed by the formatted 150. Zero and negative values pass through
                        // toPointFormat unchanged, so 0 shows with no sign.
                        pointHistory.points > 0 -> "+" + pointHistory.points.toPointFormat()
                        else -> pointHistory.points.toPointFormat()
                    },
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W700,
                    maxLines = 1,
                    style = RSTextStyle.Black,
                )
                Spacer(Modifier.height(5.dp))
                RSText(
                    text = "pt",
                    fontSize = 8.sp,
                    fontWeight = FontWeight.W700,
                    style = RSTextStyle.Black,
                )
            }
        }
        Spacer(Modifier.height(5.dp))
        RSText(
            text = pointHistory.reasonText,
            fontSize = 8.sp,
            fontWeight = FontWeight.W700,
            style = RSTextStyle.Black,
        )
        Spacer(Modifier.height(5.dp))
        // The whole facility section, including the spacer before the facility name, appears only
        // when facility is non-null. Inside it, the parent name line appears only when parent is
        // non-null, while the spacer and the facility name still show.
        pointHistory.facility?.let {
            it.parent?.let { parent ->
                RSText(
                    text = parent.name,
                    fontSize = 8.sp,
                    fontWeight = FontWeight.W700,
                    style = RSTextStyle.Black,
                )
            }
            Spacer(Modifier.height(5.dp))
            RSText(
                text = it.name,
                fontSize = 8.sp,
                fontWeight = FontWeight.W700,
                style = RSTextStyle.Black,
            )
        }
        // This bottom spacer and the full-width divider separate each entry from the next.
        Spacer(Modifier.height(17.dp))
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.divider)
        )
    }
}
