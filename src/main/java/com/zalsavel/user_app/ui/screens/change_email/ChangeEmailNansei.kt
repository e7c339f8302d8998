/*
 * Composable screen where the signed-in user types a new email twice and asks to change their
 * email. Next hands both strings to the view model's validateEmail, and the collected validation
 * result then either sets an error message or starts verifyNewEmail. The view model's verify UI
 * state then shows a loading dialog or an error, or navigates to the verification-code route
 * carrying the new address. Both `when` blocks run in the composition body, so they are evaluated
 * again on every recomposition. Because of that, each state is reset before the next request is
 * started.
 */
package com.zalsavel.user_app.ui.screens.change_email

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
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
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.view_models.ChangeEmailViewModel

@Composable
fun ChangeEmailNansei(
    navController: NavHostController,
    model: ChangeEmailViewModel = viewModel()
) {
    val manager = LocalFocusManager.current

    var emailAddress by remember {
        mutableStateOf("")
    }
    var emailAddressConfirmation by remember {
        mutableStateOf("")
    }
    // Keyed on both fields, so the flag is rebuilt whenever either text changes. A false set
    // further down lasts only until the user edits a field. For example, with "a" typed in both
    // fields the flag becomes true again.
    var enableNextButton by remember(emailAddress, emailAddressConfirmation) {
        mutableStateOf(emailAddress.isNotEmpty() && emailAddressConfirmation.isNotEmpty())
    }
    // Read straight from AppState, not from observed state, and used only in the example text. A
    // null session or email shows as an empty string.
    val email = AppState.userSession?.user?.email
    var errorMsg by remember { mutableStateOf("") }
    // Read on each composition, so a new state from the view model is picked up by the second
    // `when` below.
    val verifyNewEmailUiState = model.verifyNewEmailUiState.value
    val validateEmailResult by model.validateEmailResult.collectAsState()

    RSScreenWithBackground {
        RSRoundedButtonIcon(painter = painterResource(id = R.drawable.back_ic)) {
            navController.popBackStack()
        }

        RSPrimaryCard(
            paddingValues = PaddingValues(start = 23.dp, top = 50.dp, end = 23.dp, bottom = 33.dp),
            modifier = Modifier.align(Alignment.Center)

        ) {
            RSText(
                text = stringResource(id = R.string.change_email),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 22.sp,
                textAlign = TextAlign.Center,

            )

            // The error row and its spacer appear only while a message is set. An empty string
            // hides both.
            if (errorMsg.isNotEmpty()) {
                Spacer(modifier = Modifier.height(20.dp))
                RSErrorMessage(message = errorMsg)
            }

            Spacer(modifier = Modifier.height(40.dp))

            RSText(
                text = stringResource(id = R.string.change_email_hint),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                fontSize = 13.sp,
                style = RSTextStyle.Normal
            )

            Spacer(modifier = Modifier.height(20.dp))

            RSText(
                text = stringResource(id = R.string.change_email_example, email ?: ""),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 13.sp,
                textAlign = TextAlign.Start,
                lineHeight = 28.sp,
                style = RSTextStyle.Normal
            )

            Spacer(modifier = Modifier.height(20.dp))

            RSTextField(
                value = emailAddress,
                placeholder = stringResource(id = R.string.enter_change_email_address_placeholder),
                onValueChange = {
                    emailAddress = it
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions {
                    // Next on the keyboard moves focus to the confirmation field below.
                    manager.moveFocus(FocusDirection.Down)
                }
            )

            Spacer(modifier = Modifier.height(12.dp))

            RSTextField(
                value = emailAddressConfirmation,
                placeholder = stringResource(id = R.string.reenter_change_email_address_placeholder),
                onValueChange = {
                    emailAddressConfirmation = it
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions {
                    // Done on the keyboard drops focus from the confirmation field without
                    // submitting.
                    manager.clearFocus()
                }
            )

            Spacer(modifier = Modifier.height(20.dp))

            // The click resets the validation state and the UI state before validating. This keeps
            // a stale Matched or Success from acting again on the new attempt.
            RSButton(
                text = {
                    Text(text = stringResource(id = R.string.next))
                },
                onClick = {
                    model.resetValidateEmailState()
                    model.resetUiState()
                    model.validateEmail(emailAddress, emailAddressConfirmation)
                },
                style = RSButtonStyle.Primary,
                modifier = Modifier.fillMaxWidth(),
                enabled = enableNextButton
            )

        }

        // NotMatch and InvalidFormat set a localized error, and any other result clears it.
        // Because this runs during composition, the assignment repeats on every recomposition
        // while the result stays the same.
        when(validateEmailResult) {
            ValidateEmailResult.NotMatch -> errorMsg = stringResource(id = R.string.email_does_not_match)
            ValidateEmailResult.InvalidFormat -> errorMsg = stringResource(id = R.string.email_invalid)
            // Matched disables Next and resets the validation state before calling verifyNewEmail.
            // Without the reset, a later recomposition would still see Matched and start
            // verification again.
            ValidateEmailResult.Matched -> {
                enableNextButton = false
                model.resetValidateEmailState()
                model.verifyNewEmail(emailAddress, emailAddressConfirmation)
            }
            else -> errorMsg = ""
        }

        when(verifyNewEmailUiState) {
            is UiState.Error -> {
                // Errors for which isCommonError returns true leave the message and the button
                // unchanged. Any other error re-enables Next and shows the server's message.
                if (!verifyNewEmailUiState.isCommonError()) {
                    enableNextButton = true
                    errorMsg = verifyNewEmailUiState.errorMsg
                }
            }
            UiState.Loading -> {
                // The dialog stays only while the state is Loading and leaves on the next state
                // change.
                RSLoadingDialog()
            }
            is UiState.Success -> {
                // Keyed on Unit, the effect starts once while the Success branch stays in
                // composition. It navigates with the typed address and then resets the UI state,
                // so returning to this screen does not navigate again.
                LaunchedEffect(key1 = Unit) {
                    navController.navigate(NavRoute.VerificationCodeChangeEmail.withEmail(emailAddress))
                    model.resetUiState()
                }
            }
            else -> {}
        }

    }
}
