/*
 * Builds the confirm action for the change-information screen by closing over the view model, the
 * navigation controller, the current member and every editable field state. When the action is
 * invoked, it takes three steps in order. First it passes the current user and all field states to
 * prepareDataForNextScreen. Next it resets the view model's UI state. Last it navigates to the
 * member-info update review route.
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

@Suppress("ObjectLiteralToLambda")
internal fun ConfirmChangeInformation(viewModel: ChangeInformationViewModel, navController: NavHostController, currentUser: MemberInformation, lastName: MutableState<String>, firstName: MutableState<String>, lastNameKana: MutableState<String>, firstNameKana: MutableState<String>, dateOfBirth: MutableState<String>, gender: MutableState<Gender>, phoneNumber: MutableState<String>, livingType: MutableState<LivingType>, postalCode: MutableState<String>, prefecture: MutableState<Prefecture>, city: MutableState<String>, houseNumberOrBuildingName: MutableState<String>, addressOther: MutableState<String>, countryName: MutableState<String>, foreignAddress: MutableState<String>, receiveEmailState: MutableState<Boolean>): () -> Unit =
    object : () -> Unit {
        override fun invoke() {
            // This call runs first, so it receives the field states as they stand when the action
            // fires. The states are passed as MutableState objects, not as extracted values.
            prepareDataForNextScreen(
                currentUser,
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
                receiveEmailState,
            )
            viewModel.resetUiState()
            // Navigation comes last, after the handoff and the reset have both returned within
            // this same call.
            navController.navigate(NavRoute.MemberInfoUpdateReview.path)
        }
    }
