/*
 * Shows a screen where the user types a new password twice and submits it, with a reset token,
 * through NewPasswordViewModel. Compose state holds both field values and an error message. A
 * derived flag enables the confirm button only when the first value fits the format regex and
 * equals the second. On click, the view model's match check gates the call to resetPassword.
 * Afterwards, resetPasswordUiState is read on each recomposition: an error that is not common sets
 * the message, Loading shows a dialog, and Success returns to the Login route.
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
 * passwordResetToken is not read until the confirm click, where it goes unchanged to
 * resetPassword; model defaults to the viewModel() instance of the current owner, so tests or
 * callers can pass their own.
 */
@Composable
fun NewPasswordNishitetsu(
    navController: NavHostController,
    passwordResetToken: String,
    model: NewPasswordViewModel = viewModel()
) {
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()

    // Kept with remember rather than rememberSaveable, so the typed values live across
    // recompositions but are lost if the composition is recreated.
    var password by remember { mutableStateOf("") }

    var passwordConfirmation by remember { mutableStateOf("") }

    // Built once for this composition and shared by the field and the button flag, so both judge
    // the password against the same pattern without recompiling it on every keystroke.
    val passwordFormatRegex = remember { AppHelper.regex.toRegex() }

    // derivedStateOf re-evaluates whenever password or passwordConfirmation changes but only
    // notifies readers when the Boolean flips; for example "abc" and "abc" are equal yet stay
    // false if "abc" fails the regex.
    val enableNextButton by remember {
        derivedStateOf {
            passwordFormatRegex.matches(password) && password == passwordConfirmation
        }
    }

    // An empty string means no error; renderErrorMessage tests isNotEmpty, so clearing the text
    // hides the message and its spacer.
    var errorMsg by remember { mutableStateOf("") }

    @Composable
    fun renderErrorMessage() {
        if (errorMsg.isNotEmpty()) {
            Spacer(Modifier.height(20.dp))

            RSErrorMessage(errorMsg = errorMsg)
        }
    }

    val state = model.resetPasswordUiState.value

    RSScreenWithBackground {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.Start
        ) {
            RSPrimaryCard(contentPadding = PaddingValues(
                start = 23.dp,
                top = 50.dp,
                end = 23.dp,
                bottom = 41.dp,
            )) {
                RSText(
                    text = stringResource(R.string.new_password_input),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 22.sp,
                    textAlign = TextAlign.Center
                )

                renderErrorMessage()

                Spacer(Modifier.height(30.dp))

                RSText(
                    text = stringResource(R.string.new_password_input_hint),
                    modifier = Modifier.fillMaxWidth(),
                    lineHeight = 22.sp,
                    fontSize = 13.sp,
                    style = RSTextStyle.Primary,
                    textAlign = TextAlign.Center,
                )

                Spacer(Modifier.height(30.dp))

                // -------------------- New Password ---------------------
                PasswordWithRegexValidationField(
                    value = password,
                    onValueChange = { password = it },
                    regex = passwordFormatRegex,
                    placeholder = stringResource(R.string.password_placeholder),
                    modifier = Modifier.padding(horizontal = 8.dp),
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onAny = {
                            focusManager.moveFocus(FocusDirection.Down)
                        }
                    )
                )
                Spacer(Modifier.height(12.dp))
                // ------------------------------------------------------

                // ------------------ Confirm Password ------------------
                ConfirmPasswordWithMatchValidationField(
                    value = passwordConfirmation,
                    onValueChange = { passwordConfirmation = it },
                    password = password,
                    placeholder = stringResource(R.string.reenter_password_placeholder),
                    modifier = Modifier.padding(horizontal = 8.dp),
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onAny = {
                            focusManager.clearFocus()
                        }
                    )
                )
                Spacer(Modifier.height(20.dp))
                // ------------------------------------------------------

                RSButton(
                    onClick = {
                        if (model.checkPasswordsMatching(
                                password,
                                passwordConfirmation
                            ) == ValidatePasswordResult.Matched
                        ) {
                            // The old message is cleared before the request so it does not remain
                            // on screen while a new result is pending.
                            errorMsg = ""
                            model.resetPassword(passwordResetToken, password, passwordConfirmation)
                        }
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth(),
                    enabled = enableNextButton,
                    content = {
                        RSText(stringResource(R.string.btn_confirm))
                    })
            }
        }

        // Placed after the Column inside the background container, so it draws over the content;
        // each tap pops one back-stack entry.
        RSRoundedButtonIcon(
            painterResource(R.drawable.back_ic), onClick = { navController.popBackStack() }
        )
    }

    // Evaluated after the layout in the same composition, so the loading dialog appears over the
    // form.
    when (state) {
        is UiState.Error -> {
            if (!state.isCommonError())
                // Writes state during composition; writing an equal string again causes no further
                // recomposition because mutableStateOf compares values by equality by default.
                // Common errors leave errorMsg unchanged here.
                errorMsg = state.errorMsg
        }

        UiState.Loading -> RSLoadingDialog()
        is UiState.Success -> LaunchedEffect(Unit) {
            // LaunchedEffect(Unit) runs once while Success stays in composition; popBackStack with
            // inclusive false removes the entries above Login and leaves Login on top.
            navController.popBackStack(NavRoute.Login.path, false)
        }

        else -> {}
    }
}
