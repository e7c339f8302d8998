/*
 * Keeps a service list together with a header name and four callbacks. Given an index, it draws
 * that service as a HotelServiceItem and passes every stored setting through unchanged.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.openapitools.client.models.HotelFacility
import org.openapitools.client.models.HotelService

class HotelFacilityItemContent(
    private val items: List<HotelService>,
    private val extraHeaderName: String,
    private val moveToUrl: (String?) -> Unit,
    private val businessTimeOnTap: (HotelFacility) -> Unit,
    private val onReservation: (String) -> Unit,
    private val onGetMoreInfo: (String) -> Unit,
) {
    // One row of the lazy list: the service entry followed by a 16dp gap
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Throws IndexOutOfBoundsException if index is outside items, so callers must pass an
        // index below items.size.
        val service: HotelService = items[index]
        // The arguments are positional, so their order must match the parameter order of
        // HotelServiceItem.
        HotelServiceItem(
            service,
            extraHeaderName,
            moveToUrl,
            businessTimeOnTap,
            onReservation,
            onGetMoreInfo
        )
        Spacer(
            modifier = Modifier.height(16.dp)
        )
    }
}
