package com.zalsavel.user_app.ui.screens.verification_code_step.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSStepProgressBar
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.view_models.VerificationCodeStepViewModel

// Label shown inside the "next" button.
private val nextButtonContent: @Composable RowScope.() -> Unit = { RSText(text = stringResource(id = R.string.next), style = RSTextStyle.Secondary, fontSize = 15.sp) }

@Composable
fun VerificationCodeStepNansei(
    viewModel: VerificationCodeStepViewModel,
    navController: NavHostController,
    sendTo: String?,
) {
    // --- State Management ---
    var verificationCode by remember { mutableStateOf("") } // Stores the verification input
    // The button enables only at exactly 6 characters, matching maxLength on the field. Only the
    // length is checked, not whether every character is a digit. derivedStateOf re-evaluates when
    // verificationCode changes, so remember needs no key.
    val enableNextButton by remember { derivedStateOf { verificationCode.length == 6 } }

    var errorMsg by remember { mutableStateOf("") } // Stores error messages
    val currentFlow = AppState.localRegisterFlow.flow
    val stepIds = AppState.localRegisterFlow.steps
    // stringResource is called inside map, which is allowed here because this is still the
    // composable body. Changing stepIds changes the labels passed to the progress bar.
    val steps = stepIds.map { stringResource(id = it) }
    val currentStep = AppState.localRegisterFlow.currentStep

    // Only ForgotMembershipNumber gets the phone-number hint. Every other flow, including unknown
    // ones, gets the email hint.
    val verificationCodeStepHint = when (currentFlow) {
        RegisterFlow.ForgotMembershipNumber -> stringResource(id = R.string.verification_code_step_for_phone_number_hint)
        else -> stringResource(id = R.string.verification_code_step_for_email_hint)
    }

    // This is read on every recomposition, so the value captured by the NotEnrolled Success effect
    // is the one current when that branch first composes.
    val registerToken = viewModel.registerToken

    val verifyEmailUiState =
        viewModel.verifyEmailUiState.collectAsState().value // For "Verify" button in email flow

    val verifyCodeNotEnrolledUiState =
        viewModel.verifyCodeNotEnrolledUiState.collectAsState().value

    val verifyInquiryUiState =
        viewModel.verifyInquiryUiState.collectAsState().value
    // ForgotMembershipNumber flow uses phone number for verification

    val resendAlreadyJoinedUiState =
        viewModel.resendCodeAlreadyJoinedGranvistaAndSeagaiaUiState.collectAsState().value

    val resendForgotUiState =
        viewModel.resendCodeForgotMembershipNumberUiState.collectAsState().value

    val resendNotEnrolledUiState =
        viewModel.resendCodeNotEnrolledUiState.collectAsState().value

    RSPrimaryCard(
        PaddingValues(horizontal = 23.dp, vertical = 50.dp)
    ) {
        RSText(
            text = stringResource(R.string.enter_verification_code),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 22.sp,
            textAlign = TextAlign.Center
        )

        // The spacer and message appear only when there is text, so an error pushes the content
        // below it down by 20dp plus the message height.
        if (errorMsg.isNotEmpty()) {
            Spacer(Modifier.height(20.dp))
            RSErrorMessage(errorMsg)
        }

        Spacer(Modifier.height(23.dp))
        RSStepProgressBar(steps, currentStep)
        Spacer(Modifier.height(30.dp))

        // Hint text above input
        RSText(
            text = verificationCodeStepHint,
            fontSize = 13.sp,
            lineHeight = 22.sp,
            textAlign = TextAlign.Center,
            style = RSTextStyle.Normal
        )

        Spacer(Modifier.height(20.dp))

        // Verification code input
        RSTextField(
            verificationCode,
            stringResource(R.string.verification_code_placeholder),
            { verificationCode = it },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            singleLine = true,
            maxLength = 6
        )

        Spacer(Modifier.height(20.dp))

        RSButton(
            {
                // Only these three flows send a verification request. Any other flow makes the
                // button a no-op even when it is enabled.
                when (currentFlow) {
                    RegisterFlow.AlreadyJoined -> {
                        val oldMembershipNumber =
                            AppState.localRegisterFlow.memberInformation.oldMembershipNumber
                        val email = AppState.localRegisterFlow.memberInformation.email
                        viewModel.verifyEmail(oldMembershipNumber, verificationCode, email)
                    }

                    // The ForgotMembershipNumber verify call identifies the member by phone number
                    // and birthday, not by email.
                    RegisterFlow.ForgotMembershipNumber -> {
                        val phoneNumber = AppState.localRegisterFlow.memberInformation.phoneNumber
                        val birthday = AppState.localRegisterFlow.memberInformation.birthday
                        viewModel.verifyInquiry(verificationCode, phoneNumber, birthday)
                    }

                    RegisterFlow.NotEnrolled -> {
                        viewModel.verifyCodeNotEnrolled(
                            AppState.localRegisterFlow.memberInformation.email,
                            verificationCode
                        )
                    }

                    else -> {}
                }
            },
            RSButtonStyle.Primary,
            Modifier.fillMaxWidth(),
            enable = enableNextButton
        ) {
            RSText(text = stringResource(R.string.next))
        }

        Spacer(Modifier.height(32.dp))

        RSText(
            text = stringResource(R.string.verification_code_sent_for_email_hint),
            fontSize = 13.sp,
            lineHeight = 22.sp,
            textAlign = TextAlign.Center,
            style = RSTextStyle.Normal
        )
        // A null sendTo renders as empty text rather than hiding the line.
        RSText(
            text = sendTo ?: "",
            modifier = Modifier.fillMaxWidth(),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            style = RSTextStyle.Normal
        )

        Spacer(Modifier.height(32.dp))

        // Resend link
        RSClickableText(
            text = stringResource(R.string.resend_verification_code),
            clickableText = stringResource(R.string.resend_verification_code),
            textColor = colorResource(id = R.color.normal_text),
            clickableTextColor = colorResource(id = R.color.normal_text),
            fontSize = 12.sp,
            onClick = {
                when (currentFlow) {
                    // Resend uses the same member fields as the matching verify branch above, read
                    // from AppState when clicked.
                    RegisterFlow.AlreadyJoined -> {
                        val oldMembershipNumber =
                            AppState.localRegisterFlow.memberInformation.oldMembershipNumber
                        val email = AppState.localRegisterFlow.memberInformation.email
                        viewModel.resendVerifyCodeAlreadyJoinedGranvista(oldMembershipNumber, email, email)
                    }

                    RegisterFlow.ForgotMembershipNumber -> {
                        val birthday = AppState.localRegisterFlow.memberInformation.birthday
                        val phoneNumber = AppState.localRegisterFlow.memberInformation.phoneNumber
                        viewModel.resendCodeForgotMembershipNumber(birthday, phoneNumber)
                    }

                    RegisterFlow.NotEnrolled -> {
                        val email = AppState.localRegisterFlow.memberInformation.email
                        viewModel.resendVerifyCodeNotEnrolled(email, email)
                    }

                    else -> {}
                }
            }
        )
    }

    // The results are handled during composition rather than in a callback. Error branches copy
    // the message into errorMsg and then call resetUiState, so the text stays on screen after the
    // view model's state moves on. Errors flagged isCommonError leave errorMsg unchanged.
    when (currentFlow) {
        RegisterFlow.ForgotMembershipNumber -> {
            when (verifyInquiryUiState) {
                is UiState.Error -> {
                    val commonError = verifyInquiryUiState.isCommonError
                    // errorMsg is assigned before resetUiState so the message comes from this
                    // Error instance.
                    if (!commonError) errorMsg = verifyInquiryUiState.errorMsg
                    viewModel.resetUiState()
                }
                // The dialog is shown only while this state stays Loading. It disappears when the
                // state becomes Error or Success.
                UiState.Loading -> RSLoadingDialog() // Display loading dialog
                is UiState.Success -> {
                    // Navigate to Email Address Step on successful code verification
                    LaunchedEffect(Unit) {
                        viewModel.prepareDataForNextScreenGranvistaAndSeagaia(currentFlow)
                        navController.navigate(NavRoute.EmailAddressStep.path)
                    }
                }
                else -> {}
            }

            // The resend state is checked separately from the verify state, so both can show a
            // loading dialog or set errorMsg in the same composition. When both set it, the later
            // assignment wins.
            when (resendForgotUiState) {
                is UiState.Error -> {
                    val commonError = resendForgotUiState.isCommonError
                    if (!commonError) errorMsg = resendForgotUiState.errorMsg
                    viewModel.resetUiState()
                }
                UiState.Loading -> RSLoadingDialog() // Display loading dialog
                is UiState.Success -> {
                    // A successful resend clears any earlier error shown above the progress bar.
                    errorMsg = ""
                    viewModel.resetUiState()
                }
                else -> {}
            }
        }
        RegisterFlow.AlreadyJoined -> {
            when (verifyEmailUiState) {
                is UiState.Error -> {
                    val commonError = verifyEmailUiState.isCommonError
                    if (!commonError) errorMsg = verifyEmailUiState.errorMsg
                    viewModel.resetUiState()
                }
                UiState.Loading -> RSLoadingDialog() // Display loading dialog
                is UiState.Success -> {
                    // Navigate to Password Step on successful code verification
                    LaunchedEffect(Unit) {
                        viewModel.prepareDataForNextScreenGranvistaAndSeagaia(currentFlow)
                        navController.navigate(NavRoute.PasswordStep.path)
                    }
                }
                else -> {}
            }

            when (resendAlreadyJoinedUiState) {
                is UiState.Error -> {
                    val commonError = resendAlreadyJoinedUiState.isCommonError
                    if (!commonError) errorMsg = resendAlreadyJoinedUiState.errorMsg
                    viewModel.resetUiState()
                }
                UiState.Loading -> RSLoadingDialog() // Display loading dialog
                is UiState.Success -> {
                    errorMsg = ""
                    viewModel.resetUiState()
                }
                else -> {}
            }
        }
        RegisterFlow.NotEnrolled -> {
            when (verifyCodeNotEnrolledUiState) {
                is UiState.Error -> {
                    val commonError = verifyCodeNotEnrolledUiState.isCommonError
                    if (!commonError) errorMsg = verifyCodeNotEnrolledUiState.errorMsg
                    viewModel.resetUiState()
                }
                UiState.Loading -> RSLoadingDialog() // Display loading dialog
                is UiState.Success -> {
                    // Navigate to Password Step on successful code verification
                    LaunchedEffect(Unit) {
                        viewModel.prepareDataForNextScreenGranvistaAndSeagaia(
                            currentFlow,
                            registerToken
                        )
                        navController.navigate(NavRoute.PasswordStep.path)
                    }
                }
                else -> {}
            }

            when (resendNotEnrolledUiState) {
                is UiState.Error -> {
                    val commonError = resendNotEnrolledUiState.isCommonError
                    if (!commonError) errorMsg = resendNotEnrolledUiState.errorMsg
                    viewModel.resetUiState()
                }
                UiState.Loading -> RSLoadingDialog() // Display loading dialog
                is UiState.Success -> {
                    errorMsg = ""
                    viewModel.resetUiState()
                }
                else -> {}
            }
        }
        else -> {}
    }
}
