/*
 * Gathers the current values of every member info field from Compose state and hands them in one
 * call to the view model, then resets the view model's UI state and navigates to the registration
 * review route. The states are read only when the handler is invoked, so the call reflects
 * whatever the form holds at that moment. Japanese address fields and foreign address fields are
 * both passed, whatever livingType holds.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.utils.LivingType
import com.zalsavel.user_app.view_models.MemberInfoStepViewModel

import org.openapitools.client.models.Prefecture

class MemberInfoSubmitHandler(
    private val viewModel: MemberInfoStepViewModel,
    private val navController: NavHostController,

    private val lastName: MutableState<String>,
    private val firstName: MutableState<String>,
    private val lastNameKana: MutableState<String>,
    private val firstNameKana: MutableState<String>,
    private val dateOfBirth: MutableState<String>,
    private val gender: MutableState<Gender>,
    private val phoneNumber: MutableState<String>,

    private val livingType: MutableState<LivingType>,

    private val postalCode: MutableState<String>,
    private val prefecture: MutableState<Prefecture>,
    private val city: MutableState<String>,
    private val houseNumberOrBuildingName: MutableState<String>,
    private val addressOther: MutableState<String>,

    private val countryName: MutableState<String>,
    private val foreignAddress: MutableState<String>,

    private val isReceiveEmailPushNotification: MutableState<Boolean?>,
    private val invitationCode: MutableState<String>,
): () -> Unit {
    override fun invoke() {
        // livingType is passed unchanged as isForeignCountry. The nullable notification flag is
        // sent as false when it has never been set.
        viewModel.prepareDataForNextScreenMiyako(
            lastName = lastName.value,
            firstName = firstName.value,
            lastNameKana = lastNameKana.value,
            firstNameKana = firstNameKana.value,
            dateOfBirth = dateOfBirth.value,
            gender = gender.value,
            phoneNumber = phoneNumber.value,
            isForeignCountry = livingType.value,
            postalCode = postalCode.value,
            prefecture = prefecture.value,
            cityName = city.value,
            houseNumberOrBuildingName = houseNumberOrBuildingName.value,
            addressOther = addressOther.value,
            mailDeliveryFlag = isReceiveEmailPushNotification.value ?: false,
            countryName = countryName.value,
            foreignAddress = foreignAddress.value,
            invitationCode = invitationCode.value,
        )

        // Runs after the data is handed over and before navigation, so the review route is opened
        // only once the UI state has been reset.
        viewModel.resetUiState()
        navController.navigate(NavRoute.MemberInfoRegisterReview.path)
    }
}
