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
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty
import com.zalsavel.user_app.view_models.VerificationCodeStepViewModel
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo

// Label shown inside the "next" button.
private val nextButtonContent: @Composable RowScope.() -> Unit = { RSText(text = stringResource(id = R.string.next), style = RSTextStyle.Secondary, fontSize = 15.sp) }

/**
 * Code entry step for the AlreadyJoined and NotEnrolled flows read from AppState. Any other flow
 * shows an empty hint, and its button and resend link do nothing.
 */
@Composable
fun VerificationCodeStepMiyako(
    verificationCodeInfo: UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo,
    viewModel: VerificationCodeStepViewModel,
    navController: NavHostController
) {
    var verificationCode by remember { mutableStateOf("") }

    val enableNextButton by remember {
        // derivedStateOf keeps this boolean from changing until the length crosses 6. For example,
        // "12345" gives false and "123456" gives true.
        derivedStateOf { verificationCode.length == 6 }
    }

    var errorMsg by remember { mutableStateOf("") }


    // steps
    val flow = AppState.localRegisterFlow.flow
    // stringResource needs a composable context, so the step labels are resolved here and not in
    // AppState.
    val steps = AppState.localRegisterFlow.steps.map { stringResource(it) }
    val currentStep = AppState.localRegisterFlow.currentStep

    // verification code hint
    val verificationCodeStepHint = when (flow) {
        RegisterFlow.AlreadyJoined -> {
            // For AlreadyJoined, the email hint shows when the response carries an email. A null
            // or empty email falls back to the phone number hint.
            if (verificationCodeInfo.email.isNotNullOrEmpty())
                stringResource(R.string.verification_code_step_for_email_hint)
            else
                stringResource(R.string.verification_code_step_for_phone_number_hint)
        }

        // NotEnrolled always shows the email hint, whatever the response holds.
        RegisterFlow.NotEnrolled -> stringResource(R.string.verification_code_step_for_email_hint)

        else -> ""
    }

    // Read during composition and handed to prepareDataForNextScreenMiyako when verification
    // succeeds.
    val registerToken = viewModel.registerToken

    // not enrolled
    val verifyCodeNotEnrolledUiState by viewModel.verifyCodeNotEnrolledUiState.collectAsState()

    // already joined
    val verifyCodeAlreadyJoinedUiState by viewModel.verifyCodeAlreadyJoinedUiState.collectAsState()

    // not enrolled
    val resendCodeNotEnrolledUiState by viewModel.resendCodeNotEnrolledUiState.collectAsState()

    // already joined
    val resendCodeAlreadyJoinedUiState by viewModel.resendCodeAlreadyJoinedUiState.collectAsState()

    RSPrimaryCard(
        padding = PaddingValues(
            horizontal = 23.dp,
            vertical = 50.dp
        )
    ) {
        RSText(
            text = stringResource(R.string.enter_verification_code),
            fontSize = 22.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )

        // The spacer is drawn only with the message, so no gap is left when there is no error.
        if (errorMsg.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))
            RSErrorMessage(
                message = errorMsg,
            )
        }

        Spacer(modifier = Modifier.height(23.dp))
        RSStepProgressBar(steps, currentStep)

        Spacer(modifier = Modifier.height(30.dp))
        RSText(
            text = verificationCodeStepHint,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp
        )

        Spacer(modifier = Modifier.height(20.dp))
        // The numeric keyboard and maxLength of 6 match the exact length the Next button requires.
        RSTextField(
            value = verificationCode,
            placeholder = stringResource(R.string.verification_code_placeholder),
            onValueChange = {
                verificationCode = it
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            singleLine = true,
            maxLength = 6,
        )

        Spacer(modifier = Modifier.height(20.dp))
        RSButton(
            onClick = {
                when (flow) {
                    RegisterFlow.AlreadyJoined -> {
                        // AlreadyJoined members are verified by their old membership number, and
                        // NotEnrolled users by email. Both send the code as typed.
                        viewModel.verifyCodeAlreadyJoined(
                            AppState.localRegisterFlow.memberInformation.oldMembershipNumber,
                            verificationCode
                        )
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
            style = RSButtonStyle.Primary,
            modifier = Modifier.fillMaxWidth(),
            enabled = enableNextButton
        ) {
            RSText(text = stringResource(R.string.next))
        }


        Spacer(modifier = Modifier.height(24.dp))
        RSClickableText(
            text = stringResource(R.string.resend_verification_code),
            fontSize = 12.sp,
            clickableText = stringResource(R.string.resend_verification_code),
            onClick = {
                when (flow) {
                    RegisterFlow.AlreadyJoined -> viewModel.resendVerifyCodeAlreadyJoined(
                        AppState.localRegisterFlow.memberInformation.oldMembershipNumber
                    )

                    RegisterFlow.NotEnrolled -> {
                        viewModel.resendVerifyCodeNotEnrolled(
                            AppState.localRegisterFlow.memberInformation.email,
                            AppState.localRegisterFlow.memberInformation.email
                        )
                    }

                    else -> {}
                }
            }
        )
    }


    // Only the current flow's two states are observed. Any Loading state shows RSLoadingDialog
    // after the card.
    when (flow) {
        RegisterFlow.AlreadyJoined -> {
            when (verifyCodeAlreadyJoinedUiState) {
                is UiState.Error -> {
                    val error = verifyCodeAlreadyJoinedUiState as UiState.Error
                    // Errors flagged as common leave the banner unchanged. Only other errors
                    // replace its text.
                    if (!error.isCommonError()) {
                        errorMsg = error.errorMsg
                    }
                    // errorMsg is local state, so the message stays shown after the view model
                    // state is reset.
                    viewModel.resetUiState()
                }

                UiState.Loading -> {
                    RSLoadingDialog()
                }

                is UiState.Success -> {
                    // LaunchedEffect(Unit) runs once while Success stays in composition, so
                    // recompositions do not navigate again. The data is prepared before navigating
                    // so it is set before the move to the password step.
                    LaunchedEffect(Unit) {
                        viewModel.prepareDataForNextScreenMiyako(registerToken)
                        navController.navigate(NavRoute.PasswordStep.path)
                    }
                }

                else -> {}
            }

            when (resendCodeAlreadyJoinedUiState) {
                is UiState.Error -> {
                    val error = resendCodeAlreadyJoinedUiState as UiState.Error
                    if (!error.isCommonError()) {
                        errorMsg = error.errorMsg
                    }
                    viewModel.resetUiState()
                }

                UiState.Loading -> {
                    RSLoadingDialog()
                }

                is UiState.Success -> {
                    // A successful resend clears any earlier error banner.
                    LaunchedEffect(Unit) {
                        errorMsg = ""
                    }
                }

                else -> {}
            }
        }

        RegisterFlow.NotEnrolled -> {
            when (verifyCodeNotEnrolledUiState) {
                is UiState.Error -> {
                    val error = verifyCodeNotEnrolledUiState as UiState.Error
                    if (!error.isCommonError()) {
                        errorMsg = error.errorMsg
                    }
                    viewModel.resetUiState()
                }

                UiState.Loading -> {
                    RSLoadingDialog()
                }

                is UiState.Success -> {
                    // Same one-shot navigation as the AlreadyJoined branch. The data is prepared
                    // first, then the app navigates to the password step.
                    LaunchedEffect(Unit) {
                        viewModel.prepareDataForNextScreenMiyako(registerToken)
                        navController.navigate(NavRoute.PasswordStep.path)
                    }
                }

                else -> {}
            }

            when (resendCodeNotEnrolledUiState) {
                is UiState.Error -> {
                    val error = resendCodeNotEnrolledUiState as UiState.Error
                    if (!error.isCommonError()) {
                        errorMsg = error.errorMsg
                    }
                    viewModel.resetUiState()
                }

                UiState.Loading -> {
                    RSLoadingDialog()
                }

                is UiState.Success -> {
                    // The guard skips the state write when the banner is already empty.
                    LaunchedEffect(Unit) {
                        if (errorMsg.isNotEmpty()) {
                            errorMsg = ""
                        }
                    }
                }

                else -> {}
            }
        }

        else -> {}
    }
}
