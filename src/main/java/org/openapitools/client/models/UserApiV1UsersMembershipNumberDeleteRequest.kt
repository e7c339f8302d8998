/*
 * Carries a user's profile, address, password and favorite-facility fields as a request body, each
 * property bound to its snake_case JSON key through Gson's SerializedName.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * Seven properties have no default and must be passed when constructing: both names, phoneNumber,
 * birthday, isForeignCountry, countryName and mailDeliveryFlag. countryName is nullable but has no
 * default, so callers must pass null explicitly. gender falls back to UserGender._4, and every
 * other field defaults to null. isForeignCountry is an Int while isForeignName is a Boolean, so
 * the two flags take different JSON types.
 */
data class UserApiV1UsersMembershipNumberDeleteRequest (

    @SerializedName("last_name")
    val lastName: String,

    @SerializedName("first_name")
    val firstName: String,

    @SerializedName("phone_number")
    val phoneNumber: String,

    @SerializedName("birthday")
    val birthday: String,

    @SerializedName("gender")
    val gender: UserGender = UserGender._4,

    @SerializedName("is_foreign_country")
    val isForeignCountry: Int,

    @SerializedName("country_name")
    val countryName: String?,

    @SerializedName("mail_delivery_flag")
    val mailDeliveryFlag: Boolean,

    @SerializedName("is_foreign_name")
    val isForeignName: Boolean? = null,

    @SerializedName("last_name_kana")
    val lastNameKana: String? = null,

    @SerializedName("first_name_kana")
    val firstNameKana: String? = null,

    @SerializedName("postal_code")
    val postalCode: String? = null,

    @SerializedName("address_prefecture_id")
    val addressPrefectureId: Int? = null,

    @SerializedName("address_city_name")
    val addressCityName: String? = null,

    @SerializedName("address_line_1")
    val addressLine1: String? = null,

    @SerializedName("address_line_2")
    val addressLine2: String? = null,

    @SerializedName("foreign_address")
    val foreignAddress: String? = null,

    @SerializedName("password")
    val password: String? = null,

    @SerializedName("password_confirmation")
    val passwordConfirmation: String? = null,

    @SerializedName("trigger_facility_id")
    val triggerFacilityId: Int? = null,

    @SerializedName("favorite_facility_ids")
    val favoriteFacilityIds: List<Int>? = null

)
