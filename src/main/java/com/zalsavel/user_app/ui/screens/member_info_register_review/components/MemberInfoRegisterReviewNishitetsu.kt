/*
 * Shows a read-only summary of the member information held in AppState.localRegisterFlow, and lets
 * the user submit it or go back and edit it. The register button passes the current
 * memberInformation to the view model. The view model's registerNewUserUiState and registerState
 * then drive the lower part of the screen: an inline error message, a loading dialog, and a login
 * call once registration reports success. When the UI state becomes Success, the register data is
 * reset and the whole back stack is replaced by the Home route.
 */
package com.zalsavel.user_app.ui.screens.member_info_register_review.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.RegisterState
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.member_info_review_fields.AddressReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.DateOfBirthReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.EmailPushNotificationReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.GenderReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.KanaReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.NameReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.PhoneNumberReviewField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.utils.extentions.toBirthdayLocalFormat
import com.zalsavel.user_app.view_models.MemberInfoRegisterReviewViewModel

@Composable
fun MemberInfoRegisterReviewNishitetsu(
    viewModel: MemberInfoRegisterReviewViewModel,
    navController: NavHostController,
) {
    val context = LocalContext.current
    // The value is captured once by remember, so the fields below show the member information as
    // it was when this composable first entered composition, even if AppState changes later.
    val memberInfo by remember { mutableStateOf(AppState.localRegisterFlow.memberInformation) }
    // An empty string means no error block is drawn; it is filled from a non-common UiState.Error
    // further down.
    var errorMsg by remember { mutableStateOf("") }

    val form = AppState.localRegisterFlow.flow
    // Both values are read during composition and pick which branch of the when block at the end
    // runs.
    val uiState = viewModel.registerNewUserUiState.value

    val registerResultState = viewModel.registerState.value

    RSPrimaryCard(
        padding = PaddingValues(
            start = 23.dp,
            top = 50.dp,
            end = 23.dp,
            bottom = 26.dp
        )
    ) {
        RSText(
            text = stringResource(R.string.member_info_review),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            fontSize = 16.sp
        )
        Spacer(modifier = Modifier.height(23.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(17.dp),
            horizontalAlignment = Alignment.Start
        ) {
            NameReviewField(
                lastName = memberInfo.lastName,
                firstName = memberInfo.firstName
            )
            KanaReviewField(
                lastNameKana = memberInfo.lastNameKana,
                firstNameKana = memberInfo.firstNameKana
            )
            DateOfBirthReviewField(
                dateOfBirth = memberInfo.birthday.toBirthdayLocalFormat()
            )
            // A missing gender is displayed as Gender.UnAnswer instead of leaving the field blank.
            GenderReviewField(
                gender = memberInfo.gender ?: Gender.UnAnswer
            )
            PhoneNumberReviewField(
                phoneNumber = memberInfo.phoneNumber
            )
            // Only the prefecture's name is passed, so the review field never sees the rest of the
            // prefecture object.
            AddressReviewField(
                isForeignCountry = memberInfo.isForeignCountry,
                countryName = memberInfo.countryName,
                foreignAddress = memberInfo.foreignAddress,
                postalCode = memberInfo.postalCode,
                prefectureName = memberInfo.prefecture.name,
                cityName = memberInfo.cityName,
                houseNumberOrBuildingName = memberInfo.houseNumberOrBuildingName,
                addressOther = memberInfo.addressOther
            )
            // A null mail delivery flag is displayed as not subscribed.
            EmailPushNotificationReviewField(
                emailPushNotification = memberInfo.mailDeliveryFlag ?: false
            )
        }
        // The spacers live inside this check so the layout gap around the error only exists while
        // a message is set.
        if (errorMsg.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))
            RSErrorMessage(
                errorMsg = errorMsg,
            )
            Spacer(modifier = Modifier.height(20.dp))
        }
        // The click reads AppState again rather than the remembered memberInfo, so it submits
        // whatever the shared flow holds at click time.
        RSButton(
            onClick = {
                val data = AppState.localRegisterFlow.memberInformation
                viewModel.registerUser(
                    data
                )
            },
            modifier = Modifier.fillMaxWidth(),
            style = RSButtonStyle.Primary,
            content = {
                RSText(
                    text = stringResource(R.string.register),
                    color = LocalContentColor.current,
                )
            }
        )
        Spacer(modifier = Modifier.height(20.dp))
        // Popping the back stack returns to the previous screen without clearing any entered data.
        Button(
            onClick = {
                navController.popBackStack()
            },
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
            ),
            contentPadding = PaddingValues(horizontal = 10.dp),
            content = {
                RSText(
                    text = stringResource(R.string.back_to_change_data),
                    fontSize = 14.sp
                )
            }
        )
        Spacer(modifier = Modifier.height(5.dp))
    }

    when (val state = uiState) {
        is UiState.Error -> {
            // Common errors are handled elsewhere; only show screen-specific ones here
            if (!state.isCommonError) {
                // Nothing in this composable clears errorMsg, so the message stays visible after
                // the state leaves Error until a different message replaces it.
                errorMsg = state.errorMsg
            }
        }

        // Registration and the follow-up login both happen under the Loading state, so the dialog
        // covers the whole sequence.
        UiState.Loading -> {
            RSLoadingDialog()
            when (val result = registerResultState) {
                is RegisterState.Done -> {
                    // Keyed on the result object, so login is launched once per distinct Done
                    // result rather than on every recomposition.
                    LaunchedEffect(result) {
                        // A failed Done result triggers nothing here; the screen keeps showing the
                        // loading dialog until uiState changes.
                        if (result.isSuccess) {
                            viewModel.loginGranvista(
                                context = context,
                                email = result.email,
                                password = result.password
                            )
                        }
                    }
                }

                else -> {}
            }
        }

        is UiState.Success -> {
            // Keyed on Unit, so the reset and navigation run once for as long as the Success
            // branch stays in composition.
            LaunchedEffect(Unit) {
                // Reset happens before navigating so the next registration starts from empty
                // shared data.
                viewModel.resetRegisterData()
                navController.navigate(NavRoute.Home.path) {
                    // popUpTo(0) removes every entry below Home, so pressing back cannot return to
                    // the registration screens.
                    popUpTo(0)
                }
            }
        }

        else -> {}
    }
}
