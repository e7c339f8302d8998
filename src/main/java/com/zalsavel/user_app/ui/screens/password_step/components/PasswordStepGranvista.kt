/*
 * Renders the password-setting step of a registration flow: a titled card with a step progress
 * bar, a hint, a password field checked against a regex, a confirmation field checked against the
 * first, and a forward button. Both field values live in local Compose state, seeded from the
 * password already stored in AppState.localRegisterFlow. A derived flag enables the button only
 * while the password matches the regex and equals the confirmation. On click the view model checks
 * the pair again, and only a Matched result passes both values to prepareDataForNextScreen and
 * navigates to the member info step.
 */
package com.zalsavel.user_app.ui.screens.password_step.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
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

@Composable
fun PasswordStepGranvista(
    viewModel: PasswordStepViewModel,
    navController: NavHostController,
) {

    val horizontalPadding = 23f
    val focusManager = LocalFocusManager.current

    // password state
    val newPasswordValue = remember {
        // Seeded once from the flow's stored password; remember keeps the user's edits across
        // recompositions, and nothing here writes them back to AppState except the hand-off on a
        // successful click.
        mutableStateOf(AppState.localRegisterFlow.memberInformation.password)
    }

    // confirmed password
    val confirmPasswordValue = remember {
        // Starts out equal to the password field, so when a password was saved earlier both fields
        // open identical and the button is enabled at once if that password still matches the
        // regex.
        mutableStateOf(newPasswordValue.value)
    }

    // compile the regex.
    val passwordValidationRegex = remember {
        // Built once and kept by remember, so the same Regex instance drives both the field's own
        // feedback and the button gate.
        Regex(AppHelper.regex)
    }

    // listen the change of the password and confirmation strings.
    val showNextButton = remember {
        // derivedStateOf re-evaluates only when either field state changes, and readers recompose
        // only when the Boolean result flips. For example, if the password matches the regex and
        // the confirmation is one character short, the result is false; typing the last matching
        // character turns it true.
        derivedStateOf {
            val newPasswordValue = newPasswordValue.value
            val confirmPassword = confirmPasswordValue.value
            passwordValidationRegex.matches(newPasswordValue) && newPasswordValue == confirmPassword
        }
    }

    // Each step's string resource id is resolved to its text on every recomposition, giving the
    // titles that the progress bar shows.
    val stepTitles = AppState.localRegisterFlow.steps.map {
        stringResource(id = it)
    }

    val currentStep = AppState.localRegisterFlow.currentStep

    RSPrimaryCard(PaddingValues(
        start = horizontalPadding.dp,
        top = 50.dp,
        end = horizontalPadding.dp,
        bottom = 33.dp
    )) {
        RSText(
            text = stringResource(id = R.string.password_setting),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 22.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(23.dp))

        RSStepProgressBar(stepTitles, currentStep)

        val stdPadding = 30f
        Spacer(modifier = Modifier.height(stdPadding.dp))

        RSText(
            text = stringResource(R.string.new_password_input_hint),
            fontSize = 13.sp,
            lineHeight = 22.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(stdPadding.dp))

        // Passing the compiled regex lets the field show its own validation state. ImeAction.Next
        // moves focus down to the confirmation field below.
        PasswordWithRegexValidationField(
            newPasswordValue.value,
            { newPasswordValue.value = it },
            passwordValidationRegex,
            placeholder = stringResource(id = R.string.password_step_placeholder),
            modifier = Modifier.padding(horizontal = 8.dp),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onAny = { focusManager.moveFocus(FocusDirection.Down) }),
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Receives the current new password as its third argument, so its match feedback follows
        // edits to either field.
        ConfirmPasswordWithMatchValidationField(
            confirmPasswordValue.value,
            { confirmPasswordValue.value = it },
            newPasswordValue.value,
            placeholder = stringResource(id = R.string.reenter_password_step_placeholder),
            modifier = Modifier.padding(horizontal = 8.dp),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onAny = { focusManager.clearFocus() }),
        )
        Spacer(modifier = Modifier.height(stdPadding.dp))
        RSButton(
            onClick = {
                val passwordState = viewModel.checkPasswordsMatching(
                    newPasswordValue.value,
                    confirmPasswordValue.value,
                    true
                )
                when (passwordState) {
                    ValidatePasswordResult.Matched -> {
                        // Both values are handed to the view model before navigate is called.
                        viewModel.prepareDataForNextScreen(
                            password = newPasswordValue.value,
                            passwordConfirmation = confirmPasswordValue.value
                        )
                        navController.navigate(NavRoute.MemberInfoStep.path)
                    }

                    else -> {

                    }
                }

            },
            buttonStyle = RSButtonStyle.Primary,
            modifier = Modifier.fillMaxWidth(),
            enabled = showNextButton.value
        ) {
            Icon(
                painter = painterResource(id = R.drawable.baseline_arrow_forward_24),
                contentDescription = stringResource(id = R.string.icon_cd),
            )
        }
    }
}
