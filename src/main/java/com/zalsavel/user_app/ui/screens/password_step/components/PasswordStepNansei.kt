/*
 * Renders the password-setting step of a registration flow. It shows a title, an optional error
 * message, a step progress bar, a hint, two fields for the new password and its confirmation, and
 * a Next button. Both entries start from the password already stored in
 * AppState.localRegisterFlow.memberInformation. Local Compose state holds the two entries, and a
 * derived flag enables the button. On click the view model checks the entries again, prepares data
 * and navigates to the member info step. The keyboard's Next action moves focus from the first
 * field to the second, and Done clears it.
 */
package com.zalsavel.user_app.ui.screens.password_step.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.ValidatePasswordResult
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSStepProgressBar
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.password_fields.ConfirmPasswordWithMatchValidationField
import com.zalsavel.user_app.ui.components.password_fields.PasswordWithRegexValidationField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.view_models.PasswordStepViewModel

@Composable
fun PasswordStepNansei(viewModel: PasswordStepViewModel, navController: NavHostController) {
    val focusManager = LocalFocusManager.current
    // remember reads AppState only on the first composition, so later changes to the stored
    // password do not reach this field while the screen stays composed.
    val password = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.password) }
    val passwordConfirmation = remember {
        // The confirmation is seeded from the password, so a previously saved password shows as
        // already confirmed. If the saved password is empty, both fields start empty and Next
        // stays disabled unless the regex accepts an empty string.
        mutableStateOf(password.value)
    }
    // The regex is compiled once and shared by the first field's live validation and the enable
    // check, so both apply the same rule.
    val passwordFormatRegex = remember {
        Regex(AppHelper.regex)
    }
    // Next is enabled only when the password has a valid format and both entries match
    val enableNextButton = remember {
        // This recomputes only when either entry changes, and readers recompose only when the
        // Boolean flips. For example, with "abc" in both fields, Next is enabled only if the regex
        // matches "abc".
        derivedStateOf {
            passwordFormatRegex.matches(password.value) && password.value == passwordConfirmation.value
        }
    }
    var errorMsg = remember { mutableStateOf("") }

    // stringResource is composable, so the step labels are resolved here during composition, not
    // inside a remember.
    val steps = AppState.localRegisterFlow.steps.map { stringResource(it) }
    val currentStep = AppState.localRegisterFlow.currentStep

    RSPrimaryCard(
        PaddingValues(start = 23.dp, top = 50.dp, end = 23.dp, bottom = 33.dp)
    ) {
        RSText(
            text = stringResource(R.string.password_setting),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 22.sp,
            textAlign = TextAlign.Center
        )
        // The error text and its 20dp spacer are emitted only for a non-empty message, so the
        // layout has no gap otherwise.
        if (errorMsg.value.isNotEmpty()) {
            Spacer(Modifier.height(20.dp))
            RSErrorMessage(errorMsg = errorMsg.value)
        }
        Spacer(Modifier.height(23.dp))
        RSStepProgressBar(steps, currentStep)
        Spacer(Modifier.height(30.dp))
        RSText(
            text = stringResource(R.string.new_password_input_hint),
            style = RSTextStyle.Normal,
            textAlign = TextAlign.Center,
            fontSize = 13.sp,
            lineHeight = 22.sp
        )
        Spacer(Modifier.height(30.dp))


        PasswordWithRegexValidationField(
            value = password.value,
            onValueChange = {
                password.value = it
            },
            regex = passwordFormatRegex,
            placeholder = stringResource(R.string.password_step_placeholder),
            modifier = Modifier.padding(horizontal = 8.dp),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
            tintIconColorId = R.color.normal_text
        )

        Spacer(Modifier.height(12.dp))

        // The field receives the current password so it can compare the confirmation against it
        // while the user types.
        ConfirmPasswordWithMatchValidationField(
            value = passwordConfirmation.value,
            password = password.value,
            onValueChange = { passwordConfirmation.value = it },
            placeholder = stringResource(R.string.reenter_password_step_placeholder),
            modifier = Modifier.padding(horizontal = 8.dp),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
            tintIconColorId = R.color.normal_text,
        )

        Spacer(Modifier.height(30.dp))

        // The view model checks the entries again on click. Only a Matched result proceeds; any
        // other result leaves the user on this screen, and this handler does not change errorMsg.
        RSButton(onClick = {
            val validationResult = viewModel.checkPasswordsMatching(password.value, passwordConfirmation.value, true)
            if(validationResult == ValidatePasswordResult.Matched) {
                // The data is prepared before navigating, so it is in place when the member info
                // step is shown.
                viewModel.prepareDataForNextScreen(password.value,passwordConfirmation.value)
                navController.navigate(NavRoute.MemberInfoStep.path)
            }
        }, style = RSButtonStyle.Primary,
            modifier = Modifier.fillMaxWidth(),
            enabled = enableNextButton.value
        ) {
            RSText(text = stringResource(R.string.next_button))
        }
    }


}
