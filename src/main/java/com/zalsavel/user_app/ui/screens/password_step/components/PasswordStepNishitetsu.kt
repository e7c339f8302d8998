/*
 * Composable registration step where the user enters a new password and confirms it by typing it
 * again. Both fields start from the password already saved in the shared registration flow state,
 * and each keystroke updates local Compose state. A derived flag turns on the Next button only
 * when the first entry matches the app regex and both entries are equal. On click, the view model
 * checks the pair again, then the screen hands both values to the view model and moves to the
 * member info route.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.focus.FocusDirection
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
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSStepProgressBar
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.password_fields.ConfirmPasswordWithMatchValidationField
import com.zalsavel.user_app.ui.components.password_fields.PasswordWithRegexValidationField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.view_models.PasswordStepViewModel

/**
 * The view model is used only from the Next button's click handler; the nav controller is used
 * only to leave this step.
 */
@Composable
fun PasswordStepNishitetsu(
    viewModel: PasswordStepViewModel,
    navController: NavHostController
) {
    // Taken during composition so the keyboard action lambdas below can move or clear focus later.
    val focusManager = LocalFocusManager.current

    // State to hold the password input
    var password by remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.password) }
    // State to hold the password confirmation input, initially the stored password
    var passwordCorrection by remember { mutableStateOf(password) }
    // Regex for password complexity validation
    val regex = remember { Regex(AppHelper.regex) }
    // Password validation state

    val enableNextButton by remember {
        // Because password and passwordCorrection are snapshot state, this re-runs only when
        // either one changes, and the button recomposes only when the result flips. For example, a
        // password that fails the regex keeps the button off even when both fields are equal.
        derivedStateOf {
            regex.matches(password) && password == passwordCorrection
        }
    }

    // stringResource can only be called during composition, so the step resource ids are turned
    // into labels here on every recomposition rather than inside remember.
    val steps = AppState.localRegisterFlow.steps.map { stringResource(it) }
    // Read from the shared flow state rather than from remembered state, so the bar shows whatever
    // step that state holds at each recomposition.
    val currentStep = AppState.localRegisterFlow.currentStep

    // Main content wrapped in RSPrimaryCard composable
    RSPrimaryCard(
        contentPadding = PaddingValues(
            start = 23.dp, top = 50.dp,
            end = 23.dp, bottom = 33.dp
        )
    ) {

        // Title text for the password setting section
        RSText(
            text = stringResource(R.string.password_setting),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 22.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(23.dp))

        // Progress bar indicating registration steps, showing the current step
        RSStepProgressBar(steps, currentStep)

        Spacer(modifier = Modifier.height(30.dp))

        // Instruction text with no fillMaxWidth modifier, unlike the title, so its centring
        // applies only within the text's own measured width.
        RSText(
            text = stringResource(R.string.new_password_input_hint_founth_step),
            fontSize = 13.sp,
            lineHeight = 22.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(30.dp))

        // Input field for password with regex validation
        PasswordWithRegexValidationField(
            value = password,
            onValueChange = {
                password = it
            },
            regex = regex,
            placeholder = stringResource(R.string.password_step_placeholder),
            modifier = Modifier.padding(horizontal = 8.dp),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            // Moves focus down to next element.
            keyboardActions = KeyboardActions(onAny = { focusManager.moveFocus(FocusDirection.Down) })
        )

        // Gap between the two password inputs.
        Spacer(modifier = Modifier.height(12.dp))

        // Input field for password confirmation
        ConfirmPasswordWithMatchValidationField(
            value = passwordCorrection,
            onValueChange = { passwordCorrection = it },
            password = password,
            placeholder = stringResource(R.string.reenter_password_step_placeholder),
            modifier = Modifier.padding(horizontal = 8.dp),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onAny = { focusManager.clearFocus() })
        )

        // Separates the confirmation field from the Next button.
        Spacer(modifier = Modifier.height(30.dp))

        // Next button, enabled once the password is valid and confirmed
        RSButton(
            onClick = {
                focusManager.clearFocus()
                if (viewModel.checkPasswordsMatching(password, passwordCorrection, true) == ValidatePasswordResult.Matched) {
                    // This runs only when the view model reports Matched, which is a second check
                    // on top of the enabled flag. It is called before navigate, so the view model
                    // gets both values before the route changes.
                    viewModel.prepareDataForNextScreen(password, passwordCorrection)
                    // Navigates forward without popping, so this step stays on the back stack.
                    navController.navigate(NavRoute.MemberInfoStep.path)
                }
            },
            style = RSButtonStyle.Primary,
            modifier = Modifier.fillMaxWidth(),
            enabled = enableNextButton
        ) {
            // Button label; its enabled state comes from enableNextButton above.
            RSText(text = stringResource(R.string.next))
        }
    }
}
