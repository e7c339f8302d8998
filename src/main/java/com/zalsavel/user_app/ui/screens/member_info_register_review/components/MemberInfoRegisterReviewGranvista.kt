/*
 * Shows the member details held in AppState.localRegisterFlow for review, then submits them
 * through the view model and navigates home. The current register flow decides which fields appear
 * and whether the submit button updates an existing member or registers a new one. On each
 * recomposition the composable reads the view model's registerNewUserUiState and registerState.
 * While loading, it shows a dialog and, once registration finishes successfully, logs in with the
 * returned email and password. On success, it resets the register data and asks whether to open
 * favorites; on a non-common error, it shows the message above the buttons.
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
import com.google.gson.Gson
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.HomeArguments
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
import com.zalsavel.user_app.ui.components.member_info_review_fields.ReferralCodeReviewField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.utils.MyLocale
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.extentions.toBirthdayLocalFormat
import com.zalsavel.user_app.view_models.MemberInfoRegisterReviewViewModel

@Composable
fun MemberInfoRegisterReviewGranvista(
    viewModel: MemberInfoRegisterReviewViewModel,
    navController: NavHostController
) {
    val context = LocalContext.current
    // Captured once by remember, so the fields show the member information as it was when this
    // screen entered composition; the submit button re-reads AppState instead of using this copy.
    val memberInfo by remember { mutableStateOf(AppState.localRegisterFlow.memberInformation) }

    // An empty string means no error is shown. Only a UiState.Error that is not a common error
    // sets it, and nothing in this composable clears it again.
    var errorMsg by remember { mutableStateOf("") }
    // Becomes true after a successful submit. Both dialog callbacks reset it after navigating, so
    // the dialog does not reappear.
    var showConfirmNavigateToFavoriteDialog by remember { mutableStateOf(false) }

    // This is a plain read, not observed state, so the flow is whatever AppState holds when the
    // composable runs.
    val currentFlow = AppState.localRegisterFlow.flow
    // Reading .value of the view model's state here subscribes this composable, so every change in
    // the API state triggers the when block at the end.
    val registerNewUserUiState = viewModel.registerNewUserUiState.value
    val registerState = viewModel.registerState.value
    // The referral field needs both conditions. For example, a NotEnrolled flow with an empty
    // referral code hides it, and so does any other flow even when a code is set.
    val isShowReferralCode = currentFlow == RegisterFlow.NotEnrolled && memberInfo.referralCode.isNotEmpty()
    // When the current locale code equals English, the Kana field below is skipped.
    val isGravistaEnLanguage = AppState.localeConfig.currentLocaleCode == MyLocale.English.code
    // Shared by the card's start and end padding, so both horizontal edges stay equal.
    val paddingRegister = 23.dp

    RSPrimaryCard(
        contentPadding = PaddingValues(
            start = paddingRegister,
            top = 50.dp,
            end = paddingRegister,
            bottom = 26.dp
        )
    ) {
        RSText(
            text = stringResource(R.string.member_info_review),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(23.dp))

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(17.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Name
            NameReviewField(
                lastName = memberInfo.lastName,
                firstName = memberInfo.firstName
            )

            // Kana
            if (!isGravistaEnLanguage) {
                KanaReviewField(
                    lastNameKana = memberInfo.lastNameKana,
                    firstNameKana = memberInfo.firstNameKana
                )
            }

            // Date of Birth
            DateOfBirthReviewField(
                dateOfBirth = memberInfo.birthday.toBirthdayLocalFormat()
            )

            // Gender
            GenderReviewField(
                gender = memberInfo.gender ?: Gender.UnAnswer
            )

            // Phone number
            PhoneNumberReviewField(phoneNumber = memberInfo.phoneNumber)

            // Address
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

            // Referral code
            if (isShowReferralCode) {
                ReferralCodeReviewField(
                    referralCode = memberInfo.referralCode,
                    style = RSTextStyle.Normal,
                    contentStyle = RSTextStyle.Normal,
                    spaceBetweenRTitleAndTextFields = 10.dp,
                    spaceForDivider = 10.dp
                )
            }

            // Email Push Notification
            EmailPushNotificationReviewField(
                emailPushNotification = memberInfo.mailDeliveryFlag ?: false
            )

            // Facility triggered
            if (AppState.localRegisterFlow.flow == RegisterFlow.NotEnrolled) {
                // This uses the same NotEnrolled check as the submit button, which is the only
                // flow that registers with needTriggerFacility = true.
                FacilityTriggeredReviewField(facility = memberInfo.triggerFacility)
            }
        }

        // The spacers are composed only alongside a message, so the layout grows by the message
        // plus 40 dp when an error appears.
        if (errorMsg.isNotEmpty()) {
            Spacer(Modifier.height(20.dp))
            RSErrorMessage(errorMsg = errorMsg)
            Spacer(Modifier.height(20.dp))
        }

        // Submit button
        RSButton(
            onClick = { // already member, forgot membership number, not registered yet
                val memberInfo = AppState.localRegisterFlow.memberInformation

                when (currentFlow) {
                    // Both existing-member flows send an update instead of a new registration.
                    RegisterFlow.AlreadyJoined, RegisterFlow.ForgotMembershipNumber -> {
                        // This memberInfo is the fresh read from AppState inside the click lambda
                        // and shadows the remembered one, so the values sent can differ from the
                        // values shown.
                        viewModel.updateMemberInfo(memberInfo)
                    }

                    // The NotEnrolled flow always registers with needTriggerFacility set to true.
                    // Any other flow makes the button do nothing.
                    RegisterFlow.NotEnrolled -> viewModel.registerUser(memberInfo, needTriggerFacility = true)
                    else -> {}
                }
            },
            style = RSButtonStyle.Primary,
            modifier = Modifier.fillMaxWidth()
        ) {
            RSText(
                text = stringResource(R.string.complete_registration)
            )
        }

        Spacer(Modifier.height(20.dp))

        // Button Back
        Button(
            onClick = {
                navController.popBackStack()
            },
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
            contentPadding = PaddingValues(horizontal = 10.dp)
        ) {
            RSText(
                text = stringResource(R.string.back)
            )
        }

        Spacer(Modifier.height(5.dp))
    }

    // Confirm navigate to favorite dialog
    if (showConfirmNavigateToFavoriteDialog) {
        // Both answers navigate to Home with popUpTo(0), which clears the back stack so Back
        // cannot return to this review. Yes serializes HomeArguments with Gson and appends the
        // JSON as a path segment after a slash.
        ConfirmNavigateToFavoriteDialog(
            onNoTap = {
                navController.navigate(NavRoute.Home.path) { popUpTo(0) }
                showConfirmNavigateToFavoriteDialog = false
            },
            onYesTap = {
                val json = Gson().toJson(
                    HomeArguments(
                        shouldOpenFavoriteScreen = true
                    )
                )

                navController.navigate(NavRoute.Home.path + "/" + json) { popUpTo(0) }
                showConfirmNavigateToFavoriteDialog = false
            }
        )
    }

    // Handle register/update user api
    when (val state = registerNewUserUiState) {
        // Login is nested under Loading because the registration result in registerState is read
        // while the UI state is still Loading, so the loading dialog stays up through the login
        // call.
        UiState.Loading -> {
            RSLoadingDialog()

            // Log in once registration is done
            when (val regState = registerState) {
                is RegisterState.Done -> {
                    if (regState.isSuccess) {
                        // Keyed on regState, so the login runs once for each distinct Done value
                        // instead of on every recomposition.
                        LaunchedEffect(regState) {
                            viewModel.loginGranvista(context, regState.email, regState.password)
                        }
                    }
                }

                else -> {}
            }
        }

        is UiState.Success -> {
            // Keyed on Unit, the effect runs once for as long as this branch stays in composition.
            // If the state leaves Success and comes back, the effect starts again and resets the
            // data a second time.
            LaunchedEffect(Unit) {
                viewModel.resetRegisterData()
                showConfirmNavigateToFavoriteDialog = true
            }
        }

        is UiState.Error -> {
            if (!state.isCommonError) {
                // This assignment happens during composition, and the resulting state write
                // recomposes the screen so the error message appears. Common errors leave errorMsg
                // unchanged.
                errorMsg = state.errorMsg
            }
        }

        else -> {}
    }
}
