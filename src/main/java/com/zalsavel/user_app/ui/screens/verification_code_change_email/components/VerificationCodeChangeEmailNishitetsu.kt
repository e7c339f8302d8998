/*
 * Composable screen where the user enters a six-digit code for an email change, then submits it or
 * asks for a new code through the view model. Local state holds the typed code and one inline
 * error message that both flows share. After the card is drawn, two when blocks read the view
 * model's verify and resend UI states on each recomposition. Errors fill the inline message,
 * loading shows a dialog, and success either navigates home or clears the message. Error and
 * Success branches call resetUiState so that a state is handled once rather than on every
 * recomposition.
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
import androidx.compose.runtime.setValue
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
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSErrorMessage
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

@Composable
fun VerificationCodeChangeEmailNishitetsu(
    navController: NavHostController,
    email: String,
    model: VerificationCodeChangeEmailViewModel = viewModel()
) {

    val focusManager = LocalFocusManager.current
    var verificationCode by remember { mutableStateOf("") }
    // Recomputed only when verificationCode changes, so the button is enabled only at exactly six
    // characters: "12345" gives false and "123456" gives true.
    val enableNextButton by remember { derivedStateOf { verificationCode.length == 6 } }
    // An empty string means no error is shown; a later failure from either verify or resend
    // overwrites an earlier one.
    var errorMsg by remember { mutableStateOf("") }
    // Snapshots read during composition; the when blocks at the end of the screen act on these
    // values.
    val verifyCodeUiState = model.verifyCodeUiState.value
    val resendCodeUiState = model.resendCodeUiState.value

    RSScreenWithBackground {
        // Back button
        RSRoundedButtonIcon(icon = painterResource(R.drawable.back_ic)) {
            navController.popBackStack()
        }
        RSPrimaryCard(
            padding = PaddingValues(start = 14.dp, top = 50.dp, end = 14.dp, bottom = 37.dp),
            modifier = Modifier.align(Alignment.Center)
        ) {
            RSText(
                text = stringResource(id = R.string.enter_verification_code),
                fontSize = 22.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )

            // The extra spacer exists only with a message, so the content below shifts down when
            // an error appears.
            if (errorMsg.isNotEmpty()) {
                Spacer(modifier = Modifier.height(20.dp))
                RSErrorMessage(message = errorMsg)
            }

            Spacer(modifier = Modifier.height(35.dp))

            RSText(
                text = stringResource(id = R.string.verification_code_change_email_hint),
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
                style = RSTextStyle.Primary,
                lineHeight = 22.sp
            )

            Spacer(modifier = Modifier.height(16.dp))

            RSTextField(
                value = verificationCode,
                placeholder = stringResource(id = R.string.verification_code_placeholder),
                onValueChange = { verificationCode = it },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                }),
                modifier = Modifier.padding(horizontal = 8.dp),
                maxLength = 6
            )

            Spacer(modifier = Modifier.height(20.dp))

            // Focus is cleared before the request so the field is no longer focused while the
            // verify call runs.
            RSButton(
                onClick = {
                    focusManager.clearFocus()
                    model.verifyEmail(verificationCode, email)
                },
                buttonStyle = RSButtonStyle.Primary,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .fillMaxWidth(),
                enabled = enableNextButton
            ) {
                RSText(text = stringResource(id = R.string.btn_next), fontSize = 16.sp)
            }

            Spacer(modifier = Modifier.height(24.dp))

            RSClickableText(
                text = stringResource(id = R.string.resend_verification_code),
                clickableText = stringResource(id = R.string.resend_verification_code),
                textColor = colorResource(id = R.color.primary),
                fontSize = 12.sp,
                onClick = {
                    model.resendVerifyCode(email)
                }
            )

        }

        when (verifyCodeUiState) {
            is UiState.Error -> {
                // Errors for which isCommonError is true leave errorMsg unchanged. Setting
                // errorMsg during composition schedules another recomposition that shows the
                // message.
                if (!verifyCodeUiState.isCommonError()) {
                    errorMsg = verifyCodeUiState.errorMsg
                }
                // Resetting here keeps the same Error value from being processed again on the next
                // recomposition.
                model.resetUiState()
            }

            // Loading is not reset, so the dialog stays until the view model moves to another
            // state.
            UiState.Loading -> {
                RSLoadingDialog()
            }

            is UiState.Success -> {
                // The string is resolved here because stringResource is composable and cannot be
                // called inside the coroutine below.
                model.resetUiState()
                val changeEmailSuccessMessage =
                    stringResource(id = R.string.change_email_success)

                // Keyed on Unit, so the navigation runs once while this branch stays in
                // composition.
                LaunchedEffect(key1 = Unit) {
                    AppState.currentParentRoute = NavRoute.Home.path
                    navController.navigate(NavRoute.Home.path) {
                        // popUpTo(0) clears the back stack, so Back from Home cannot return to
                        // this code screen.
                        popUpTo(0)
                    }
                    // Stored in shared AppState after navigating, for later reading; this screen
                    // does not display it.
                    AppState.changeInfoSuccessMessage = changeEmailSuccessMessage
                }
            }

            else -> {}
        }

        when (resendCodeUiState) {
            is UiState.Error -> {
                if (!resendCodeUiState.isCommonError()) {
                    errorMsg = resendCodeUiState.errorMsg
                }
                model.resetUiState()
            }

            UiState.Loading -> {
                RSLoadingDialog()
            }

            is UiState.Success -> {
                // A successful resend removes any stale error left by an earlier verify or resend
                // failure.
                if (errorMsg.isNotEmpty()) {
                    errorMsg = ""
                }
                // The same resetUiState call is used for both flows, so this composable makes one
                // call per handled state.
                model.resetUiState()
            }
            else -> {}
        }
    }
}
