/*
 * Renders the email-address step as a card with two email fields whose values must match before
 * registration is requested. Typed text lives in remembered MutableState holders that are read
 * through .value. The button resets both view-model states and calls checkEmailsMatching with the
 * raw pair. A Matched result calls requestRegister whatever the register flow is. A Success in
 * verifyNewEmailUiState runs a one-shot effect that calls prepareDataForNextScreenForMiyako and
 * opens the verification-code step. Loading shows a dialog, and a non-common error replaces the
 * message shown above the progress bar.
 */
package com.zalsavel.user_app.ui.screens.email_address_step.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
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
import com.zalsavel.user_app.view_models.EmailStepViewModel
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo

/**
 * Row-scoped label content with the localized next string at 15sp in the secondary text style.
 */
val MiyakoNextText: @Composable RowScope.() -> Unit = {
    RSText(
        stringResource(id = R.string.next),
        fontSize = 15.sp,
        style = RSTextStyle.Secondary
    )
}

/**
 * Only the view model and the navigation controller come from the caller. Step labels and the
 * current step are read from AppState.localRegisterFlow on every composition.
 */
@Composable
fun EmailAddressStepMiyako(
    viewModel: EmailStepViewModel,
    navController: NavHostController
) {
    // Keyboard actions use it: any action on the first field moves focus down, and any action on
    // the second clears focus.
    val focusManager = LocalFocusManager.current
    // Plain MutableState holders, so every read and write goes through .value. Both start empty
    // and are lost when the composable leaves composition.
    val email = remember { mutableStateOf("") }
    val emailConfirmation = remember { mutableStateOf("") }
    val enableNextButton = remember(email.value, emailConfirmation.value) {
        derivedStateOf { email.value.isNotEmpty() && emailConfirmation.value.isNotEmpty() }
    }
    // An empty value hides the error block. The match and request handling at the end overwrites
    // it during each composition.
    val errorMsg = remember { mutableStateOf("") }
    val steps = AppState.localRegisterFlow.steps.map { stringResource(it) }
    val currentStep = AppState.localRegisterFlow.currentStep

    val verifyNewEmailUiState = viewModel.verifyNewEmailUiState.value
    // The match result is collected as state so that a new value from the view model recomposes
    // this screen and reaches the when block below.
    val compareEmailUiState by viewModel.checkEmailMatchingUiState.collectAsState()

    RSPrimaryCard(
        padding = PaddingValues(start = 23.dp, top = 50.dp, end = 23.dp, bottom = 36.dp),
    ) {
        RSText(
            stringResource(R.string.enter_email_address),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            fontSize = 22.sp,
        )
        // Only a non-empty message adds the spacer and the error block, so the layout below shifts
        // down when an error appears.
        if (errorMsg.value.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))
            RSErrorMessage(message = errorMsg.value)
        }

        Spacer(modifier = Modifier.height(23.dp))

        RSStepProgressBar(
            steps = steps,
            currentStep = currentStep
        )

        Spacer(Modifier.height(30.dp))

        // The hint is the same for every register flow on this screen.
        RSText(
            text = stringResource(R.string.verification_code_register_step_sent_hint),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp
        )

        Spacer(modifier = Modifier.height(20.dp))

        // Email
        RSTextField(
            value = email.value,
            placeholder = stringResource(R.string.enter_email_address_placeholder),
            onValueChange = { email.value = it },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onAny = {
                focusManager.moveFocus(FocusDirection.Down)
            })
        )

        Spacer(modifier = Modifier.height(12.dp))

        // Confirm Email
        RSTextField(
            value = emailConfirmation.value,
            placeholder = stringResource(R.string.reenter_email_address_placeholder),
            onValueChange = { emailConfirmation.value = it },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onAny = {
                focusManager.clearFocus()
            })
        )

        Spacer(modifier = Modifier.height(20.dp))

        // Next Button
        RSButton(
            style = RSButtonStyle.Primary,
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                viewModel.resetUiState()
                viewModel.resetValidateEmailUiState()
                viewModel.checkEmailsMatching(email.value, emailConfirmation.value)
            },
            enabled = enableNextButton.value
        ) {
            // The label uses the next_action string with no size or style overrides.
            RSText(text = stringResource(R.string.next_action))
        }
    }

    // Runs on every composition, so each branch repeats for as long as the collected value stays
    // unchanged.
    when (compareEmailUiState) {
        ValidateEmailResult.Matched -> {
            // The match result is cleared before registering; until the new value arrives, a
            // recomposition would enter this branch again.
            viewModel.resetValidateEmailUiState()
            // Registration is requested for every flow, with no branch on
            // AppState.localRegisterFlow.flow. The confirmation is passed exactly as typed.
            viewModel.requestRegister(email.value, emailConfirmation.value)
        }

        ValidateEmailResult.NotMatch -> {
            // A mismatch or a bad format sets a localized message. Any other value blanks it
            // before the request state below may set a server error.
            errorMsg.value = stringResource(R.string.email_does_not_match)
        }

        ValidateEmailResult.InvalidFormat -> {
            errorMsg.value = stringResource(R.string.email_invalid)
        }

        else -> errorMsg.value = ""
    }

    // Only errors not flagged as common are shown; a common one leaves the message from the match
    // block in place.
    if (verifyNewEmailUiState is UiState.Error) {
        if (!verifyNewEmailUiState.isCommonError) {
            errorMsg.value = verifyNewEmailUiState.errorMsg
        }
    } else if (verifyNewEmailUiState == UiState.Loading) {
        // The dialog is composed only while the request state is Loading.
        RSLoadingDialog()
    } else if (verifyNewEmailUiState is UiState.Success) {
        // Keyed on Unit, so preparation and navigation run once per entry of this branch into
        // composition.
        LaunchedEffect(Unit) {
            viewModel.prepareDataForNextScreenForMiyako(email = email.value)
            // The verification-code route receives a SendTo object built from its default
            // constructor arguments, so no address from the response is passed along.
            navController.navigate(
                NavRoute.VerificationCodeStep.withVerificationCodeInfo(
                    UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo()
                )
            )
        }
    }
}
