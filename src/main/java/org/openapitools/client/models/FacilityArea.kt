/*
 * Describes a facility's area by numeric id and name, with a flag for foreign countries.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class FacilityArea (

    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("is_foreign_country")
    val isForeignCountry: Boolean

)
