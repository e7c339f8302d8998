/*
 * Renders the identification step of the registration flow, where the user enters a date of birth
 * and a phone number before an inquiry is sent. Remembered local state holds the two inputs, the
 * error text and a date-validity flag, and the Next button is enabled only while the date is valid
 * and the phone is non-empty. Pressing Next calls the model's reset methods and then asks it to
 * validate the phone number. A Matched result starts either getInquiryMembershipNumber or
 * requestInquiry, depending on the RegisterFlow stored in AppState. Each inquiry state then shows
 * a loading dialog, shows a non-common error as text, or on success prepares data and navigates to
 * the next step.
 */
package com.zalsavel.user_app.ui.screens.identification.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSStepProgressBar
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.DateTimeUtils
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.view_models.IdentificationStepViewModel

@Composable
fun SeagaiaIdentificationStepContent(
    navController: NavHostController,
    model: IdentificationStepViewModel = viewModel()
) {
    val focusManager = LocalFocusManager.current

    val dateOfBirth = remember { mutableStateOf("") }
    val phoneNumber = remember { mutableStateOf("") }
    val errorMsg = remember { mutableStateOf("") }
    // Holds whether the current date text passed DateTimeUtils.validateDateFromString; it is
    // recomputed on every edit of the date field.
    val validateDate = remember { mutableStateOf(false) }

    val flow: RegisterFlow = AppState.localRegisterFlow.flow

    // String resource ids are turned into text on each composition, so the progress bar labels
    // follow the current locale.
    val steps = AppState.localRegisterFlow.steps.map { stringResource(it) }
    val currentStep = AppState.localRegisterFlow.currentStep

    // derivedStateOf recomputes only when validateDate or phoneNumber changes, so any non-empty
    // phone text together with a valid date enables Next.
    val enableNextButton = remember {
        derivedStateOf {
            validateDate.value && phoneNumber.value.isNotEmpty()
        }
    }

    // Read on each composition; the success effect for requestInquiry below uses the value
    // captured when that effect launched.
    val forgotPasswordSendTo = model.forgotPasswordSendTo

    val getInquiryMembershipNumberUiState =
        model.getInquiryMembershipNumberUiState.collectAsState().value

    val requestInquiryUiState = model.requestInquiryUiState.collectAsState().value

    val validatePhoneNumberResult =
        model.validatePhoneNumberResult.collectAsState().value

    RSPrimaryCard(
        contentPadding = PaddingValues(
            start = 24.dp,
            top = 50.dp,
            end = 24.dp,
            bottom = 25.dp
        )
    ) {
        RSText(
            text = stringResource(R.string.identification),
            fontSize = 22.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(23.dp))

        RSStepProgressBar(
            steps = steps,
            currentStep = currentStep
        )

        Spacer(modifier = Modifier.height(20.dp))

        RSText(
            text = stringResource(R.string.identification_hint),
            lineHeight = 28.sp,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            fontStyle = RSTextStyle.Normal
        )

        // The extra note appears only in the ForgotMembershipNumber flow; other flows skip it and
        // its spacer.
        if (flow == RegisterFlow.ForgotMembershipNumber) {
            Spacer(modifier = Modifier.height(20.dp))

            RSText(
                text = stringResource(R.string.identification_note),
                lineHeight = 28.sp,
                fontSize = 14.sp,
                fontStyle = RSTextStyle.Normal
            )
        }

        // Any non-empty error text, whether from the phone check or an inquiry, is shown together
        // with the fixed contact message.
        if (errorMsg.value.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))

            RSErrorMessage(
                message = errorMsg.value,
                lineHeight = 28.sp,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(8.dp))

            RSErrorMessage(
                message = stringResource(R.string.contact_to_seagaia_resort),
                lineHeight = 28.sp,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )

        }

        Spacer(modifier = Modifier.height(20.dp))

        RSTextField(
            value = dateOfBirth.value,
            onValueChange = remember(dateOfBirth, validateDate) {
                { newValue ->
                    dateOfBirth.value = newValue
                    // dateOfBirth.value was assigned newValue on the line above, so the check runs
                    // on the new text rather than the previous one.
                    validateDate.value = DateTimeUtils.validateDateFromString(dateOfBirth.value)
                }
            },
            placeholder = stringResource(R.string.date_of_birth_placeholder_seagaia),
            maxLength = 8,
            modifier = Modifier
                .fillMaxWidth(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onAny = {
                    focusManager.clearFocus()
                }
            )
        )

        Spacer(modifier = Modifier.height(20.dp))

        RSTextField(
            value = phoneNumber.value,
            onValueChange = remember(phoneNumber) {
                { newValue ->
                    phoneNumber.value = newValue
                }
            },
            placeholder = stringResource(R.string.phone_number_placeholder),
            maxLength = 11,
            modifier = Modifier
                .fillMaxWidth(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onAny = {
                    focusManager.clearFocus()
                }
            )
        )

        Spacer(modifier = Modifier.height(20.dp))

        // Both reset calls come before validatePhoneNumber, so the new check is requested only
        // after the model's earlier results are reset.
        RSButton(
            onClick = {
                model.resetValidatePhoneNumberState()
                model.resetGetInquiryMembershipNumberUiState()
                model.validatePhoneNumber(phoneNumber.value)
            },
            style = RSButtonStyle.Primary,
            modifier = Modifier
                .fillMaxWidth(),
            enabled = enableNextButton.value
        ) {
            RSText(text = stringResource(R.string.next))
        }
    }

    // This when runs during composition, so it is evaluated again on every recomposition; the
    // Default state clears any shown error.
    when (validatePhoneNumberResult) {
        CheckDataMatchingUiState.Default -> {
            errorMsg.value = ""
        }

        CheckDataMatchingUiState.NotMatch -> {
            errorMsg.value = stringResource(R.string.phone_number_invalid)
        }

        CheckDataMatchingUiState.Matched -> {
            // The Matched state is reset before an inquiry is started for the current inputs.
            model.resetValidatePhoneNumberState()
            // Flows other than AlreadyJoined and ForgotMembershipNumber do nothing on a match.
            when (flow) {
                RegisterFlow.AlreadyJoined -> {
                    model.getInquiryMembershipNumber(
                        dateOfBirth = dateOfBirth.value,
                        phoneNumber = phoneNumber.value
                    )
                }

                RegisterFlow.ForgotMembershipNumber -> {
                    model.requestInquiry(
                        phoneNumber = phoneNumber.value,
                        dateOfBirth = dateOfBirth.value
                    )
                }

                else -> {}
            }
        }
    }

    when (getInquiryMembershipNumberUiState) {
        is UiState.Error -> {
            // Errors for which isCommonError is true leave errorMsg unchanged; any other error
            // replaces the shown text with its message.
            if (getInquiryMembershipNumberUiState.isCommonError().not()) {
                errorMsg.value = getInquiryMembershipNumberUiState.errorMsg
            }
        }

        UiState.Loading -> {
            // The dialog is shown only while this state is Loading and disappears on the next
            // recomposition with another state.
            RSLoadingDialog()
        }

        is UiState.Success -> {
            // Keyed on Unit, the effect runs once while the Success branch stays in composition,
            // so preparation and navigation are not repeated on recomposition.
            LaunchedEffect(Unit) {
                // Data is prepared before navigating, so the email address step is opened only
                // after prepareDataForNextScreen has been called.
                model.prepareDataForNextScreen()
                navController.navigate(NavRoute.EmailAddressStep.path)
            }
        }

        else -> {}
    }

    when (requestInquiryUiState) {
        is UiState.Error -> {
            if (requestInquiryUiState.isCommonError().not()) {
                errorMsg.value = requestInquiryUiState.errorMsg
            }
        }

        UiState.Loading -> {
            RSLoadingDialog()
        }

        is UiState.Success -> {
            LaunchedEffect(Unit) {
                // If forgotPasswordSendTo is null, the success is ignored: nothing is prepared and
                // no navigation happens.
                forgotPasswordSendTo?.let {
                    // Unlike the AlreadyJoined path, this overload receives the entered phone
                    // number and date of birth explicitly.
                    model.prepareDataForNextScreen(
                        phoneNumber = phoneNumber.value,
                        dateOfBirth = dateOfBirth.value
                    )
                    // The route is built by withVerificationCodeInfo from the send-to value, which
                    // carries it to the verification code step.
                    navController.navigate(
                        route = NavRoute.VerificationCodeStep.withVerificationCodeInfo(
                            it
                        )
                    )
                }
            }
        }

        else -> {}
    }
}
