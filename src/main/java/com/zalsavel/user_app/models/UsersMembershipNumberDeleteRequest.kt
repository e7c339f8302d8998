/*
 * Describes a JSON request body for Gson in which each property's SerializedName fixes its
 * snake_case key. Renaming a Kotlin property leaves the wire format unchanged, while editing an
 * annotation string changes the key the server receives.
 */
package com.zalsavel.user_app.models

import com.google.gson.annotations.SerializedName
import com.zalsavel.user_app.utils.Gender

/**
 * Seven properties have no default and must be passed, including countryName even though it may be
 * null. Gender defaults to Gender.UnAnswer.value, and the rest default to null, which Gson's
 * default settings leave out of the output. referralCode, specialDate and token can be reassigned
 * after construction.
 */
data class UsersMembershipNumberDeleteRequest(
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
    @SerializedName("referral_code")
    var referralCode: String? = null,
    @SerializedName("special_date")
    var specialDate: String? = null,
    @SerializedName("token")
    var token: String? = null
)
