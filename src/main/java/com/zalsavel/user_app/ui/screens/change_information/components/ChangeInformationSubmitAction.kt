/*
 * Gathers the member-information edit form at submit time and moves on to the review screen. The
 * class holds the view model, the navigation controller and one Compose state per form field. It
 * implements () -> Unit, so an instance can be passed straight to a click callback. When invoked,
 * it first hands every field state to prepareDataForNextScreen, then calls resetUiState on the
 * view model, and only after both does it navigate to the review route.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.utils.LivingType
import com.zalsavel.user_app.view_models.ChangeInformationViewModel
import org.openapitools.client.models.Prefecture

class ChangeInformationSubmitAction(
    private val viewModel: ChangeInformationViewModel,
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
    private val specialDateState: MutableState<String>,
    private val referralCodeState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // All eighteen states are passed positionally, so adding or reordering a form field means
        // changing both this constructor and this argument list in matching order.
        prepareDataForNextScreen(lastNameState, firstNameState, lastNameKanaState, firstNameKanaState, dateOfBirthState,
            genderState, phoneNumberState, livingTypeState, postalCodeState, prefectureState,
            cityState, houseNumberOrBuildingNameState, addressOtherState, countryNameState, foreignAddressState,
            isReceiveEmailPushNotificationState, specialDateState, referralCodeState
        )

        viewModel.resetUiState()
        navController.navigate(NavRoute.MemberInfoUpdateReview.path)
    }
}
