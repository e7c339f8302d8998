/*
 * Data class: equals, hashCode and copy use all three vars.
 */
package org.openapitools.client.models

data class GmoTokenRequest(
    var encrypted: String,
    var shopID: String,
    var keyHash: String,
)
