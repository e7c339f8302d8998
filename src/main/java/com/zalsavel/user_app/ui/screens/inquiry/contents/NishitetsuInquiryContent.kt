/*
 * Renders an email-entry step that asks for an address twice, then drives a two-stage request
 * through InquiryViewModel. The button asks the view model to validate the pair, and the
 * validateEmailResult flow it publishes is read on each recomposition. A mismatch or a bad format
 * becomes an inline message, and a match starts sendVerifyCodeForGranvista. The send request's
 * UiState then shows a loading dialog, shows an inline error, or navigates to the
 * verification-code route. The typed text and the error message are held only in this composable's
 * remembered state.
 */
package com.zalsavel.user_app.ui.screens.inquiry.contents

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.models.ui_states.ValidateEmailResult
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.view_models.InquiryViewModel

@Composable
fun NishitetsuInquiryContent(navController: NavHostController, viewModel: InquiryViewModel) {
    val focusManager = LocalFocusManager.current

    val email = remember { mutableStateOf("") }
    val emailConfirmation = remember { mutableStateOf("") }
    // derivedStateOf recomputes only when either field changes, so the button enables as soon as
    // both fields are non-empty (for example "a" and "b"). Whether they match and whether the
    // format is valid is checked later by validateEmail.
    val enableNextButton = remember {
        derivedStateOf { email.value.isNotEmpty() && emailConfirmation.value.isNotEmpty() }
    }
    val errorMsg = remember { mutableStateOf("") }

    // Reading .value here subscribes this composable to the send request's state, so each change
    // re-runs the when block at the end.
    val sendVerifyCodeUiState = viewModel.sendVerifyCodeUiState.value
    val validateEmailResult = viewModel.validateEmailResult.collectAsState().value

    RSPrimaryCard(contentPadding = PaddingValues(start = 14.dp, end = 14.dp, top = 50.dp, bottom = 40.dp)) {
        RSText(
            stringResource(R.string.password_inquiry_title),
            Modifier.fillMaxWidth(),
            22.sp,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(20.dp))

        // The message adds its own 20dp spacer, so the gap below the title grows from 20dp to 40dp
        // while an error is shown.
        if (errorMsg.value.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))
            RSErrorMessage(errorMsg.value)
        }

        RSText(
            stringResource(R.string.password_inquiry_description),
            Modifier.fillMaxWidth(),
            13.sp,
            22.sp,
        )

        Spacer(modifier = Modifier.height(4.dp))

        RSText(
            stringResource(R.string.email_address_step_note_nishitetsu),
            fontSize = 13.sp,
            lineHeight = 22.sp,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // メールアドレスTextField
        RSTextField(
            value = email.value,
            placeholder = stringResource(R.string.enter_email_address_placeholder),
            onValueChange = { email.value = it },
            modifier = Modifier.padding(horizontal = 8.dp),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions { focusManager.moveFocus(FocusDirection.Down) }
        )

        Spacer(modifier = Modifier.height(12.dp))

        // メールアドレス確認TextField
        RSTextField(
            value = emailConfirmation.value,
            placeholder = stringResource(R.string.reenter_email_address_placeholder),
            onValueChange = { emailConfirmation.value = it },
            modifier = Modifier.padding(horizontal = 8.dp),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions { focusManager.clearFocus() },
        )

        Spacer(modifier = Modifier.height(14.dp))

        // Both view model states are reset before validating, so results left over from an earlier
        // attempt are cleared before the new validation result is read.
        RSButton(
            style = RSButtonStyle.Primary,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            enabled = enableNextButton.value,
            onClick = {
                viewModel.resetUiState()
                viewModel.resetValidateEmailUiState()
                viewModel.validateEmail(email.value, emailConfirmation.value)
            }
        ) {
            RSText(stringResource(R.string.next_button))
        }

    }

    // This is evaluated during composition after the card, so it reacts to whatever result
    // validateEmail last published.
    when (validateEmailResult) {
        ValidateEmailResult.NotMatch -> {
            errorMsg.value = stringResource(R.string.email_does_not_match)
        }

        ValidateEmailResult.InvalidFormat -> {
            errorMsg.value = stringResource(R.string.email_invalid)
        }

        ValidateEmailResult.Matched -> {
            focusManager.clearFocus()
            // The validation state is reset before sending, so the next recomposition falls to the
            // else branch instead of seeing Matched again and issuing a second send.
            viewModel.resetValidateEmailUiState()
            viewModel.sendVerifyCodeForGranvista(
                email = email.value,
                emailConfirmation = emailConfirmation.value
            )
        }

        else -> {
            // Any other result clears the message. The send-state block below runs later in the
            // same pass, so an Error from the send request still replaces the cleared text.
            errorMsg.value = ""
        }
    }

    when (sendVerifyCodeUiState) {
        is UiState.Success -> {
            // Keyed on Unit, the effect starts once when the Success branch enters composition and
            // does not restart on later recompositions while it stays there.
            LaunchedEffect(Unit) {
                // A null payload does nothing, so the user stays on this screen.
                sendVerifyCodeUiState.data?.let {
                    // Both states are reset before navigating, so this Success is not acted on
                    // again if the screen recomposes.
                    viewModel.resetUiState()
                    viewModel.resetValidateEmailUiState()
                    // The first value of the pair is passed as the email and the second as the
                    // send-to info.
                    val route = NavRoute.VerificationCode.withArgs(
                        it.first,
                        null,
                        it.second
                    )
                    navController.navigate(route)
                }
            }
        }

        is UiState.Error -> {
            // Errors for which isCommonError() returns true are not shown in the inline message.
            if (!sendVerifyCodeUiState.isCommonError()) {
                errorMsg.value = sendVerifyCodeUiState.errorMsg
            }
        }

        UiState.Loading -> {
            // The dialog is part of composition only while the state is Loading, so it disappears
            // as soon as the state changes.
            RSLoadingDialog()
        }

        else -> {}
    }
}
