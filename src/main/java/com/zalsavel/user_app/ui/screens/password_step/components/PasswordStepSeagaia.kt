/*
 * Renders the password step of registration and sends the user on to the member info step. Both
 * fields start from the password already stored in AppState.localRegisterFlow and keep what the
 * user types in local remembered state. The Next button is enabled only when the password matches
 * the regex and the confirmation equals it. On click the view model checks the pair again, the
 * values are handed to it, and only then does navigation happen.
 */
package com.zalsavel.user_app.ui.screens.password_step.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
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
fun PasswordStepSeagaia(
    viewModel: PasswordStepViewModel,
    navController: NavHostController
) {
    // Both IME actions and the button use this focus manager.
    val focusManager = LocalFocusManager.current

    // remember has no keys, so the stored password is read only on the first composition. Later
    // changes to AppState do not reset what the user typed.
    val pwState = remember {
        mutableStateOf(AppState.localRegisterFlow.memberInformation.password)
    }
    val pwConfirmationState = remember {
        // The confirmation starts as a copy of the password. If the stored password already passes
        // the regex, Next is enabled as soon as the screen appears.
        mutableStateOf(pwState.value)
    }

    // The regex is compiled once and shared by the enable check and the password field, so both
    // use the same rule.
    val regex = remember {
        Regex(AppHelper.regex)
    }

    // derivedStateOf recomputes only when either field's state changes. A password that passes the
    // regex but whose confirmation differs by one character yields false.
    val enableNextButton by remember {
        derivedStateOf {
            regex.matches(pwState.value) && pwState.value == pwConfirmationState.value
        }
    }

    // The labels are resolved on every recomposition. currentStep is read straight from AppState
    // and is not remembered.
    val steps = AppState.localRegisterFlow.steps.map { stringResource(it) }
    val currentStep = AppState.localRegisterFlow.currentStep

    RSPrimaryCard(
        contentPadding = PaddingValues(
            start = 24.dp,
            top = 50.dp,
            end = 24.dp,
            bottom = 50.dp
        )
    ) {
        RSText(
            stringResource(R.string.password_setting),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 22.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(33.dp))

        // The bar draws the resolved step labels and marks currentStep.
        RSStepProgressBar(steps, currentStep)
        Spacer(Modifier.height(8.dp))

        RSText(
            stringResource(R.string.new_password_input_hint_founth_step),
            textAlign = TextAlign.Center,
            fontSize = 13.sp,
            lineHeight = 22.sp,
            textStyle = RSTextStyle.Normal
        )
        Spacer(Modifier.height(20.dp))

        // The change lambda is remembered and keyed on the state object, so recompositions pass
        // the same instance. The Next IME action moves focus down to the confirmation field.
        PasswordWithRegexValidationField(
            value = pwState.value,
            onValueChange = remember(pwState) {
                { pw: String -> pwState.value = pw }
            },
            regex = regex,
            placeholder = stringResource(R.string.password_step_placeholder),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(
                onAny = { focusManager.moveFocus(FocusDirection.Down) }
            ),
            tintIconColorId = R.color.normal_text
        )
        Spacer(Modifier.height(20.dp))

        // The current password is passed in so the match check is redone on each keystroke in
        // either field. The Done action just clears focus.
        ConfirmPasswordWithMatchValidationField(
            value = pwConfirmationState.value,
            onValueChange = remember(pwConfirmationState) {
                { pw: String -> pwConfirmationState.value = pw }
            },
            password = pwState.value,
            placeholder = stringResource(R.string.reenter_password_step_placeholder),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(
                onAny = { focusManager.clearFocus() }
            ),
            tintIconColorId = R.color.normal_text
        )
        Spacer(Modifier.height(20.dp))

        // Focus is cleared before validating. The check is repeated even though the button is
        // enabled only after the local check. Any result other than Matched leaves the user on
        // this screen and does not navigate.
        RSButton(
            onClick = {
                focusManager.clearFocus()

                if (viewModel.checkPasswordsMatching(
                        pwState.value,
                        pwConfirmationState.value,
                        checkPasswordFormat = true
                    ) == ValidatePasswordResult.Matched
                ) {
                    // The view model checks the passwords again with checkPasswordFormat = true before
                    // anything is saved. The values are passed to it before navigating, so the
                    // member info step runs after they have been handed over.
                    viewModel.prepareDataForNextScreen(pwState.value, pwConfirmationState.value)

                    // navigate
                    navController.navigate(NavRoute.MemberInfoStep.path)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            buttonStyle = RSButtonStyle.Primary,
            enabled = enableNextButton
        ) {
            // The label comes from the string resource and is uppercased at render time.
            RSText(stringResource(R.string.next).uppercase())
        }
    }
}
