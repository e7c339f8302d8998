/*
 * Renders the header of a point-detail view: a label for the point type, the point total and an
 * expiry line, with wording, font and layout chosen by tenant. PointDetailHeader first works out
 * the label, the expiry text and the font family from pointType and currentTenant. It then picks
 * one of two layouts and hands the drawing to three private composables that wrap RSText and
 * RSPointView. Seagaia stacks the label and expiry in a column to the left of the points. Every
 * other tenant puts the label and points in one row, with the expiry line below it.
 */
package com.zalsavel.user_app.ui.components.point_detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSPointView
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.theme.notoSanJpBold
import com.zalsavel.user_app.ui.theme.notoSanJpRegular
import com.zalsavel.user_app.utils.PointType
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.extentions.dateOnly

@Composable
fun PointDetailHeader(
    pointType: PointType,
    totalPoints: Int,
    expiredAt: String?,
    pointAmountFontSize: TextUnit = 17.sp,
    ptFontSize: TextUnit = 13.sp,
    pointAmountFontWeight: FontWeight? = null,
    ptFontWeight: FontWeight? = null,
    expirationDateFontSize: TextUnit = 12.sp,
    expirationDateStyle: RSTextStyle = RSTextStyle.Primary,
    normalPointFontSize: TextUnit = 14.sp,
    normalPointFontWeight: FontWeight? = null,
    currentTenant: Tenant,
) {

    //pointType

    val label = when(pointType) {
        // The default label depends only on pointType; the let block below may replace it for one
        // tenant.
        PointType.CampaignPoint -> stringResource(R.string.campaign_points)
        PointType.GiftPoint -> stringResource(R.string.gift_points)
    }.let { defaultLabel ->
        if (currentTenant == Tenant.Seagaia) {
        // For Seagaia only the campaign label changes, to points_number; a gift point keeps
        // gift_points, so for this tenant the result is the same as the default.
        when(pointType) {
            PointType.CampaignPoint -> stringResource(R.string.points_number)
            PointType.GiftPoint -> stringResource(R.string.gift_points)
        }
    } else when (currentTenant) {
            Tenant.Granvista, Tenant.Miyako, Tenant.Indeterminacy, Tenant.Nishitetsu, Tenant.Nansei -> defaultLabel
            // The if above already returns for Seagaia, so this branch is never reached; it is
            // there only so that this when covers every Tenant value and compiles as an
            // expression.
            Tenant.Seagaia -> throw NoWhenBranchMatchedException()
        }
    }

    // A null expiredAt fills the date slot with "-", so the line still shows its words, for
    // example the minimum_expiry_date text with "-" where the date goes.
    val expirationText = when (currentTenant) {
        Tenant.Seagaia, Tenant.Miyako -> stringResource(R.string.minimum_expiry_date, expiredAt?.dateOnly() ?: "-")
        // These three tenants show the expected_expiration_date wording; the other three use
        // minimum_expiry_date.
        Tenant.Granvista, Tenant.Indeterminacy, Tenant.Nansei -> stringResource(R.string.expected_expiration_date, expiredAt?.dateOnly() ?: "-")
        Tenant.Nishitetsu -> stringResource(R.string.minimum_expiry_date, expiredAt?.dateOnly() ?: "-")
    }
    // The font family chosen here is passed only to the expiry line; the label and the points keep
    // their own fonts.
    val fontFamily = when (currentTenant) {

        Tenant.Seagaia -> notoSanJpRegular
        Tenant.Miyako, Tenant.Granvista, Tenant.Indeterminacy, Tenant.Nansei -> notoSanJpBold
        Tenant.Nishitetsu -> notoSanJpRegular
    }

    // The when is exhaustive over Tenant, so a new tenant value will not compile until it is given
    // one of these two layouts.
    when (currentTenant) {
            Tenant.Granvista, Tenant.Miyako, Tenant.Indeterminacy, Tenant.Nansei, Tenant.Nishitetsu -> {
            Column (
                modifier = Modifier.fillMaxWidth()
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // 標題：左邊彈性
                    Box(modifier = Modifier.weight(1f)) {
                        // The label's Box takes weight 1f, so it gets all the width the points
                        // leave. The points keep their natural width at the right end, and only
                        // the label has to wrap.
                        normalPointLabel(
                            label = label,
                            normalPointFontSize = normalPointFontSize,
                            normalPointFontWeight = normalPointFontWeight
                        )
                    }

                    // 右側：點數不縮放、往右對齊，永遠完整顯示
                    pointViewValue(
                        totalPoints = totalPoints,
                        pointAmountFontSize = pointAmountFontSize,
                        ptFontSize = ptFontSize,
                        pointAmountFontWeight = pointAmountFontWeight,
                        ptFontWeight = ptFontWeight
                    )
                }

                // Here the expiry sits under the whole row and spans the full width.
                expirationDate(expirationDate = expirationText, fontSize = expirationDateFontSize, style = expirationDateStyle, fontFamily = fontFamily)

            }
        }
            Tenant.Seagaia -> {
            Row (
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                //2行
                Column (
                modifier = Modifier
                ) {
                normalPointLabel(
                    label = label,
                    normalPointFontSize = normalPointFontSize,
                    normalPointFontWeight = normalPointFontWeight
                )

                expirationDate(expirationDate = expirationText, fontSize = expirationDateFontSize, style = expirationDateStyle, fontFamily = fontFamily)

                }


                // The 10dp gap keeps the label column apart from the points when the right-hand
                // Box shrinks.
                Spacer(Modifier.width(10.dp))

                //point value
                Box (
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    // Only this layout passes spacer = true, which becomes pointMultipleLine on
                    // RSPointView.
                    pointViewValue(
                        totalPoints = totalPoints,
                        pointAmountFontSize = pointAmountFontSize,
                        ptFontSize = ptFontSize,
                        pointAmountFontWeight = pointAmountFontWeight,
                        ptFontWeight = ptFontWeight,
                        spacer = true
                    )
                }
            }
        }
    }
}

/**
 * Gives the label a fixed 20sp line height, so its baseline spacing matches the expiry line in
 * either layout.
 */
@Composable
private fun normalPointLabel(
    label: String,
    normalPointFontSize: TextUnit,
    normalPointFontWeight: FontWeight?
) {
    RSText(
        text = label,
        fontSize = normalPointFontSize,
        lineHeight = 20.sp,
        fontWeight = normalPointFontWeight,
    )
}

/**
 * A spacer left at null is forwarded as a null pointMultipleLine.
 */
@Composable
private fun pointViewValue(
    totalPoints: Int,
    pointAmountFontSize: TextUnit,
    ptFontSize: TextUnit,
    pointAmountFontWeight: FontWeight?,
    ptFontWeight: FontWeight?,
    spacer: Boolean? = null,
) {
    RSPointView(
        pointAmount = totalPoints,
        pointAmountFontSize = pointAmountFontSize,
        ptFontSize = ptFontSize,
        pointAmountFontWeight = pointAmountFontWeight,
        ptFontWeight = ptFontWeight,
        pointMultipleLine = spacer
    )
}

/**
 * The weight is fixed at W400 for every tenant; only the size, style and family change.
 */
@Composable
private fun expirationDate(
    expirationDate: String,
    fontSize: TextUnit,
    style: RSTextStyle,
    fontFamily: FontFamily
) {
    RSText(
        text = expirationDate,
        fontSize = fontSize,
        lineHeight = 20.sp,
        fontWeight = FontWeight.W400,
        style = style,
        fontFamily = fontFamily
    )
}
