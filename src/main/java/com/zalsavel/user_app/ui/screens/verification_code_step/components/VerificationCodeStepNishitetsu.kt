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
import androidx.compose.ui.text.font.FontWeight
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
fun VerificationCodeStepNishitetsu(
    viewModel: VerificationCodeStepViewModel,
    navController: NavHostController
) {
    var verificationCode by remember { mutableStateOf("") }
    // The button enables only at exactly six characters. Together with maxLength = 6 on the field,
    // this means the code is submitted only when it is complete, never partial.
    val enableNextButton by remember { derivedStateOf { verificationCode.length == 6 } }

    var errorMsg by remember { mutableStateOf("") }

    val registerFlow = AppState.localRegisterFlow.flow
    // The steps are string resource ids resolved during composition, so they follow the current
    // locale.
    val steps = AppState.localRegisterFlow.steps.map { stringResource(it) }
    val currentStep = AppState.localRegisterFlow.currentStep

    // The hint says where the code was sent: a phone number for ForgotMembershipNumber, an email
    // for every other flow.
    val verificationCodeStepHint =
        if (registerFlow == RegisterFlow.ForgotMembershipNumber)
            stringResource(R.string.verification_code_step_for_phone_number_hint)
        else stringResource(R.string.verification_code_step_for_email_hint)

    // The token is read at composition time and handed to the data preparation step after a
    // successful verify.
    val registerToken = viewModel.registerToken

    val verifyCodeNotEnrolledResult =
        viewModel.verifyCodeNotEnrolledUiState.collectAsState().value
    val verifyCodeForgotMembershipNumberResult =
        viewModel.verifyInquiryUiState.collectAsState().value
    val resendCodeForgotMembershipNumberResult =
        viewModel.resendCodeForgotMembershipNumberUiState.collectAsState().value
    val resendCodeNotEnrolledResult =
        viewModel.resendCodeNotEnrolledUiState.collectAsState().value

    RSPrimaryCard(
        padding = PaddingValues(horizontal = 23.dp, vertical = 50.dp),
    ) {
        RSText(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.enter_verification_code),
            fontSize = 22.sp,
            textAlign = TextAlign.Center,
        )

        // The spacer and message appear only when there is an error, so no empty gap is reserved
        // above the progress bar.
        if (errorMsg.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))
            RSErrorMessage(
                message = errorMsg
            )
        }

        Spacer(modifier = Modifier.height(23.dp))
        RSStepProgressBar(
            steps = steps,
            currentStep = currentStep
        )

        Spacer(modifier = Modifier.height(30.dp))
        RSText(
            text = verificationCodeStepHint,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp
        )
        Spacer(modifier = Modifier.height(20.dp))
        RSTextField(
            value = verificationCode,
            onValueChange = { verificationCode = it },
            placeHolder = stringResource(R.string.verification_code_placeholder),
            singleLine = true,
            maxLength = 6,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done,
            )
        )
        Spacer(modifier = Modifier.height(20.dp))
        RSButton(
            enabled = enableNextButton,
            style = RSButtonStyle.Primary,
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                when (registerFlow) {
                    // Both flows verify against the email already stored in the register flow's
                    // member information, not against anything typed on this screen.
                    RegisterFlow.NotEnrolled, RegisterFlow.AlreadyJoined -> {
                        viewModel.verifyCodeNotEnrolled(
                            email = AppState.localRegisterFlow.memberInformation.email,
                            code = verificationCode,
                        )
                    }

                    RegisterFlow.ForgotMembershipNumber -> {
                    }
                }
            },
        ) {
            RSText(
                text = stringResource(R.string.next),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }


        Spacer(modifier = Modifier.height(24.dp))


        RSClickableText(
            text = stringResource(R.string.resend_verification_code),
            clickableText = stringResource(R.string.resend_verification_code),
            fontSize = 12.sp,
            onClick = {
                when (registerFlow) {
                    RegisterFlow.NotEnrolled, RegisterFlow.AlreadyJoined -> {
                        val email = AppState.localRegisterFlow.memberInformation.email
                        viewModel.resendVerifyCodeNotEnrolled(email, email)
                    }

                    RegisterFlow.ForgotMembershipNumber -> {
                    }
                }
            }
        )
    }

    // Only the result states that belong to the current flow are observed here. States for the
    // other flow are collected above but ignored.
    when (registerFlow) {
        RegisterFlow.NotEnrolled, RegisterFlow.AlreadyJoined -> {
            when (verifyCodeNotEnrolledResult) {
                is UiState.Error -> {
                    // Errors flagged as common do not change errorMsg, so the previous inline
                    // message, if any, stays as it was.
                    if (!verifyCodeNotEnrolledResult.isCommonError()) {
                        errorMsg = verifyCodeNotEnrolledResult.errorMsg
                    }
                    // The message is copied into the local errorMsg before the view model state is
                    // reset. It stays visible after the reset, and the same Error is not handled
                    // again on the next recomposition.
                    viewModel.resetUiState()
                }

                // The dialog is shown only while the state is Loading and disappears as soon as it
                // changes.
                UiState.Loading -> RSLoadingDialog()

                is UiState.Success -> {
                    // The navigation runs in an effect keyed on Unit, not directly in composition.
                    // It therefore fires once while Success stays on screen, not on every
                    // recomposition. The next-screen data is prepared before navigate so the
                    // password step can read it.
                    LaunchedEffect(Unit) {
                        viewModel.prepareDataForNextScreenNishitetsu(
                            registerFlow = registerFlow,
                            token = registerToken
                        )
                        navController.navigate(NavRoute.PasswordStep.path)
                    }
                }

                else -> {}
            }

            // resendVerifyCodeNotEnrolled result
            when (resendCodeNotEnrolledResult) {
                is UiState.Error -> {
                    if (!resendCodeNotEnrolledResult.isCommonError()) {
                        errorMsg = resendCodeNotEnrolledResult.errorMsg
                    }
                    viewModel.resetUiState()
                }

                UiState.Loading -> {
                    RSLoadingDialog()
                }

                is UiState.Success -> {
                    // A successful resend clears any inline error left by an earlier failed verify
                    // or resend.
                    errorMsg = ""
                    viewModel.resetUiState()
                }

                else -> {}
            }
        }

        RegisterFlow.ForgotMembershipNumber -> {
            when (verifyCodeForgotMembershipNumberResult) {
                is UiState.Error -> {
                    if (!verifyCodeForgotMembershipNumberResult.isCommonError()) {
                        errorMsg = verifyCodeForgotMembershipNumberResult.errorMsg
                    }
                    viewModel.resetUiState()
                }

                UiState.Loading -> RSLoadingDialog()

                is UiState.Success -> {
                    // As with the other flow, this navigates once per Success and prepares data
                    // before moving on, here to the email address step.
                    LaunchedEffect(Unit) {
                        viewModel.prepareDataForNextScreenGranvistaAndSeagaia(
                            registerFlow = registerFlow
                        )
                        navController.navigate(NavRoute.EmailAddressStep.path)
                    }
                }

                else -> {}
            }

            // resendCodeForgotMembershipNumber result
            when (resendCodeForgotMembershipNumberResult) {
                is UiState.Error -> {
                    if (!resendCodeForgotMembershipNumberResult.isCommonError()) {
                        errorMsg = resendCodeForgotMembershipNumberResult.errorMsg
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
    }
}
