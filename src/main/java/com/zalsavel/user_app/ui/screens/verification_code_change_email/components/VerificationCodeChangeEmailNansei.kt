/*
 * Runs a Compose screen where the user types a six-digit code to confirm an email change, submits
 * it with the email through the view model, and can ask for the code to be resent. Two view-model
 * UI states drive the side effects: one for verifying the code and one for resending it. Both feed
 * the same local error text, and both show a loading dialog while they are Loading. On a
 * successful check, the screen clears the navigation back stack, opens Home and leaves a success
 * message in AppState.
 */
package com.zalsavel.user_app.ui.screens.verification_code_change_email.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.ui.graphics.Color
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

/**
 * The email parameter is passed unchanged to both the verify call and the resend call. The default
 * view model is scoped to the current ViewModelStoreOwner.
 */
@Composable
fun VerificationCodeChangeEmailNansei(
    navController: NavHostController,
    email: String,
    viewModel: VerificationCodeChangeEmailViewModel = viewModel()
) {
    // Used to hide the keyboard on any IME action and before verifying, so the loading dialog is
    // not covered.
    val focusManager = LocalFocusManager.current
    var verificationCode by remember { mutableStateOf("") }
    // Recomputed only when the code changes, and true only at exactly six characters: "12345"
    // keeps Next disabled, while "123456" enables it.
    val enableNextButton by remember { derivedStateOf { verificationCode.length == 6 } }
    // An empty string means no error is shown. Either error branch below can set it, and a
    // successful resend clears it.
    var errorMsg by remember { mutableStateOf("") }

    // Both states are read during composition, so the when blocks below run again on each
    // recomposition with the current values.
    val verifyCodeUiState = viewModel.verifyCodeUiState.value
    val resendCodeUiState = viewModel.resendCodeUiState.value

    RSScreenWithBackground {
        // Back only pops this destination and does not touch the view model's state.
        RSRoundedButtonIcon(painterResource(R.drawable.back_ic),
            onClick = {
                navController.popBackStack()
            })

        RSPrimaryCard(modifier = Modifier.align(Alignment.Center),
            padding = PaddingValues(14.dp, 50.dp, 14.dp, 37.dp),
            content = {
                RSText(
                    text = stringResource(R.string.enter_verification_code),
                    fontSize = 22.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
                if (errorMsg.isNotEmpty()) {
                    // The spacer sits inside the condition so the layout keeps no gap when there
                    // is no error.
                    Spacer(modifier = Modifier.height(20.dp))
                    RSErrorMessage(message = errorMsg)
                }
                Spacer(modifier = Modifier.height(35.dp))
                RSText(
                    text = stringResource(R.string.verification_code_change_email_hint),
                    fontSize = 13.sp,
                    lineHeight = 22.sp,
                    textAlign = TextAlign.Center,
                    style = RSTextStyle.Normal,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(16.dp))
                RSTextField(
                    value = verificationCode,
                    placeholder = stringResource(R.string.verification_code_placeholder),
                    onValueChange = { verificationCode = it },
                    modifier = Modifier.padding(horizontal = 8.dp),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onAny = {
                        focusManager.clearFocus()
                    }),
                    maxLength = 6
                )
                Spacer(modifier = Modifier.height(20.dp))
                RSButton(
                    text = {
                        RSText(
                            text = stringResource(R.string.next),
                            fontSize = 14.sp,
                            color = Color.White
                        )
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth(),
                    enabled = enableNextButton,
                    onClick = {
                        focusManager.clearFocus()
                        viewModel.verifyEmail(verificationCode, email)
                    })
                Spacer(modifier = Modifier.height(24.dp))
                RSClickableText(
                    text = stringResource(R.string.resend_verification_code),
                    clickableText = stringResource(R.string.resend_verification_code),
                    color = colorResource(R.color.normal_text),
                    fontSize = 12.sp,
                    onClick = {
                        viewModel.resendVerifyCode(email)
                    }
                )
            }
        )

        // These branches run as part of composition, not in callbacks. Error and Success call
        // resetUiState so the same result is not handled again on the next recomposition.
        when (verifyCodeUiState) {
            is UiState.Error -> {
                // Errors marked as common are not copied into the inline message here; only the
                // others are shown in the card.
                if (!verifyCodeUiState.isCommonError) {
                    errorMsg = verifyCodeUiState.errorMsg
                }
                // Called after the message is copied, because the copy must happen before the
                // state changes.
                viewModel.resetUiState()
            }

            UiState.Loading -> {
                // The dialog stays only while the state remains Loading and disappears on the next
                // state.
                RSLoadingDialog()
            }

            is UiState.Success<*> -> {
                viewModel.resetUiState()
                // stringResource is a composable call, so the text is read here and captured,
                // because it cannot be read inside the coroutine.
                val successMessage = stringResource(R.string.change_email_success)
                // The Unit key starts the effect once while this branch is in composition, so
                // navigation does not repeat on recomposition.
                LaunchedEffect(Unit) {
                    // The parent route is set before navigating so it already holds Home when that
                    // destination is composed.
                    AppState.currentParentRoute = NavRoute.Home.path
                    // Clear the whole back stack before showing Home
                    navController.navigate(NavRoute.Home.path) {
                        popUpTo(0)
                    }
                    // The message goes through shared AppState rather than route arguments, and it
                    // is written after the navigate call returns.
                    AppState.changeInfoSuccessMessage = successMessage
                }
            }

            else -> {}
        }

        // This block mirrors the verify block and writes to the same errorMsg. If both states hold
        // errors in one pass, the resend message is written last and overwrites the other.
        when (resendCodeUiState) {
            is UiState.Error -> {
                if (!resendCodeUiState.isCommonError) {
                    errorMsg = resendCodeUiState.errorMsg
                }
                viewModel.resetUiState()
            }

            UiState.Loading -> {
                RSLoadingDialog()
            }

            is UiState.Success<*> -> {
                // A successful resend removes the earlier error. The emptiness check skips writing
                // state that is already empty.
                if (errorMsg.isNotEmpty()) errorMsg = ""
                viewModel.resetUiState()
            }

            else -> {}
        }
    }
}
