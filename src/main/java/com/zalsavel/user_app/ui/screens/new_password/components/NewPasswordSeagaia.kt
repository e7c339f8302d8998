/*
 * Shows a form where the user types a new password twice and submits it together with a reset
 * token. Both entries and an inline error message live in local Compose state. A derived flag
 * enables Save only when the first entry matches AppHelper.regex and both entries are equal. On
 * click, the view model checks the match again and, only on Matched, calls resetPassword. The
 * screen then branches on model.resetPasswordUiState to show a loading dialog, an inline error, or
 * return to the login route.
 */
package com.zalsavel.user_app.ui.screens.new_password.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.models.ui_states.ValidatePasswordResult
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.password_fields.ConfirmPasswordWithMatchValidationField
import com.zalsavel.user_app.ui.components.password_fields.PasswordWithRegexValidationField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.view_models.NewPasswordViewModel

/**
 * The view model comes from viewModel() by default, so it is scoped to the nearest
 * ViewModelStoreOwner and its reset state outlives recompositions of this screen.
 */
@Composable
fun NewPasswordSeagaia(
    navController: NavHostController,
    passwordResetToken: String,
    model: NewPasswordViewModel = viewModel()
) {
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()
    // The entries use remember rather than rememberSaveable, so they last across recompositions
    // but are lost when the activity is recreated.
    var password by remember { mutableStateOf("") }
    var passwordConfirmation by remember { mutableStateOf("") }
    // The regex is compiled once and kept, instead of being rebuilt on every keystroke's
    // recomposition.
    val passwordFormatRegex = remember { Regex(AppHelper.regex) }
    // Recomputes only when password or passwordConfirmation changes. Both conditions must hold, so
    // two equal entries that fail the regex still leave Save disabled.
    val enableNextButton by remember {
        derivedStateOf {
            passwordFormatRegex.matches(password) && password == passwordConfirmation
        }
    }
    // An empty string means no error, and renderErrorMessage then draws nothing.
    var errorMsg by remember { mutableStateOf("") }

    // Read on every composition. The when block at the end of this function acts on this snapshot
    // after the form is laid out.
    val resetPasswordState = model.resetPasswordUiState.value

    RSScreenWithBackground {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.Start
        ) {
            RSPrimaryCard(
                PaddingValues(
                    start = 25.dp,
                    top = 50.dp,
                    end = 25.dp,
                    bottom = 50.dp
                )
            ) {
                // Title
                RSText(
                    stringResource(R.string.new_password_input),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.W700,
                    lineHeight = 22.sp,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(20.dp))

                // Hint
                RSText(
                    stringResource(R.string.new_password_input_hint),
                    fontWeight = FontWeight.W700,
                    lineHeight = 28.sp,
                    textStyle = RSTextStyle.Normal,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )

                // Shown between the hint and the fields. It adds its own spacer only when there is
                // a message.
                renderErrorMessage(errorMsg)

                Spacer(modifier = Modifier.height(20.dp))

                // Enter password
                PasswordWithRegexValidationField(
                    password,
                    onValueChange = { password = it },
                    regex = passwordFormatRegex,
                    placeholder = stringResource(R.string.password_placeholder),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(onAny = { focusManager.moveFocus(FocusDirection.Down) }),
                    tintIconColorId = R.color.normal_text
                )

                Spacer(modifier = Modifier.height(20.dp))

                // Re-enter password
                ConfirmPasswordWithMatchValidationField(
                    passwordConfirmation,
                    onValueChange = { passwordConfirmation = it },
                    password = password,
                    placeholder = stringResource(R.string.reenter_password_placeholder),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onAny = { focusManager.clearFocus() }),
                    tintIconColorId = R.color.normal_text
                )

                Spacer(modifier = Modifier.height(20.dp))

                // The button is only enabled when the derived flag is true, yet the view model
                // repeats the match check. Only ValidatePasswordResult.Matched starts the reset,
                // and any other result leaves errorMsg as it was.
                RSButton(
                    onClick = {
                        val passwordMatchResult = model.checkPasswordsMatching(
                            password,
                            passwordConfirmation
                        )

                        if (passwordMatchResult == ValidatePasswordResult.Matched) {
                            // Clears an earlier server error before the new request, so a stale
                            // message doesn't stay on screen while loading.
                            errorMsg = ""
                            // do reset password
                            model.resetPassword(
                                passwordResetToken,
                                password,
                                passwordConfirmation
                            )
                        }
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = enableNextButton
                ) {
                    RSText(
                        "Save",
                        fontWeight = FontWeight.W700,
                        modifier = Modifier.padding(vertical = 10.dp),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }

        // Drawn after the Column inside the same background container. It returns to the previous
        // destination and does not touch the reset request.
        RSRoundedButtonIcon(
            painterResource(R.drawable.back_ic),
            onClick = { navController.popBackStack() }
        )
    }

    // region: Render UI based on Ui state
    when (resetPasswordState) {
        // The dialog is composed after the screen content and stays as long as the state remains
        // Loading.
        UiState.Loading -> {
            RSLoadingDialog()
        }

        is UiState.Error -> {
            // Only errors not flagged as common are shown inline, and common errors leave the
            // message unchanged. Writing state during composition triggers another recomposition.
            // mutableStateOf's default structural equality stops a loop when the same string is
            // written again.
            if (!resetPasswordState.isCommonError) {
                errorMsg = resetPasswordState.errorMsg
            }
        }

        is UiState.Success -> {
            // Keyed on Unit, this runs once while Success stays in composition, so recomposition
            // doesn't repeat the navigation. With inclusive = false, Login stays on the back stack
            // and becomes the visible screen.
            LaunchedEffect(Unit) {
                navController.popBackStack(
                    NavRoute.Login.path,
                    inclusive = false
                )
            }
        }
        else -> {}
    }
    // endregion
}

@Composable
private fun renderErrorMessage(errorMsg: String) {
    // An empty message skips both the spacer and the error text, so no blank gap appears above the
    // fields.
    if (errorMsg.isNotEmpty()) {
        Spacer(modifier = Modifier.height(20.dp))

        RSErrorMessage(
            errorMsg,
            lineHeight = 28.sp
        )
    }
}
