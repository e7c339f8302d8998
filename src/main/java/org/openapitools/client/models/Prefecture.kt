/*
 * Gson-mapped prefecture record pairing an integer id with its name.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class Prefecture (
    @SerializedName("id")
    val id: kotlin.Int,
    @SerializedName("name")
    val name: kotlin.String
)
