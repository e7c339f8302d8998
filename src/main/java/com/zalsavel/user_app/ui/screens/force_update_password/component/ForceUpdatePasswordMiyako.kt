/*
 * Shows a card that makes the user set a new password, then closes itself once the view model
 * reports success. The two fields keep their text in remembered state, and the Save button is
 * enabled only while the password matches AppHelper.regex and both fields are equal. A click asks
 * the view model to validate again. When the result is Matched, it sends a
 * ForceUpdatePasswordPutRequest built from the passed-in membership number and current password.
 * The view model's forceUpdatePasswordState then drives what follows: an error line inside the
 * card, a loading dialog, or popping the back stack.
 */
package com.zalsavel.user_app.ui.screens.force_update_password.component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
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
import com.zalsavel.user_app.ui.components.password_fields.ConfirmPasswordWithMatchValidationField
import com.zalsavel.user_app.ui.components.password_fields.PasswordWithRegexValidationField
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.view_models.ForceUpdatePasswordViewModel

@Composable
fun ForceUpdatePasswordMiyako(
    viewModel: ForceUpdatePasswordViewModel,
    membershipNumber: String,
    currentPassword: String,
    navController: NavHostController
) {

    val focusManager = LocalFocusManager.current
    // The field is seeded once from the shared register flow's stored password. Because of
    // remember, later changes to AppState are not picked up after the first composition.
    val password = remember {
        mutableStateOf(AppState.localRegisterFlow.memberInformation.password)
    }
    val passwordConfirmation = remember {
        // The confirmation starts out equal to the seeded password, so if that password already
        // matches the regex, Save is enabled right away.
        mutableStateOf(password.value)
    }
    // The regex is compiled once and passed to the password field, so the field's hint and the
    // button's enabling check use the same pattern.
    val regex = remember { Regex(AppHelper.regex) }
    val enableNextButton = remember {
        // This is recomputed only when either field's state changes. For example, "abc" and "abc"
        // enable the button only if the regex matches "abc", and "abc" with "abd" never does.
        derivedStateOf {
            regex.matches(password.value) && password.value == passwordConfirmation.value
        }
    }
    val errorMsg = remember {
        mutableStateOf("")
    }

    // Reading .value during composition subscribes this composable to the state, so every change
    // of state recomposes it and re-runs the when block below.
    val forceUpdatePasswordState = viewModel.forceUpdatePasswordState.value
    val horizontalPadding = 23.dp

    RSPrimaryCard(contentPadding = PaddingValues(
        top = 50.dp, start = horizontalPadding, end = horizontalPadding, bottom = 33.dp
    )) {
        RSText(
            text = stringResource(id = R.string.change_password),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 22.sp,
            textAlign = TextAlign.Center
        )

        if (errorMsg.value.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))

            RSErrorMessage(errorMsg = errorMsg.value)
        }

        Spacer(modifier = Modifier.height(30.dp))
        RSText(
            text = stringResource(id = R.string.force_update_password_description),
            fontSize = 13.sp, lineHeight = 22.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(30.dp))
        PasswordWithRegexValidationField(
            value = password.value,
            onValueChange = { password.value = it },
            regex = regex,
            placeholder = stringResource(id = R.string.new_password_placeholder),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions {
                // The Next action moves focus down to the confirmation field.
                focusManager.moveFocus(FocusDirection.Down)
            }
        )
        Spacer(modifier = Modifier.height(12.dp))
        ConfirmPasswordWithMatchValidationField(
            value = passwordConfirmation.value,
            onValueChange = { passwordConfirmation.value = it },
            password = password.value,
            placeholder = stringResource(id = R.string.reenter_new_password_placeholder),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions {
                // The Done action on the last field only hides focus and does not submit.
                focusManager.clearFocus()
            }
        )

        Spacer(modifier = Modifier.height(30.dp))
        RSButton(
            style = RSButtonStyle.Primary,
            onClick = {
                focusManager.clearFocus()
                val res = viewModel.checkPasswordsMatching(
                    password.value,
                    passwordConfirmation.value,
                    checkPasswordFormat = true
                )
                if (res == ValidatePasswordResult.Matched) {
                    // Only a Matched result clears the old message and sends the request. Any
                    // other result sends nothing and leaves errorMsg as it was.
                    errorMsg.value = ""
                    val forceUpdatePasswordPutRequest = ForceUpdatePasswordPutRequest(
                        "",
                        membershipNumber = membershipNumber,
                        currentPassword = currentPassword,
                        newPassword = password.value,
                        newPasswordConfirmation = passwordConfirmation.value
                    )
                    // The view model then moves forceUpdatePasswordState through the states
                    // handled by the when block below.
                    viewModel.forceUpdatePassword(forceUpdatePasswordPutRequest)
                }
            },
            enabled = enableNextButton.value,
            modifier = Modifier.fillMaxWidth()
        ) {
            RSText(
                text = stringResource(id = R.string.save),
                color = MaterialTheme.colorScheme.onPrimary
            )
        }
    }

    when (forceUpdatePasswordState) {
        is UiState.Error -> {
             // Errors for which isCommonError() is true do not set the card's message. Any other
             // error message stays shown until a later Matched click clears it.
             if (!forceUpdatePasswordState.isCommonError())
                 errorMsg.value = forceUpdatePasswordState.errorMsg
        }
        UiState.Loading -> {
            // The dialog stays composed for as long as the state is Loading and disappears on the
            // next state change.
            RSLoadingDialog()
        }
        is UiState.Success -> {
            // Keyed on Unit, the effect runs once while the Success branch is in composition. It
            // resets the view model's state before leaving through popBackStack.
            LaunchedEffect(Unit) {
                viewModel.resetForceUpdatePasswordState()
                navController.popBackStack()
            }
        }
        else -> {}
    }
}
