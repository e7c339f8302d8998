/*
 * Renders the membership-number step of registration inside a card: a title, a step progress bar,
 * a numeric input, a Go button and a forgot-number link. The typed text is kept as local Compose
 * state, its formatting is stripped, and the length of the result decides whether Go is enabled.
 * Both exits go to the IdentificationStep route. Go first hands the cleaned number to the view
 * model. The link instead resets the view model's verify state and rewrites the shared AppState
 * register flow's steps and flow type.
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
import androidx.compose.ui.focus.FocusManager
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
import com.zalsavel.user_app.utils.FORGOT_MEMBERSHIP_NUMBER_REGISTER_STEPS_FOR_NISHITETSU
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.extentions.clearMembershipNumberFormat
import com.zalsavel.user_app.view_models.MembershipNumberStepViewModel

/**
 * The caller supplies the view model and nav controller. This composable reads AppState for the
 * step labels and writes to it only from the forgot link.
 */
@Composable
fun MembershipNumberStepNishitetsu(
    viewModel: MembershipNumberStepViewModel,
    navController: NavHostController,
) {
    val focusManager: FocusManager = LocalFocusManager.current
    // This uses remember with no key, so the typed value survives recomposition but starts empty
    // each time the composable enters composition again. Only the text field's onValueChange
    // replaces it.
    var membershipNumberTextFieldValue by remember {
        mutableStateOf(
            TextFieldValue(
                ""
            )
        )
    }
    // Membership number with its display formatting removed
    val membershipNumber: String by remember(membershipNumberTextFieldValue.text) {
        // The remember is keyed on the raw text, so each edit builds a new derived state. Readers
        // therefore see the cleaned form of the current text.
        derivedStateOf {
            membershipNumberTextFieldValue.text.clearMembershipNumberFormat()
        }
    }
    val enableNextButton: Boolean by remember {
        derivedStateOf {
            // Reading the delegated membershipNumber inside derivedStateOf subscribes to it, so
            // this recomputes on each edit even though its remember has no key. The check is exact
            // equality, so a cleaned value one character short or one over keeps Go disabled.
            membershipNumber.length == MEMBERSHIP_NUMBER_LENGTH
        }
    }
    // The step labels are resource IDs held by the shared register flow and are resolved to
    // strings during composition. The forgot link replaces this list with
    // FORGOT_MEMBERSHIP_NUMBER_REGISTER_STEPS_FOR_NISHITETSU.
    val steps: List<String> = AppState.localRegisterFlow.steps.map { stepRes -> stringResource(id = stepRes) }
    val currentStep = AppState.localRegisterFlow.currentStep

    // Any keyboard action only clears focus, so submission happens through Go alone. Go calls
    // prepareDataForNextScreen before navigate, so the cleaned number reaches the view model
    // before navigation is requested. The forgot link skips that call. It switches the flow to
    // ForgotMembershipNumber and then navigates to the same IdentificationStep route.
    RSPrimaryCard(
        contentPadding = PaddingValues(
            start = 23.dp,
            end = 23.dp,
            top = 50.dp,
            bottom = 36.dp,
        ),
        content = {
            RSText(
                text = stringResource(R.string.enter_membership_number),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 22.sp,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(23.dp))

            RSStepProgressBar(
                steps = steps,
                currentStep = currentStep,
            )

            Spacer(modifier = Modifier.height(23.dp))

            RSMembershipNumberTextField(
                value = membershipNumberTextFieldValue,
                onValueChange = { value -> membershipNumberTextFieldValue = value },
                contentPadding = PaddingValues(
                    horizontal = 8.dp,
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onAny = {
                        focusManager.clearFocus()
                    },
                ),
            )

            Spacer(modifier = Modifier.height(20.dp))

            RSButton(
                text = {
                    RSText(
                        text = stringResource(R.string.go),
                    )
                },
                onClick = {
                    viewModel.prepareDataForNextScreen(membershipNumber = membershipNumber)
                    navController.navigate(NavRoute.IdentificationStep.path)
                },
                style = RSButtonStyle.Primary,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .fillMaxWidth(),
                enable = enableNextButton,
            )

            Spacer(modifier = Modifier.height(24.dp))

            RSClickableText(
                text = stringResource(R.string.forgot_membership_number_when_register),
                clickableText = stringResource(R.string.forgot_membership_number_when_register),
                fontSize = 12.sp,
                onClick = {
                    viewModel.resetVerifyMembershipNumberUiState()
                    AppState.localRegisterFlow.steps = FORGOT_MEMBERSHIP_NUMBER_REGISTER_STEPS_FOR_NISHITETSU
                    AppState.localRegisterFlow.flow = RegisterFlow.ForgotMembershipNumber
                    navController.navigate(NavRoute.IdentificationStep.path)
                },
            )
        },
    )
}
