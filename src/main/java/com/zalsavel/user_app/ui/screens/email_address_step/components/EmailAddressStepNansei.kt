/*
 * Renders the email-address step as a card with a flow-dependent hint, two email fields and a send
 * button. Typed values sit in remembered MutableState holders. The button resets both view-model
 * states and asks checkEmailsMatching to compare the pair. A Matched result always leads to
 * requestRegister. The request's state in verifyNewEmailUiState then shows a loading dialog, shows
 * a non-common error, or runs a one-shot effect. That effect prepares the next screen, resets the
 * UI state and opens the verification-code step with the email taken from the success payload.
 */
package com.zalsavel.user_app.ui.screens.email_address_step.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.models.ui_states.ValidateEmailResult
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSStepProgressBar
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.view_models.EmailStepViewModel
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo

/**
 * Row-scoped label content with the localized next string at 15sp in the secondary text style.
 */
val NanseiNextText: @Composable RowScope.() -> Unit = {
    RSText(
        stringResource(id = R.string.next),
        fontSize = 15.sp,
        style = RSTextStyle.Secondary
    )
}

/**
 * Register flow, step labels and current step are read from AppState.localRegisterFlow on every
 * composition; only the view model and the navigation controller come from the caller.
 */
@Composable
fun EmailAddressStepNansei(
    viewModel: EmailStepViewModel,
    navController: NavHostController
) {
    // Used by the keyboard actions: any action on the first field moves focus down, and any action
    // on the second clears focus.
    val focusManager = LocalFocusManager.current
    // Starts empty and is kept only while this composable stays in composition.
    val email = remember { mutableStateOf("") }
    val emailConfirmation = remember { mutableStateOf("") }
    val enableNextButton = remember(email.value, emailConfirmation.value) {
        derivedStateOf {
            email.value.isNotEmpty() && emailConfirmation.value.isNotEmpty()
        }
    }
    // An empty value means no error block; the handling at the end rewrites it on every
    // composition.
    val errorMsg = remember { mutableStateOf("") }
    val registerFlow = AppState.localRegisterFlow.flow
    // ForgotMembershipNumber gets the select-email hint, and every other flow gets the
    // verification-code hint.
    val emailStepHint = when (registerFlow) {
        RegisterFlow.ForgotMembershipNumber -> stringResource(R.string.select_email_register_step_sent_hint)
        else -> stringResource(R.string.verification_code_register_step_sent_hint)
    }
    val stepIndicatorItems = AppState.localRegisterFlow.steps.map { stringResource(it) }
    val currentStepIndicatorItem = AppState.localRegisterFlow.currentStep

    val verifyNewEmailUiState = viewModel.verifyNewEmailUiState.value
    // Collected as state so that a new match result recomposes this screen and reaches the when
    // block below.
    val checkEmailMatchingUiState by viewModel.checkEmailMatchingUiState.collectAsState()

    RSPrimaryCard(
        padding = PaddingValues(start = 23.dp, top = 50.dp, end = 23.dp, bottom = 36.dp)
    ) {
        // Title
        RSText(
            text = stringResource(R.string.enter_email_address),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 22.sp,
            textAlign = TextAlign.Center
        )

        // The error block appears between the title and the step indicator only when a message is
        // set.
        if (errorMsg.value.isNotEmpty()) {
            Spacer(Modifier.height(20.dp))
            RSErrorMessage(errorMsg.value)
        }

        // Next Step Indicator
        Spacer(Modifier.height(23.dp))
        RSStepProgressBar(steps = stepIndicatorItems, currentStep = currentStepIndicatorItem)

        // Sent Hint
        Spacer(Modifier.height(30.dp))
        RSText(
            text = emailStepHint,
            fontSize = 13.sp,
            lineHeight = 22.sp,
            textAlign = TextAlign.Center,
            style = RSTextStyle.Normal
        )
        Spacer(Modifier.height(20.dp))

        // Text Fields
        RSTextField(
            value = email.value,
            placeholder = stringResource(R.string.enter_email_address_placeholder),
            onValueChange = { newEmail ->
                email.value = newEmail
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onAny = {
                    focusManager.moveFocus(FocusDirection.Down)
                }
            )
        )
        Spacer(Modifier.height(12.dp))
        // Any keyboard action on the confirmation field clears focus, which closes the keyboard.
        RSTextField(
            value = emailConfirmation.value,
            placeholder = stringResource(R.string.reenter_email_address_placeholder),
            onValueChange = { newEmailConfirmation ->
                emailConfirmation.value = newEmailConfirmation
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onAny = {
                    focusManager.clearFocus()
                }
            )
        )

        // Load and Send Button
        Spacer(Modifier.height(20.dp))
        // The label is passed through the text slot, and the button stays disabled until both
        // fields hold text. Both states are reset before the comparison, so a result from an
        // earlier tap is not acted on again.
        RSButton(
            text = {
                RSText(text = stringResource(R.string.load_and_send_button))
            },
            onClick = {
                viewModel.resetUiState()
                viewModel.resetValidateEmailUiState()
                viewModel.checkEmailsMatching(email.value, emailConfirmation.value)
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = enableNextButton.value,
            style = RSButtonStyle.Primary
        )
    }

    // Check whether the emails match each other
    when (checkEmailMatchingUiState) {
        // Runs on every composition while the collected value is Matched, so the match state is
        // cleared first.
        ValidateEmailResult.Matched -> {
            viewModel.resetValidateEmailUiState()
            // Registration is requested for every flow here, with the confirmation text passed as
            // typed.
            viewModel.requestRegister(
                email = email.value,
                emailConfirmation = emailConfirmation.value
            )
        }
        // A mismatch or a bad format sets a localized message. Any other value blanks it, so an
        // old message disappears after a new tap.
        ValidateEmailResult.NotMatch -> {
            errorMsg.value = stringResource(R.string.email_does_not_match)
        }
        ValidateEmailResult.InvalidFormat -> {
            errorMsg.value = stringResource(R.string.email_invalid)
        }
        else -> errorMsg.value = ""
    }

    // Observe data
    when (val state = verifyNewEmailUiState) {
        is UiState.Success -> {
            // LaunchedEffect(Unit) runs once per entry of this branch into composition. Preparing,
            // resetting the UI state and navigating therefore happen a single time for a given
            // success, in that order inside one coroutine.
            LaunchedEffect(Unit) {
                // Receives the current flow and the typed email to set up data for the next
                // screen.
                viewModel.prepareDataForNextScreenForGranvistaAndSeagaia(
                    registerFlow = registerFlow,
                    email = email.value
                )

                viewModel.resetUiState()
                // The email comes from the success payload through safe calls: if data, sendTo or
                // its email is null, SendTo is built with a null email. The val binding in the
                // when subject smart-casts state to UiState.Success here.
                navController.navigate(
                    NavRoute.VerificationCodeStep.withVerificationCodeInfo(
                        UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo(
                            email = state.data?.sendTo?.email
                        )
                    )
                )
            }
        }
        is UiState.Error -> {
            // Common errors are not shown here and leave the message set by the match block.
            if (!state.isCommonError()) {
                errorMsg.value = state.errorMsg
            }
        }
        is UiState.Loading -> {
            // The dialog is composed only while the request state is Loading.
            RSLoadingDialog()
        }
        else -> {}
    }
}
