/*
 * Holds one member's record as exchanged in JSON, with each property bound through @SerializedName
 * to its snake_case key. The class is plain data: Kotlin generates equals, hashCode, copy and
 * toString over every constructor property.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * Defaults apply only when Kotlin callers omit an argument: gender falls back to UserGender._4,
 * and the address, country and last four fields fall back to null. isForeignCountry is an Int,
 * unlike the Boolean flags, so its JSON value must be numeric. The final four properties are var,
 * so they can change after construction, and since they take part in equals and hashCode, changing
 * them changes both results.
 */
data class User (

    @SerializedName("membership_number")
    val membershipNumber: kotlin.String,

    @SerializedName("last_name")
    val lastName: kotlin.String,

    @SerializedName("first_name")
    val firstName: kotlin.String,

    @SerializedName("last_name_kana")
    val lastNameKana: kotlin.String,

    @SerializedName("first_name_kana")
    val firstNameKana: kotlin.String,

    @SerializedName("is_foreign_name")
    val isForeignName: kotlin.Boolean,

    @SerializedName("gender")
    val gender: org.openapitools.client.models.UserGender = org.openapitools.client.models.UserGender._4,

    @SerializedName("birthday")
    val birthday: kotlin.String,

    @SerializedName("email")
    val email: kotlin.String,

    @SerializedName("postal_code")
    val postalCode: kotlin.String?,

    @SerializedName("is_foreign_country")
    val isForeignCountry: kotlin.Int,

    @SerializedName("phone_number")
    val phoneNumber: kotlin.String,

    @SerializedName("mail_delivery_flag")
    val mailDeliveryFlag: kotlin.Boolean,

    @SerializedName("created_at")
    val createdAt: kotlin.String,

    @SerializedName("updated_at")
    val updatedAt: kotlin.String,

    @SerializedName("entered_at")
    val enteredAt: kotlin.String,

    @SerializedName("invitation_code")
    val invitationCode: kotlin.String?,

    @SerializedName("address_prefecture_id")
    val addressPrefectureId: kotlin.Int? = null,

    @SerializedName("address_city_name")
    val addressCityName: kotlin.String? = null,

    @SerializedName("address_line_1")
    val addressLine1: kotlin.String? = null,

    @SerializedName("address_line_2")
    val addressLine2: kotlin.String? = null,

    @SerializedName("country_name")
    val countryName: kotlin.String? = null,

    @SerializedName("foreign_address")
    val foreignAddress: kotlin.String? = null,

    @SerializedName("referral_code")
    var referralCode: kotlin.String? = null,

    @SerializedName("special_date")
    var specialDate: kotlin.String? = null,

    @SerializedName("kintetsu_uid")
    var kintetsuUid: kotlin.String? = null,

    @SerializedName("kintetsu_email")
    var kintetsuEmail: kotlin.String? = null,

    @SerializedName("kintetsu_linkage_membership_number")
    var kintetsuLinkageMembershipNumber: kotlin.String? = null
)
