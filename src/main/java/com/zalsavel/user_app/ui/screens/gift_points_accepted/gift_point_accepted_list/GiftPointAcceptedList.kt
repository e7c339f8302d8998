/*
 * Shows accepted gift points as a scrollable list inside a column and passes each row's confirm
 * action back to the caller with that row's item.
 */
package com.zalsavel.user_app.ui.screens.gift_points_accepted.gift_point_accepted_list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.openapitools.client.models.GiftPointStatusAcceptedGiftPointsInner

@Composable
fun ColumnScope.GiftPointAcceptedList(
    acceptedPoints: List<GiftPointStatusAcceptedGiftPointsInner>,
    onConfirmGiftPoint: (item: GiftPointStatusAcceptedGiftPointsInner) -> Unit
) {
    // weight(1f) gives the list whatever column height is left after its sibling children.
    LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f)) {
        // Keying rows by id keeps each row's state tied to its gift point when the list changes,
        // and LazyColumn rejects duplicate keys.
        items(items = acceptedPoints, key = { it.id }) { giftPoint ->
            GiftPointAcceptedItem(acceptedPoint = giftPoint) { onConfirmGiftPoint(giftPoint) }
         }
    }
}
