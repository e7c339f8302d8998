/*
 * Shows the password step shared by registration and password reset: a title, an optional error
 * banner, a step progress bar, a password field checked against a regex and a confirmation field
 * checked for a match. Both fields start from the password stored in AppState.localRegisterFlow,
 * and the Next button is enabled only when the password fits the regex and both entries are equal.
 * On Next, the view model checks the pair again, and the flow type decides the next move: a reset
 * call whose outcome arrives through resetPasswordUiState, or a handoff of data and navigation to
 * the member information step.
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.models.ui_states.ValidatePasswordResult
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSStepProgressBar
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.password_fields.ConfirmPasswordWithMatchValidationField
import com.zalsavel.user_app.ui.components.password_fields.PasswordWithRegexValidationField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.view_models.PasswordStepViewModel

@Composable
fun PasswordStepMiyako(viewModel: PasswordStepViewModel, navController: NavHostController) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current

    // Starting from the stored password means that coming back to this step shows what was typed
    // before; remember keeps the value across recompositions only.
    var password by remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.password) }
    // The confirmation starts equal to the password, so a restored password that fits the regex
    // enables Next at once.
    var rePassword by remember { mutableStateOf(password) }

    val regex = remember { Regex(AppHelper.regex) }
    // derivedStateOf reads both state values, so it recomputes when either field changes; for
    // example "abc" against "abd" gives false whatever the regex accepts.
    val enableNextButton by remember {
        derivedStateOf { regex.matches(password) && password == rePassword }
    }

    // An empty string means no error banner; only the reset error handling at the end of this
    // function fills it.
    var networkError by remember { mutableStateOf("") }

    val resetPasswordUiState by viewModel.resetPasswordUiState.collectAsState()

    // Each step is a string resource id, and the ids are turned into titles here because
    // stringResource must be called during composition.
    val stepTitles = AppState.localRegisterFlow.steps.map { stringResource(it) }
    val currentStep = AppState.localRegisterFlow.currentStep

    RSPrimaryCard(
        padding = PaddingValues(start = 23.dp, top = 50.dp, end = 23.dp, bottom = 33.dp)
    ) {
        //Title
        RSText(
            text = stringResource(id = R.string.password_setting),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 22.sp,
            textAlign = TextAlign.Center
        )
        // The banner and its spacer are left out entirely while there is no error, so the layout
        // does not keep an empty gap.
        if (networkError.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))
            RSErrorMessage(networkError)
        }
        Spacer(modifier = Modifier.height(23.dp))
        RSStepProgressBar(stepTitles, currentStep)
        Spacer(modifier = Modifier.height(30.dp))
        //Hint text
        RSText(
            text = stringResource(id = R.string.new_password_input_hint),
            textAlign = TextAlign.Center,
            fontSize = 13.sp,
            lineHeight = 22.sp
        )

        Spacer(modifier = Modifier.height(30.dp))

        //Input Password field
        PasswordWithRegexValidationField(
            value = password,
            onValueChange = { password = it },
            regex = regex,
            placeholder = stringResource(id = R.string.password_step_placeholder),
            modifier = Modifier.padding(horizontal = 8.dp),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) })
        )

        Spacer(modifier = Modifier.height(12.dp))

        //Input reentered Password field
        ConfirmPasswordWithMatchValidationField(
            value = rePassword,
            onValueChange = { rePassword = it },
            password = password,
            placeholder = stringResource(id = R.string.reenter_password_step_placeholder),
            modifier = Modifier.padding(horizontal = 8.dp),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
        )

        Spacer(modifier = Modifier.height(30.dp))

        //Next Button
        RSButton(
            onClick = {
                focusManager.clearFocus()
                when (viewModel.checkPasswordsMatching(password, rePassword, true)) {
                    ValidatePasswordResult.Matched -> {
                        when (AppState.localRegisterFlow.flow) {
                            // The reset result is not read here; it comes back through
                            // resetPasswordUiState and is handled in the when block below the
                            // card.
                            RegisterFlow.AlreadyJoined -> {
                                //Flow type's: Forgot password
                                viewModel.resetPassword(context, password, rePassword)
                            }

                            RegisterFlow.NotEnrolled -> {
                                //Flow type's: Register
                                viewModel.prepareDataForNextScreen(password, rePassword)
                                navController.navigate(NavRoute.MemberInfoStep.path)
                            }

                            else -> {}
                        }
                    }

                    else -> {/*No-op*/
                    }
                }
            },
            enable = enableNextButton,
            style = RSButtonStyle.Primary,
            modifier = Modifier.fillMaxWidth()
        ) {
            RSText(text = stringResource(R.string.button_next), fontWeight = FontWeight.Bold)
        }
    }

    // This runs on every recomposition after the card, so the loading dialog appears on top of the
    // form while a reset is in progress.
    when (val uiState = resetPasswordUiState) {
        is UiState.Error -> {
            if (!uiState.isCommonError()) {
                // Errors for which isCommonError() returns true are skipped here, so only the
                // other errors reach the banner. Writing the same message again does not cause
                // another recomposition, because mutableStateOf compares values by equality.
                networkError = uiState.errorMsg
            }
        }

        UiState.Loading -> {
            RSLoadingDialog()
        }

        is UiState.Success -> {
            // With the key Unit, the effect starts once when the Success branch enters
            // composition. popUpTo(0) clears the back stack so that Back from Home cannot return
            // to this step.
            LaunchedEffect(Unit) {
                navController.navigate(NavRoute.Home.path) {
                    popUpTo(0)
                } //pop out all screens and focus Home screen
            }
        }

        else -> {}
    }
}
