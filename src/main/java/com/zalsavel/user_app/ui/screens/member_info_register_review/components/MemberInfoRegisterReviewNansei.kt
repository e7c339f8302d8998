/*
 * Shows the member information held in the app-wide register flow for review, then saves it
 * through the view model and reacts to the result. The composable copies
 * AppState.localRegisterFlow into remembered state, renders one read-only field per item and, on
 * Save, picks between updating an existing member and registering a new one by the flow type.
 * After that it watches two view-model states: the UI state drives the loading dialog, the error
 * text and the final move to Home, while the register state starts login once registration is done
 * and successful. Back only pops the navigation stack.
 */
package com.zalsavel.user_app.ui.screens.member_info_register_review.components

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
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
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.member_info_review_fields.AddressReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.DateOfBirthReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.EmailPushNotificationReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.FacilityTriggeredReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.GenderReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.KanaReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.NameReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.PhoneNumberReviewField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.extentions.toBirthdayLocalFormat
import com.zalsavel.user_app.view_models.MemberInfoRegisterReviewViewModel

@Composable
fun MemberInfoRegisterReviewNansei(
    viewModel: MemberInfoRegisterReviewViewModel,
    navController: NavHostController
) {
    // Read here because a composition local can only be read during composition, not inside the
    // LaunchedEffect coroutine that later passes it to loginGranvista.
    val context = LocalContext.current

    // The member information is copied into remembered state on first composition only; nothing
    // writes memberInfo again, so every field below shows that first copy. The Save click reads
    // AppState again when it runs.
    val memberInfo = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation) }
    // An empty string means no error to show; it is set only from a non-common UiState.Error
    // further down.
    val errorMsg = remember { mutableStateOf("") }
    // Read on every recomposition; the Save click uses this value, while the facility check below
    // reads AppState directly.
    val registerFlow = AppState.localRegisterFlow.flow

    // Reading value subscribes this composable to both view-model states, so any change reruns the
    // when block at the end.
    val registerNewUserUiState = viewModel.registerNewUserUiState.value
    val registerState = viewModel.registerState.value

    RSPrimaryCard(
        padding = PaddingValues(
            start = 23f.dp,
            top = 50f.dp,
            end = 23f.dp,
            bottom = 26f.dp,
        )
    ) {
        RSText(
            text = stringResource(R.string.member_info_review),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            fontSize = 16f.sp
        )

        Spacer(modifier = Modifier.height(23f.dp))

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(17f.dp),
            horizontalAlignment = Alignment.Start
        ) {
            NameReviewField(
                lastName = memberInfo.value.lastName,
                firstName = memberInfo.value.firstName,
                RSTextStyle.Normal,
                RSTextStyle.Normal
            )

            KanaReviewField(
                lastNameKana = memberInfo.value.lastNameKana,
                firstNameKana = memberInfo.value.firstNameKana,
                RSTextStyle.Normal,
                RSTextStyle.Normal
            )

            // The stored birthday is turned into display text by the toBirthdayLocalFormat
            // extension.
            DateOfBirthReviewField(
                dateOfBirth = memberInfo.value.birthday.toBirthdayLocalFormat(),
                RSTextStyle.Normal,
                RSTextStyle.Normal
            )

            // A null gender is shown as Gender.UnAnswer rather than left blank.
            GenderReviewField(
                gender = memberInfo.value.gender ?: Gender.UnAnswer,
                RSTextStyle.Normal,
                RSTextStyle.Normal
            )

            PhoneNumberReviewField(
                phoneNumber = memberInfo.value.phoneNumber,
                style = RSTextStyle.Normal,
                contentStyle = RSTextStyle.Normal
            )

            AddressReviewField(
                isForeignCountry = memberInfo.value.isForeignCountry,
                countryName = memberInfo.value.countryName,
                foreignAddress = memberInfo.value.foreignAddress,
                postalCode = memberInfo.value.postalCode,
                prefectureName = memberInfo.value.prefecture.name,
                cityName = memberInfo.value.cityName,
                houseNumberOrBuildingName = memberInfo.value.houseNumberOrBuildingName,
                addressOther = memberInfo.value.addressOther,
                RSTextStyle.Normal,
                RSTextStyle.Normal
            )

            // The facility that triggered the stay is listed only in the NotEnrolled flow, which
            // is also the only flow that Save sends to registerUser.
            if (AppState.localRegisterFlow.flow == RegisterFlow.NotEnrolled) {
                FacilityTriggeredReviewField(
                    facility = memberInfo.value.triggerFacility,
                    title = stringResource(R.string.accommodation_at),
                    RSTextStyle.Normal
                )
            }

            // A null delivery flag is shown as false.
            EmailPushNotificationReviewField(
                emailPushNotification = memberInfo.value.mailDeliveryFlag ?: false,
                RSTextStyle.Normal,
                RSTextStyle.Normal
            )

            Spacer(modifier = Modifier.height(23f.dp))
        }

        // The message and its spacer are added together, so the layout does not change when there
        // is no error.
        if (errorMsg.value.isNotEmpty()) {
            RSErrorMessage(errorMsg.value)
            Spacer(modifier = Modifier.height(20.dp))
        }

        RSButton(
            onClick = {
                val data = AppState.localRegisterFlow.memberInformation
                when (registerFlow) {
                    RegisterFlow.AlreadyJoined,
                    RegisterFlow.ForgotMembershipNumber,
                    ->
                        viewModel.updateMemberInfo(data)

                    RegisterFlow.NotEnrolled -> {
                        viewModel.registerUser(data, true)
                    }

                    else -> {}
                }
            },
            style = RSButtonStyle.Primary,
            modifier = Modifier.fillMaxWidth()
        ) {
            RSText(text = stringResource(R.string.save))
        }

        Spacer(modifier = Modifier.height(20.dp))

        // The container is transparent, so only the text, in the theme's secondary colour, is
        // visible.
        Button(
            onClick = {
                navController.popBackStack()
            },
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent
            ),
            contentPadding = PaddingValues(horizontal = 10.dp)
        ) {
            RSText(
                text = stringResource(R.string.back),
                color = MaterialTheme.colorScheme.secondary
            )
        }

        Spacer(modifier = Modifier.height(5.dp))
    }


    // This block is placed after the card, so the loading dialog is composed over it.
    when (registerNewUserUiState) {
        is UiState.Error -> {
            if (!registerNewUserUiState.isCommonError) {
                // The state is written during composition on each recompose while the Error lasts.
                // mutableStateOf compares values by equality, so writing the same text again does
                // not trigger another recomposition. Common errors leave errorMsg unchanged.
                errorMsg.value = registerNewUserUiState.errorMsg
            }
        }

        UiState.Loading -> {
            RSLoadingDialog()

            // Registration can report Done while the UI state is still Loading. On success, login
            // starts here with the email and password carried in the Done state. The call runs in
            // an effect keyed on the Done state, so it runs once per Done state.
            when (registerState) {
                is RegisterState.Done -> {
                    if (registerState.isSuccess) {
                        LaunchedEffect(registerState) {
                            viewModel.loginGranvista(
                                context = context,
                                email = registerState.email,
                                password = registerState.password
                            )
                        }
                    }
                }

                else -> {}
            }
        }

        is UiState.Success -> {
            // Keyed on Unit, the effect runs once while Success stays in composition. Register
            // data is reset before navigating, and popUpTo(0) pops the existing back stack so that
            // Home sits at the bottom.
            LaunchedEffect(Unit) {
                viewModel.resetRegisterData()
                navController.navigate(NavRoute.Home.path) {
                    popUpTo(0)
                }
            }
        }

        else -> {}
    }
}
