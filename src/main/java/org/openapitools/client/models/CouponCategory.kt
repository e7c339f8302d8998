/*
 * Category with an id, a name and a Long sort field. Without annotations, keys match the property
 * names as written.
 */
package org.openapitools.client.models

data class CouponCategory (

    val id: String,

    val name: String,
    val sort: Long
)
