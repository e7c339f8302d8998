/*
 * Shows a registration step where the user types a membership number, checks whether a profile
 * already exists for it, and routes to the next screen based on the answer. The typed text is held
 * as a TextFieldValue, cleaned into a membership number, and that cleaned value drives both the
 * Next button's enabled state and the check request. The view model exposes the check result as a
 * UiState that this screen reads during composition and resets after Success or Error, so each
 * result is acted on once. Step labels and the current step come from the shared
 * AppState.localRegisterFlow, which the forgot link also rewrites.
 */
package com.zalsavel.user_app.ui.screens.membership_number_step.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSMembershipNumberTextFieldNotDash
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSStepProgressBar
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.MEMBERSHIP_NUMBER_LENGTH
import com.zalsavel.user_app.utils.FORGOT_MEMBERSHIP_NUMBER_REGISTER_STEPS_FOR_SEAGAIA
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.extentions.clearMembershipNumberFormat
import com.zalsavel.user_app.view_models.MembershipNumberStepViewModel

@Composable
fun MembershipNumberStepSeagaia(
    viewModel: MembershipNumberStepViewModel,
    navController: NavHostController,
) {
    val focusManager = LocalFocusManager.current
    var membershipNumberTextFieldValue by remember {
        mutableStateOf(TextFieldValue(""))
    }
    // Keyed on the raw text, so a new derived state is built whenever the text changes; the value
    // used everywhere below is the text passed through clearMembershipNumberFormat, not what is
    // displayed.
    val membershipNumber by remember(membershipNumberTextFieldValue.text) {
        derivedStateOf { membershipNumberTextFieldValue.text.clearMembershipNumberFormat() }
    }
    // The button turns on only when the cleaned number has exactly MEMBERSHIP_NUMBER_LENGTH
    // characters, so both a shorter and a longer input keep it disabled.
    val enableNextButton by remember {
        derivedStateOf {
            membershipNumber.length == MEMBERSHIP_NUMBER_LENGTH
        }
    }

    // Labels are resource ids from the shared register flow, resolved to strings on each
    // composition so they follow whatever step list that flow currently holds.
    val stepLabels = AppState.localRegisterFlow.steps.map { stringResource(it) }
    val currentStep = AppState.localRegisterFlow.currentStep
    // An empty string means no error; only the Error branch below sets it, and any non-empty value
    // shows the error block.
    var errorMsg by remember {
        mutableStateOf("")
    }

    //get data from viewModel
    val checkProfileExistUiState = viewModel.checkProfileExistUiState.value

    RSPrimaryCard(
        PaddingValues(start = 24.dp, top = 50.dp, end = 24.dp, bottom = 50.dp),
    ) {
        RSText(
            stringResource(R.string.enter_membership_number),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 22.sp,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(23.dp))

        RSStepProgressBar(
            steps = stepLabels,
            currentStep = currentStep,
        )

        Spacer(modifier = Modifier.height(20.dp))
        // A number keyboard is requested, and any IME action, Done included, clears focus to
        // dismiss the keyboard rather than submitting.
        RSMembershipNumberTextFieldNotDash(
            value = membershipNumberTextFieldValue,
            onValueChange = {
                membershipNumberTextFieldValue = it
            },
            padding = PaddingValues(horizontal = 8.dp),
            keyboardOptions =  KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onAny = { focusManager.clearFocus() }),
        )

        // The server message and a fixed contact-the-resort line are shown together whenever an
        // error message is present.
        if (errorMsg.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))

            RSErrorMessage(
                errorMsg,
                textAlign = TextAlign.Center,
                fontSize = 14.sp,
                lineHeight = 28.sp,
            )
            Spacer(modifier = Modifier.height(8.dp))

            RSErrorMessage(
                stringResource(R.string.contact_to_seagaia_resort),
                textAlign = TextAlign.Center,
                fontSize = 14.sp,
                lineHeight = 28.sp,
            )
        }
        Spacer(modifier = Modifier.height(20.dp))

        // Sends the cleaned number, not the raw field text, so the check uses the same value that
        // enabled the button.
        RSButton(
            onClick = { viewModel.checkProfileExist(membershipNumber) },
            style = RSButtonStyle.Primary,
            enabled = enableNextButton,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth(),
        ) {
            RSText(
                text = stringResource(R.string.next),
            )
        }
        Spacer(modifier = Modifier.height(20.dp))

        // Before navigating, the link resets the verify state and switches the shared flow to
        // ForgotMembershipNumber with its own step list, so the identification step reads the new
        // flow.
        RSClickableText(
            text = stringResource(R.string.forgot_membership_number_when_register),
            clickableText = stringResource(R.string.forgot_membership_number_when_register),
            clickableTextColor = colorResource(R.color.switcher_border),
            fontSize = 12.sp,
            onClick = {
                viewModel.resetVerifyMembershipNumberUiState()
                AppState.localRegisterFlow.steps = FORGOT_MEMBERSHIP_NUMBER_REGISTER_STEPS_FOR_SEAGAIA
                AppState.localRegisterFlow.flow = RegisterFlow.ForgotMembershipNumber
                navController.navigate(NavRoute.IdentificationStep.path)
            }
        )
    }

    // Read during composition, so a result would be handled again on every recomposition; the
    // Success and Error branches reset the state to stop that.
    when (checkProfileExistUiState) {
        UiState.Default -> {

        }

        is UiState.Loading -> {
            // While the check runs, a loading dialog is drawn over the card.
            RSLoadingDialog()
        }

        is UiState.Success -> {
            // Only a data value of exactly true takes the existing-profile path to PIN entry;
            // false or null goes to identification with the number prepared for a new
            // registration.
            if (checkProfileExistUiState.data == true) {
                viewModel.prepareDataForNextScreenWhenOnlyHaveCard(membershipNumber)
                navController.navigate(NavRoute.EnterPinCode.path)
                viewModel.resetCheckProfileExistUiState()
            } else {
                viewModel.prepareDataForNextScreen(membershipNumber)
                navController.navigate(NavRoute.IdentificationStep.path)
                viewModel.resetCheckProfileExistUiState()
            }
        }

        is UiState.Error -> {
            // Common errors leave errorMsg as it was; every error still resets the state so the
            // branch runs once.
            if (!checkProfileExistUiState.isCommonError()) {
                errorMsg = checkProfileExistUiState.errorMsg
            }
            viewModel.resetCheckProfileExistUiState()
        }
        else -> {}
    }
}
