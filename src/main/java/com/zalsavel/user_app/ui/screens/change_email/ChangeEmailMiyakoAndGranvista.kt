/*
 * Lets the signed-in user enter a new email address twice, has ChangeEmailViewModel check the
 * pair, then asks it to verify the new address before moving to the verification-code route. Typed
 * text lives in local remembered state. The Next button starts the chain. The view model's
 * validateEmailResult then either sets an error message or, on a match, triggers verifyNewEmail.
 * Finally, verifyNewEmailUiState shows a loading dialog, an error, or navigation. Each step resets
 * the earlier model state first, so a repeated result is handled as a new event.
 */
package com.zalsavel.user_app.ui.screens.change_email

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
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
import com.zalsavel.user_app.models.ui_states.ValidateEmailResult
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.view_models.ChangeEmailViewModel

@Composable
fun ChangeEmailMiyakoAndGranvista(
    navController: NavHostController,
    model: ChangeEmailViewModel = viewModel(),
) {
    val focusManager = LocalFocusManager.current
    var emailAddress by remember { mutableStateOf("") }
    var emailAddressConfirmation by remember { mutableStateOf("") }
    var enableNextButton by remember(emailAddress, emailAddressConfirmation) {
        mutableStateOf(emailAddress.isNotEmpty() && emailAddressConfirmation.isNotEmpty())
    }
    // Current address shown in the example text. With no session or user it falls back to an empty
    // string.
    val email = AppState.userSession?.user?.email
    var errorMsg by remember { mutableStateOf("") }
    // Read once per composition and matched against UiState further down.
    val verifyNewEmailUiState = model.verifyNewEmailUiState.value
    val validateEmailResult by model.validateEmailResult.collectAsState()

    RSScreenWithBackground {
        RSRoundedButtonIcon(
            painter = painterResource(R.drawable.back_ic),
            onClick = { navController.popBackStack() }
        )
        RSPrimaryCard(
            PaddingValues(23.dp, 50.dp, 23.dp, 33.dp),
            Modifier.align(Alignment.Center),
        ) {
            RSText(
                text = stringResource(R.string.change_email),
                modifier = Modifier.fillMaxWidth(),
                align = TextAlign.Center,
                fontSize = 22.sp
            )
            // The spacer and error only appear while a message is set, so the layout shifts down
            // when an error arrives.
            if (errorMsg.isNotEmpty()) {
                Spacer(Modifier.height(20.dp))
                RSErrorMessage(errorMsg)
            }
            Spacer(Modifier.height(40.dp))
            RSText(
                text = stringResource(R.string.change_email_hint),
                modifier = Modifier.fillMaxWidth(),
                align = TextAlign.Center,
                fontSize = 13.sp
            )
            Spacer(Modifier.height(20.dp))
            RSText(
                text = stringResource(R.string.change_email_example, email ?: ""),
                modifier = Modifier.fillMaxWidth(),
                align = TextAlign.Start,
                fontSize = 13.sp,
                lineHeight = 28.sp
            )

            Spacer(Modifier.height(20.dp))
            // The Next IME action moves focus down to the confirmation field.
            RSTextField(
                value = emailAddress,
                onValueChange = { emailAddress = it },
                placeHolder = stringResource(R.string.enter_change_email_address_placeholder),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions { focusManager.moveFocus(FocusDirection.Down) },
            )
            Spacer(Modifier.height(12.dp))
            // The Done IME action clears focus instead of moving on, since this is the last field.
            RSTextField(
                value = emailAddressConfirmation,
                onValueChange = { emailAddressConfirmation = it },
                placeHolder = stringResource(R.string.reenter_change_email_address_placeholder),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions { focusManager.clearFocus() },
            )
            Spacer(Modifier.height(20.dp))
            // On click, both view model states are reset before validateEmail runs, so an outcome
            // equal to the previous one is still seen as a fresh result.
            RSButton(
                text = {
                    RSText(
                        text = stringResource(R.string.next),
                        color = Color.White
                    )
                },
                style = RSButtonStyle.Primary,
                modifier = Modifier.fillMaxWidth(),
                enable = enableNextButton,
                onClick = {
                    model.resetValidateEmailState()
                    model.resetUiState()
                    model.validateEmail(emailAddress, emailAddressConfirmation)
                },
            )
        }

        // Evaluated on every recomposition. NotMatch and InvalidFormat set a localized message.
        // Matched disables Next and starts verification. Any other result clears the message.
        when (validateEmailResult) {
            ValidateEmailResult.NotMatch -> errorMsg = stringResource(R.string.email_does_not_match)
            ValidateEmailResult.InvalidFormat -> errorMsg = stringResource(R.string.email_invalid)
            ValidateEmailResult.Matched -> {
                enableNextButton = false
                // The result is reset before verifyNewEmail, so the Matched branch is taken once
                // per validation rather than on each later recomposition.
                model.resetValidateEmailState()
                model.verifyNewEmail(emailAddress, emailAddressConfirmation)
            }
            else -> {
                errorMsg = ""
            }
        }

        when (verifyNewEmailUiState) {
            is UiState.Error -> {
                val error = verifyNewEmailUiState as UiState.Error
                // Errors where isCommonError() is true leave the message and button unchanged.
                // Other errors re-enable Next so the user can retry, and show the error text.
                if (!error.isCommonError()) {
                    enableNextButton = true
                    errorMsg = error.errorMsg
                }
            }
            UiState.Loading -> {
                RSLoadingDialog()
            }
            is UiState.Success -> {
                // Keyed on Unit, so the effect runs once while the Success branch stays in
                // composition. It navigates with the typed address, then resets the UI state so
                // Success is cleared.
                LaunchedEffect(Unit) {
                    navController.navigate(NavRoute.VerificationCodeChangeEmail.withEmail(emailAddress))
                    model.resetUiState()
                }
            }
            else -> {}
        }
    }
}
