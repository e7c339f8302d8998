/*
 * Composable form that lets a user set a new password when an update is forced: it keeps the new
 * password and its confirmation in local state and enables the button only when the password
 * matches the app regex and both entries are equal. On click it checks the pair again through the
 * view model, then sends a put request carrying the email and the current password. After drawing
 * the card it reads the view model's forceUpdatePasswordState: an error that is not a common one
 * is copied into the card's message, loading shows a dialog, and success resets the state and pops
 * the back stack.
 */
package com.zalsavel.user_app.ui.screens.force_update_password.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
fun ForceUpdatePasswordNishitetsu(
    viewModel: ForceUpdatePasswordViewModel,
    email: String,
    currentPassword: String,
    navController: NavHostController
) {
    val focusManager = LocalFocusManager.current
    // The password is prefilled from AppState.localRegisterFlow, but it is read only on first
    // composition because of remember, so later changes to that object are not picked up here.
    val passwordState =
        remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.password) }
    // The confirmation starts equal to the prefilled password, so the button is enabled at once
    // whenever that prefilled value already satisfies the regex.
    val passwordConfirmationState = remember { mutableStateOf(passwordState.value) }

    // The regex is built once and shared by the field's own validation and the button check below,
    // so both always apply the same rule.
    val regex = remember { Regex(AppHelper.regex) }
    // The button is enabled only when the password has a valid format and both entries match
    val enableNextButton by remember {
        // This block runs again whenever either state changes, and readers recompose only when the
        // boolean flips; for example, a password of "x" with a confirmation of "y" gives false
        // whatever the regex allows.
        derivedStateOf {
            regex.matches(passwordState.value) && passwordState.value == passwordConfirmationState.value
        }
    }

    // An empty string means there is no message, and the error block at the top of the card is
    // then skipped.
    val errorMsgState = remember { mutableStateOf("") }

    RSPrimaryCard(PaddingValues(23.dp, 50.dp, 23.dp, 33.dp)) {
        RSText(
            stringResource(id = R.string.change_password),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 22.sp,
            textAlign = TextAlign.Center
        )



        if (errorMsgState.value.isNotEmpty()) {
            Spacer(Modifier.height(20.dp))
            RSErrorMessage(errorMsg = errorMsgState.value)
        }

        Spacer(Modifier.height(30.dp))
        RSText(
            stringResource(R.string.force_update_password_description),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp
        )
        Spacer(Modifier.height(30.dp))

        PasswordWithRegexValidationField(
            value = passwordState.value,
            onValueChange = { passwordState.value = it },
            regex = regex,
            placeholder = stringResource(R.string.new_password_placeholder),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(
                onAny = { focusManager.moveFocus(FocusDirection.Down) }
            )
        )

        Spacer(Modifier.height(12.dp))
        ConfirmPasswordWithMatchValidationField(
            value = passwordConfirmationState.value,
            onValueChange = { passwordConfirmationState.value = it },
            password = passwordState.value,
            placeholder = stringResource(R.string.reenter_new_password_placeholder),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(
                onAny = { focusManager.clearFocus() }
            )
        )

        Spacer(Modifier.height(30.dp))
        RSButton(
            onClick = {
                focusManager.clearFocus()
                val passwordMatchResult = viewModel.checkPasswordsMatching(
                    password = passwordState.value,
                    passwordConfirmation = passwordConfirmationState.value,
                    checkPasswordFormat = true
                )
                if (passwordMatchResult == ValidatePasswordResult.Matched) {
                    // Any earlier message is cleared before the new request is sent.
                    errorMsgState.value = ""
                    // Arguments in order: the email, an empty second value, the current password,
                    // the new password and its confirmation.
                    viewModel.forceUpdatePassword(
                        ForceUpdatePasswordPutRequest(
                            email,
                            "",
                            currentPassword,
                            passwordState.value,
                            passwordConfirmationState.value
                        )
                    )
                }
            },
            style = RSButtonStyle.Primary,
            modifier = Modifier.fillMaxWidth(),
            enabled = enableNextButton
        ) {
            RSText(text = stringResource(id = R.string.next))
        }
    }

    // Reading .value during composition subscribes this composable to the state, so every change
    // in the view model reruns the branches below.
    val forceUpdateState = viewModel.forceUpdatePasswordState.value
    if (forceUpdateState is UiState.Error) {
        // Only errors that are not handled commonly are shown inside the card
        if (!forceUpdateState.isCommonError())
            errorMsgState.value = forceUpdateState.errorMsg
    } else if (forceUpdateState == UiState.Loading) {
        RSLoadingDialog()
    } else if (forceUpdateState is UiState.Success) {
        // The Unit key makes the effect run once each time the Success branch enters composition.
        // Resetting the state first takes the screen out of this branch, and then it leaves
        // through popBackStack.
        LaunchedEffect(Unit) {
            viewModel.resetForceUpdatePasswordState()
            navController.popBackStack()

        }

    }
}
