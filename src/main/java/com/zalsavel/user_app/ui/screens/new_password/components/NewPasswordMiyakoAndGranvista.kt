/*
 * Builds the set-new-password screen for a password reset token. The two field values live in
 * local Compose state, and they drive a derived flag that enables the continue button only when
 * the password matches the app regex and equals its confirmation. A click asks the view model to
 * check the pair again, then starts the reset with the token. The view model's reset state is read
 * after the layout is built: errors fill the inline message, loading shows a dialog, and success
 * returns to the login route.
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
import androidx.compose.runtime.LaunchedEffect

/**
 * The view model defaults to viewModel(), so it is tied to the nearest ViewModelStoreOwner and
 * lasts across recompositions of this screen.
 */
@Composable
fun NewPasswordMiyakoAndGranvista(
    navController: NavHostController,
    passwordResetToken: String,
    viewModel: NewPasswordViewModel = viewModel()
) {
    // Used by the keyboard actions below: Next on the first field moves focus down to the
    // confirmation field, and Done on the confirmation field clears focus so the keyboard is
    // dismissed.
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()

    var password by remember { mutableStateOf("") }
    var passwordConfirmation by remember { mutableStateOf("") }

    // remember keeps one Regex instance for the whole composition, so the derived flag and the
    // first field test against the same pattern. Regex.matches needs the whole input to match, not
    // just a substring.
    val regex = remember { Regex(AppHelper.regex) }

    // derivedStateOf re-evaluates only when password or passwordConfirmation changes. For example,
    // "abc" and "abd" gives false whatever the regex says, and two equal strings give true only if
    // the regex accepts them. Two empty fields enable the button only if the pattern matches an
    // empty string.
    val enableNextButton by remember {
        derivedStateOf {
            regex.matches(password) && password == passwordConfirmation
        }
    }

    // An empty string means no error is shown. It is set from an Error state below and cleared
    // when a Matched click starts a new request.
    var errorMsg by remember { mutableStateOf("") }

    // Adds the spacer and the message only when errorMsg is non-empty, so the card has no extra 20
    // dp gap when there is no error.
    @Composable
    fun renderErrorMessage() {
        if (errorMsg.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))

            RSErrorMessage(errorMsg = errorMsg)
        }
    }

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
                contentPadding = PaddingValues(
                    start = 23.dp,
                    end = 23.dp,
                    top = 50.dp,
                    bottom = 41.dp
                )
            ) {

                RSText(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.new_password_input),
                    align = TextAlign.Center,
                    fontSize = 22.sp
                )
                renderErrorMessage()
                Spacer(modifier = Modifier.height(30.dp))
                RSText(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.new_password_input_hint),
                    style = RSTextStyle.Primary,
                    align = TextAlign.Center,
                    fontSize = 13.sp,
                    lineHeight = 22.sp
                )
                Spacer(modifier = Modifier.height(30.dp))

                PasswordWithRegexValidationField(
                    value = password,
                    onValueChange = { password = it },
                    regex = regex,
                    placeholder = stringResource(id = R.string.password_placeholder),
                    modifier = Modifier.padding(horizontal = 8.dp),
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = {
                            focusManager.moveFocus(FocusDirection.Down)
                        }
                    ),
                )

                Spacer(modifier = Modifier.height(12.dp))

                // password is passed on every recomposition, so the match check follows
                // later edits to the first field.
                ConfirmPasswordWithMatchValidationField(
                    value = passwordConfirmation,
                    onValueChange = { passwordConfirmation = it },
                    password = password,
                    placeholder = stringResource(id = R.string.reenter_password_placeholder),
                    modifier = Modifier.padding(horizontal = 8.dp),
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            focusManager.clearFocus()
                        }
                    ),
                )
                Spacer(modifier = Modifier.height(20.dp))

                RSButton(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth(),
                    onClick = {
                        when (viewModel.checkPasswordsMatching(password, passwordConfirmation)) {
                            ValidatePasswordResult.Matched -> {
                                // Clears the old message before the new request, so a stale error
                                // is not shown next to the loading dialog.
                                errorMsg = ""
                                viewModel.resetPassword(
                                    passwordResetToken,
                                    password,
                                    passwordConfirmation
                                )
                            }

                            else -> {

                            }
                        }
                    },
                    style = RSButtonStyle.Primary,
                    enable = enableNextButton,
                ) {
                    RSText(
                        text = stringResource(id = R.string.continue_txt),
                        style = RSTextStyle.Primary
                    )
                }
            }
        }
        // Declared after the Column inside the background container. It pops one back-stack entry,
        // whatever the reset state is.
        RSRoundedButtonIcon(
            painterResource(id = R.drawable.back_ic),
            onClick = { navController.popBackStack() }
        )
    }

    // Reading .value during composition subscribes this screen to the state, so each change the
    // view model makes causes a recomposition and a new pass through this when.
    when (val result = viewModel.resetPasswordUiState.value) {
        is UiState.Error -> {
            // Errors flagged as common are not copied into errorMsg here, so the inline message
            // keeps its previous text.
            if (!result.isCommonError) {
                errorMsg = result.errorMsg
            }
        }

        UiState.Loading -> {
            // Composed after the screen content and shown only while the state stays Loading.
            RSLoadingDialog()
        }

        is UiState.Success -> {
            // The Unit key makes this effect run once for as long as the Success branch stays in
            // composition. It pops entries until the Login route is on top, and inclusive = false
            // keeps Login itself on the stack.
            LaunchedEffect(key1 = Unit) {
                navController.popBackStack(NavRoute.Login.path, inclusive = false)
            }
        }

        else -> {}
    }
}
