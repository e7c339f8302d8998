/*
 * Shows a point balance as a header followed, only when expiring entries exist, by one row per
 * expiring batch. Caller-supplied sizes, weights and the text style go straight to
 * PointDetailHeader along with the tenant, while the expiration section's look is chosen here from
 * the tenant held in AppState. Seagaia gets a rounded, shaded, padded panel set 20dp below the
 * header; every other tenant gets a plain full-width column.
 */
package com.zalsavel.user_app.ui.components.point_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.PointExpired
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.PointType
import com.zalsavel.user_app.utils.Tenant

@Composable
fun PointDetailItem(
    pointType: PointType,
    totalPoints: Int,
    expiredAt: String?,
    expiredList: List<PointExpired>,
    pointAmountFontSize: TextUnit = 17.sp,
    ptFontSize: TextUnit = 13.sp,
    pointAmountFontWeight: FontWeight? = null,
    ptFontWeight: FontWeight? = null,
    expirationDateFontSize: TextUnit = 12.sp,
    expirationDateStyle: RSTextStyle = RSTextStyle.Primary,
    normalPointFontSize: TextUnit = 14.sp,
    normalPointFontWeight: FontWeight? = null
) {
    // Read once per composition; every styling choice below keys off this single value, and the
    // same value is passed to the header, so both parts use one tenant.
    val currentTenant = AppState.envConfig.currentTenant

    // Built even when the list is empty, but only applied to the expiration column. For Seagaia,
    // the 15dp bottom padding and the 18dp spacer inside frame the rows in the shaded panel.
    val expiredListModifier = if (currentTenant == Tenant.Seagaia) Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(5.dp))
        .background(color = colorResource(R.color.color_f5f5f5))
        .padding(start = 14.dp, end = 14.dp, top = 0.dp, bottom = 15.dp)
    else Modifier
        .fillMaxWidth()

    // These when expressions have no else branch, so adding a Tenant value fails to compile until
    // each one names a size or style for it. Seagaia and Nishitetsu share one set of choices
    // throughout; the other four tenants share another.
    val expiredAtFontSize = when(currentTenant) {
        Tenant.Seagaia -> 14.sp
        Tenant.Granvista,
        Tenant.Miyako,
        Tenant.Indeterminacy,
        Tenant.Nansei -> 12.sp
        Tenant.Nishitetsu -> 14.sp
    }

    val expiredAtStyle = when(currentTenant) {
        Tenant.Seagaia -> RSTextStyle.Normal
        Tenant.Granvista,
        Tenant.Miyako,
        Tenant.Indeterminacy,
        Tenant.Nansei -> RSTextStyle.Primary
        Tenant.Nishitetsu -> RSTextStyle.Normal
    }

    val expiredAtNumberFontSize = when(currentTenant) {
        Tenant.Seagaia -> 12.sp
        Tenant.Granvista,
        Tenant.Miyako,
        Tenant.Indeterminacy,
        Tenant.Nansei -> 17.sp
        Tenant.Nishitetsu -> 12.sp
    }

    // For example, a Nansei row shows its number at 17sp with a 13sp unit, while a Seagaia row
    // shrinks them to 12sp and 8sp.
    val expiredAtPTFontSize = when(currentTenant) {
        Tenant.Seagaia -> 8.sp
        Tenant.Granvista,
        Tenant.Miyako,
        Tenant.Indeterminacy,
        Tenant.Nansei -> 13.sp
        Tenant.Nishitetsu -> 8.sp
    }
    Column {
        PointDetailHeader(
            pointType = pointType,
            totalPoints = totalPoints,
            expiredAt = expiredAt,
            pointAmountFontSize = pointAmountFontSize,
            ptFontSize = ptFontSize,
            pointAmountFontWeight = pointAmountFontWeight,
            ptFontWeight = ptFontWeight,
            expirationDateFontSize = expirationDateFontSize,
            expirationDateStyle = expirationDateStyle,
            normalPointFontSize = normalPointFontSize,
            normalPointFontWeight = normalPointFontWeight,
            currentTenant = currentTenant
        )
        // An empty list hides the whole expiration section, heading included, leaving just the
        // header.
        if (expiredList.isNotEmpty()) {
            if (currentTenant == Tenant.Seagaia) {
                Spacer(modifier = Modifier.height(20.dp))
            }
            Column(
                modifier = expiredListModifier
            ) {
                // This gap above the heading applies to every tenant; for Seagaia it sits inside
                // the shaded panel.
                Spacer(modifier = Modifier.height(18.dp))
                RSText(stringResource(R.string.expiration_date_or_number_of_points), fontSize = expiredAtFontSize, lineHeight = 20.sp, style = expiredAtStyle)
                Column(modifier = Modifier.fillMaxWidth()) {
                    // Rows appear in list order with no sorting or de-duplication here; each uses
                    // the expiration text already formatted on the entry.
                    expiredList.forEach { it ->
                        PointExpiredAtItem(
                            expiredAt = it.formattedExpiredAt,
                            points = it.points,
                            textStyle = expiredAtStyle,
                            pointAmountFontSize = expiredAtNumberFontSize,
                            ptFontSize = expiredAtPTFontSize
                        )
                    }
                }
            }
        }
    }

}
