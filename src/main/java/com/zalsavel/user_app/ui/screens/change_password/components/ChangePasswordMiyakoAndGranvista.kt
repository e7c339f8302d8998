/*
 * Renders a change-password form and reacts to the result of the password change request. The
 * three entered passwords are held in local Compose state. Derived states built from them decide
 * the eye icon, the masking and whether the button is enabled. Pressing the button resets the view
 * model's UI state, asks it to confirm the new entries match, and only then calls changePassword.
 * Each composition reads changePasswordUiState and branches on it: a loading dialog, an inline
 * error, or a navigation to Home that also writes a success message into AppState.
 */
package com.zalsavel.user_app.ui.screens.change_password.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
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
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.password_fields.ConfirmPasswordWithMatchValidationField
import com.zalsavel.user_app.ui.components.password_fields.PasswordWithRegexValidationField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.view_models.ChangePasswordViewModel

/**
 * The view model defaults to viewModel(), so it is scoped to the current ViewModelStoreOwner. It
 * survives recomposition, while the remembered inputs below do not outlive this composable.
 */
@Composable
fun ChangePasswordMiyakoAndGranvista(
    navController: NavController,
    model: ChangePasswordViewModel = viewModel()
) {
    val scrollState = rememberScrollState()
    val focusManager = LocalFocusManager.current
    // All three inputs start empty, so the button starts disabled and the eye icon starts
    // inactive.
    var inputCurrentPassword by remember { mutableStateOf("") }
    var inputNewPassword by remember { mutableStateOf("") }
    var inputNewPasswordConfirmation by remember { mutableStateOf("") }
    // Built once and shared by the new-password field and the button gate, so the field's
    // validation and the enabled check use the same pattern.
    val passwordRegex = remember { Regex(AppHelper.regex) }
    // Becomes true as soon as the current password has at least one character, which enables the
    // eye toggle and switches its tint.
    val enableCurrentPasswordIcon by remember {
        derivedStateOf {
            inputCurrentPassword.isNotEmpty()
        }
    }
    // Starts false, so the current password is masked until the user taps the eye icon.
    var showCurrentPassword by remember { mutableStateOf(false) }
    // Keyed on showCurrentPassword, so the derived value is rebuilt on every toggle. It yields
    // VisualTransformation.None when shown and PasswordVisualTransformation() when hidden.
    val currentPasswordVisualTransformation by remember(showCurrentPassword) {
        derivedStateOf {
            if (showCurrentPassword) VisualTransformation.None else PasswordVisualTransformation()
        }
    }
    // Picks the drawable from the same flag, so the icon always mirrors the current masking state.
    val showCurrentPasswordIcon by remember(showCurrentPassword) {
        derivedStateOf {
            if (showCurrentPassword) R.drawable.show_password_ic else R.drawable.hide_password_ic
        }
    }
    // Resolved on every composition from enableCurrentPasswordIcon: primary while the field has
    // text, inactive while it is empty.
    val currentPasswordIconTintColor = colorResource(
        id = if (enableCurrentPasswordIcon) R.color.primary else R.color.inactive
    )
    // All three conditions must hold. For example, current "a", a new password matching
    // passwordRegex and an identical confirmation gives true. A confirmation differing by one
    // character, or an empty current password, gives false.
    val enableNextButton by remember {
        derivedStateOf {
            inputCurrentPassword.isNotEmpty() && passwordRegex.matches(inputNewPassword) &&
                (inputNewPassword == inputNewPasswordConfirmation)
        }
    }
    // Only set from a UiState.Error whose isCommonError() is false. While it stays empty, the
    // error block under the title is not shown.
    var errorMsg by remember { mutableStateOf("") }
    // A snapshot taken once per composition; the when block after the layout branches on this
    // value.
    val modelUiState = model.changePasswordUiState.value
    RSScreenWithBackground {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.Start
        ) {
            RSPrimaryCard(PaddingValues(
                start = 23.dp,
                top = 50.dp,
                end = 23.dp,
                bottom = 41.dp
            )) {
                RSText(
                    stringResource(R.string.change_password),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 22.sp, textAlign = TextAlign.Center
                )
                // The extra 20 dp spacer is added only together with the message, so the layout
                // does not shift when there is no error.
                if (errorMsg.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(20.dp))
                    RSErrorMessage(errorMsg)
                }
                Spacer(modifier = Modifier.height(30.dp))
                RSText(
                    stringResource(R.string.change_password_hint),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 13.sp, lineHeight = 22.sp, textAlign = TextAlign.Center,
                    style = RSTextStyle.Primary, 
                )
                Spacer(modifier = Modifier.height(19.dp))
                // The trailing icon toggles masking but is disabled while the field is empty.
                // ImeAction.Next moves focus down to the new-password field.
                RSTextField(
                    value = inputCurrentPassword,
                    placeholder = stringResource(R.string.current_password_placeholder),
                    onValueChange = { inputCurrentPassword = it },
                    modifier = Modifier.padding(horizontal = 8.dp),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password, imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(onAny = {
                        focusManager.moveFocus(FocusDirection.Down)
                    }),
                    trailingIcon = {
                        IconButton(
                            onClick = {
                                showCurrentPassword = !showCurrentPassword
                            },
                            enabled = enableCurrentPasswordIcon
                        ) {
                            Icon(
                                painter = painterResource(id = showCurrentPasswordIcon),
                                contentDescription = null,
                                tint = currentPasswordIconTintColor,
                                modifier = Modifier.size(24.dp)
                            )
                        }
                    },
                    visualTransformation = currentPasswordVisualTransformation
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Receives the shared passwordRegex. Its onValueChange writes back into
                // inputNewPassword, which also feeds enableNextButton.
                PasswordWithRegexValidationField(
                    inputNewPassword,
                    { inputNewPassword = it },
                    passwordRegex,
                    placeholder = stringResource(R.string.new_password_placeholder),
                    modifier = Modifier.padding(horizontal = 8.dp),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password, imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(onAny = {
                        focusManager.moveFocus(FocusDirection.Down)
                    })
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Passes inputNewPassword as the value to compare against. ImeAction.Done clears
                // focus instead of moving it, since this is the last field.
                ConfirmPasswordWithMatchValidationField(
                    inputNewPasswordConfirmation,
                    { inputNewPasswordConfirmation = it },
                    inputNewPassword,
                    placeholder = stringResource(R.string.reenter_new_password_placeholder),
                    modifier = Modifier
                        .padding(horizontal = 8.dp),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password, imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onAny = {
                        focusManager.clearFocus()
                    })
                )
                Spacer(modifier = Modifier.height(20.dp))
                // Clears the model's UI state first, then checks matching through the model.
                // changePassword is only called when the result is ValidatePasswordResult.Matched,
                // even though the button gate already compared the two entries locally.
                RSButton(
                    onClick = {
                        model.resetUiState()
                        val checkPasswordsMatching = model.checkPasswordsMatching(inputNewPassword, inputNewPasswordConfirmation)
                        if (checkPasswordsMatching == ValidatePasswordResult.Matched) {
                            // Sends the current password, the new password and its confirmation.
                            // Progress and outcome come back only through changePasswordUiState.
                            model.changePassword(
                                inputCurrentPassword, inputNewPassword, inputNewPasswordConfirmation
                            )
                        }
                    },
                    buttonStyle = RSButtonStyle.Primary,
                    enabled = enableNextButton,
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth()
                ) {
                    RSText(
                        stringResource(R.string.change_password), modifier = Modifier.fillMaxWidth(),
                        fontSize = 11.sp, textAlign = TextAlign.Center,
                        style = RSTextStyle.ButtonTextInverted
                    )
                }
            }
        }
        // Pops one entry off the back stack without touching the view model state.
        RSRoundedButtonIcon(
            icon = painterResource(R.drawable.back_ic),
            onClick = {
                navController.popBackStack()
            }
        )
    }
    when (modelUiState) {
        // Shows the loading dialog on every composition while the state stays Loading.
        UiState.Loading -> {
            RSLoadingDialog()
        }
        is UiState.Success -> {
            // Resolved here because stringResource is composable and cannot be called inside the
            // coroutine below.
            val message = stringResource(R.string.change_password_success)
            // Keyed on Unit, so it runs once while the Success branch stays in composition;
            // recompositions with Success do not navigate again.
            LaunchedEffect(Unit) {
                // Records Home as the current parent route before navigating there.
                AppState.currentParentRoute = NavRoute.Home.path
                navController.navigate(NavRoute.Home.path) {
                    // popUpTo(0) pops every destination, so pressing Back from Home cannot return
                    // to this form.
                    popUpTo(0) // to remove back stack
                }
                // send success message
                AppState.changeInfoSuccessMessage = message
            }
        }
        is UiState.Error -> {
            // Errors reporting isCommonError() true are not copied into errorMsg, so this card
            // does not display them.
            if (!modelUiState.isCommonError()) {
                // Writing state during composition schedules another recomposition, in which the
                // error block under the title appears with this text.
                errorMsg = modelUiState.errorMsg
            }
        }

        else -> {}
    }
}
