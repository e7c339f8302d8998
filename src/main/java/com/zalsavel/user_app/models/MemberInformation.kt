/*
 * MemberInformation holds a member's profile, address and membership fields as mutable values, and
 * two extension functions turn it into API request objects. Both functions switch on the
 * LivingType value: in Japan they send a fixed country literal plus the postal code and prefecture
 * id, and outside Japan they send the entered country name with null postal code and prefecture.
 * Birthday and special date go through toBirthdayServerFormat, and a null mail flag becomes false.
 * The update request adds passwords only on demand, while the registration request always carries
 * them and can also carry the trigger facility id.
 */
package com.zalsavel.user_app.models

import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.utils.LivingType
import com.zalsavel.user_app.utils.extentions.toBirthdayServerFormat
import org.openapitools.client.models.Prefecture

/**
 * Every field has a default, so an instance can be created empty and filled in step by step. Only
 * triggerFacility is read-only, though its own contents may still change.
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
) {
    /**
     * The getter of a property named isForeignCountry compiles to a JVM method with that same
     * name. The JvmName gives this function a different JVM name, so the two signatures do not
     * clash.
     */
    @JvmName("isForeignCountryFunction")
    fun isForeignCountry(): LivingType = isForeignCountry
}

/**
 * Builds the profile update body. Password fields are left out unless isUpdatePassword is true.
 */
internal fun MemberInformation.toUpdateMemberInfoPutRequest(
	isUpdatePassword: Boolean = false,
	needToken: Boolean = false,
): UsersMembershipNumberDeleteRequest {
	// The when covers both LivingType cases, so adding a new case would stop this from compiling.
	// For example, OutsideJapan with countryName set to the entered country sends that text, and
	// InJapan ignores countryName.
	val countryNameToSend = when (this.isForeignCountry) {
		LivingType.InJapan -> "日本"
		LivingType.OutsideJapan -> countryName
	}
	val prefectureIdToSend = when (this.isForeignCountry) {
		LivingType.InJapan -> this.prefecture.id
		LivingType.OutsideJapan -> null
	}

	// Outside Japan the postal code is sent as null even if the field still holds an earlier
	// value.
	val postalCodeToSend = when (this.isForeignCountry) {
		LivingType.InJapan -> this.postalCode
		LivingType.OutsideJapan -> null
	}

	val usersRequest = UsersMembershipNumberDeleteRequest(
			/**
			 * 名字
			 */
			lastName =  this.lastName,

			/**
			 * 名前
			 */
			firstName = this.firstName,

			/**
			 * 電話番号
			 */
			phoneNumber =  this.phoneNumber,

			/**
			 * 生年月日
			 */
			birthday = this.birthday.toBirthdayServerFormat(),

			/**
			 * 性別
			 */
			gender = this.gender?.value,

			/**
			 * 海外居住選択
			 */
			isForeignCountry = this.isForeignCountry.value,

			/**
			 * Country of residence
			 */
			countryName = countryNameToSend,

			/**
			 * メール配信設定
			 */
			mailDeliveryFlag = this.mailDeliveryFlag ?: false,

			isForeignName = false,

			/**
			 * Last Name(Katakana)
			 */
			lastNameKana = this.lastNameKana,

			/**
			 * First Name(Katakana)
			 */
			firstNameKana = this.firstNameKana,

			/**
			 * 郵便番号
			 */
			postalCode = postalCodeToSend,

			/**
			 * 住所（都道府県）
			 */
			addressPrefectureId = prefectureIdToSend,

			/**
			 * 住所（市町村区/番地）
			 */
			addressCityName = this.cityName,

			/**
			 * 住所（番地/ビル名）
			 */
			addressLine1 = this.houseNumberOrBuildingName,

			/**
			 * 住所（その他）
			 */
			addressLine2 = this.addressOther,

			/**
			 * Foreign address
			 */
			foreignAddress = this.foreignAddress,

			/**
			 * Referral code
			 */
			referralCode = this.referralCode,

			/**
			 * Special date
			 */
			specialDate = this.specialDate.toBirthdayServerFormat(),

			/**
			 * Token
			 */
			token = this.token,
	)
	// The password pair is attached through copy, so every other field matches the request built
	// above.
	return if (isUpdatePassword) {
		usersRequest.copy(
			password = this.password,
			passwordConfirmation = this.passwordConfirmation,
		)
	} else {
		usersRequest
	}
}

/**
 * Builds the registration body. Unlike the update request, it always includes email, password,
 * invitation code and old membership number.
 */
internal fun MemberInformation.toUserPostRequest(needTriggerFacility: Boolean): UserPostRequest {
	// Uses the same country, prefecture and postal code rules as the update mapping, so a change
	// to one usually needs the same change in the other.
	val countryNameToSend = when (this.isForeignCountry) {
		LivingType.InJapan -> "日本"
		LivingType.OutsideJapan -> countryName
	}
	val prefectureIdToSend = when (this.isForeignCountry) {
		LivingType.InJapan -> this.prefecture.id
		LivingType.OutsideJapan -> null
	}

	val postalCodeToSend = when (this.isForeignCountry) {
		LivingType.InJapan -> this.postalCode
		LivingType.OutsideJapan -> null
	}

	val userRequest = UserPostRequest(

		token =  this.token,

		/**
		 * 苗字
		 */
		lastName =  this.lastName,

		/**
		 * 名前
		 */
		firstName = this.firstName,

		/**
		 * 電話番号
		 */
		phoneNumber =  this.phoneNumber,

		/**
		 * 生年月日
		 */
		birthday = this.birthday.toBirthdayServerFormat(),

		/**
		 * 性別
		 */
		gender = this.gender?.value,

		/**
		 * 海外居住選択
		 */
		isForeignCountry = this.isForeignCountry.value,

		/**
		 * 郵便番号
		 */
		postalCode = postalCodeToSend,

		/**
		 * 住所（都道府県）
		 */
		addressPrefectureId = prefectureIdToSend,

		/**
		 * 住所（市町村区/番地）
		 */
		addressCityName = this.cityName,

		/**
		 * 住所（番地/ビル名）
		 */
		addressLine1 = this.houseNumberOrBuildingName,

		/**
		 * 住所（その他）
		 */
		addressLine2 = this.addressOther,

		/**
		 * Country of residence
		 */
		countryName = countryNameToSend,

		/**
		 * メール配信設定
		 */
		mailDeliveryFlag= this.mailDeliveryFlag ?: false,


		/**
		 * Password
		 */
		password = this.password,

		/**
		 * Password confirmation
		 */
		passwordConfirmation = this.passwordConfirmation,

		/**
		 * メールアドレス
		 */
		email= this.email,

		/**
		 * Last Name(Katakana)
		 */
		lastNameKana= this.lastNameKana,

		/**
		 * First Name(Katakana)
		 */
		firstNameKana= this.firstNameKana,

		/**
		 * Foreign address
		 */
		foreignAddress= this.foreignAddress,

		/**
		 * Invitation code
		 */
		invitationCode= this.invitationCode,

		/**
		 * Old membership number
		 */
		oldMembershipNumber= this.oldMembershipNumber,

		/**
		 * Referral code
		 */
		referralCode= this.referralCode,

		/**
		 * Special date
		 */
		specialDate = this.specialDate.toBirthdayServerFormat(),
	)

	// triggerFacilityId is set after construction, so when needTriggerFacility is false it keeps
	// whatever value UserPostRequest gives it by default.
	if (needTriggerFacility) { userRequest.triggerFacilityId = this.triggerFacility.id }
	return userRequest
}
