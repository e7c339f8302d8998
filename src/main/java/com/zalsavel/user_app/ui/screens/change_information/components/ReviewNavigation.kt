/*
 * Moves from the information-change screen to the member update review screen. On invoke it passes
 * the current member and every edited field state to prepareDataForNextScreen, then resets the
 * view model's UI state, then navigates to the review route. The states are held by reference, so
 * what is handed over is whatever they hold at the moment of the call, not at construction.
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

class ReviewNavigation(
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
    private val isReceiveEmailPushNotificationState: MutableState<Boolean>
) :
    () -> Unit {
    override fun invoke() {
        // Both the Japanese address states and the foreign address states are passed whatever the
        // living type, so this class makes no choice between them.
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
        // The reset comes only after the field values are handed over and before the navigation,
        // so the review route is opened after the view model's UI state is reset.
        viewModel.resetUiState()
        navController.navigate(NavRoute.MemberInfoUpdateReview.path)
    }
}
