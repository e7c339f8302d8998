package com.zalsavel.user_app.models

import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.utils.LivingType
import org.openapitools.client.models.Prefecture

/**
 * Every property has a default, so an empty instance can be created and filled in field by field.
 * copy() is shallow: copies share the same triggerFacility object, and equals() compares every
 * property, including it.
 */
data class MemberInformation(
    var token: String = "",
    var lastName: String = "",
    var firstName: String = "",
    var lastNameKana: String = "",
    var firstNameKana: String = "",
    var phoneNumber: String = "",
    var enteredAt: String = "",
    var birthday: String = "",

    // place of living
    var isForeignCountry: LivingType = LivingType.InJapan,
    var countryName: String = "",

    var password: String = "",
    var passwordConfirmation: String = "",
    var email: String = "",
    var gender: Gender? = null,

    // address
    var postalCode: String = "",
    var prefecture: Prefecture = Prefecture(0, ""),
    var cityName: String = "",
    var houseNumberOrBuildingName: String = "",
    var addressOther: String = "",
    var foreignAddress: String = "",

    var mailDeliveryFlag: Boolean? = null,

    // membership information
    var invitationCode: String = "",
    var oldMembershipNumber: String = "",
    var specialDate: String = "",
    var referralCode: String = "",
    var cardCode: String = "",

    val triggerFacility: LocalFacility = LocalFacility()
)
