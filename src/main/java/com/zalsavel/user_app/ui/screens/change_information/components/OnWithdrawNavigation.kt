/*
 * Wraps the change-information form's withdraw action as a function object that implements () ->
 * Unit, so it can be passed wherever a no-argument callback is expected. Each call does three
 * steps in order. First it passes all eighteen form MutableState holders to
 * prepareDataForNextScreen. Then it resets the view model's UI state, and finally it navigates to
 * the withdrawal route. The holders are kept by reference, so invoke reads the values current when
 * it runs, not those present at construction.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.utils.LivingType
import com.zalsavel.user_app.view_models.ChangeInformationViewModel
import org.openapitools.client.models.Prefecture

class OnWithdrawNavigation(
    private val viewModel: ChangeInformationViewModel,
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
    private val isReceiveEmailPushNotification: MutableState<Boolean>,
    private val specialDate: MutableState<String>,
    private val referralCode: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Keep the entered form data, then go to the withdrawal screen
        prepareDataForNextScreen(
            lastName,
            firstName,
            lastNameKana,
            firstNameKana,
            dateOfBirth,
            gender,
            phoneNumber,
            livingType,
            postalCode,
            prefecture,
            city,
            houseNumberOrBuildingName,
            addressOther,
            countryName,
            foreignAddress,
            isReceiveEmailPushNotification,
            specialDate,
            referralCode
        )
        // This reset runs after the form values are handed over and before navigate, so it happens
        // while this screen is still the current destination.
        viewModel.resetUiState()
        // A plain navigate call with no pop options pushes the withdrawal destination onto the
        // back stack, so going back returns to this screen.
        navController.navigate(NavRoute.Withdraw.path)
    }
}
