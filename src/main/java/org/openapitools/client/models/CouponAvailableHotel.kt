/*
 * Hotel with its room names. It has no annotations, so JSON keys must equal the property names.
 */
package org.openapitools.client.models

data class CouponAvailableHotel(
    val id: String,
    val name: String,
    val rooms: List<String>,
)
