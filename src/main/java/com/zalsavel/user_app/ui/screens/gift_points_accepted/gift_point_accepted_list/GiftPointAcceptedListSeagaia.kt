/*
 * Shows accepted gift points as a full-width scrolling list, and passes each row's confirm action
 * back to the caller together with that row's point.
 */
package com.zalsavel.user_app.ui.screens.gift_points_accepted.gift_point_accepted_list

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.openapitools.client.models.GiftPointStatusAcceptedGiftPointsInner

@Composable
fun GiftPointAcceptedListSeagaia(
    acceptedPoints: List<GiftPointStatusAcceptedGiftPointsInner>,
    onConfirmGiftPoint: (GiftPointStatusAcceptedGiftPointsInner) -> Unit,
) {
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        // Keying rows by id keeps each row's state with its point when the list changes; duplicate
        // ids make LazyColumn throw.
        items(
            items = acceptedPoints,
            key = { giftPoint -> giftPoint.id },
        ) {
            GiftPointAcceptedItemSeagaia(
                acceptedPoint = it,
                onConfirm = { onConfirmGiftPoint(it) }
            )
        }
    }
}
