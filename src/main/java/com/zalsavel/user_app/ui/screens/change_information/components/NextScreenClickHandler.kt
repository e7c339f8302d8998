/*
 * Handles the click that moves from the edit form to the review screen. Each click runs three
 * steps in a fixed order. First, prepareDataForNextScreen receives the current user and every form
 * state holder. Then the view model's UI state is reset, and last the app navigates to the
 * MemberInfoUpdateReview route.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.zalsavel.user_app.models.MemberInformation
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.utils.LivingType
import com.zalsavel.user_app.view_models.ChangeInformationViewModel

import org.openapitools.client.models.Prefecture

class NextScreenClickHandler(
    private val viewModel: ChangeInformationViewModel,
    private val navController: NavHostController,
    private val currentUser: MemberInformation,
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
): () -> Unit {

    override fun invoke() {
        // The MutableState objects themselves are passed, not copies of their values, so the
        // callee sees whatever the form holds at the moment of the click.
        prepareDataForNextScreen(
            currentUser,
            lastNameState,
            firstNameState,
            lastNameKanaState,
            firstNameKanaState,
            dateOfBirthState,
            genderState,
            phoneNumberState,
            livingTypeState,
            postalCodeState,
            prefectureState,
            cityState,
            houseNumberOrBuildingNameState,
            addressOtherState,
            countryNameState,
            foreignAddressState,
            isReceiveEmailPushNotificationState
        )
        // The reset is called after the data is handed over and before the navigate call.
        viewModel.resetUiState()
        // navigate is called without popUpTo options, so this screen stays on the back stack under
        // the review screen.
        navController.navigate(NavRoute.MemberInfoUpdateReview.path)
    }
}
