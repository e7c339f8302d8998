/*
 * Renders the screen where a user sets a new password using a reset token, and passes the
 * submission to NewPasswordViewModel. Two remembered text states feed both password fields and a
 * derived flag that turns on the Next button only when the password matches AppHelper.regex and
 * equals its confirmation. A click runs the view model's match check and then the reset call. The
 * resulting resetPasswordUiState shows a loading dialog, puts a non-common error under the title,
 * or returns to the login route on success.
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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

@Composable
fun NewPasswordNansei(navController: NavHostController,
                      passwordResetToken: String,
                      model: NewPasswordViewModel = viewModel()){
    // Next on the first field moves focus down to the confirmation field, and Done on the
    // confirmation field clears focus.
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()
    val password = remember { mutableStateOf("") }
    val passwordConfirmation = remember { mutableStateOf("") }
    // The regex is built once and kept by remember. The password field's validation and the
    // button's enable flag use this same instance, so they always apply the same rule.
    val regex = remember { Regex(AppHelper.regex) }
    // The flag is recomputed only when either text state changes. For example, "Abc" and "Abc"
    // stay false if "Abc" fails the regex, and a password that passes the regex stays false until
    // the confirmation is identical.
    val enableNextButton = remember {
        derivedStateOf {
            password.value.matches(regex) && password.value == passwordConfirmation.value
        }
    }
    // An empty string means no error is shown, because renderErrorMessage draws nothing for it.
    val errorMsg = remember { mutableStateOf("") }

    RSScreenWithBackground {

        Column(modifier = Modifier
            .fillMaxSize()
            .align(Alignment.Center)
            .verticalScroll(scrollState),
            verticalArrangement = Arrangement.SpaceAround, horizontalAlignment = Alignment.Start
        ) {
            RSPrimaryCard(
                contentPadding = PaddingValues(
                    start = 23.dp,
                    top = 50.dp,
                    end = 23.dp,
                    bottom = 41.dp
                )
            ) {
                RSText(
                    text = stringResource(id = R.string.password_setting),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 22.sp,
                    textAlign = TextAlign.Center

                )
                // Sits directly under the title. It adds a 20dp spacer only while the message is
                // non-empty, so the content below shifts down when an error appears.
                renderErrorMessage(errorMsg)
                Spacer(modifier = Modifier.height(30.dp))

                RSText(
                    text = stringResource(id = R.string.new_password_input_hint),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 13.sp,
                    lineHeight = 22.sp,
                    textAlign = TextAlign.Center,
                    textStyle = RSTextStyle.Normal
                )
                Spacer(modifier = Modifier.height(30.dp))

                PasswordWithRegexValidationField(value = password.value,
                    onValueChange = {
                        password.value = it
                    },
                    regex = regex,
                    placeholder = stringResource(id = R.string.password_placeholder),
                    modifier = Modifier.padding(horizontal = 8.dp),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions {
                        focusManager.moveFocus(FocusDirection.Down)
                    },
                    tintIconColorId = R.color.normal_text
                )
                Spacer(modifier = Modifier.height(12.dp))

                ConfirmPasswordWithMatchValidationField(value = passwordConfirmation.value,
                    onValueChange = {
                        passwordConfirmation.value = it
                    }, password = password.value,
                    placeholder = stringResource(id = R.string.reenter_password_placeholder),
                    modifier = Modifier.padding(horizontal = 8.dp),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions {
                        focusManager.clearFocus()
                    },
                    tintIconColorId = R.color.normal_text
                )
                Spacer(modifier = Modifier.height(20.dp))

                // The button is enabled only by enableNextButton. onClick still asks the view
                // model's checkPasswordsMatching, and if the result is not Matched, nothing
                // happens and the current error text stays.
                RSButton(
                    onClick = {
                        if(model.checkPasswordsMatching(password.value,
                                passwordConfirmation.value
                            ) == ValidatePasswordResult.Matched
                        ) {
                            // Clears any earlier error before a new request, so a stale message
                            // does not stay on screen while the new attempt runs.
                            errorMsg.value = ""
                            model.resetPassword(passwordResetToken,
                                password.value, passwordConfirmation.value)
                        }
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth()
                        ,
                    enable = enableNextButton.value
                ) {
                    RSText(text = stringResource(id = R.string.next_btn))
                }
            }

        }
        // Emitted after the Column inside the background container, so it is laid out separately
        // from the scrolling card content.
        RSRoundedButtonIcon(
            painterResource(id = R.drawable.back_ic),
            onClick = {
                navController.popBackStack()
            }
        )
    }

    // This branch is evaluated on every recomposition, so each reset state maps straight to what
    // is shown below.
    when(val state = model.resetPasswordUiState.value){
        UiState.Loading -> {
            RSLoadingDialog()
        }
        is UiState.Error -> {
            // Errors for which isCommonError returns true are not written here, so the on-screen
            // message keeps its previous value for them.
            if(!state.isCommonError()) errorMsg.value = state.errorMsg
        }
        // Return to the login screen once the password has been reset
        is UiState.Success -> LaunchedEffect(Unit) {
            // Because the key is Unit, the effect starts once when the Success branch enters
            // composition. With inclusive false, screens above Login are popped and Login itself
            // stays on top.
            navController.popBackStack(route = NavRoute.Login.path, inclusive = false)
        }
        else -> {}
    }
}

/**
 * Takes the MutableState rather than a String and reads value inside, so the read happens within
 * this function's own composition.
 */
@Composable
private fun renderErrorMessage(v:MutableState<String>){
    if(v.value.isNotEmpty()){
        Spacer(modifier = Modifier.height(20.dp))
        RSErrorMessage(errorMsg = v.value)
    }
}
