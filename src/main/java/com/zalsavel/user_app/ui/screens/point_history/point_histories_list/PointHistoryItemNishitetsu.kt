/*
 * Renders one point-history entry as a full-width column. The first row holds the date and the
 * signed point amount, followed by the reason text, optional facility lines, nights stayed and a
 * gift link, with a divider at the bottom. Each optional part is emitted only when its field is
 * non-null, so an entry without facility, nights or gift data shrinks to the date, amount and
 * reason.
 */
package com.zalsavel.user_app.ui.screens.point_history.point_histories_list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.utils.extentions.toPtPointFormat

import org.openapitools.client.models.PointHistory

@Composable
fun PointHistoryItemNishitetsu(pointHistory: PointHistory) {
    // Read during composition because the onClick lambda below is not composable and cannot read a
    // CompositionLocal itself.
    val uriHandler = LocalUriHandler.current
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth(),
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(5.dp)) {
            // weight(1f) gives the date all the width the amount leaves free, which pushes the
            // amount to the row's end.
            RSText(
                modifier = Modifier.weight(1f),
                text = pointHistory.registeredAt,
                textSize = 12.sp,
                maxLines = 1,
            )
            // Only a strictly positive value gets a "+" prefix, so 150 shows as "+" plus its
            // formatted value, while zero and negatives get no added prefix.
            RSText(
                text = if (pointHistory.points > 0) "+${pointHistory.points.toPtPointFormat()}" else pointHistory.points.toPtPointFormat(),
                textSize = 17.sp,
                maxLines = 1,
            )
        }

        RSText(
            text = pointHistory.reasonText,
            textSize = 12.sp,
        )

        pointHistory.facility?.let {
            // The parent line is shown above the facility's own line, and only when the facility
            // has a parent.
            it.parent?.let { parent ->
                RSText(
                    text = stringResource(R.string.hotels_used, parent.name),
                    textSize = 12.sp,
                )
            }
            RSText(
                text = stringResource(R.string.stores_used, it.name),
                textSize = 12.sp,
            )
        }


        // The nights count fills the night_stayed string resource and is shown only when
        // nightsStayed is non-null.
        pointHistory.nightsStayed?.let {
            RSText(
                text = stringResource(R.string.night_stayed, it),
                textSize = 12.sp,
                maxLines = 1,
            )
        }

        // Shown only when both gifteePointHistory and its resultUrl are non-null. The click opens
        // that URL through the handler captured above.
        pointHistory.gifteePointHistory?.resultUrl?.let { url ->
            Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.Start) {
                RSClickableText(
                    text = stringResource(R.string.here_is_giftee_box),
                    clickableText = stringResource(R.string.here_is_giftee_box),
                    fontSize = 12.sp,
                    onClick = {
                        uriHandler.openUri(url)
                    }
                )
                Spacer(modifier = Modifier.width(4.dp))
                // A null contentDescription makes the icon decorative for accessibility services,
                // since the text beside it already carries the meaning.
                Icon(
                    painter = painterResource(R.drawable.share_ic),
                    tint = colorResource(R.color.primary),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp)
                )
            }
        }

        // Closes the entry with bottom padding and a full-width divider that separates it from the
        // next item.
        Spacer(modifier = Modifier.height(17.dp))
        Divider(modifier = Modifier.fillMaxWidth(), color = colorResource(R.color.divider))

    }
}
