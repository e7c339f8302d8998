/*
 * Holds an image string, an Int title value and a URL, with no JSON name mapping.
 */
package org.openapitools.client.models

data class HotelReservationSeagaiaData(
    val imageRes: String,
    val titleRes: Int,
    val url: String
)
