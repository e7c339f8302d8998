/*
 * Renders the email-address step of the registration flow as a card holding a title, an optional
 * error, a step progress bar, a hint, one or two email fields and a button. Typed text lives in
 * remembered Compose state. The button resets the view model's two UI states and hands email and
 * effectiveEmailConfirm to checkEmailsMatching. The collected match result then picks a request
 * according to AppState.localRegisterFlow.flow. verifyNewEmailUiState turns that request's outcome
 * into a loading dialog, an error line, or a one-shot effect that prepares the next screen and
 * navigates, so navigation happens only after a flow-specific request has succeeded.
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
import androidx.compose.ui.graphics.Color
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
import com.zalsavel.user_app.utils.MyLocale
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.EmailStepViewModel
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo

/**
 * Row-scoped label content that shows the localized next string at 15sp in the secondary text
 * style; it fits any slot that expects a RowScope content lambda.
 */
val GranvistaNextText: @Composable RowScope.() -> Unit = {
    RSText(
        stringResource(id = R.string.next),
        fontSize = 15.sp,
        style = RSTextStyle.Secondary
    )
}

/**
 * Only the view model and the navigation controller come from the caller. Tenant, locale, flow,
 * steps and member information are read from AppState on every composition, and the typed text and
 * error message are held locally.
 */
