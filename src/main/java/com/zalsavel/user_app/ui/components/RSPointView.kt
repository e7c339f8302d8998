/*
 * Shows a point amount followed by the localized point label in one of two layouts, picked by the
 * current tenant and whether pointMultipleLine was passed. The other parameters set size and
 * weight for the number and the label separately.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.extentions.toPointFormat

@Composable
fun RSPointView(
    pointAmount: Int,
    pointAmountFontSize: TextUnit = 27.sp,
    ptFontSize: TextUnit = 18.sp,
    style: RSTextStyle = RSTextStyle.Primary,
    pointAmountFontWeight: FontWeight? = null,
    ptFontWeight: FontWeight? = null,
    pointMultipleLine: Boolean? = null
){
    // Only nullness counts here: for Seagaia, either true or false takes this branch, while null
    // always falls to the Row layout.
    if (AppState.envConfig.currentTenant == Tenant.Seagaia && pointMultipleLine != null) {
        // Number and label share one Text, so they wrap together; the label span overrides size
        // and weight, and the number keeps the Text's own.
        val annotatedPoint = buildAnnotatedString {
            append(pointAmount.toPointFormat())
            withStyle(
                SpanStyle(fontSize = ptFontSize, fontWeight = ptFontWeight)
            ) {
                append(stringResource(R.string.point))
            }
        }
        // Color is fixed to the primary resource here, so style is not applied on this path.
        Text(
            text = annotatedPoint,
            color = colorResource(id = R.color.primary),
            fontSize = pointAmountFontSize,
            fontWeight = pointAmountFontWeight,
            lineHeight = 35.sp,
            textAlign = TextAlign.End
        )
    }
    else {
        // Each child aligns by baseline, so the differently sized number and label share one text
        // baseline, 4dp apart.
        Row(
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            RSText(
                pointAmount.toPointFormat(), modifier = Modifier.alignByBaseline(),
                fontSize = pointAmountFontSize,
                style = style,
                fontWeight = pointAmountFontWeight
            )
            RSText(
                stringResource(id = R.string.point), modifier = Modifier.alignByBaseline(),
                fontSize = ptFontSize,
                style = style,
                fontWeight = ptFontWeight
            )
        }
    }

}
