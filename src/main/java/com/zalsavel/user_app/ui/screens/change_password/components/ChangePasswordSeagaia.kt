/*
 * Compose screen that lets the user change their password: the current password, a new password
 * checked against a regex, and a confirmation that must match it. The field texts and the
 * visibility toggle live in local state, and derived states decide whether the toggle icon and the
 * submit button are enabled. The button resets the view model's state, checks the match again and,
 * if it holds, calls changePassword. The screen then branches on the view model's
 * changePasswordUiState: an error fills the inline message, loading shows a dialog, and success
 * navigates home with a cleared back stack. Two private helpers draw the optional error and pick
 * the icon tint.
 */
package com.zalsavel.user_app.ui.screens.change_password.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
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

@Composable
fun ChangePasswordSeagaia(
    navController: NavController,
    viewModel: ChangePasswordViewModel = viewModel()
) {
    val scrollState = rememberScrollState()
    val focusManager = LocalFocusManager.current
    // The texts are kept with remember, so they survive recomposition but not an Activity
    // recreation, which would need rememberSaveable.
    var currentPassword by remember { mutableStateOf("") }
    var newPassword by remember { mutableStateOf("") }
    var newPasswordConfirmation by remember { mutableStateOf("") }
    // The Regex is compiled once and shared by the enable check and the new-password field, so
    // both judge the format by the same pattern.
    val passwordFormatRegex = remember { Regex(AppHelper.regex) }

    // Reading currentPassword inside derivedStateOf makes this update as the text changes; while
    // the field is empty the toggle is disabled and dimmed.
    val activeCurrentPasswordIcon by remember { derivedStateOf { currentPassword.isNotEmpty() } }
    var visibleCurrentPassword by remember { mutableStateOf(false) }
    // Keyed on the visibility flag, so each toggle builds a fresh value; true shows the text as
    // typed, false masks it.
    val currentPasswordVisualTransformation by remember(visibleCurrentPassword) {
        derivedStateOf { if (visibleCurrentPassword) VisualTransformation.None else PasswordVisualTransformation() }
    }
    val currentPasswordIcon by remember(visibleCurrentPassword) {
        derivedStateOf {
            if (visibleCurrentPassword) R.drawable.show_password_ic
            else R.drawable.hide_password_ic
        }
    }

    // All three must hold. For example, a filled current password and a new password that passes
    // the regex, but a confirmation differing by one character, gives false and keeps the button
    // disabled.
    val enableNextButton by remember {
        derivedStateOf {
            currentPassword.isNotEmpty() && passwordFormatRegex.matches(newPassword) && newPassword == newPasswordConfirmation
        }
    }
    // Passed whole to renderErrorMessage; an empty string means no message is drawn.
    val errorMsg = remember { mutableStateOf("") }
    // Read once per composition; the when block after the layout branches on this snapshot.
    val uiState = viewModel.changePasswordUiState.value
    // Recomputed on each composition, so the tint follows whether the current-password field is
    // empty.
    val currentPasswordIconTintColor = handleChangeIconTintColor(active = activeCurrentPasswordIcon)

    RSScreenWithBackground {
        // Vertical scrolling keeps the card reachable when its content is taller than the screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.Start
        ) {
            RSPrimaryCard(
                paddingValues = PaddingValues(
                    top = 50.dp, bottom = 50.dp,
                    start = 25.dp, end = 25.dp
                )
            ) {
                RSText(
                    text = stringResource(id = R.string.change_password),
                    modifier = Modifier.fillMaxWidth(),
                    textSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(20.dp))
                RSText(
                    text = stringResource(id = R.string.change_password_hint),
                    modifier = Modifier.fillMaxWidth(),
                    lineHeight = 28.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    textStyle = RSTextStyle.Normal
                )
                // The error sits between the hint and the first field and takes no space while
                // empty.
                renderErrorMessage(errorMsg = errorMsg)
                Spacer(modifier = Modifier.height(20.dp))
                // onAny runs the same handler for every IME action, so Next or any other action
                // moves focus down to the new-password field.
                RSTextField(
                    value = currentPassword,
                    onValueChange = { currentPassword = it },
                    placeholder = stringResource(id = R.string.current_password_placeholder),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(onAny = {
                        focusManager.moveFocus(FocusDirection.Down)
                    }),
                    visualTransformation = currentPasswordVisualTransformation,
                    trailingIcon = {
                        IconButton(
                            onClick = { visibleCurrentPassword = !visibleCurrentPassword },
                            enabled = activeCurrentPasswordIcon
                        ) {
                            Icon(
                                painter = painterResource(id = currentPasswordIcon),
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = currentPasswordIconTintColor
                            )
                        }
                    }
                )
                Spacer(modifier = Modifier.height(20.dp))
                // The regex is passed on so this field can show the format check against the same
                // pattern used for enableNextButton.
                PasswordWithRegexValidationField(
                    value = newPassword,
                    onValueChange = { newPassword = it },
                    regex = passwordFormatRegex,
                    placeholder = stringResource(id = R.string.new_password_placeholder),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(onAny = {
                        focusManager.moveFocus(FocusDirection.Down)
                    }),
                    tintIconColorId = R.color.normal_text
                )
                Spacer(modifier = Modifier.height(20.dp))
                // This is the last field, so its action clears focus instead of moving on.
                ConfirmPasswordWithMatchValidationField(
                    value = newPasswordConfirmation,
                    onValueChange = { newPasswordConfirmation = it },
                    password = newPassword,
                    placeholder = stringResource(id = R.string.reenter_new_password_placeholder),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onAny = {
                        focusManager.clearFocus()
                    }),
                    tintIconColorId = R.color.normal_text
                )
                Spacer(modifier = Modifier.height(20.dp))
                // resetUiState runs before the request so that an earlier Error or Success is
                // replaced. The match is checked again even though the button is only enabled when
                // the texts match, and any result other than Matched sends nothing.
                RSButton(
                    enabled = enableNextButton,
                    style = RSButtonStyle.Primary,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        viewModel.resetUiState()
                        when (viewModel.checkPasswordsMatching(
                            password = newPassword,
                            passwordConfirmation = newPasswordConfirmation
                        )) {
                            ValidatePasswordResult.Matched -> {
                                viewModel.changePassword(
                                    currentPassword = currentPassword,
                                    newPassword = newPassword,
                                    newPasswordConfirmation = newPasswordConfirmation
                                )
                            }

                            else -> {}
                        }
                    }
                ) {
                    RSText(
                        text = stringResource(id = R.string.change_password),
                        textSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        textStyle = RSTextStyle.AppFontBold,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
        // Declared after the Column inside the same background container, so it is drawn on top of
        // it; tapping it pops one back-stack entry.
        RSRoundedButtonIcon(
            icon = painterResource(id = R.drawable.back_ic),
            onClick = { navController.popBackStack() }
        )
    }

    // This runs on every composition, after the layout has been emitted.
    when (uiState) {
        is UiState.Error -> {
            // Errors for which isCommonError() is true leave errorMsg unchanged; other errors
            // replace it, and the message appears on the next composition.
            if (!uiState.isCommonError()) {
                errorMsg.value = uiState.errorMsg
            }
        }

        is UiState.Success -> {
            // stringResource can only be called from composable code, so the text is resolved here
            // and captured by the effect's block, which is not composable.
            val successMessage = stringResource(R.string.change_password_success)
            // Keyed on Unit, it runs once while the Success branch stays in composition, not on
            // every recomposition. popUpTo(0) clears the whole back stack, so going back cannot
            // return here. The message is stored in AppState after navigate is called.
            LaunchedEffect(Unit) {
                AppState.currentParentRoute = NavRoute.Home.path
                navController.navigate(NavRoute.Home.path) {
                    popUpTo(0)
                }
                AppState.changeInfoSuccessMessage = successMessage
            }
        }

        // The dialog is part of the composition only while the state is Loading; any later state
        // drops this branch and removes it.
        UiState.Loading -> {
            RSLoadingDialog()
        }

        else -> {}
    }
}

@Composable
private fun renderErrorMessage(errorMsg: MutableState<String>) {
    // The spacer is inside the check, so an empty message leaves no gap.
    if (errorMsg.value.isNotEmpty()) {
        Spacer(modifier = Modifier.height(20.dp))
        RSErrorMessage(errorMsg = errorMsg.value, lineHeight = 28.sp)
    }
}

@Composable
private fun handleChangeIconTintColor(active: Boolean): Color {
    // An active icon uses normal_text, an inactive one uses the inactive color.
    return colorResource(id = if (active) R.color.normal_text else R.color.inactive)
}