@Composable
fun EmailAddressStepGranvista(
    viewModel: EmailStepViewModel,
    navController: NavHostController,
) {
    // Keyboard actions use it to move focus down to the confirmation field, or to clear focus and
    // close the keyboard.
    val focusManager = LocalFocusManager.current
    // Held with remember rather than rememberSaveable, so the typed address starts empty again
    // whenever this composable re-enters composition.
    var email by remember { mutableStateOf("") }
    var emailConfirmation by remember { mutableStateOf("") }
    // The confirmation field is hidden for Granvista outside the Japanese locale
    val isHideConfirmEmail =
        if (
            AppState.envConfig.currentTenant == Tenant.Granvista
            && AppState.localeConfig.currentLocaleCode != MyLocale.Japan.code
        ) {
            // Recomputed on every composition rather than remembered. For example, tenant
            // Granvista with any locale code other than MyLocale.Japan.code gives true, while the
            // same tenant under the Japan code, or any other tenant, gives false.
            true
        } else {
            false
        }
    val effectiveEmailConfirm by remember(isHideConfirmEmail, email, emailConfirmation) {
        derivedStateOf {
            if (isHideConfirmEmail) {
                email
            } else {
                emailConfirmation
            }
        }
    }

    val enableNextButton by remember(email, effectiveEmailConfirm) {
        derivedStateOf {
            email.isNotEmpty() && effectiveEmailConfirm.isNotEmpty()
        }
    }

    // An empty value means no error block is drawn; the when blocks at the end overwrite it on
    // every composition.
    var errorMsg by remember { mutableStateOf("") }

    // The flow selects the hint text, the request that follows a successful match, and the route
    // opened after success.
    val flow = AppState.localRegisterFlow.flow

    val stepHint = when (flow) {
        RegisterFlow.ForgotMembershipNumber -> stringResource(R.string.select_email_register_step_sent_hint)
        else -> stringResource(R.string.verification_code_register_step_sent_hint)
    }

    // Each entry of steps is a string resource id resolved to its label here, and currentStep
    // marks the highlighted position in the progress bar.
    val registerSteps = AppState.localRegisterFlow.steps.map { stringResource(it) }
    val currentStep = AppState.localRegisterFlow.currentStep

    // Verify email Ui State
    val verifyEmailUiState = viewModel.verifyNewEmailUiState.value
    // Collected as Compose state so that a new match result from the view model triggers
    // recomposition and reaches the when block at the end.
    val checkEmailsMatch = viewModel.checkEmailMatchingUiState.collectAsState().value


    RSPrimaryCard(
        padding = PaddingValues(
            start = 23.dp,
            top = 50.dp,
            end = 23.dp,
            bottom = 36.dp
        )
    ) {
        RSText(
            text = stringResource(R.string.enter_email_address),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 22.sp,
            align = TextAlign.Center,
        )

        // Display error
        if (errorMsg.isNotEmpty()) {
            // The error block sits between the title and the progress bar and only takes space
            // when errorMsg is non-empty.
            Spacer(modifier = Modifier.height(20.dp))
            RSErrorMessage(
                errorMsg = errorMsg
            )
        }
        Spacer(modifier = Modifier.height(23.dp))

        //Step
        RSStepProgressBar(
            steps = registerSteps,
            currentStep = currentStep
        )
        Spacer(modifier = Modifier.height(30.dp))

        RSText(
            text = stepHint,
            align = TextAlign.Center,
            fontSize = 13.sp,
            lineHeight = 22.sp
        )
        Spacer(modifier = Modifier.height(20.dp))

        // With the confirmation field hidden, the keyboard shows Done, which clears focus.
        // Otherwise it shows Next, which moves focus down to the confirmation field.
        RSTextField(
            value = email,
            placeholder = stringResource(R.string.enter_email_address_placeholder),
            onValueChange = {
                email = it
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = if (isHideConfirmEmail) ImeAction.Done else ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                },
                onNext = {
                    focusManager.moveFocus(FocusDirection.Down)
                }
            ),
        )

        // Text typed here stays in emailConfirmation even if the field later becomes hidden, but
        // effectiveEmailConfirm then ignores it.
        if (!isHideConfirmEmail) {
            Spacer(modifier = Modifier.height(12.dp))
            RSTextField(
                value = emailConfirmation,
                placeholder = stringResource(R.string.reenter_email_address_placeholder),
                onValueChange = {
                    emailConfirmation = it
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onAny = {
                        focusManager.clearFocus()
                    }
                ),
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        // Both view-model states are reset before the comparison is requested, so the when blocks
        // below react to this attempt rather than to a result left over from an earlier tap.
        RSButton(
            enable = enableNextButton,
            style = RSButtonStyle.Primary,
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                // Reset Ui State
                viewModel.resetUiState()
                viewModel.resetValidateEmailUiState()

                // Check Emails Match
                viewModel.checkEmailsMatching(email, effectiveEmailConfirm)
            }
        ) {
            // The label uses the reset_screen_request_again_button string in white at 14sp.
            RSText(
                text = stringResource(R.string.reset_screen_request_again_button),
                color = Color.White,
                fontSize = 14.sp
            )
        }
    }

    // Evaluated on every composition, so a branch's calls repeat for as long as the collected
    // value stays the same.
    when (checkEmailsMatch) {
        ValidateEmailResult.Matched -> {
            // The match result is cleared before the request is issued. While
            // checkEmailMatchingUiState still holds Matched, each recomposition enters this branch
            // again.
            viewModel.resetValidateEmailUiState()

            // NotEnrolled registers with the email pair, and ForgotMembershipNumber verifies the
            // email alone. AlreadyJoined verifies the new email against oldMembershipNumber from
            // the stored member information. Any other flow issues nothing.
            when (flow) {
                RegisterFlow.NotEnrolled -> viewModel.requestRegister(email, effectiveEmailConfirm)
                RegisterFlow.ForgotMembershipNumber -> viewModel.verifyEmail(email)
                RegisterFlow.AlreadyJoined -> {
                    viewModel.verifyNewEmail(
                        AppState.localRegisterFlow.memberInformation.oldMembershipNumber,
                        email,
                        effectiveEmailConfirm
                    )
                }
                else -> {}
            }
        }
        // A mismatch or a bad format sets a localized message, and any other match value blanks
        // it. In the same pass, an API error from the block below may still replace it.
        ValidateEmailResult.NotMatch -> errorMsg = stringResource(R.string.email_does_not_match)
        ValidateEmailResult.InvalidFormat -> errorMsg = stringResource(R.string.email_invalid)
        else -> errorMsg = ""
    }

    // Reflects the request started above. Only non-common errors are shown, so a common error
    // leaves errorMsg as the match block set it.
    when (verifyEmailUiState) {
        is UiState.Error -> {
            if (!verifyEmailUiState.isCommonError()) {
                errorMsg = verifyEmailUiState.errorMsg
            }
        }
        UiState.Loading -> {
            // Composed only while the state is Loading, so the dialog disappears as soon as the
            // state moves on.
            RSLoadingDialog()
        }
        is UiState.Success -> {
            // Reset UI State
            viewModel.resetUiState()

            when (flow) {
                RegisterFlow.ForgotMembershipNumber -> {
                    // LaunchedEffect(Unit) runs its block once per entry of this branch into
                    // composition, so the prepare-then-navigate sequence is not repeated on later
                    // recompositions. ForgotMembershipNumber goes straight to the password step.
                    LaunchedEffect(Unit) {
                        // Set next registration step
                        viewModel.prepareDataForNextScreenForGranvistaAndSeagaia(flow, email)
                        // Move to password screen
                        navController.navigate(NavRoute.PasswordStep.path)
                    }
                }
                // Both flows open the verification-code route with a SendTo object built from its
                // default constructor arguments, so no address from the response is passed along.
                RegisterFlow.AlreadyJoined, RegisterFlow.NotEnrolled -> {
                    LaunchedEffect(Unit) {
                        // Set next registration step
                        viewModel.prepareDataForNextScreenForGranvistaAndSeagaia(flow, email)
                        // Move to verification code screen
                        val newVerificationCodeInfo = UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo()
                        navController.navigate(
                            NavRoute.VerificationCodeStep.withVerificationCodeInfo(newVerificationCodeInfo)
                        )
                    }
                }
                else -> {}
            }
        }
        else -> {}
    }
}
