/*
 * Renders returned gift points as a full-width scrolling list, one item per entry, and passes each
 * item's confirm action to the caller along with that entry.
 */
package com.zalsavel.user_app.ui.screens.gift_points_returned.gift_point_returned_list

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.openapitools.client.models.GiftPointStatusReturnedGiftPointsInner

@Composable
fun GiftPointReturnedListSeagaia(
    returnedPoints: List<GiftPointStatusReturnedGiftPointsInner>,
    onConfirmGiftPoint: (GiftPointStatusReturnedGiftPointsInner) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Keying rows by id keeps each row's state with its entry when the list changes; ids must
        // be unique, or LazyColumn throws.
        items(returnedPoints, key = { returnedPoint -> returnedPoint.id }) {
            GiftPointReturnedItemSeagaia(
                returnedPoint = it,
                onConfirm = {
                    onConfirmGiftPoint(it)
                }
            )
        }
    }
}
