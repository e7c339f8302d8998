/*
 * Lays out one row that pairs a parent name with the names of its facilities, with widths, text
 * style and line height chosen per tenant. The four tenant-dependent values are worked out first,
 * and then every text in the row uses the same style and line height.
 */
package com.zalsavel.user_app.ui.screens.campaign.targe_and_store_list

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
import com.zalsavel.user_app.utils.Tenant

import org.openapitools.client.models.Facility

@Composable
fun CampaignTargetAndStoreItem(
    currentTenant: Tenant,
    parentName: String,
    facilities: List<Facility>
) {
    // The weights share the row width left after the 21.dp gap. Seagaia gets 0.44 to 0.56, which
    // gives the facility column a little more room, and every other tenant gets an even half each.
    val parentTextWeight = when (currentTenant) {
        Tenant.Seagaia -> 0.44f
        else -> 0.5f
    }

    val facilitiesTextWeight = when (currentTenant) {
        Tenant.Seagaia -> 0.56f
        else -> 0.5f
    }

    val textColor = when (currentTenant) {
        Tenant.Seagaia -> RSTextStyle.Normal
        else -> RSTextStyle.Primary
    }

    // This value is used as line height, not font size, because font size stays at 12.sp for every
    // text, so Seagaia rows get taller line spacing.
    val textSize = when (currentTenant) {
        Tenant.Seagaia -> 24.sp
        else -> 16.sp
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(21.dp),
        verticalAlignment = Alignment.Top
    ) {
        RSText(
            text = parentName,
            style = textColor,
            modifier = Modifier.weight(parentTextWeight),
            fontSize = 12.sp,
            lineHeight = textSize
        )
        Column(
            modifier = Modifier.weight(facilitiesTextWeight),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // There is one text per facility, in list order, and an empty list leaves the column
            // blank while the parent name still shows.
            facilities.forEach {
                RSText(
                    text = it.name,
                    style = textColor,
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 12.sp,
                    lineHeight = textSize
                )
            }
        }
    }
}
