/*
 * Holds the JSON body for a user creation request, with each property written under the snake_case
 * key named in its SerializedName annotation when Gson serializes the object. The required
 * identity, contact and password fields come first, then nullable address and country fields, then
 * optional extras that default to null so callers may leave them out.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * Kotlin defaults apply only when the constructor is called, so gender becomes UserGender._4 when
 * a caller omits it, while the trailing optional properties become null.
 */
data class UserApiV1UsersPostRequest(

    @SerializedName("token") val token: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("phone_number") val phoneNumber: String,
    @SerializedName("birthday") val birthday: String,
    @SerializedName("gender") val gender: UserGender = UserGender._4,
    @SerializedName("is_foreign_country") val isForeignCountry: Int,
    @SerializedName("postal_code") val postalCode: String?,
    @SerializedName("address_prefecture_id") val addressPrefectureId: Int?,
    @SerializedName("address_city_name") val addressCityName: String?,
    @SerializedName("address_line_1") val addressLine1: String?,
    @SerializedName("address_line_2") val addressLine2: String?,
    @SerializedName("country_name") val countryName: String?,
    @SerializedName("mail_delivery_flag") val mailDeliveryFlag: Boolean,
    @SerializedName("password") val password: String,
    @SerializedName("password_confirmation") val passwordConfirmation: String,
    @SerializedName("email") val email: String,
    @SerializedName("is_foreign_name") val isForeignName: Boolean? = null,
    @SerializedName("last_name_kana") val lastNameKana: String? = null,
    @SerializedName("first_name_kana") val firstNameKana: String? = null,
    @SerializedName("foreign_address") val foreignAddress: String? = null,
    @SerializedName("invitation_code") val invitationCode: String? = null,
    @SerializedName("old_membership_number") val oldMembershipNumber: String? = null,
    @SerializedName("trigger_facility_id") val triggerFacilityId: Int? = null,
    @SerializedName("favorite_facility_ids") val favoriteFacilityIds: List<Int>? = null,
)
