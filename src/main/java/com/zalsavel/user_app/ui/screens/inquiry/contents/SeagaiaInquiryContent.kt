/*
 * Collects an email address and its confirmation, asks the view model to validate them, and on a
 * match requests a verification code and then navigates to the verification-code route. Two
 * view-model states drive the flow: validateEmailResult chooses an error message or starts the
 * send, and sendVerifyCodeUiState shows a loading dialog, an inline error or triggers navigation.
 * Local state holds the two inputs and the error text. Every user action resets both view-model
 * states first, so a result left over from an earlier attempt cannot fire again.
 */
package com.zalsavel.user_app.ui.screens.inquiry.contents

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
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
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.view_models.InquiryViewModel

@Composable
fun SeagaiaInquiryContent(navController: NavHostController, viewModel: InquiryViewModel) {
    val focusManager = LocalFocusManager.current
    var email by remember { mutableStateOf("") }
    var emailConfirmation by remember { mutableStateOf("") }
    val enableNextButton by remember {
        derivedStateOf { email.isNotEmpty() && emailConfirmation.isNotEmpty() }
    }
    // Both state handlers at the end of this function write this value during composition, and the
    // error block below appears only while it is non-empty.
    var errorMsg by remember { mutableStateOf("") }
    val sendVerifyCodeUiState by viewModel.sendVerifyCodeUiState
    val validateEmailResult by viewModel.validateEmailResult.collectAsState()

    RSPrimaryCard (
        contentPadding = PaddingValues(start = 25.dp, top = 50.dp, end = 25.dp, bottom = 28.dp)
    ) {
        RSText(
            text = stringResource(R.string.password_inquiry_title),
            modifier = Modifier.fillMaxWidth(),
            lineHeight = 22.sp,
            fontSize = 22.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
        )

        Spacer(modifier = Modifier.height(20.dp))

        RSText(
            text = stringResource(R.string.password_inquiry_description),
            modifier = Modifier.fillMaxWidth(),
            lineHeight = 28.sp,
            fontWeight = FontWeight.Bold,
            rsTextStyle = RSTextStyle.Normal,
        )

        Spacer(modifier = Modifier.height(10.dp))

        RSText(
            text = stringResource(R.string.seagaia_send_mail),
            modifier = Modifier.fillMaxWidth(),
            lineHeight = 28.sp,
            fontWeight = FontWeight.Bold,
            rsTextStyle = RSTextStyle.Normal,
        )

        // A non-empty error shows the specific message followed by a fixed registration hint.
        if (errorMsg.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))
            RSErrorMessage(
                message = errorMsg,
                textAlign =  TextAlign.Center,
                lineHeight = 28.sp,
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.height(8.dp))
            RSErrorMessage(
                message = stringResource(R.string.click_to_register_to_use_app_login),
                textAlign =  TextAlign.Center,
                lineHeight = 28.sp,
                fontSize = 14.sp
            )
        }

        Spacer(modifier = Modifier.height(20.dp))

        // With ImeAction.Next and onAny, any keyboard action in the first field moves focus down
        // to the confirmation field.
        RSTextField(
            value = email,
            placeholder = stringResource(R.string.enter_email_address_placeholder),
            onValueChange = { email = it },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onAny = {
                focusManager.moveFocus(FocusDirection.Down)
            }),
        )

        Spacer(modifier = Modifier.height(20.dp))

        // Finishing the confirmation field only clears focus and does not submit; submitting is
        // left to the button.
        RSTextField(
            value = emailConfirmation,
            placeholder = stringResource(R.string.reenter_email_address_placeholder),
            onValueChange = { emailConfirmation = it },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onAny = {
                focusManager.clearFocus()
            }),
        )

        Spacer(modifier = Modifier.height(20.dp))

        // Both states are reset before validating, so an earlier Matched, Error or Success cannot
        // be acted on again. The new result comes back through validateEmailResult and is handled
        // by the first when block below.
        RSButton(
            onClick = {
                viewModel.resetUiState()
                viewModel.resetValidateEmailUiState()
                viewModel.validateEmail(email, emailConfirmation)
            },
            style = RSButtonStyle.Primary,
            modifier = Modifier.fillMaxWidth(),
            enabled = enableNextButton,
        ) {
            RSText(text = stringResource(R.string.agree_to_resort_policy_and_click_to_register))
        }

        Spacer(modifier = Modifier.height(20.dp))

        val allAnnotatedString = stringResource(R.string.click_to_register_to_use_app)
        // The whole string is clickable. States are reset before navigating, so coming back to
        // this screen does not replay an old result.
        RSClickableText(
            text = allAnnotatedString,
            clickableText = allAnnotatedString,
            color = colorResource(R.color.normal_text),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            onClick = {
                viewModel.resetUiState()
                viewModel.resetValidateEmailUiState()
                navController.navigate(NavRoute.MembershipCardConfirmation.path)
            }
        )
    }

    // This block runs on every recomposition, so each branch must stay idempotent or reset its own
    // trigger.
    when (val state = validateEmailResult) {
        ValidateEmailResult.InvalidFormat -> {
            errorMsg = stringResource(R.string.email_invalid)
        }
        ValidateEmailResult.NotMatch -> {
            errorMsg = stringResource(R.string.email_does_not_match)
        }
        // The validation state is reset before sending. Otherwise the next recomposition would
        // still see Matched and send a second code.
        ValidateEmailResult.Matched -> {
            focusManager.clearFocus()
            viewModel.resetValidateEmailUiState()
            viewModel.sendVerifyCodeForSeagaia(email, emailConfirmation)
        }
        else -> {
            errorMsg = ""
        }

    }

    // The dialog stays up for as long as the send is in Loading.
    when (val state = sendVerifyCodeUiState) {
        UiState.Loading -> {
            RSLoadingDialog()
        }
        is UiState.Error -> {
            // Only errors for which isCommonError() returns false are shown inline here.
            if (!state.isCommonError()) {
                errorMsg = state.errorMsg
            }
        }

        is UiState.Success -> {
            // The Unit key makes the effect run once while this branch stays in composition. The
            // pair's first and second values become route arguments, with null for the middle one.
            // Both states are reset before navigating so that returning to this screen does not
            // navigate again. Null data leaves the screen unchanged.
            LaunchedEffect(Unit) {
                val pair = state.data
                if (pair != null) {
                    viewModel.resetUiState()
                    viewModel.resetValidateEmailUiState()
                    navController.navigate(
                        NavRoute.VerificationCode.withArgs(pair.first, null, pair.second)
                    )
                }
            }
        }

        else -> {}
    }
}
