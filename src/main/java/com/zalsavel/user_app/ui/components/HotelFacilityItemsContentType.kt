/*
 * Turns a per-service content-type function into a lookup by index over a fixed service list. An
 * index outside the list throws IndexOutOfBoundsException.
 */
package com.zalsavel.user_app.ui.components

import org.openapitools.client.models.HotelService

class HotelFacilityItemsContentType(
    private val contentType: (HotelService) -> Any?,
    private val items: List<HotelService>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
