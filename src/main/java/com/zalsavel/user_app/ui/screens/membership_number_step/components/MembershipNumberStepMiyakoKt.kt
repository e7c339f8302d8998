/*
 * Collects a membership number, verifies it through the view model and moves on to the
 * verification code step. Typed text is kept with its formatting. A formatting-free copy is
 * derived from it, and that copy both enables the Next button and is sent for verification. After
 * the card, the view model's verify state is checked on each recomposition. An error fills the
 * inline message, loading shows a dialog, and success stores the number in the view model before
 * navigating.
 */
package com.zalsavel.user_app.ui.screens.membership_number_step.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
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
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSForgetMembershipNumber
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSMembershipNumberTextField
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSStepProgressBar
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.MEMBERSHIP_NUMBER_LENGTH
import com.zalsavel.user_app.utils.extentions.clearMembershipNumberFormat
import com.zalsavel.user_app.view_models.MembershipNumberStepViewModel

@Composable
fun MembershipNumberStepMiyako(
    viewModel: MembershipNumberStepViewModel,
    navController: NavHostController
) {

    val focusManager = LocalFocusManager.current
    // Holds the whole TextFieldValue, text plus selection, so the cursor position survives
    // recomposition. It starts empty, so Next starts disabled.
    var membershipNumberTextFieldValue by remember { mutableStateOf(TextFieldValue("")) }
    // Membership number with the input's display formatting cleared
    val membershipNumber by remember(membershipNumberTextFieldValue.text) {
        // The remember is keyed on the raw text, so each edit creates a new derived state holding
        // the cleared string.
        derivedStateOf { membershipNumberTextFieldValue.text.clearMembershipNumberFormat() }
    }
    // Button should be enabled if only full membership number is parsed
    val enableNextButton by remember {
        // This remember has no key. It still updates because derivedStateOf reads the delegated
        // membershipNumber state and recomputes when it changes.
        derivedStateOf {
            membershipNumber.length == MEMBERSHIP_NUMBER_LENGTH
        }
    }
    // An empty string means no error block is drawn. Only the Error branch below assigns it.
    var errorMsg by remember { mutableStateOf("") }
    // Each step resource id from the register flow is resolved to its label for the progress bar.
    val stepsList = AppState.localRegisterFlow.steps.map { stepRes -> stringResource(id = stepRes) }
    val currentStep = AppState.localRegisterFlow.currentStep
    // Destination of the verification code; navigation happens only when it is set
    val passwordVerifyRequestSendTo = viewModel.passwordVerifyRequestSendTo
    // Reading the collected value here makes every new verify state trigger a recomposition of
    // this screen.
    val verifyMembershipNumberUiState = viewModel.verifyMembershipNumberUiState.collectAsState().value

    RSPrimaryCard(
        padding = PaddingValues(start = 23.dp, end = 23.dp, top = 50.dp, bottom = 36.dp),
    ) {
        RSText(
            text = stringResource(R.string.enter_membership_number),
            fontSize = 22.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )
        // The spacer sits inside the check, so the gap before the progress bar grows only when a
        // message is shown.
        if (errorMsg.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))
            RSErrorMessage(errorMsg = errorMsg)
        }
        Spacer(modifier = Modifier.height(23.dp))
        RSStepProgressBar(steps = stepsList, currentStep = currentStep)
        Spacer(modifier = Modifier.height(23.dp))
        // The PaddingValues is passed by position as the third argument. The keyboard's Done
        // action only clears focus to hide the keyboard; it does not submit.
        RSMembershipNumberTextField(
            value = membershipNumberTextFieldValue,
            onValueChange = { membershipNumberTextFieldValue = it },
            PaddingValues(horizontal = 8.dp),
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
            style = RSButtonStyle.Primary,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth(),
            onClick = { viewModel.verifyMembershipNumber(membershipNumber) },
            enabled = enableNextButton
        ) {
            RSText(text = stringResource(R.string.next))
        }
        Spacer(modifier = Modifier.height(21.dp))
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.divider),
            thickness = 1.dp
        )
        Spacer(modifier = Modifier.height(16.dp))
        RSForgetMembershipNumber()
    }
    when (verifyMembershipNumberUiState) {
        is UiState.Error -> {
            // Only errors that are not common errors are shown inline. A common error leaves the
            // current message unchanged.
            if (!verifyMembershipNumberUiState.isCommonError()) {
                errorMsg = verifyMembershipNumberUiState.errorMsg
            }
        }

        // The dialog stays composed only while the state remains Loading.
        UiState.Loading -> RSLoadingDialog()
        is UiState.Success -> {
            // Keyed on Unit, the effect runs once while the Success branch stays composed. A later
            // return to Success starts it again. It uses the destination value captured when it
            // launched, so a null destination means no navigation.
            LaunchedEffect(key1 = Unit) {
                if (passwordVerifyRequestSendTo != null) {
                    //we need to have membershipNumber in next screen so here we add it to viewModel
                    viewModel.prepareDataForNextScreen(membershipNumber)
                    // The route carries the destination, while the membership number travels
                    // through the view model.
                    navController.navigate(
                        NavRoute.VerificationCodeStep.withVerificationCodeInfo(
                            passwordVerifyRequestSendTo
                        )
                    )
                }
            }
        }

        else -> {}
    }
}
