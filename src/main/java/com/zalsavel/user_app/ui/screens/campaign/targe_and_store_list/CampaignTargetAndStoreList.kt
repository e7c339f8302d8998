/*
 * Wraps the parent-and-facilities row in a full-width column that scrolls vertically, passing the
 * tenant, name and facilities through unchanged.
 */
package com.zalsavel.user_app.ui.screens.campaign.targe_and_store_list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zalsavel.user_app.utils.Tenant

import org.openapitools.client.models.Facility

@Composable
fun CampaignTargetAndStoreList(
    currentTenant: Tenant,
    parentName: String,
    facilities: List<Facility>
) {
    // The scroll state is remembered, so the scroll position survives recomposition instead of
    // going back to the top.
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Spacing of 18.dp applies only between children, so with this single item it adds no gap,
        // and scrolling takes over when the facility list is taller than the space given.
        CampaignTargetAndStoreItem(
            currentTenant = currentTenant,
            parentName = parentName,
            facilities = facilities,
        )
    }
}
