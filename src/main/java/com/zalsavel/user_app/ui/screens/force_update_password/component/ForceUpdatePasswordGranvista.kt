/*
 * Renders a forced password-change card with a new-password field checked against a shared regex,
 * a confirmation field checked against it, and a submit button. The button is enabled only while
 * both checks pass. On click, the view model re-validates the pair and, only on a Matched result,
 * sends a put request built from the caller's email and current password. The view model's
 * forceUpdatePasswordState drives what follows: Loading shows a dialog, Success resets that state
 * and pops the back stack, and an Error that is not common is copied into a local message shown
 * under the title.
 */
package com.zalsavel.user_app.ui.screens.force_update_password.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.LaunchedEffect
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
import com.zalsavel.user_app.models.ForceUpdatePasswordPutRequest
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.models.ui_states.ValidatePasswordResult
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.password_fields.ConfirmPasswordWithMatchValidationField
import com.zalsavel.user_app.ui.components.password_fields.PasswordWithRegexValidationField
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.view_models.ForceUpdatePasswordViewModel

@Composable
fun ForceUpdatePasswordGranvista(
    viewModel: ForceUpdatePasswordViewModel,
    email: String,
    currentPassword: String,
    navController: NavHostController
) {
    val focusManager = LocalFocusManager.current

    // Seeded once from AppState.localRegisterFlow.memberInformation.password; because of remember,
    // later changes to that shared field are not picked up while this composable stays in the
    // composition.
    val password = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.password) }
    // The confirmation starts equal to the seeded password, so if that value already matches the
    // regex, the button is enabled on first display.
    val passwordConfirmation = remember { mutableStateOf(password.value) }
    val passwordFormatRegex = remember { Regex(AppHelper.regex) }
    // derivedStateOf recomputes only when either field's state changes. Both parts must hold:
    // identical entries that fail AppHelper.regex still leave the button disabled.
    val enableNextButton = remember {
        derivedStateOf {
            passwordFormatRegex.matches(password.value) && password.value == passwordConfirmation.value
        }
    }
    // An empty string means no error to show; any other value adds a 20dp spacer and an
    // RSErrorMessage below the title.
    val errorMsg = remember { mutableStateOf("") }

    // Reading .value here makes this composable recompose on each state transition, which
    // re-evaluates the when block at the end.
    val forceUpdatePasswordUiState = viewModel.forceUpdatePasswordState.value

    RSPrimaryCard(
        contentPadding = PaddingValues(start = 23.dp, end = 23.dp, top = 50.dp, bottom = 33.dp)
    ) {
        RSText(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.change_password),
            fontSize = 22.sp,
            textAlign = TextAlign.Center
        )

        if (errorMsg.value.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))
            RSErrorMessage(errorMsg.value)
        }

        Spacer(modifier = Modifier.height(30.dp))

        RSText(
            text = stringResource(R.string.force_update_password_description),
            fontSize = 14.sp,
            lineHeight = 22.sp,
            textAlign = TextAlign.Center,
        )


        Spacer(modifier = Modifier.height(30.dp))

        PasswordWithRegexValidationField(
            value = password.value,
            onValueChange = {
                password.value = it
            },
            regex = passwordFormatRegex,
            placeholder = stringResource(R.string.new_password_placeholder),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(
                onAny = {
                    focusManager.moveFocus(FocusDirection.Down)
                }
            )
        )

        Spacer(modifier = Modifier.height(12.dp))

        ConfirmPasswordWithMatchValidationField(
            value = passwordConfirmation.value,
            onValueChange = {
                passwordConfirmation.value = it
            },
            password = password.value,
            placeholder = stringResource(R.string.reenter_new_password_placeholder),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(
                onAny = {
                    focusManager.clearFocus()
                }
            )
        )

        Spacer(modifier = Modifier.height(30.dp))

        RSButton(
            style = RSButtonStyle.Primary,
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                focusManager.clearFocus()
                val validatePasswordResult = viewModel.checkPasswordsMatching(
                    password = password.value,
                    passwordConfirmation = passwordConfirmation.value,
                    checkPasswordFormat = true
                )
                when (validatePasswordResult) {
                    ValidatePasswordResult.Matched -> {
                        // Clears any earlier server error before a new request starts.
                        errorMsg.value = ""

                        viewModel.forceUpdatePassword(
                            forceUpdatePasswordPutRequest = ForceUpdatePasswordPutRequest(
                                email = email,
                                membershipNumber = "",
                                currentPassword = currentPassword,
                                newPassword = password.value,
                                newPasswordConfirmation = passwordConfirmation.value
                            )
                        )
                    }

                    else -> {}
                }
            },
            enabled = enableNextButton.value
        ) {
            RSText(text = "更新密碼")
        }
    }

    // A common error is skipped here. Any other error writes its message into errorMsg during
    // composition, which triggers another recomposition that shows it above the description.
    when (val state = forceUpdatePasswordUiState) {
        is UiState.Loading -> RSLoadingDialog()

        is UiState.Success<*> -> {
            // Keyed on Unit, this effect runs once each time the Success branch enters the
            // composition. The state is reset before navigating back off this screen.
            LaunchedEffect(Unit) {
                viewModel.resetForceUpdatePasswordState()
                navController.popBackStack()
            }
        }

        is UiState.Error -> if (!state.isCommonError()) errorMsg.value = state.errorMsg

        else -> {}
    }

}
