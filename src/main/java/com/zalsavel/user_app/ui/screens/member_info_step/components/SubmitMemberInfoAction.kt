/*
 * Gathers the member-info form's values from shared state holders and hands them to the view model
 * in one call. It then resets the view model's UI state and navigates to the review route. Because
 * the class keeps state objects rather than plain values, each invocation reads what the form
 * holds at that moment, not at construction. Both kana names arrive as read-only State values,
 * while every other field is a MutableState, although this class only reads them.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.zalsavel.user_app.models.LocalFacility
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.utils.LivingType
import com.zalsavel.user_app.view_models.MemberInfoStepViewModel
import org.openapitools.client.models.Prefecture

/**
 * Submits member info and navigates to the review screen.
 */
internal class SubmitMemberInfoAction(
    private val viewModel: MemberInfoStepViewModel,
    private val navController: NavHostController,
    private val lastName: MutableState<String>,
    private val firstName: MutableState<String>,
    private val effectiveLastNameKana: State<String>,
    private val effectiveFirstNameKana: State<String>,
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
    private val facilityTriggered: MutableState<LocalFacility>,
    private val referralCode: MutableState<String>
) : () -> Unit {
    /**
     * The steps run in a fixed order: hand over the data, reset the UI state, then navigate. No
     * result is checked between them, so navigation proceeds unless one of the calls throws.
     */
    override fun invoke() {
        // Arguments are positional and must match the order of the view-model method's parameters.
        // Many are Strings, so swapping two of them, for example lastName and firstName, would
        // still compile but pass the wrong data.
        viewModel.prepareDataForNextScreenGranvista(
            lastName.value,
            firstName.value,
            effectiveLastNameKana.value,
            effectiveFirstNameKana.value,
            dateOfBirth.value,
            gender.value,
            phoneNumber.value,
            livingType.value,
            postalCode.value,
            prefecture.value,
            city.value,
            houseNumberOrBuildingName.value,
            addressOther.value,
            countryName.value,
            foreignAddress.value,
            isReceiveEmailPushNotification.value,
            facilityTriggered.value,
            referralCode.value
        )
        // The reset runs only after the values have been passed on, and before the screen is left.
        viewModel.resetUiState()
        // Navigate to the review screen for registration
        navController.navigate(NavRoute.MemberInfoRegisterReview.path)
    }
}
