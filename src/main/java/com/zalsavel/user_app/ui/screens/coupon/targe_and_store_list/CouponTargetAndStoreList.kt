/*
 * Shows coupon target facilities as a scrolling list, one row per parent holding its name and
 * child facilities.
 */
package com.zalsavel.user_app.ui.screens.coupon.targe_and_store_list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import org.openapitools.client.models.CouponFacilityIncludeChildren

@Composable
fun CouponTargetAndStoreList(parents: List<CouponFacilityIncludeChildren>) {
    // The lazy column composes only the rows on screen and puts 18 dp between them.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(18.dp)
    ) {
        // Keying by parent id ties each row's state to its facility across updates, so ids must be
        // unique in the list.
        items(
            parents,
            key = { parent -> parent.id }
        ) { children ->
            CouponTargetAndStoreItem(children.name, children.facilities)
        }
    }
}
