/*
 * Shows the registration step where the user types a membership number, with a step progress bar,
 * a Next button and a forgot-number link. The typed text lives in local TextFieldValue state. A
 * value derived from it through clearMembershipNumberFormat both enables Next and is what gets
 * handed to the view model. Next stores that cleaned number in the view model and then navigates
 * to the identification step. The forgot link resets the view model's verify UI state, rewrites
 * the steps and flow of the shared AppState.localRegisterFlow, and navigates to that same
 * identification route.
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
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSMembershipNumberTextField
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSStepProgressBar
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.MEMBERSHIP_NUMBER_LENGTH
import com.zalsavel.user_app.utils.FORGOT_MEMBERSHIP_NUMBER_REGISTER_STEPS_FOR_GRANVISTA
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.extentions.clearMembershipNumberFormat
import com.zalsavel.user_app.view_models.MembershipNumberStepViewModel

@Composable
fun MembershipNumberStepGranvista(
    viewModel: MembershipNumberStepViewModel,
    navController: NavHostController
) {
    val focusManager = LocalFocusManager.current
    // Held with remember, so it survives recomposition but starts again from the empty value
    // whenever this composable leaves and re-enters composition. Empty text keeps Next disabled.
    var membershipNumberState by remember { mutableStateOf(TextFieldValue("")) }
    // Keyed on the text alone, so cursor or selection changes inside TextFieldValue do not rerun
    // the cleaning.
    val membershipNumber by remember(membershipNumberState.text) {
        derivedStateOf { membershipNumberState.text.clearMembershipNumberFormat() }
    }
    val enableNextButton by remember {
        // Needs an exact length match: a cleaned number one character short or one character long
        // both leave the button disabled.
        derivedStateOf { membershipNumber.length == MEMBERSHIP_NUMBER_LENGTH }
    }
    // Labels are resolved from resource ids on every recomposition, in the order the shared flow
    // lists them.
    val steps = AppState.localRegisterFlow.steps.map { stringResource(id = it) }
    val currentStep = AppState.localRegisterFlow.currentStep

    RSPrimaryCard(
        PaddingValues(start = 23.dp, top = 50.dp, end = 23.dp, bottom = 36.dp),
        content = {
            RSText(
                text = stringResource(id = R.string.enter_membership_number),
                fontSize = 22.sp,
                align = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(23.dp))
            RSStepProgressBar(steps = steps, currentStep = currentStep)
            Spacer(modifier = Modifier.height(23.dp))
            RSMembershipNumberTextField(
                value = membershipNumberState,
                onValueChange = { membershipNumberState = it },
                contentPadding = PaddingValues(horizontal = 8.dp),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onAny = { focusManager.clearFocus() }
                )
            )
            Spacer(modifier = Modifier.height(20.dp))
            RSButton(
                {
                    // Hands over the cleaned number rather than the raw formatted text, and does
                    // so before navigating so the next screen finds it already prepared.
                    viewModel.prepareDataForNextScreen(membershipNumber)
                    // Leaves AppState.localRegisterFlow unchanged. The forgot link below reaches
                    // this same route only after switching steps and flow, so the flow, not the
                    // route, tells the two paths apart.
                    navController.navigate(NavRoute.IdentificationStep.path)
                },
                RSButtonStyle.Primary,
                Modifier
                    .padding(horizontal = 8.dp)
                    .fillMaxWidth(),
                enabled = enableNextButton
            ) {
                RSText(text = stringResource(id = R.string.next))
            }
            Spacer(modifier = Modifier.height(24.dp))
            val forgotMembershipNumber = stringResource(id = R.string.forgot_membership_number_when_register)
            RSClickableText(
                text = forgotMembershipNumber,
                clickableText = forgotMembershipNumber,
                fontSize = 12.sp,
                onClick = {
                    viewModel.resetVerifyMembershipNumberUiState()
                    AppState.localRegisterFlow.steps = FORGOT_MEMBERSHIP_NUMBER_REGISTER_STEPS_FOR_GRANVISTA
                    AppState.localRegisterFlow.flow = RegisterFlow.ForgotMembershipNumber
                    navController.navigate(NavRoute.IdentificationStep.path)
                }
            )
        }
    )
}
