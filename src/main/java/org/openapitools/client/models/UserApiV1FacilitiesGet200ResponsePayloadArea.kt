/*
 * Gson model for an area given as an integer id and a name.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName


data class UserApiV1FacilitiesGet200ResponsePayloadArea (

    @SerializedName("id")
    val id: kotlin.Int,

    @SerializedName("name")
    val name: kotlin.String

)
