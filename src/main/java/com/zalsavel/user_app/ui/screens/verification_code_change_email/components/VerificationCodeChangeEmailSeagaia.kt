/*
 * Shows the screen where the user enters the six-character code sent to confirm an email change,
 * then sends it or asks for a new code through the view model. The typed code and the error text
 * on the card are local Compose state, and the Next button turns on only when the code is six
 * characters long. On each recomposition, the screen reads two UI states from the view model. For
 * verify: it shows errors, shows a loading dialog, or on success goes to Home and posts a success
 * message through AppState. For resend: it shows errors or clears the old message on success, and
 * after each handled Error or Success it calls resetUiState.
 */
package com.zalsavel.user_app.ui.screens.verification_code_change_email.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.text.font.FontWeight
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
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.view_models.VerificationCodeChangeEmailViewModel

@Composable
fun VerificationCodeChangeEmailSeagaia(
    navController: NavHostController,
    email: String,
    viewModel: VerificationCodeChangeEmailViewModel = viewModel()
) {
    val focusManager = LocalFocusManager.current
    var code by remember { mutableStateOf("") }
    // derivedStateOf recomputes only when code changes and checks only the length, so "12345"
    // gives false and "123456" gives true.
    val enableNextButton by remember {
        derivedStateOf { code.length == 6 }
    }
    // This is shared by both outcome blocks below. Whichever block writes last wins, and an empty
    // string hides the error row.
    var errorMsg by remember { mutableStateOf("") }
    // These are read once per composition, and the when blocks at the bottom act on these
    // snapshots, not on fresh reads.
    val verifyCodeUiState = viewModel.verifyCodeUiState.value
    val resendCodeUiState = viewModel.resendCodeUiState.value

    RSScreenWithBackground {
        RSRoundedButtonIcon(
            icon = painterResource(id = R.drawable.back_ic),
            onClick = { navController.popBackStack() })
        RSPrimaryCard(
            modifier = Modifier.align(Alignment.Center),
            padding = PaddingValues(horizontal = 25.dp, vertical = 50.dp)
        ) {
            RSText(
                text = stringResource(id = R.string.enter_verification_code),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 22.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold
            )
            // The error row and its spacer appear only while a message is set, so the layout
            // shifts when an error shows or clears.
            if (errorMsg.isNotEmpty()) {
                Spacer(modifier = Modifier.height(20.dp))
                RSErrorMessage(message = errorMsg)
            }
            Spacer(modifier = Modifier.height(20.dp))
            RSText(
                text = stringResource(id = R.string.verification_code_change_email_hint),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold,
                lineHeight = 28.sp,
                style = RSTextStyle.Normal
            )
            Spacer(modifier = Modifier.height(20.dp))
            // maxLength 6 matches the six-character check in enableNextButton, so the button turns
            // on only when the field holds exactly six characters.
            RSTextField(
                value = code,
                placeholder = stringResource(id = R.string.verification_code_placeholder),
                onValueChange = { code = it },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions { focusManager.clearFocus() },
                maxLength = 6,
            )
            Spacer(modifier = Modifier.height(20.dp))
            // Focus is cleared before verifyEmail so the field loses focus before the request
            // starts. The code and the email passed to this screen go together.
            RSButton(
                onClick = {
                    focusManager.clearFocus()
                    viewModel.verifyEmail(code, email)
                },
                style = RSButtonStyle.Primary,
                modifier = Modifier.fillMaxWidth(),
                enabled = enableNextButton
            ) {
                RSText(text = stringResource(id = R.string.another_next_btn_text))
            }
            Spacer(modifier = Modifier.height(20.dp))
            // The text and its clickable part use the same string, so the whole label reacts to a
            // tap. Resend needs only the email.
            RSClickableText(
                text = stringResource(id = R.string.resend_verification_code),
                clickableText = stringResource(id = R.string.resend_verification_code),
                fontWeight = FontWeight.Bold,
                color = colorResource(id = R.color.normal_text),
                fontSize = 12.sp,
                onClick = {
                    viewModel.resendVerifyCode(email)
                }
            )
        }
        // This branch runs during composition, so writing errorMsg here causes another
        // recomposition with the new message.
        when (verifyCodeUiState) {
            is UiState.Error -> {
                // Only non-common errors replace the message on the card. Common errors leave
                // errorMsg unchanged.
                if (!verifyCodeUiState.isCommonError()) {
                    errorMsg = verifyCodeUiState.errorMsg
                }
                // The view model is asked to reset after the message is copied, so this Error is
                // consumed here.
                viewModel.resetUiState()
            }
            UiState.Loading -> {
                RSLoadingDialog()
            }
            is UiState.Success -> {
                viewModel.resetUiState()
                // stringResource is composable and cannot run inside LaunchedEffect's coroutine,
                // so the text is resolved first and captured.
                val successMessage = stringResource(id = R.string.change_email_success)
                // The Unit key starts the effect once while this branch stays in composition. It
                // sets the parent route before navigating and posts the message after.
                LaunchedEffect(Unit) {
                    // Update current parent route
                    AppState.setCurrentParentRoute(NavRoute.Home.path)
                    // Navigate
                    navController.navigate(NavRoute.Home.path) {
                        // popUpTo(0) removes the existing back stack entries, so Back from Home
                        // does not return to the code screens.
                        popUpTo(0)
                    }
                    // Set success message
                    AppState.setChangeInfoSuccessMessage(successMessage)
                }
            }
            else -> Unit
        }
        // Resend outcomes are handled apart from verify outcomes but share errorMsg and the
        // loading dialog.
        when (resendCodeUiState) {
            is UiState.Error -> {
                if (!resendCodeUiState.isCommonError()) {
                    errorMsg = resendCodeUiState.errorMsg
                }
                viewModel.resetUiState()
            }
            UiState.Loading -> RSLoadingDialog()
            is UiState.Success -> {
                // A successful resend clears any message left over from an earlier failed verify
                // or resend.
                if (errorMsg.isNotEmpty()) {
                    errorMsg = ""
                }
                viewModel.resetUiState()
            }
            else -> Unit
        }

    }
}
