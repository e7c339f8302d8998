/*
 * Reads the current value of every member info form state and hands them all to the view model in
 * one call. It then resets the view model's UI state and navigates to the register review route.
 * The states are only read here, never written, so the values sent are whatever the field
 * callbacks last stored. Both the Japanese and the foreign address fields are passed regardless of
 * living type, and the selected LivingType goes along as isForeignCountry.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.utils.LivingType
import com.zalsavel.user_app.view_models.MemberInfoStepViewModel
import org.openapitools.client.models.Prefecture

internal class NextScreenAction(
    private val viewModel: MemberInfoStepViewModel,
    private val navController: NavHostController,
    private val lastNameState: MutableState<String>,
    private val firstNameState: MutableState<String>,
    private val lastNameKanaState: MutableState<String>,
    private val firstNameKanaState: MutableState<String>,
    private val dateOfBirthState: MutableState<String>,
    private val genderState: MutableState<Gender>,
    private val phoneNumberState: MutableState<String>,
    private val livingTypeState: MutableState<LivingType>,
    private val postalCodeState: MutableState<String>,
    private val prefectureState: MutableState<Prefecture>,
    private val cityState: MutableState<String>,
    private val houseNumberOrBuildingNameState: MutableState<String>,
    private val addressOtherState: MutableState<String>,
    private val countryNameState: MutableState<String>,
    private val foreignAddressState: MutableState<String>,
    private val isReceiveEmailPushNotificationState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Each value is read when the action runs, not at construction, because the states are
        // held by reference.
        viewModel.prepareDataForNextScreenNishitetsu(
            lastName = lastNameState.value,
            firstName = firstNameState.value,
            lastNameKana = lastNameKanaState.value,
            firstNameKana = firstNameKanaState.value,
            dateOfBirth = dateOfBirthState.value,
            gender = genderState.value,
            phoneNumber = phoneNumberState.value,
            isForeignCountry = livingTypeState.value,
            postalCode = postalCodeState.value,
            prefecture = prefectureState.value,
            cityName = cityState.value,
            houseNumberOrBuildingName = houseNumberOrBuildingNameState.value,
            addressOther = addressOtherState.value,
            countryName = countryNameState.value,
            foreignAddress = foreignAddressState.value,
            mailDeliveryFlag = isReceiveEmailPushNotificationState.value
        )
        // Runs after the data is handed over and before navigation, so the review screen opens
        // with the view model's UI state already reset.
        viewModel.resetUiState()
        navController.navigate(NavRoute.MemberInfoRegisterReview.path)
    }
}
