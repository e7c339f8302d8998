/*
 * Renders a forced password change form on a card, with an optional error line, two password
 * fields and a confirm button that sends a put request through the view model. The new password
 * starts from the password held in AppState's register flow, and the confirmation starts as a copy
 * of it. The button is enabled only while the password matches AppHelper's regex and equals the
 * confirmation. The view model's forceUpdatePasswordState drives the feedback: errors not flagged
 * as common fill the error line, loading shows a dialog, and success resets the state and pops the
 * back stack.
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
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.password_fields.ConfirmPasswordWithMatchValidationField
import com.zalsavel.user_app.ui.components.password_fields.PasswordWithRegexValidationField
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.view_models.ForceUpdatePasswordViewModel

@Composable
fun ForceUpdatePasswordSeagaia(viewModel: ForceUpdatePasswordViewModel, email: String, currentPassword: String, navController: NavHostController) {
    val focusManager = LocalFocusManager.current

    val password = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.password) }
    // The confirmation is seeded from the password only on first composition, so later edits to
    // the password are not copied into it.
    val passwordConfirmation = remember { mutableStateOf(password.value) }

    val regex = remember { Regex(AppHelper.regex) }
    // derivedStateOf recomputes when either field changes, and remember keeps one regex and one
    // derived state across recompositions; for example, matching fields that fail the regex still
    // leave the button disabled.
    val enableNextButton = remember { derivedStateOf { regex.matches(password.value) && password.value == passwordConfirmation.value } }

    val errorMsg = remember { mutableStateOf("") }

    // Reading value here subscribes this composable to the state, so the when block below runs
    // again on every state change.
    val state = viewModel.forceUpdatePasswordState.value
    RSPrimaryCard(padding = PaddingValues(start = 24.dp, top = 50.dp, end = 24.dp, bottom = 50.dp)) {
        // Title
        RSText(text = stringResource(R.string.change_password), textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth(), fontSize = 22.sp)
        Spacer(Modifier.height(33.dp))

        // Description
        RSText(text = stringResource(R.string.force_update_password_description), textAlign = TextAlign.Center, fontSize = 13.sp, lineHeight = 22.sp, style = RSTextStyle.Normal)

        // Error message
        if (errorMsg.value.isNotEmpty()) {
            // The spacer is added only with the message, so an empty error leaves no extra gap
            // above the password field.
            Spacer(Modifier.height(20.dp))
            RSErrorMessage(errorMsg = errorMsg.value, lineHeight = 28.sp)
        }

        // Password
        Spacer(Modifier.height(20.dp))
        // The Next action moves focus down to the confirmation field, and the Done action on that
        // field clears focus.
        PasswordWithRegexValidationField(value = password.value, onValueChange = { newValue -> password.value = newValue }, placeholder = stringResource(R.string.new_password_placeholder), regex = regex, keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next), keyboardActions = KeyboardActions(onAny = { focusManager.moveFocus(FocusDirection.Down) }), tintIconColorId = R.color.normal_text)

        //Confirm password
        Spacer(Modifier.height(20.dp))
        ConfirmPasswordWithMatchValidationField(value = passwordConfirmation.value, onValueChange = { newValue -> passwordConfirmation.value = newValue }, placeholder = stringResource(R.string.reenter_new_password_placeholder), password = password.value, keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done), keyboardActions = KeyboardActions(onAny = { focusManager.clearFocus() }), tintIconColorId = R.color.normal_text)

        // Confirm-Btn
        Spacer(Modifier.height(20.dp))
        RSButton(onClick = {
            focusManager.clearFocus()
            if (viewModel.checkPasswordsMatching(password.value, passwordConfirmation.value, true) == ValidatePasswordResult.Matched) {
                errorMsg.value = ""
                // The email and current password come from the caller, and the new password and
                // its confirmation come from the two fields.
                val body = ForceUpdatePasswordPutRequest(email, "", currentPassword, password.value, passwordConfirmation.value)
                viewModel.forceUpdatePassword(body)
            }
        }, RSButtonStyle.Primary, modifier = Modifier.fillMaxWidth(), enabled = enableNextButton.value) {
            RSText(text = stringResource(R.string.confirm))
        }
    }

    // A State feedback
    when (state) {
        is UiState.Error -> {
            // Only errors not flagged as common are copied into errorMsg, and the message stays
            // until a matched submit clears it.
            if (!state.isCommonError()) errorMsg.value = state.errorMsg
        }

        UiState.Loading -> {
            RSLoadingDialog()
        }

        is UiState.Success -> {
            // Keyed on Unit, this effect runs once while Success stays composed, and it resets the
            // state before popping back.
            LaunchedEffect(Unit) {
                viewModel.resetForceUpdatePasswordState()

                // finish on success
                navController.popBackStack()
            }
        }

        else -> {}
    }
}
