/*
 * Holds a user's identity, contact, address, password and optional invitation or referral data as
 * one request body, with each property mapped by Gson's @SerializedName to a snake_case JSON key.
 * Under Gson's default settings, any property left null is left out of the JSON.
 */
package com.zalsavel.user_app.models

import com.google.gson.annotations.SerializedName
import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.utils.LivingType

/**
 * Gender defaults to Gender.UnAnswer.value and isForeignCountry to LivingType.InJapan.value only
 * when the caller omits those arguments. The postal and country fields have no defaults, so each
 * call must pass them, even as null. The last three properties are var, so they can be set after
 * the object is built.
 */
data class UserPostRequest(
    @SerializedName("token")
    val token: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("phone_number")
    val phoneNumber: String,
    @SerializedName("birthday")
    val birthday: String,
    @SerializedName("gender")
    val gender: Int? = Gender.UnAnswer.value,
    @SerializedName("is_foreign_country")
    val isForeignCountry: Int = LivingType.InJapan.value,
    @SerializedName("postal_code")
    val postalCode: String?,
    @SerializedName("address_prefecture_id")
    val addressPrefectureId: Int?,
    @SerializedName("address_city_name")
    val addressCityName: String?,
    @SerializedName("address_line_1")
    val addressLine1: String?,
    @SerializedName("address_line_2")
    val addressLine2: String?,
    @SerializedName("country_name")
    val countryName: String?,
    @SerializedName("mail_delivery_flag")
    val mailDeliveryFlag: Boolean,
    @SerializedName("password")
    val password: String,
    @SerializedName("password_confirmation")
    val passwordConfirmation: String,
    @SerializedName("email")
    val email: String,

    @SerializedName("is_foreign_name")
    val isForeignName: Boolean? = null,
    @SerializedName("last_name_kana")
    val lastNameKana: String? = null,
    @SerializedName("first_name_kana")
    val firstNameKana: String? = null,
    @SerializedName("foreign_address")
    val foreignAddress: String? = null,

    @SerializedName("invitation_code")
    val invitationCode: String? = null,
    @SerializedName("old_membership_number")
    val oldMembershipNumber: String? = null,
    
    @SerializedName("trigger_facility_id")
    var triggerFacilityId: Int? = null,
    
    @SerializedName("referral_code")
    var referralCode: String? = null,

    @SerializedName("special_date")
    var specialDate: String? = null
)
