/*
 * Holds a facility's postal address read from JSON, with Gson binding each property to the
 * snake_case key in its @SerializedName.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key that is missing or null leaves that part of the address empty.
 */
data class FacilityAddress (

    @SerializedName("area")
    val area: FacilityArea?,

    @SerializedName("postal_code")
    val postalCode: String?,

    @SerializedName("prefecture")
    val prefecture: PrefectureNullable?,

    @SerializedName("city_name")
    val cityName: String?,

    @SerializedName("address_line_1")
    val addressLine1: String?,

    @SerializedName("address_line_2")
    val addressLine2: String?

)
