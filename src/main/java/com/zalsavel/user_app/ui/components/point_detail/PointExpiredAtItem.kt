/*
 * Renders one row of a point-detail list, with an expiry text on the left and a point amount on
 * the right, padded 8dp above and below and closed by a full-width divider. The caller's text
 * style goes to both the date text and the point view, so the two match.
 */
package com.zalsavel.user_app.ui.components.point_detail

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
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSPointView
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * expiredAt is shown as given, with no formatting. The size and weight parameters reach only
 * RSPointView, while the date text keeps a fixed 12sp size and 20sp line height.
 */
@Composable
fun PointExpiredAtItem(
    expiredAt: String,
    points: Int,
    textStyle: RSTextStyle = RSTextStyle.Primary,
    pointAmountFontSize: TextUnit = 17.sp,
    ptFontSize: TextUnit = 13.sp,
    pointAmountFontWeight: FontWeight? = null,
    ptFontWeight: FontWeight? = null
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the date all the width RSPointView leaves, which pushes the points
            // to the row's right edge.
            RSText(
                text = expiredAt,
                modifier = Modifier.weight(1f),
                fontSize = 12.sp,
                lineHeight = 20.sp,
                textStyle = textStyle
            )
            RSPointView(
                pointAmount = points,
                pointAmountFontSize = pointAmountFontSize,
                ptFontSize = ptFontSize,
                style = textStyle,
                pointAmountFontWeight = pointAmountFontWeight,
                ptFontWeight = ptFontWeight
            )
        }
        // Matches the top spacer, so the divider sits 8dp below the row content.
        Spacer(modifier = Modifier.height(8.dp))
        // The color comes from a resource rather than from textStyle.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.divider)
        )
    }
}
