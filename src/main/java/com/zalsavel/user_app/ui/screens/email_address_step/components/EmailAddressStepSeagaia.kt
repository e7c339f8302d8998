/*
 * Renders the email-address step as a card with a progress bar, a hint, an optional two-part
 * error, an optional send-mail note, two email fields and a confirm button. The button resets both
 * view-model states and calls checkEmailsMatching. A Matched result launches a one-shot effect
 * that issues the request for the current flow: verifyEmail, verifyNewEmail or requestRegister.
 * verifyNewEmailUiState then shows a loading dialog or a non-common error. On success, it prepares
 * data for the next screen and navigates: to the password step for ForgotMembershipNumber, and to
 * the verification-code step for the other two flows.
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
val SeagaiaNextText: @Composable RowScope.() -> Unit = {
    RSText(
        stringResource(id = R.string.next),
        fontSize = 15.sp,
        style = RSTextStyle.Secondary
    )
}

/**
 * The caller supplies the view model and the navigation controller. Flow, step labels, current
 * step and member information come from AppState.localRegisterFlow on every composition.
 */
@Composable
fun EmailAddressStepSeagaia(
    viewModel: EmailStepViewModel, navController: NavHostController
) {
    // Any keyboard action on the first field moves focus down, and any action on the second clears
    // focus.
    val focusManager = LocalFocusManager.current
    // Delegated remembered state that resets to empty when the composable leaves composition.
    var email by remember { mutableStateOf("") }
    var emailConfirmation by remember { mutableStateOf("") }
    val enableNextButton by remember(email, emailConfirmation) {
        derivedStateOf {
            email.isNotEmpty() && emailConfirmation.isNotEmpty()
        }
    }
    // An empty value hides both error lines; the when blocks at the end rewrite it on every
    // composition.
    var errorMsg by remember { mutableStateOf("") }
    val flow = AppState.localRegisterFlow.flow
    // ForgotMembershipNumber gets the select-email hint, and every other flow gets the
    // verification-code hint.
    val stepHint = when (flow) {
        RegisterFlow.ForgotMembershipNumber -> stringResource(R.string.select_email_register_step_sent_hint)
        else -> stringResource(R.string.verification_code_register_step_sent_hint)
    }
    val stepList = AppState.localRegisterFlow.steps.map { stringResource(it) }
    val currentStep = AppState.localRegisterFlow.currentStep

    val verifyNewEmailUiState = viewModel.verifyNewEmailUiState.value
    // Collected as state so that a new match result recomposes the screen and reaches the handling
    // below.
    val validateEmailUiState = viewModel.checkEmailMatchingUiState.collectAsState().value

    //----------------------------------------- Screen Content Start ------------------------------------------------------------------------------
    RSPrimaryCard(
        paddingValues = PaddingValues(
            start = 24f.dp,
            end = 24f.dp,
            top = 50.dp,
            bottom = 25.dp
        )
    ) {
        RSText(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.enter_email_address),
            fontSize = 22f.sp,
            align = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(23.dp))
        //Progress Bar
        RSStepProgressBar(steps = stepList, currentStep = currentStep)
        Spacer(Modifier.height(20.dp))
        // On this screen the hint sits above the error block, at 14sp with a 28sp line height.
        RSText(
            text = stepHint, style = RSTextStyle.Normal, fontSize = 14f.sp, lineHeight = 28f.sp, align = TextAlign.Center
        )
        // When a message is set, it is followed by a fixed contact line from the
        // contact_to_seagaia_resort string. Both lines are centered at 14sp.
        if (errorMsg.isNotEmpty()) {
            Spacer(Modifier.height(20.dp))
            RSErrorMessage(
                errorMsg = errorMsg,
                textAlign = TextAlign.Center,
                lineHeight = 28f.sp,
                fontSize = 14f.sp
            )
            Spacer(Modifier.height(8.dp))
            RSErrorMessage(
                errorMsg = stringResource(R.string.contact_to_seagaia_resort),
                textAlign = TextAlign.Center,
                lineHeight = 28f.sp,
                fontSize = 14f.sp
            )
        }
        Spacer(Modifier.height(20f.dp))
        // The send-mail note is shown for every flow except ForgotMembershipNumber.
        if (AppState.localRegisterFlow.flow != RegisterFlow.ForgotMembershipNumber) {
            RSText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.seagaia_send_mail),
                style = RSTextStyle.Normal,
                fontSize = 14f.sp,
                lineHeight = 28f.sp,
                align = TextAlign.Left
            )
        }
        Spacer(Modifier.height(20f.dp))
        // KeyboardActions with a trailing lambda sets onAny, so every IME action on this field
        // moves focus down.
        RSTextField(value = email,
            placeholder = stringResource(R.string.enter_email_address_placeholder),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next,
            ),
            keyboardActions = KeyboardActions { focusManager.moveFocus(FocusDirection.Down) },
            onValueChange = { value ->
                email = value
            })
        Spacer(Modifier.height(20f.dp))
        // Here every IME action clears focus, which closes the keyboard.
        RSTextField(value = emailConfirmation,
            placeholder = stringResource(R.string.reenter_email_address_placeholder),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions { focusManager.clearFocus() },
            onValueChange = { value ->
                emailConfirmation = value
            })
        Spacer(Modifier.height(20f.dp))
        // The label uses the confirm_email_address string at 16sp. The button is disabled until
        // both fields hold text, and it resets both states before the comparison so the handling
        // below reacts to this tap.
        RSButton(text = {
            RSText(
                text = stringResource(R.string.confirm_email_address), fontSize = 16f.sp
            )
        }, onClick = {
            viewModel.resetUiState()
            viewModel.resetValidateEmailUiState()
            viewModel.checkEmailsMatching(email, emailConfirmation)
        }, style = RSButtonStyle.Primary, modifier = Modifier.fillMaxWidth(), enabled = enableNextButton)
    }
    //--------------------------------------- Screen Content Ends ---------------------------------------------------------------------------------
    //--------------------------------------- Handling Data ---------------------------------------------------------------------------------

    // Handling Email match check
    when (validateEmailUiState) {
        // Runs on every composition while the collected value is Matched.
        ValidateEmailResult.Matched -> {
            // The match result is cleared before the flow-specific request is launched.
            viewModel.resetValidateEmailUiState()
            // The request is issued from an effect keyed on Unit, so it runs once per entry of
            // this branch into composition rather than on every recomposition.
            LaunchedEffect(Unit) {
                //If emails match, then Do flow specific API call.
                when (flow) {
                    RegisterFlow.ForgotMembershipNumber -> {
                        // ForgotMembershipNumber verifies the email alone.
                        viewModel.verifyEmail(email)
                    }

                    RegisterFlow.AlreadyJoined -> {
                        // AlreadyJoined verifies the new email pair against oldMembershipNumber
                        // from the stored member information.
                        viewModel.verifyNewEmail(
                            AppState.localRegisterFlow.memberInformation.oldMembershipNumber,
                            email, emailConfirmation
                        )
                    }

                    RegisterFlow.NotEnrolled -> {
                        // NotEnrolled requests registration with the pair as typed; any other flow
                        // issues nothing.
                        viewModel.requestRegister(email, emailConfirmation)
                    }

                    else -> {}
                }
            }
        }

        // A mismatch or a bad format sets a localized message, which also brings up the contact
        // line.
        ValidateEmailResult.NotMatch -> {
            errorMsg = stringResource(R.string.email_does_not_match)
        }

        ValidateEmailResult.InvalidFormat -> {
            errorMsg = stringResource(R.string.email_invalid)
        }

        else -> {
            // Any other value blanks the message, so both error lines disappear after a new tap.
            errorMsg = ""
        }
    }

    //Handling API call responses.
    when (verifyNewEmailUiState) {
        is UiState.Loading -> {
            //Showing Loading Dialog
            RSLoadingDialog()
        }

        is UiState.Error -> {
            // Common errors are not shown here and leave the message set by the match block.
            if (!verifyNewEmailUiState.isCommonError()) {
                errorMsg = verifyNewEmailUiState.errorMsg
            }
        }

        is UiState.Success<out Any> -> {
            when (flow) {
                // Prepares data, resets the UI state and then navigates, all inside one effect. It
                // passes a default-constructed SendTo, so no address from the response is
                // forwarded.
                RegisterFlow.NotEnrolled -> {
                    LaunchedEffect(Unit) {
                        viewModel.prepareDataForNextScreenForGranvistaAndSeagaia(flow, email)
                        viewModel.resetUiState()
                        navController.navigate(
                            NavRoute.VerificationCodeStep.withVerificationCodeInfo(
                                UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo()
                            )
                        )
                    }
                }

                // Opens the password step. The resetUiState call after the effect runs in the
                // composition body on every pass, not inside the effect.
                RegisterFlow.ForgotMembershipNumber -> {
                    LaunchedEffect(Unit) {
                        viewModel.prepareDataForNextScreenForGranvistaAndSeagaia(flow, email)
                        navController.navigate(NavRoute.PasswordStep.path)
                    }
                    viewModel.resetUiState()
                }

                // Follows the same order as NotEnrolled: prepare, reset, then navigate to the
                // verification-code route with a default SendTo.
                RegisterFlow.AlreadyJoined -> {
                    LaunchedEffect(Unit) {
                        viewModel.prepareDataForNextScreenForGranvistaAndSeagaia(flow, email)
                        viewModel.resetUiState()
                        navController.navigate(
                            NavRoute.VerificationCodeStep.withVerificationCodeInfo(
                                UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo()
                            )
                        )
                    }
                }

                else -> {
                    //Nothing to do
                }
            }
        }

        else -> {}
    }
}
