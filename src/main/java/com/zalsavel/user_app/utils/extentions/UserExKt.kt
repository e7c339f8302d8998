/*
 * Maps the generated API User model onto the app's MemberInformation, turning the birthday into
 * the slash-free server form and translating gender and living type through AppHelper.
 */
package com.zalsavel.user_app.utils.extentions

import com.zalsavel.user_app.models.MemberInformation
import com.zalsavel.user_app.utils.AppHelper
import org.openapitools.client.models.Prefecture
import org.openapitools.client.models.User

/**
 * Each field is copied in a single pass with no validation, and toBirthdayServerFormat only strips
 * slashes, so a birthday in any other form passes through as it is.
 */
fun User.toMemberInformation(): MemberInformation {
    // Missing optional fields become empty strings, and a missing prefecture id becomes 0 with an
    // empty name. The birthday loses its slashes, and membershipNumber is stored as oldMembershipNumber.
    return MemberInformation(
        lastName = this.lastName,
        firstName = this.firstName,
        lastNameKana = this.lastNameKana,
        firstNameKana = this.firstNameKana,
        oldMembershipNumber = this.membershipNumber,
        phoneNumber = this.phoneNumber,
        birthday = this.birthday.toBirthdayServerFormat(),
        gender = AppHelper.getGenderFromServerData(this.gender),
        isForeignCountry = AppHelper.getLivingTypeFromServerData(this.isForeignCountry),
        email = this.email,
        postalCode = this.postalCode ?: "",
        prefecture = Prefecture(this.addressPrefectureId ?: 0, ""),
        cityName = this.addressCityName ?: "",
        houseNumberOrBuildingName = this.addressLine1 ?: "",
        addressOther = this.addressLine2 ?: "",
        countryName = this.countryName ?: "",
        foreignAddress = this.foreignAddress?: "",
        mailDeliveryFlag = this.mailDeliveryFlag,
        invitationCode = this.invitationCode ?: "",
        specialDate = this.specialDate ?: "",
        referralCode = this.referralCode ?: "",
    )
}
