/*
 * Shows one coupon target row: a parent name on the left and its items' names stacked on the
 * right, all in a text style picked from the current tenant in AppState.
 */
package com.zalsavel.user_app.ui.screens.coupon.targe_and_store_list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

import org.openapitools.client.models.CouponFacilityIncludeChildrenFacilitiesInner

@Composable
fun CouponTargetAndStoreItem(
    parentName: String, values: List<CouponFacilityIncludeChildrenFacilitiesInner>
) {
    // As an expression this when must cover every Tenant value, so a new tenant fails to compile
    // until it is given a style here.
    val textStyle = when (AppState.envConfig.currentTenant) {
        Tenant.Miyako, Tenant.Granvista, Tenant.Indeterminacy -> RSTextStyle.Primary
        Tenant.Seagaia, Tenant.Nansei -> RSTextStyle.Normal
        Tenant.Nishitetsu -> RSTextStyle.Normal
    }
    // Top alignment keeps the parent name level with the first item name when the item list spans
    // several lines.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(21.dp)
    ) {
        // The equal 0.5 weights split the width left after the 21dp gap in half, so long names
        // wrap within their column.
        RSText(
            text = parentName,
            style = textStyle,
            modifier = Modifier.weight(0.5f),
            fontSize = 12.sp
        )
        Column(
            modifier = Modifier.weight(0.5f),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // An empty list leaves the right column blank while the parent name still shows.
            values.forEach { item ->
                RSText(
                    text = item.name,
                    style = textStyle,
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 12.sp,
                    lineHeight = 16.sp
                )
            }
        }
    }
}
