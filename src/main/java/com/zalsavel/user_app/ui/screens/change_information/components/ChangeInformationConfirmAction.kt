/*
 * Implements the confirm action for the member information change screen as a no-argument function
 * object, so it can be passed wherever a () -> Unit callback is expected. It holds the view model,
 * the navigation controller, the current member and one MutableState holder per form field. When
 * invoked, it hands all of these to prepareDataForNextScreen, resets the view model's UI state,
 * and then opens the update review route.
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

internal class ChangeInformationConfirmAction(
    private val viewModel: ChangeInformationViewModel,
    private val navController: NavHostController,
    private val currentUser: MemberInformation,
    private val lastNameDelegate: MutableState<String>,
    private val firstNameDelegate: MutableState<String>,
    private val lastNameKanaDelegate: MutableState<String>,
    private val firstNameKanaDelegate: MutableState<String>,
    private val dateOfBirthDelegate: MutableState<String>,
    private val genderDelegate: MutableState<Gender>,
    private val phoneNumberDelegate: MutableState<String>,
    private val livingTypeDelegate: MutableState<LivingType>,
    private val postalCodeDelegate: MutableState<String>,
    private val prefectureDelegate: MutableState<Prefecture>,
    private val cityDelegate: MutableState<String>,
    private val houseNumberOrBuildingNameDelegate: MutableState<String>,
    private val addressOtherDelegate: MutableState<String>,
    private val countryNameDelegate: MutableState<String>,
    private val foreignAddressDelegate: MutableState<String>,
    private val isReceiveEmailPushNotificationDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The holders are passed as MutableState objects rather than as their values, so
        // prepareDataForNextScreen reads the form's state as it is at the moment the user
        // confirms.
        prepareDataForNextScreen(
            currentUser,
            lastNameDelegate,
            firstNameDelegate,
            lastNameKanaDelegate,
            firstNameKanaDelegate,
            dateOfBirthDelegate,
            genderDelegate,
            phoneNumberDelegate,
            livingTypeDelegate,
            postalCodeDelegate,
            prefectureDelegate,
            cityDelegate,
            houseNumberOrBuildingNameDelegate,
            addressOtherDelegate,
            countryNameDelegate,
            foreignAddressDelegate,
            isReceiveEmailPushNotificationDelegate
        )
        viewModel.resetUiState()
        // Navigation runs last, only after data preparation and the UI state reset have both
        // finished.
        navController.navigate(NavRoute.MemberInfoUpdateReview.path)
    }

}
