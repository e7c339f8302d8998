/*
 * Gathers the member-info form's current field values from a set of Compose MutableState holders
 * and submits them in one step. When invoked, it reads every holder and substitutes a default for
 * an unset gender. It then passes all values to
 * MemberInfoStepViewModel.prepareDataForNextScreenNansei, calls resetUiState on the view model and
 * navigates to the register-review route. The holders are shared with whatever UI writes them, and
 * this class only reads them. Because it is a () -> Unit, an instance can be passed to any
 * parameter expecting a no-argument callback.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.zalsavel.user_app.models.LocalFacility
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.utils.LivingType
import com.zalsavel.user_app.view_models.MemberInfoStepViewModel

import org.openapitools.client.models.Prefecture

/**
 * Holds references to the state holders rather than their values, so each invocation sees what the
 * form contains at that moment, not what it held when this object was built.
 */
class MemberInfoStepNanseiSubmitAction(
    private val viewModel: MemberInfoStepViewModel,
    private val navController: NavHostController,
    private val lastNameDelegate: MutableState<String>,
    private val firstNameDelegate: MutableState<String>,
    private val lastNameKanaDelegate: MutableState<String>,
    private val firstNameKanaDelegate: MutableState<String>,
    private val dateOfBirthDelegate: MutableState<String>,
    private val genderDelegate: MutableState<Gender?>,
    private val phoneNumberDelegate: MutableState<String>,
    private val livingTypeDelegate: MutableState<LivingType>,
    private val postalCodeDelegate: MutableState<String>,
    private val prefectureDelegate: MutableState<Prefecture>,
    private val cityDelegate: MutableState<String>,
    private val houseNumberOrBuildingNameDelegate: MutableState<String>,
    private val addressOtherDelegate: MutableState<String>,
    private val countryNameDelegate: MutableState<String>,
    private val foreignAddressDelegate: MutableState<String>,
    private val facilityTriggeredDelegate: MutableState<LocalFacility>,
    private val isReceiveEmailPushNotificationDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        val lastName = lastNameDelegate.value
        val firstName = firstNameDelegate.value
        val lastNameKana = lastNameKanaDelegate.value
        val firstNameKana = firstNameKanaDelegate.value
        val dob = dateOfBirthDelegate.value
        // A gender left unchosen is sent as Gender.UnAnswer.
        val gender = genderDelegate.value ?: Gender.UnAnswer
        val phoneNumber = phoneNumberDelegate.value
        val livingType = livingTypeDelegate.value
        val postalCode = postalCodeDelegate.value
        val prefecture = prefectureDelegate.value
        val city = cityDelegate.value
        val houseNumber = houseNumberOrBuildingNameDelegate.value
        val address = addressOtherDelegate.value
        val countryName = countryNameDelegate.value
        val foreignAddress = foreignAddressDelegate.value
        val facilityTriggered = facilityTriggeredDelegate.value
        val isReceiveEmailPushNotification =
            isReceiveEmailPushNotificationDelegate.value

        // The livingType value goes to the isForeignCountry parameter and the email/push
        // preference to mailDeliveryFlag, while the other values map to parameters of matching
        // meaning.
        viewModel.prepareDataForNextScreenNansei(
            lastName = lastName,
            firstName = firstName,
            lastNameKana = lastNameKana,
            firstNameKana = firstNameKana,
            dateOfBirth = dob,
            gender = gender,
            phoneNumber = phoneNumber,
            isForeignCountry = livingType,
            postalCode = postalCode,
            prefecture = prefecture,
            cityName = city,
            houseNumberOrBuildingName = houseNumber,
            addressOther = address,
            countryName = countryName,
            foreignAddress = foreignAddress,
            mailDeliveryFlag = isReceiveEmailPushNotification,
            triggerFacility = facilityTriggered
        )
        // The view model receives the data and has its UI state reset before navigation, so both
        // calls have finished by the time the review route is pushed.
        viewModel.resetUiState()
        navController.navigate(NavRoute.MemberInfoRegisterReview.path)
    }
}
