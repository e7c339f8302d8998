/*
 * Renders the identification step card, which collects a date of birth and, in the
 * ForgotMembershipNumber flow, a phone number, and passes them to IdentificationStepViewModel. The
 * flow, step labels and current step are read from AppState.localRegisterFlow during composition.
 * In the AlreadyJoined flow, Next asks the model for the inquiry membership number straight away.
 * In the ForgotMembershipNumber flow it first validates the phone number, and a Matched result
 * then starts requestInquiry. Three states collected from the model are handled after the card is
 * drawn, and each can set the error text, show a loading dialog or navigate on success.
 */
package com.zalsavel.user_app.ui.screens.identification.component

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
import androidx.compose.ui.platform.LocalFocusManager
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
import com.zalsavel.user_app.models.ui_states.CheckDataMatchingUiState
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSDatePickerField
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSStepProgressBar
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.view_models.IdentificationStepViewModel

@Composable
fun GrandVistaAndMiyakoIdentificationStepContent(
    navController: NavHostController,
    model: IdentificationStepViewModel = viewModel()
) {
    val focusManager = LocalFocusManager.current

    // These values live in remember, so they survive recomposition but not a configuration change;
    // the empty string means no value for the inputs and no error for errorMsg.
    var dateOfBirth by remember { mutableStateOf("") }
    var phoneNumber by remember { mutableStateOf("") }
    var errorMsg by remember { mutableStateOf("") }
    val flow = AppState.localRegisterFlow.flow
    val steps = AppState.localRegisterFlow.steps.map { stringResource(it) }
    val currentStep = AppState.localRegisterFlow.currentStep
    // The remember has no keys, so the flow is captured once, while derivedStateOf recomputes
    // whenever dateOfBirth or phoneNumber changes. For example, a picked date with an empty phone
    // enables Next for AlreadyJoined but not for ForgotMembershipNumber, and any other flow keeps
    // the button disabled.
    val enableNextButton by remember {
        derivedStateOf {
            when (flow) {
                RegisterFlow.AlreadyJoined -> dateOfBirth.isNotEmpty()
                RegisterFlow.ForgotMembershipNumber -> dateOfBirth.isNotEmpty() && phoneNumber.isNotEmpty()
                else -> false
            }
        }
    }
    val forgotPasswordSendTo = model.forgotPasswordSendTo
    val getInquiryMembershipNumberResponseUiState =
        model.getInquiryMembershipNumberUiState.collectAsState().value
    val sendInquiryResponseUiState = model.requestInquiryUiState.collectAsState().value
    val validatePhoneNumberUiState = model.validatePhoneNumberResult.collectAsState().value

    // Render View
    RSPrimaryCard(
        contentPadding = PaddingValues(start = 23.dp, top = 50.dp, end = 23.dp, bottom = 36.dp)
    ) {
        // Title
        RSText(
            text = stringResource(R.string.identification),
            fontSize = 22.sp,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )

        // Error Message
        if (errorMsg.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))
            RSErrorMessage(errorMsg = errorMsg)
        }
        Spacer(modifier = Modifier.height(23.dp))

        // Step Progress
        RSStepProgressBar(steps, currentStep)

        // Input Hint
        Spacer(modifier = Modifier.height(13.dp))
        // Only ForgotMembershipNumber gets the hint that also mentions the phone number, and every
        // other flow shows the date-only hint.
        when (flow) {
            RegisterFlow.ForgotMembershipNumber -> RSText(
                text = stringResource(R.string.identification_hint),
                fontSize = 13.sp,
                lineHeight = 22.sp,
                textAlign = TextAlign.Center,
            )

            else -> RSText(
                text = stringResource(R.string.identification_date_hint),
                fontSize = 13.sp,
                lineHeight = 22.sp,
                textAlign = TextAlign.Center,
            )
        }

        // Input Date Text Field
        Spacer(modifier = Modifier.height(21.dp))
        RSDatePickerField(
            dateOfBirth = dateOfBirth,
            onDateOfBirthChange = { dateOfBirth = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
        )

        // Input Phone Number Text Field
        if (flow == RegisterFlow.ForgotMembershipNumber) {
            Spacer(Modifier.height(12.dp))
            // Input is limited to 11 characters, and the Done action only clears focus to close
            // the keyboard without submitting.
            RSTextField(
                value = phoneNumber,
                placeholder = stringResource(R.string.phone_number_placeholder),
                onValueChange = { phoneNumber = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onAny = { focusManager.clearFocus() }),
                maxLength = 11
            )
        }
        Spacer(modifier = Modifier.height(20.dp))

        // Next Button
        RSButton(
            onClick = {
                when (flow) {
                    RegisterFlow.AlreadyJoined -> model.getInquiryMembershipNumber(dateOfBirth)
                    RegisterFlow.ForgotMembershipNumber -> {
                        // Both states are reset before validation starts, so the handlers below
                        // react only to this attempt's results and not to a leftover Matched or
                        // Success from an earlier tap.
                        model.resetValidatePhoneNumberState()
                        model.resetGetInquiryMembershipNumberUiState()
                        model.validatePhoneNumber(phoneNumber)
                    }

                    else -> {}
                }
            },
            style = RSButtonStyle.Primary,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth(),
            enabled = enableNextButton
        ) {
            RSText(text = "Next")
        }
    }

    // Handle Validate Phone Number UI State
    when (validatePhoneNumberUiState) {
        // These assignments run during composition, so errorMsg follows the validation state on
        // every recomposition, and Default clears any message that was shown.
        CheckDataMatchingUiState.Default -> errorMsg = ""
        CheckDataMatchingUiState.NotMatch -> errorMsg = stringResource(R.string.phone_number_invalid)
        // The state is reset before requestInquiry is called, because this branch runs during
        // composition, and while the state stayed Matched each recomposition would send the
        // request again.
        CheckDataMatchingUiState.Matched -> {
            model.resetValidatePhoneNumberState()
            model.requestInquiry(phoneNumber, dateOfBirth)
        }

        else -> {}
    }

    // Handle Get Inquiry Membership Number UI State
    when (getInquiryMembershipNumberResponseUiState) {
        is UiState.Error -> {
            // Only errors for which isCommonError returns false are shown inline, and for the
            // others errorMsg keeps its previous value.
            if (!getInquiryMembershipNumberResponseUiState.isCommonError()) {
                errorMsg = getInquiryMembershipNumberResponseUiState.errorMsg
            }
        }

        // The dialog is composed only in this branch, so it goes away as soon as the state leaves
        // Loading.
        UiState.Loading -> {
            RSLoadingDialog()
        }

        is UiState.Success -> {
            // Keyed on Unit, the effect runs once while the Success branch stays composed,
            // preparing data and then navigating, and it would launch again only if the branch
            // left composition and came back.
            LaunchedEffect(Unit) {
                model.prepareDataForNextScreen()
                navController.navigate(NavRoute.EmailAddressStep.path)
            }
        }

        else -> {}
    }

    // Handle Request Inquiry Membership Number UI State
    when (sendInquiryResponseUiState) {
        is UiState.Error -> {
            // As with the membership number lookup, only errors that isCommonError rejects replace
            // the inline message.
            if (!sendInquiryResponseUiState.isCommonError()) {
                errorMsg = sendInquiryResponseUiState.errorMsg
            }
        }

        UiState.Loading -> {
            RSLoadingDialog()
        }

        is UiState.Success -> {
            LaunchedEffect(Unit) {
                // The effect uses the forgotPasswordSendTo read in the composition where Success
                // first appeared, and if that value is null, nothing happens and the screen stays
                // put with no message.
                forgotPasswordSendTo?.let { inquiryMembershipRequestResponse ->
                    model.prepareDataForNextScreen(phoneNumber, dateOfBirth)
                    // The non-null forgotPasswordSendTo value is built into the verification code
                    // route, so the next screen receives it through navigation, while phoneNumber
                    // and dateOfBirth reach the model through prepareDataForNextScreen.
                    navController.navigate(
                        NavRoute.VerificationCodeStep.withVerificationCodeInfo(
                            inquiryMembershipRequestResponse
                        )
                    )
                }
            }
        }

        else -> {}
    }
}
