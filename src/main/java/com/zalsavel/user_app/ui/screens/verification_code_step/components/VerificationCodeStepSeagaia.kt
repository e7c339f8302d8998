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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
fun VerificationCodeStepSeagaia(
    viewModel: VerificationCodeStepViewModel,
    navController: NavHostController
) {
    // Held in remember, so the code survives recomposition but starts empty each time this
    // composable enters composition.
    var verificationCode by remember { mutableStateOf("") }
    // The next button is enabled once a 6-digit code has been entered
    val enableNextButton by remember { derivedStateOf { verificationCode.length == 6 } }
    var errorMsg by remember { mutableStateOf("") }
    // flow selects the hint text, the request sent by each button and the result states handled
    // below. For any flow not listed in those whens, the Next and resend actions do nothing.
    val flow = AppState.localRegisterFlow.flow
    val steps = AppState.localRegisterFlow.steps.map {
        stringResource(id = it)
    }
    val currentStep = AppState.localRegisterFlow.currentStep
    // ForgotMembershipNumber uses the phone-number hint. Every other flow uses the email hint.
    val verificationCodeStepHint = when (flow) {
        RegisterFlow.ForgotMembershipNumber -> {
            stringResource(id = R.string.verification_code_step_for_phone_number_hint)
        }
        else -> {
            stringResource(id = R.string.verification_code_step_for_email_hint)
        }
    }
    // This is read on each recomposition, not when the Success effect starts.
    val registerToken = viewModel.registerToken

    // All six states are collected for every flow, so a change to any of them recomposes this
    // screen.
    val verifyEmailUiState by viewModel.verifyEmailUiState.collectAsState()
    val verifyCodeNotEnrolledUiState by viewModel.verifyCodeNotEnrolledUiState.collectAsState()
    val verifyInquiryUiState by viewModel.verifyInquiryUiState.collectAsState()
    val resendVerifyCodeAlreadyJoinedGranvistaAndSeagaiaUiState by viewModel.resendCodeAlreadyJoinedGranvistaAndSeagaiaUiState.collectAsState()
    val resendCodeForgotMembershipNumberUiState by viewModel.resendCodeForgotMembershipNumberUiState.collectAsState()
    val resendVerifyCodeNotEnrolledUiState by viewModel.resendCodeNotEnrolledUiState.collectAsState()

    RSPrimaryCard(
        padding = PaddingValues(horizontal = 24.dp, vertical = 50.dp),
        content = {
            RSText(
                text = stringResource(id = R.string.enter_verification_code),
                fontSize = 22.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(modifier = Modifier.height(20.dp))
            RSStepProgressBar(
                steps = steps,
                currentStep = currentStep,
            )
            Spacer(modifier = Modifier.height(20.dp))
            RSText(
                text = verificationCodeStepHint,
                fontSize = 14.sp,
                lineHeight = 28.sp,
                textAlign = TextAlign.Center,
                style = RSTextStyle.Normal,
            )
            if (errorMsg.isNotEmpty()) {
                // The spacer sits inside the if, so the gap appears only while an error is shown.
                Spacer(modifier = Modifier.height(20.dp))
                RSErrorMessage(
                    message = errorMsg,
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
            RSTextField(
                value = verificationCode,
                placeHolder = stringResource(id = R.string.verification_code_placeholder),
                onValueChange = {
                    verificationCode = it
                },
                onlyDigit = true,
                maxLength = 6,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
            )
            Spacer(modifier = Modifier.height(20.dp))
            RSButton(
                onClick = {
                    when(flow) {
                        // AlreadyJoined verifies with the old membership number and email stored
                        // in AppState.localRegisterFlow.memberInformation.
                        RegisterFlow.AlreadyJoined -> {
                            val oldMembershipNumber =
                                AppState.localRegisterFlow.memberInformation.oldMembershipNumber
                            val email = AppState.localRegisterFlow.memberInformation.email
                            viewModel.verifyEmail(
                                membershipNumber = oldMembershipNumber,
                                code = verificationCode,
                                email = email,
                            )
                        }
                        RegisterFlow.NotEnrolled -> {
                            viewModel.verifyCodeNotEnrolled(
                                email = AppState.localRegisterFlow.memberInformation.email,
                                code = verificationCode,
                            )
                        }
                        // ForgotMembershipNumber verifies with the phone number and birthday
                        // instead of an email.
                        RegisterFlow.ForgotMembershipNumber -> {
                            val phoneNumber =
                                AppState.localRegisterFlow.memberInformation.phoneNumber
                            val birthday = AppState.localRegisterFlow.memberInformation.birthday
                            viewModel.verifyInquiry(
                                code = verificationCode,
                                phoneNumber = phoneNumber,
                                dateOfBirth = birthday,
                            )
                        }
                        else -> {}
                    }
                },
                buttonStyle = RSButtonStyle.Primary,
                modifier = Modifier.fillMaxWidth(),
                enable = enableNextButton,
            ) {
                RSText(text = stringResource(id = R.string.next))
            }
            Spacer(modifier = Modifier.height(20.dp))
            RSClickableText(
                text = stringResource(id = R.string.resend_verification_code),
                clickableText = stringResource(id = R.string.resend_verification_code),
                fontSize = 12.sp,
                onClick = {
                    when (flow) {
                        // Each resend call uses the same flow-specific fields as the matching
                        // verify call. ForgotMembershipNumber is the only one without a captcha
                        // argument.
                        RegisterFlow.NotEnrolled -> {
                            viewModel.resendVerifyCodeNotEnrolled(
                                email = AppState.localRegisterFlow.memberInformation.email,
                                emailConfirmation = AppState.localRegisterFlow.memberInformation.email,
                            )
                        }
                        RegisterFlow.AlreadyJoined -> {
                            val oldMembershipNumber =
                                AppState.localRegisterFlow.memberInformation.oldMembershipNumber
                            val email = AppState.localRegisterFlow.memberInformation.email
                            viewModel.resendVerifyCodeAlreadyJoinedGranvista(
                                membershipNumber = oldMembershipNumber,
                                email = email,
                                emailConfirmation = email,
                            )
                        }
                        RegisterFlow.ForgotMembershipNumber -> {
                            val birthday = AppState.localRegisterFlow.memberInformation.birthday
                            val phoneNumber = AppState.localRegisterFlow.memberInformation.phoneNumber
                            viewModel.resendCodeForgotMembershipNumber(
                                dateOfBirth = birthday,
                                phoneNumber = phoneNumber
                            )
                        }
                        else -> {}
                    }
                },
                color = colorResource(id = R.color.normal_text),
                clickableTextColor = colorResource(id = R.color.normal_text),
            )
        }
    )

    // Results are handled in the composable body, and only the verify and resend states of the
    // current flow are read. The states of other flows are collected but ignored.
    when (flow) {
        RegisterFlow.NotEnrolled -> {
            when (verifyCodeNotEnrolledUiState) {
                is UiState.Error -> {
                    // Common errors leave errorMsg unchanged, so only other errors appear in the
                    // card. The message is copied before resetUiState runs, so it stays on screen
                    // after the view model state is reset.
                    if (!(verifyCodeNotEnrolledUiState as UiState.Error).isCommonError()) {
                        errorMsg = (verifyCodeNotEnrolledUiState as UiState.Error).errorMsg
                    }
                    // resetUiState is called from composition, on the pass that sees the Error.
                    viewModel.resetUiState()
                }
                // Both the verify and the resend state can show this dialog, so a dialog appears
                // while either request is loading.
                UiState.Loading -> {
                    RSLoadingDialog()
                }
                is UiState.Success -> {
                    // Keyed on Unit, this runs once when the Success branch enters composition and
                    // does not run again on later recompositions while it stays there. Data is
                    // prepared before navigate so the next screen can read it.
                    LaunchedEffect(Unit) {
                        // Only this flow passes registerToken, which was read from the view model
                        // when this composable ran.
                        viewModel.prepareDataForNextScreenGranvistaAndSeagaia(
                            registerFlow = flow,
                            token = registerToken,
                        )
                        // NotEnrolled and AlreadyJoined both continue to PasswordStep after a
                        // successful verification.
                        navController.navigate(NavRoute.PasswordStep.path)
                    }
                }
                else -> {}
            }

            when (resendVerifyCodeNotEnrolledUiState) {
                is UiState.Error -> {
                    if (!(resendVerifyCodeNotEnrolledUiState as UiState.Error).isCommonError()) {
                        errorMsg = (resendVerifyCodeNotEnrolledUiState as UiState.Error).errorMsg
                    }
                    viewModel.resetUiState()
                }
                UiState.Loading -> {
                    RSLoadingDialog()
                }
                is UiState.Success -> {
                    // A successful resend clears any earlier error, so the old message disappears
                    // once a new code is sent.
                    errorMsg = ""
                    viewModel.resetUiState()
                }
                else -> {}
            }
        }
        RegisterFlow.AlreadyJoined -> {
            when (verifyEmailUiState) {
                is UiState.Error -> {
                    if (!(verifyEmailUiState as UiState.Error).isCommonError()) {
                        errorMsg = (verifyEmailUiState as UiState.Error).errorMsg
                    }
                    viewModel.resetUiState()
                }
                UiState.Loading -> {
                    RSLoadingDialog()
                }
                is UiState.Success -> {
                    LaunchedEffect(Unit) {
                        // Unlike NotEnrolled, no registerToken is passed here.
                        viewModel.prepareDataForNextScreenGranvistaAndSeagaia(registerFlow = flow)
                        navController.navigate(NavRoute.PasswordStep.path)
                    }
                }
                else -> {}
            }

            when (resendVerifyCodeAlreadyJoinedGranvistaAndSeagaiaUiState) {
                is UiState.Error -> {
                    if (!(resendVerifyCodeAlreadyJoinedGranvistaAndSeagaiaUiState as UiState.Error).isCommonError()) {
                        errorMsg = (resendVerifyCodeAlreadyJoinedGranvistaAndSeagaiaUiState as UiState.Error).errorMsg
                    }
                    viewModel.resetUiState()
                }
                UiState.Loading -> {
                    RSLoadingDialog()
                }
                is UiState.Success -> {
                    errorMsg = ""
                    viewModel.resetUiState()
                }
                else -> {}
            }
        }
        RegisterFlow.ForgotMembershipNumber -> {
            when (verifyInquiryUiState) {
                is UiState.Error -> {
                    if (!(verifyInquiryUiState as UiState.Error).isCommonError()) {
                        errorMsg = (verifyInquiryUiState as UiState.Error).errorMsg
                    }
                    viewModel.resetUiState()
                }
                UiState.Loading -> {
                    RSLoadingDialog()
                }
                is UiState.Success -> {
                    LaunchedEffect(Unit) {
                        viewModel.prepareDataForNextScreenGranvistaAndSeagaia(registerFlow = flow)
                        // ForgotMembershipNumber continues to EmailAddressStep, not PasswordStep.
                        navController.navigate(NavRoute.EmailAddressStep.path)
                    }
                }
                else -> {}
            }

            when (resendCodeForgotMembershipNumberUiState) {
                is UiState.Error -> {
                    if (!(resendCodeForgotMembershipNumberUiState as UiState.Error).isCommonError()) {
                        errorMsg = (resendCodeForgotMembershipNumberUiState as UiState.Error).errorMsg
                    }
                    viewModel.resetUiState()
                }
                UiState.Loading -> {
                    RSLoadingDialog()
                }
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
