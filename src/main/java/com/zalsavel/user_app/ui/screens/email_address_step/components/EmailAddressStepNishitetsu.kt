/*
 * Renders the email-address step as a card with two email fields, a flow-dependent hint and an
 * extra note. The button resets both view-model states and calls checkEmailsMatching. For
 * NotEnrolled and AlreadyJoined, a Matched result requests registration. For
 * ForgotMembershipNumber, it starts an effect that calls prepareDataForNextScreenForNishitetsu and
 * opens the password step without any request. verifyNewEmailUiState then shows a loading dialog
 * or a non-common error. On success, it prepares data and navigates to the password step or the
 * verification-code step according to the flow.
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
val NishitetsuNextText: @Composable RowScope.() -> Unit = {
    RSText(
        stringResource(id = R.string.next),
        fontSize = 15.sp,
        style = RSTextStyle.Secondary
    )
}

/**
 * Flow, step labels and current step are read from AppState.localRegisterFlow on every
 * composition; the caller supplies only the view model and the navigation controller.
 */
@Composable
fun EmailAddressStepNishitetsu(
    viewModel: EmailStepViewModel,
    navController: NavHostController
) {
    val focusManager = LocalFocusManager.current
    // Delegated with by, so reads and writes use the plain String. Both fields start empty and
    // last only while the composable stays in composition.
    var email by remember { mutableStateOf("") }
    var emailConfirmation by remember { mutableStateOf("") }
    val enableNextButton by remember(email, emailConfirmation) {
        derivedStateOf {
            email.isNotEmpty() && emailConfirmation.isNotEmpty()
        }
    }
    // An empty value means no error block; the when blocks at the end rewrite it during every
    // composition.
    var errorMsg by remember { mutableStateOf("") }
    val flow = AppState.localRegisterFlow.flow
    // ForgotMembershipNumber gets the select-email hint, and every other flow gets the
    // verification-code hint.
    val stepHint = when (flow) {
        RegisterFlow.ForgotMembershipNumber -> stringResource(R.string.select_email_register_step_sent_hint)
        else -> stringResource(R.string.verification_code_register_step_sent_hint)
    }

    // register steps
    val steps = AppState.localRegisterFlow.steps.map { stringResource(it) }
    val currentStep = AppState.localRegisterFlow.currentStep

    val verifyEmailState = viewModel.verifyNewEmailUiState.value
    // Collected as state so that a new match result recomposes the screen and reaches the when
    // block below.
    val validateEmailUiState = viewModel.checkEmailMatchingUiState.collectAsState().value

    RSPrimaryCard(
        contentPadding = PaddingValues(
            start = 23.dp,
            top = 50.dp,
            end = 23.dp,
            bottom = 36.dp
        )
    ) {
        RSText(
            text = stringResource(R.string.enter_email_address),
            fontSize = 22.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )

        // The error block sits between the title and the progress bar and is shown only when the
        // message is non-empty.
        if (errorMsg.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))
            RSErrorMessage(errorMsg = errorMsg)
        }
        Spacer(modifier = Modifier.height(23.dp))
        RSStepProgressBar(
            steps = steps,
            currentStep = currentStep
        )
        Spacer(modifier = Modifier.height(30.dp))
        RSText(text = stepHint, fontSize = 13.sp, lineHeight = 22.sp, textAlign = TextAlign.Center)
        // A 4dp gap sets the extra note just under the hint; the note string is shown for every
        // flow.
        Spacer(modifier = Modifier.height(4.dp))
        RSText(
            text = stringResource(R.string.email_address_step_note_nishitetsu),
            fontSize = 13.sp,
            lineHeight = 22.sp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(20.dp))
        // Any keyboard action on this field moves focus down to the confirmation field.
        RSTextField(
            value = email,
            placeholder = stringResource(R.string.enter_email_address_placeholder),
            onValueChange = { email = it },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onAny = { focusManager.moveFocus(FocusDirection.Down) }
            )
        )

        Spacer(modifier = Modifier.height(12.dp))
        // Any keyboard action here clears focus, which closes the keyboard.
        RSTextField(
            value = emailConfirmation,
            placeholder = stringResource(R.string.reenter_email_address_placeholder),
            onValueChange = { emailConfirmation = it },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onAny = { focusManager.clearFocus() }
            )
        )

        Spacer(modifier = Modifier.height(20.dp))
        // Both states are reset, the match result first, before the comparison is requested, so
        // the handling below reacts to this tap's results.
        RSButton(
            onClick = {
                viewModel.resetValidateEmailUiState()
                viewModel.resetUiState()
                viewModel.checkEmailsMatching(email, emailConfirmation)
            },
            buttonStyle = RSButtonStyle.Primary,
            enabled = enableNextButton,
            modifier = Modifier.fillMaxWidth()
        ) {
            RSText(
                text = stringResource(R.string.next),
                textAlign = TextAlign.Center
            )
        }
    }

    // Runs on every composition, so a branch's calls repeat while the collected value stays the
    // same.
    when (validateEmailUiState) {
        ValidateEmailResult.Matched -> {
            // The match result is cleared before the flow-specific step.
            viewModel.resetValidateEmailUiState()
            when (flow) {
                // Both flows request registration with the email pair exactly as typed.
                RegisterFlow.NotEnrolled, RegisterFlow.AlreadyJoined -> {
                    viewModel.requestRegister(email = email, emailConfirmation = emailConfirmation)
                }

                // No request is made for this flow; a match alone leads to the password step. The
                // effect runs once per entry of this branch into composition.
                RegisterFlow.ForgotMembershipNumber -> {
                    LaunchedEffect(Unit) {
                        viewModel.prepareDataForNextScreenForNishitetsu(flow, email)
                        navController.navigate(NavRoute.PasswordStep.path)
                    }
                    // Called from the composition body outside the effect, so it runs on every
                    // pass through this branch.
                    viewModel.resetUiState()
                }
                else -> {
                    // no-op
                }
            }
        }

        // A mismatch or a bad format sets a localized message. Any other value blanks it, so an
        // old message disappears after a new tap.
        ValidateEmailResult.NotMatch -> {
            errorMsg = stringResource(R.string.email_does_not_match)
        }

        ValidateEmailResult.InvalidFormat -> {
            errorMsg = stringResource(R.string.email_invalid)
        }

        else -> {
            errorMsg = ""
        }
    }

    // Reflects the view model's request state; the Success branch below branches again on the
    // flow.
    when (verifyEmailState) {
        is UiState.Error -> {
            // Common errors are not shown here and leave the message set by the match block.
            if (!verifyEmailState.isCommonError()) {
                errorMsg = verifyEmailState.errorMsg
            }
        }

        UiState.Loading -> {
            // The dialog is composed only while the state is Loading.
            RSLoadingDialog()
        }

        is UiState.Success -> {
            when (flow) {
                // Same prepare-and-navigate effect as in the match block. The resetUiState call
                // after it runs in the composition body on every pass.
                RegisterFlow.ForgotMembershipNumber -> {
                    LaunchedEffect(Unit) {
                        viewModel.prepareDataForNextScreenForNishitetsu(flow, email)
                        navController.navigate(NavRoute.PasswordStep.path)
                    }
                    viewModel.resetUiState()
                }

                // Both flows open the verification-code route with a default-constructed SendTo,
                // so no address from the response is forwarded.
                RegisterFlow.NotEnrolled, RegisterFlow.AlreadyJoined -> {
                    LaunchedEffect(Unit) {
                        viewModel.prepareDataForNextScreenForNishitetsu(flow, email)
                        // Navigate to the next step
                        navController.navigate(
                            NavRoute.VerificationCodeStep.withVerificationCodeInfo(
                                UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo()
                            )
                        )
                        // In this branch the reset comes after the navigate call, inside the same
                        // one-shot effect.
                        viewModel.resetUiState()
                    }
                }
                else -> {
                    // no-op
                }
            }
        }

        else -> {
            // no action required
        }
    }
}
