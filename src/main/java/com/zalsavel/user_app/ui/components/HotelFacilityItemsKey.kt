/*
 * Turns a per-service key function into a lookup by index over a fixed service list. The index
 * must be within the list's bounds.
 */
package com.zalsavel.user_app.ui.components

import org.openapitools.client.models.HotelService

class HotelFacilityItemsKey(
    private val key: (HotelService) -> Any,
    private val items: List<HotelService>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
