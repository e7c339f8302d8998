/*
 * Same id and name pair as Prefecture, as an immutable Gson-mapped data class.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class PrefectureNullable (
    @SerializedName("id")
    val id: kotlin.Int,
    @SerializedName("name")
    val name: kotlin.String
)
