/*
 * Shows returned gift points in a scrollable list, one item per entry, and passes each entry to
 * the caller when its confirm action fires.
 */
package com.zalsavel.user_app.ui.screens.gift_points_returned.gift_point_returned_list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import org.openapitools.client.models.GiftPointStatusReturnedGiftPointsInner

/**
 * Declared on ColumnScope so weight is available, which means it can only be called inside a
 * Column.
 */
@Composable
fun ColumnScope.GiftPointReturnedList(
    returnedPoints: List<GiftPointStatusReturnedGiftPointsInner>,
    onConfirmGiftPoint: (GiftPointStatusReturnedGiftPointsInner) -> Unit,
) {
    // weight(1f) gives the list the height left over after its siblings.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
    ) {
        // Keying by id ties item state to the entry as the list changes; ids must be unique, or
        // Compose throws.
        items(
            items = returnedPoints,
            key = { returnedPoint ->
                returnedPoint.id
            }
        ) { returnedPoint ->
            GiftPointReturnedItem(
                returnedPoint = returnedPoint,
                onConfirm = {
                    onConfirmGiftPoint(returnedPoint)
                }
            )
        }
    }
}
