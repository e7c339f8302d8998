/*
 * Renders a card where the user types an email address twice to start a password inquiry, keeping
 * both entries and the shown error text in remembered Compose state. The button clears the view
 * model's earlier states and asks it to validate the pair. The validation result, read on each
 * recomposition, either sets an error text or, on a match, starts sending a verification code. The
 * send state then shows an error, a loading dialog, or navigates to the verification-code route
 * with the returned pair.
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
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.view_models.InquiryViewModel

@Composable
@Suppress("F:ComposableFunctionName")
internal fun NanseiInquiryContent(
    navController: NavHostController,
    viewModel: InquiryViewModel
) {
    val focusManager = LocalFocusManager.current
    @Suppress("F:LocalVariableName")
    var email by remember { mutableStateOf("") }
    @Suppress("F:LocalVariableName")
    var emailConfirmation by remember { mutableStateOf("") }
    @Suppress("F:LocalVariableName")
    val enableNextButton by remember {
        derivedStateOf {
            email.isNotEmpty() && emailConfirmation.isNotEmpty()
        }
    }
    @Suppress("F:LocalVariableName")
    var errorMsg by remember { mutableStateOf("") }
    @Suppress("F:LocalVariableName")
    val sendVerifyCodeUiState = viewModel.sendVerifyCodeUiState.value
    val validateEmailResult = viewModel.validateEmailResult.collectAsState().value

    RSPrimaryCard(
        contentPadding = PaddingValues(
            start = 14.dp,
            top = 50.dp,
            end = 14.dp,
            bottom = 40.dp
        ),
    ) {
        RSText(
            stringResource(id = R.string.password_inquiry_title),
            modifier = Modifier.fillMaxWidth(),
            textSize = 22.sp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(20.dp))
        // The extra 20dp spacer appears only together with the message, so the layout grows by the
        // spacer plus the message when an error is set.
        if (errorMsg.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))
            RSErrorMessage(errorMsg)
        }
        RSText(
            stringResource(id = R.string.password_inquiry_description),
            modifier = Modifier.fillMaxWidth(),
            textSize = 13.sp,
            lineHeight = 22.sp,
            textStyle = RSTextStyle.Normal
        )
        Spacer(modifier = Modifier.height(16.dp))
        RSTextField(
            value = email,
            placeholder = stringResource(id = R.string.enter_email_address_placeholder),
            onValueChange = { newText ->
                email = newText
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions { focusManager.moveFocus(FocusDirection.Down) },
            modifier = Modifier.padding(horizontal = 8.dp)
        )
        Spacer(modifier = Modifier.height(12.dp))
        RSTextField(
            value = emailConfirmation,
            placeholder = stringResource(id = R.string.reenter_email_address_placeholder),
            onValueChange = { newText ->
                emailConfirmation = newText
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions { focusManager.clearFocus() },
            modifier = Modifier.padding(horizontal = 8.dp)
        )
        Spacer(modifier = Modifier.height(14.dp))
        RSButton(
            onClick = {
                viewModel.resetUiState()
                viewModel.resetValidateEmailUiState()
                viewModel.validateEmail(email, emailConfirmation)
            },
            enabled = enableNextButton,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            buttonStyle = RSButtonStyle.Primary
        ) {
            RSText(
                stringResource(id = R.string.password_inquiry_button),
                fontWeight = FontWeight.Bold
            )
        }
    }

    // This runs in the composable body, so each branch repeats on every recomposition while the
    // result keeps that value.
    when (validateEmailResult) {
        ValidateEmailResult.Matched -> {
            // The validation state is reset before sending; if it stayed Matched, each later
            // recomposition would call the send again.
            viewModel.resetValidateEmailUiState()
            viewModel.sendVerifyCodeForGranvista(email, emailConfirmation)
        }
        ValidateEmailResult.NotMatch -> {
            errorMsg = stringResource(R.string.email_does_not_match)
        }
        ValidateEmailResult.InvalidFormat -> {
            errorMsg = stringResource(R.string.email_invalid)
        }
        else -> {
            // Any other result, including the state after a reset, clears the message. It can be
            // set again in the same pass by the send-error branch below.
            errorMsg = ""
        }
    }

    // This block runs after the validation block, so an error text set here replaces the one
    // cleared above within the same composition.
    when (sendVerifyCodeUiState) {
        is UiState.Error -> {
            val e = sendVerifyCodeUiState as UiState.Error
            // Only errors that are not common ones replace the on-screen message.
            if (!e.isCommonError())
                errorMsg = e.errorMsg
        }
        UiState.Loading -> {
            RSLoadingDialog()
        }
        is UiState.Success -> {
            // Keyed on Unit, the effect starts once when the Success branch enters composition. If
            // data is null it returns without navigating. Otherwise it resets the send state, then
            // navigates with data.first and data.second, passing null in between.
            LaunchedEffect(key1 = Unit, block = {
                val data = (sendVerifyCodeUiState as UiState.Success).data ?: return@LaunchedEffect
                viewModel.resetUiState()
                navController.navigate(
                    route = NavRoute.VerificationCode.withArgs(
                        data.first,
                        null,
                        data.second
                    )
                )
            })
        }
        else -> {}
    }

}
