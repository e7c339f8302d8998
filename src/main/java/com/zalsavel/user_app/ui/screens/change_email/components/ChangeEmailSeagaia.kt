/*
 * Shows a change-email form where the user types a new address twice, then runs a two-step check
 * through ChangeEmailViewModel. The Next button resets the model's state and asks it to validate
 * the pair. The validation result either sets an inline error or starts verifyNewEmail. The verify
 * state then shows a loading dialog, shows a non-common error inline, or on success opens the
 * verification-code route with the typed address. Field text and the error text live in remembered
 * local state, and the current address is read from AppState.userSession.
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
fun ChangeEmailSeagaia(navController: NavHostController, model: ChangeEmailViewModel = viewModel()) {
    val focusManager = LocalFocusManager.current
    var emailAddress by remember { mutableStateOf("") }
    var emailAddressConfirmation by remember { mutableStateOf("") }
    // Because the state is keyed on both fields, a new state object is created whenever either
    // text changes. For example, typing into the first field while the second is empty gives
    // false. Values written to it later (false after Matched, true after a non-common error) last
    // only until the next edit replaces it.
    val enableNextButton = remember(emailAddress, emailAddressConfirmation) { mutableStateOf(emailAddress.isNotEmpty() && emailAddressConfirmation.isNotEmpty()) }
    var errorMsg by remember { mutableStateOf("") }
    val verifyNewEmailUiState = model.verifyNewEmailUiState.value
    // collectAsState turns the flow into Compose state, so each new validation result recomposes
    // the screen and reaches the when block further down.
    val validateEmailResult = model.validateEmailResult.collectAsState().value
    val userSession = AppState.userSession
    // If the session or its user is null, email is null and the example line below gets an empty
    // string instead.
    val email = userSession?.user?.email

    RSScreenWithBackground {
        // content of main screen - card
        RSPrimaryCard(contentPadding = PaddingValues(25.dp, 50.dp, 25.dp, 29.dp), modifier = Modifier.align(Alignment.Center)) {
            RSText(
                stringResource(R.string.change_email),
                modifier = Modifier.fillMaxWidth(),
                fontWeight = FontWeight.Bold,
                fontSize = 22.sp,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(20.dp))

            RSText(
                stringResource(R.string.change_email_hint),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = RSTextStyle.Normal,
                fontWeight = FontWeight.Bold,
                lineHeight = 28.sp
            )

            Spacer(modifier = Modifier.height(8.dp))

            RSText(
                stringResource(R.string.seagaia_send_mail),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Left,
                style = RSTextStyle.Normal,
                fontWeight = FontWeight.Bold,
                lineHeight = 28.sp
            )

            // This sits between the instructions and the example line. When errorMsg is empty the
            // helper draws nothing, not even its spacer.
            renderErrorMessage(errorMsg)

            Spacer(modifier = Modifier.height(20.dp))

            RSText(
                stringResource(R.string.change_email_example, email ?: ""),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 13.sp, lineHeight = 28.sp, style = RSTextStyle.Normal, textAlign = TextAlign.Start
            )

            Spacer(modifier = Modifier.height(20.dp))

            // The Next IME action moves focus down to the confirmation field below.
            RSTextField(
                value = emailAddress, placeholder = stringResource(R.string.enter_change_email_address_placeholder),
                onValueChange = {
                    emailAddress = it
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(
                    onAny = {
                        focusManager.moveFocus(FocusDirection.Down)
                    }
                )
            )

            Spacer(modifier = Modifier.height(20.dp))

            // This is the last field, so its Done action clears focus instead of moving it.
            RSTextField(
                value = emailAddressConfirmation, placeholder = stringResource(R.string.reenter_change_email_address_placeholder),
                onValueChange = {
                    emailAddressConfirmation = it
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(
                    onAny = {
                        focusManager.clearFocus()
                    }
                )
            )

            Spacer(modifier = Modifier.height(20.dp))

            RSButton(
                onClick = {
                    model.resetValidateEmailState()
                    model.resetUiState()
                    model.validateEmail(emailAddress, emailAddressConfirmation)
                },
                style = RSButtonStyle.Primary, modifier = Modifier.fillMaxWidth(),
                enable = enableNextButton.value
            ) {
                RSText(stringResource(R.string.next))
            }
        }

        // The back icon pops one entry off the navigation back stack.
        RSRoundedButtonIcon(painterResource(R.drawable.back_ic)) { navController.popBackStack() }

        // handle validate email result
        when (validateEmailResult) {
            // These branches run during composition, so errorMsg is reassigned on every
            // recomposition that sees this result, not just once.
            ValidateEmailResult.InvalidFormat -> {
                errorMsg = stringResource(id = R.string.email_invalid)
            }

            // The button is disabled first, then the validation result is reset so this branch
            // doesn't fire again on the next recomposition. Only after that does verification
            // start with both addresses.
            ValidateEmailResult.Matched -> {
                enableNextButton.value = false
                model.resetValidateEmailState()
                model.verifyNewEmail(emailAddress, emailAddressConfirmation)
            }

            ValidateEmailResult.NotMatch -> {
                errorMsg = stringResource(id = R.string.email_does_not_match)
            }

            else -> errorMsg = ""
        }

        // handle verify new email state
        if (verifyNewEmailUiState is UiState.Error) {
            // Common errors leave the button and message as they are. Only other errors re-enable
            // Next and show the state's own message.
            if (!verifyNewEmailUiState.isCommonError()) {
                enableNextButton.value = true
                errorMsg = verifyNewEmailUiState.errorMsg
            }
        } else if (verifyNewEmailUiState == UiState.Loading) {
            // The dialog is part of composition only while the state is Loading, so it goes away
            // once the state changes.
            RSLoadingDialog()
        } else if (verifyNewEmailUiState is UiState.Success) {
            // Keyed on Unit, the effect runs once each time this Success branch enters
            // composition. Resetting the UI state afterwards moves it out of Success, so the
            // branch doesn't trigger another navigation.
            LaunchedEffect(Unit) {
                navController.navigate(NavRoute.VerificationCodeChangeEmail.withEmail(emailAddress))
                model.resetUiState()
            }
        }
    }
}

/**
 * Draws a 20 dp gap and then the error component, but only for a non-empty message. The gap
 * disappears together with the message.
 */
@Composable
private fun renderErrorMessage(errorMsg: String) {
    if (errorMsg.isNotEmpty()) {
        Spacer(modifier = Modifier.height(20.dp))
        RSErrorMessage(errorMsg = errorMsg)
    }
}
