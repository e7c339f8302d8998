/*
 * Shows a screen where the user types a six-digit code to confirm an email change, and either
 * sends it for verification or asks for a new code. Typed text is kept in local state, enables the
 * verify button once it is six characters long, and is passed with the email to the view model.
 * Each recomposition reads the model's verify and resend UI states and turns them into an inline
 * error, a loading dialog or navigation to Home. Both requests write to the same error message
 * state, and every handled Error or Success is followed by model.resetUiState().
 */
package com.zalsavel.user_app.ui.screens.verification_code_change_email.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.view_models.VerificationCodeChangeEmailViewModel

/**
 * The email is not entered here; it comes from the caller and is sent with both the verify and the
 * resend request. The view model defaults to the one scoped by viewModel() to the current owner.
 */
@Composable
fun VerificationCodeChangeEmailMiyakoAndGranvista(
    navController: NavHostController,
    email: String,
    model: VerificationCodeChangeEmailViewModel = viewModel()
) {
    // region vars
    val manager = LocalFocusManager.current
    // Holds the raw input and starts empty, so the verify button starts disabled.
    val verificationCode = remember { mutableStateOf("") }
    // Shared by the verify and resend handlers; an empty string means no error row and no extra
    // spacer are drawn.
    val errorMsg = remember { mutableStateOf("") }
    // Recomputed only when the code text changes. For example, "12345" has length 5 and keeps the
    // button disabled, while "123456" enables it. Any six characters count, since only the length
    // is checked.
    val enableNextButton by remember { derivedStateOf { verificationCode.value.length == 6 } }
    // Reading .value here subscribes this composable to the state, so each change from the model
    // triggers a recomposition and a pass through the when blocks below.
    val verifyUiState = model.verifyCodeUiState.value
    val resendUiState = model.resendCodeUiState.value
    // endregion

    RSScreenWithBackground {
        // The back icon pops only this screen, unlike a successful verification, which clears the
        // stack.
        RSRoundedButtonIcon(
            painterResource(R.drawable.back_ic),
        ) {
            navController.popBackStack()
        }
        RSPrimaryCard(
            modifier = Modifier.align(Alignment.Center),
            contentPadding = PaddingValues(start = 14.dp, end = 14.dp, top = 50.dp, bottom = 37.dp)
        ) {
            // region title
            RSText(
                text = stringResource(R.string.enter_verification_code),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 22.sp,
                textAlign = TextAlign.Center,
            )
            // endregion

            // region error message
            if (errorMsg.value.isNotEmpty()) {
                // region show error if exists
                Spacer(modifier = Modifier.height(20.dp))
                RSErrorMessage(message = errorMsg.value)
                // endregion
            }
            // endregion

            // region hint
            Spacer(modifier = Modifier.height(35.dp))
            RSText(
                text = stringResource(R.string.verification_code_change_email_hint),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                style = RSTextStyle.Primary,
                lineHeight = 22.sp
            )
            // endregion

            // region verify code input
            Spacer(modifier = Modifier.height(16.dp))
            RSTextField(
                value = verificationCode.value,
                placeholder = stringResource(R.string.verification_code_placeholder),
                onValueChange = { verificationCode.value = it },
                modifier = Modifier.padding(horizontal = 8.dp),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions {
                    // The Done key only hides the keyboard; it does not submit the code.
                    manager.clearFocus()
                },
                maxLength = 6,
            )
            // endregion

            // region verify button
            Spacer(modifier = Modifier.height(20.dp))
            // Focus is cleared before the request so the keyboard is not shown over the loading
            // dialog.
            RSButton(
                enabled = enableNextButton,
                style = RSButtonStyle.Primary,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .fillMaxWidth(),
                onClick = {
                    manager.clearFocus()
                    model.verifyEmail(code = verificationCode.value, email = email)
                }
            ) {
                RSText(
                    text = stringResource(R.string.verify),
                    style = RSTextStyle.ButtonPrimary,
                    textAlign = TextAlign.Center
                )
            }
            // endregion

            // region resend verification code
            Spacer(modifier = Modifier.height(24.dp))
            // The whole label is passed as the clickable part, so a tap anywhere on the text sends
            // a new code for the same email.
            RSClickableText(
                text = stringResource(R.string.resend_verification_code),
                color = colorResource(R.color.primary),
                clickableText = stringResource(R.string.resend_verification_code),
                fontSize = 12.sp,
                onClick = {
                    model.resendVerifyCode(email = email)
                }
            )
            // endregion
        }

        // region verify response
        when (verifyUiState) {
            is UiState.Error -> {
                // Errors that isCommonError() flags are not put into the card. Other errors
                // replace any earlier message, including one left by a resend.
                if (!verifyUiState.isCommonError()) {
                    errorMsg.value = verifyUiState.errorMsg
                }
                // Resetting after the error is handled keeps the same error from being handled
                // again on the next recomposition.
                model.resetUiState()
            }

            // The dialog stays in the composition only while the state is Loading.
            UiState.Loading -> RSLoadingDialog()

            is UiState.Success -> {
                // region auto redirect to home with success msg
                val successMsg = stringResource(R.string.change_email_success)
                model.resetUiState()
                // The string is resolved before the effect because stringResource is composable
                // and cannot run inside the coroutine. The Unit key limits the block to one run
                // while this branch stays composed.
                LaunchedEffect(Unit) {
                    AppState.setCurrentParentRoute(NavRoute.Home.path)
                    navController.navigate(NavRoute.Home.path) {
                        // popUpTo(0) clears the back stack, so pressing back on Home does not
                        // return to this verification flow.
                        popUpTo(0)
                    }
                    // The message is stored in AppState rather than local state, so it outlives
                    // this screen once navigation replaces it.
                    AppState.setChangeInfoSuccessMessage(message = successMsg)
                }
                // endregion
            }

            else -> {}
        }
        // endregion

        // region resend response
        when (resendUiState) {
            is UiState.Error -> {
                // This applies the same rule as the verify branch, so a failed resend can
                // overwrite a verify error shown in the card.
                if (!resendUiState.isCommonError()) {
                    errorMsg.value = resendUiState.errorMsg
                }
                model.resetUiState()
            }

            // This can show alongside a verify loading dialog only if both states are Loading at
            // once.
            UiState.Loading -> RSLoadingDialog()

            is UiState.Success -> {
                // region clear error msg
                if (errorMsg.value.isNotEmpty()) {
                    // A successful resend removes the old message. The check skips the write when
                    // the message is already empty.
                    errorMsg.value = ""
                }
                // endregion
                model.resetUiState()
            }

            else -> {}
        }
        // endregion
    }
}
