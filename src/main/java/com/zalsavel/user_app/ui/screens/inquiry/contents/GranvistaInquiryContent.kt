/*
 * Renders the email step of the password inquiry and drives it as two requests to
 * InquiryViewModel. The button resets the view model's states and asks it to validate the entered
 * emails. The composition then reacts to validateEmailResult: it either sets an error text or, on
 * Matched, requests a verification code. The outcome of that request, read from
 * sendVerifyCodeUiState, shows a loading dialog, sets an error text or navigates to the
 * verification code route. Both reactions write the shared local errorMsg during composition.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.MyLocale
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.InquiryViewModel

@Composable
fun GranvistaInquiryContent(
    navController: NavHostController,
    viewModel: InquiryViewModel
) {
    val focusManager = LocalFocusManager.current

    var email by remember { mutableStateOf("") }
    var emailConfirmation by remember { mutableStateOf("") }

    // Granvista outside the Japanese locale asks for the email only once
    val isHideConfirmEmail = AppState.envConfig.currentTenant == Tenant.Granvista &&
            AppState.localeConfig.currentLocaleCode != MyLocale.Japan.code
    // When the second field is hidden, email is sent as its own confirmation, so validateEmail
    // always receives two identical strings. Keying remember on all three values rebuilds the
    // derived state whenever any of them changes.
    val effectiveEmailConfirm: String by remember(isHideConfirmEmail, email, emailConfirmation) {
        derivedStateOf { if (isHideConfirmEmail) email else emailConfirmation }
    }
    // With the confirmation hidden, this reduces to email being non-empty. For example, email "a"
    // and confirmation "" enable the button when hidden but not when the second field is shown.
    val enableNextButton: Boolean by remember(email, effectiveEmailConfirm) {
        derivedStateOf {
            email.isNotEmpty() && effectiveEmailConfirm.isNotEmpty()
        }
    }
    // Only the result branches below write this value, during composition, never the input
    // callbacks.
    var errorMsg by remember { mutableStateOf("") }

    val sendVerifyCodeUiState = viewModel.sendVerifyCodeUiState.value
    val validateEmailResult by viewModel.validateEmailResult.collectAsState()

    RSPrimaryCard(
        contentPadding = PaddingValues(
            start = 14.dp,
            top = 50.dp,
            end = 14.dp,
            bottom = 40.dp,
        ),
    ) {
        RSText(
            text = stringResource(R.string.password_inquiry_title),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 22.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(20.dp))
        // With an error present, a second 20dp gap goes above the message, so the title sits 40dp
        // above it.
        if (errorMsg.isNotEmpty()) {
            Spacer(Modifier.height(20.dp))
            RSErrorMessage(errorMsg = errorMsg)
        }
        RSText(
            text = stringResource(R.string.password_inquiry_description),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 13.sp,
            lineHeight = 22.sp
        )
        Spacer(Modifier.height(16.dp))
        RSTextField(
            value = email,
            placeholder = stringResource(R.string.enter_email_address_placeholder),
            onValueChange = { text -> email = text },
            modifier = Modifier.padding(horizontal = 8.dp),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = if (isHideConfirmEmail) ImeAction.Done else ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus() },
                onNext = { focusManager.moveFocus(FocusDirection.Down) }
            ),
        )
        if (!isHideConfirmEmail) {
            Spacer(Modifier.height(12.dp))
            RSTextField(
                value = emailConfirmation,
                placeholder = stringResource(R.string.inquiry_re_enter_email_placeholder),
                onValueChange = { text -> emailConfirmation = text },
                modifier = Modifier.padding(horizontal = 8.dp),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onAny = { focusManager.clearFocus() },
                ),
            )
        }
        Spacer(Modifier.height(20.dp))
        RSButton(
            onClick = {
                viewModel.resetUiState()
                viewModel.resetValidateEmailUiState()
                viewModel.validateEmail(email, effectiveEmailConfirm)
            },
            style = RSButtonStyle.Primary,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            enabled = enableNextButton,
        ) {
            RSText(text = stringResource(R.string.process_to_next_stage))
        }
    }

    // Email validate
    when (validateEmailResult) {
        ValidateEmailResult.NotMatch -> {
            errorMsg = stringResource(R.string.email_does_not_match)
        }
        ValidateEmailResult.InvalidFormat -> {
            errorMsg = stringResource(R.string.email_invalid)
        }
        ValidateEmailResult.Matched -> {
            focusManager.clearFocus()

            // The result is reset before sending, so the next recomposition falls into the else
            // branch instead of sending the code again.
            viewModel.resetValidateEmailUiState()
            viewModel.sendVerifyCodeForGranvista(
                email,
                effectiveEmailConfirm,
            )
        }
        else -> {
            // Any other result, including the state left by a reset, clears the message, so a
            // previous error disappears when the button is pressed again.
            errorMsg = ""
        }
    }

    // SendVerifyCode
    when (sendVerifyCodeUiState) {
        is UiState.Error -> {
            // Errors flagged as common leave errorMsg unchanged here; only other errors replace it
            // with their own text.
            if (!sendVerifyCodeUiState.isCommonError()) {
                errorMsg = sendVerifyCodeUiState.errorMsg
            }
        }
        UiState.Loading -> {
            RSLoadingDialog()
        }
        is UiState.Success -> {
            // Keyed on Unit, the effect runs once for as long as this branch stays in composition.
            // It resets both states before navigating, so coming back to this screen does not
            // navigate again.
            LaunchedEffect(Unit) {
                // A null payload does nothing. Otherwise the pair's first and second values become
                // the first and third route arguments, with null between them.
                sendVerifyCodeUiState.data?.let {
                    viewModel.resetUiState()
                    viewModel.resetValidateEmailUiState()
                    navController.navigate(
                        NavRoute.VerificationCode.withArgs(
                            it.first,
                            null,
                            it.second,
                        )
                    )
                }
            }
        }
        else -> {}
    }
}
