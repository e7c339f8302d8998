/*
 * Compose screen where a signed-in user types a new email address twice, has the view model check
 * the pair, and then asks it to verify the new address before going to the code-entry route. Local
 * remembered state holds the two inputs, the shown error and whether Next is enabled. The view
 * model's validateEmailResult and verifyNewEmailUiState drive the rest. The flow runs in order:
 * the button resets both view-model states and calls validateEmail. A Matched result calls
 * verifyNewEmail, Loading shows a dialog, and Success navigates once and resets.
 */
package com.zalsavel.user_app.ui.screens.change_email.components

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
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.view_models.ChangeEmailViewModel

@Composable
fun ChangeEmailNishitetsu(
    navController: NavHostController,
    viewModel: ChangeEmailViewModel = viewModel()
) {
    val focusManager = LocalFocusManager.current

    var emailAddress by remember { mutableStateOf("") }
    var emailAddressConfirmation by remember { mutableStateOf("") }
    var errorMsg by remember { mutableStateOf("") }
    // The state is keyed on both inputs, so every edit recreates it from the rule that both fields
    // must be non-empty. For example, "a@b" and "" give false. A manual false set on Matched lasts
    // only until the next keystroke.
    var enableNextButton by remember(emailAddress, emailAddressConfirmation) {
        mutableStateOf(emailAddress.isNotEmpty() && emailAddressConfirmation.isNotEmpty())
    }

    val verifyNewEmailUiState = viewModel.verifyNewEmailUiState.value

    // A missing session or user gives null here, which the example text below shows as an empty
    // string.
    val currentEmail = AppState.userSession?.user?.email
    val validateEmailResult = viewModel.validateEmailResult.collectAsState().value

    RSScreenWithBackground {
        // Going back only pops the back stack and leaves the view model's states as they are.
        RSRoundedButtonIcon(
            icon = painterResource(R.drawable.back_ic),
            onClick = {
                navController.popBackStack()
            }
        )

        RSPrimaryCard(
            PaddingValues(start = 23.dp, top = 50.dp, end = 23.dp, bottom = 33.dp),
            modifier = Modifier.align(Alignment.Center)
        ) {
            RSText(
                text = stringResource(R.string.change_email),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 22.sp,
                textAlign = TextAlign.Center,
            )

            // The error banner and its spacer appear only while errorMsg holds text, so clearing
            // it to "" removes both.
            if (errorMsg.isNotEmpty()) {
                Spacer(modifier = Modifier.height(20.dp))
                RSErrorMessage(errorMsg = errorMsg)
            }

            Spacer(modifier = Modifier.height(40.dp))

            RSText(
                text = stringResource(R.string.change_email_hint),
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                modifier =
                    Modifier
                        .fillMaxWidth()
            )

            Spacer(modifier = Modifier.height(4.dp))

            RSText(
                text = stringResource(R.string.email_address_step_note_nishitetsu),
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            )

            Spacer(modifier = Modifier.height(20.dp))

            RSText(
                text = stringResource(R.string.change_email_example, currentEmail ?: ""),
                fontSize = 13.sp,
                style = RSTextStyle.Normal,
                textAlign = TextAlign.Start,
                lineHeight = 28.sp,
                modifier =
                    Modifier
                        .fillMaxWidth()
            )

            Spacer(modifier = Modifier.height(20.dp))

            // Next on the keyboard moves focus down to the confirmation field; Done on that field
            // clears focus instead.
            RSTextField(
                value = emailAddress,
                placeholder = stringResource(R.string.enter_change_email_address_placeholder),
                onValueChange = { text ->
                    emailAddress = text
                },
                keyboardOptions =
                    KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next
                    ),
                keyboardActions =
                    KeyboardActions(
                        onNext = { focusManager.moveFocus(FocusDirection.Down) }
                    )
            )

            Spacer(modifier = Modifier.height(12.dp))

            RSTextField(
                value = emailAddressConfirmation,
                placeholder = stringResource(R.string.reenter_change_email_address_placeholder),
                onValueChange = { text ->
                    emailAddressConfirmation = text
                },
                keyboardOptions =
                    KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Done
                    ),
                keyboardActions =
                    KeyboardActions(
                        onDone = { focusManager.clearFocus() }
                    )
            )

            Spacer(modifier = Modifier.height(20.dp))
            RSButton(
                onClick = {
                    viewModel.resetValidateEmailState()
                    viewModel.resetUiState()
                    viewModel.validateEmail(
                        email = emailAddress,
                        emailConfirmation = emailAddressConfirmation
                    )
                },
                style = RSButtonStyle.Primary,
                enabled = enableNextButton,
                modifier = Modifier.fillMaxWidth(),
                text = { RSText(text = stringResource(R.string.next)) }
            )
        }
        // This block runs during composition on every recomposition, not inside an effect, so each
        // branch may run repeatedly while its result stays current.
        when (validateEmailResult) {
            ValidateEmailResult.NotMatch -> {
                errorMsg = stringResource(R.string.email_does_not_match)
            }

            ValidateEmailResult.InvalidFormat -> {
                errorMsg = stringResource(R.string.email_invalid)
            }

            // The validation state is reset right after disabling Next, so this branch leaves on
            // the next pass and verifyNewEmail is not called again for the same Matched result.
            ValidateEmailResult.Matched -> {
                enableNextButton = false
                viewModel.resetValidateEmailState()
                viewModel.verifyNewEmail(
                    email = emailAddress,
                    emailConfirmation = emailAddressConfirmation
                )
            }

            else -> {
                // Any other result, such as the reset state after Matched, clears the message.
                // This block comes before the UI-state block, so an error set at 206 in the same
                // pass overwrites this clear.
                errorMsg = ""
            }
        }

        when (verifyNewEmailUiState) {
            is UiState.Error -> {
                // Errors for which isCommonError returns true leave the button state and the
                // message unchanged in this block.
                verifyNewEmailUiState.takeIf {
                    !verifyNewEmailUiState.isCommonError()
                }?.let {
                    // Next is enabled again so the user can retry after a failed verification.
                    enableNextButton = true
                    errorMsg = verifyNewEmailUiState.errorMsg
                }
            }

            UiState.Loading -> {
                // The dialog stays shown as long as the state remains Loading.
                RSLoadingDialog()
            }

            is UiState.Success -> {
                // Because it is keyed on Unit, the effect starts once while Success stays in
                // composition. Resetting the UI state afterwards moves the screen out of this
                // branch.
                LaunchedEffect(Unit) {
                    // The address from the first field is passed to the next route; the
                    // confirmation value is not sent.
                    navController.navigate(NavRoute.VerificationCodeChangeEmail.withEmail(emailAddress))
                    viewModel.resetUiState()
                }
            }

            else -> {}
        }
    }
}
