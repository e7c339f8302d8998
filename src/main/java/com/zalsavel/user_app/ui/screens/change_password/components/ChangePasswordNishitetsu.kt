/*
 * Renders a change-password form with fields for the current password, a new password and its
 * confirmation, and enables the submit button only when all three pass local checks. On click, it
 * asks the view model to reset its state and check that the passwords match, and calls
 * changePassword only when they do. After the layout, it reads the view model's
 * changePasswordUiState snapshot and reacts to it. An error that is not common is copied into the
 * inline message, Loading shows a dialog, and Success navigates home with a cleared back stack and
 * stores a success message in AppState.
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
import androidx.compose.ui.graphics.Color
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
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.components.password_fields.ConfirmPasswordWithMatchValidationField
import com.zalsavel.user_app.ui.components.password_fields.PasswordWithRegexValidationField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.view_models.ChangePasswordViewModel

@Composable
fun ChangePasswordNishitetsu(
    navController: NavController,
    model: ChangePasswordViewModel = viewModel()
) {
    val scrollState = rememberScrollState()
    val focusManager = LocalFocusManager.current
    var currentPassword by remember { mutableStateOf("") }
    var newPassword by remember { mutableStateOf("") }
    var newPasswordConfirmation by remember { mutableStateOf("") }
    // Remembered without keys, so AppHelper.regex is read only on first composition, and the same
    // Regex instance serves both the button rule and the new-password field.
    var regex = remember { Regex(AppHelper.regex) }
    // derivedStateOf reads the delegated currentPassword state, so it updates as the user types
    // without a remember key; for example, "" gives false and "x" gives true.
    var activeCurrentPasswordIcon = remember {
        derivedStateOf { currentPassword.isNotEmpty() }
    }
    var visibleCurrentPassword by remember { mutableStateOf(false) }
    // Keyed on visibleCurrentPassword, so the derived state is rebuilt whenever the flag flips;
    // since the flag starts false, the password is masked at first.
    var currentPasswordVisualTransformation = remember(visibleCurrentPassword) {
        derivedStateOf {
            if (visibleCurrentPassword) {
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            }
        }
    }
    // Picks show_password_ic while the current password is visible and hide_password_ic while it
    // is masked.
    var currentPasswordIcon = remember(visibleCurrentPassword) {
        derivedStateOf {
            if (visibleCurrentPassword) {
                R.drawable.show_password_ic
            } else {
                R.drawable.hide_password_ic
            }
        }
    }
    // All three conditions must hold. matches needs the whole string to fit the regex, not just
    // part of it, and the confirmation must equal the new password exactly. For example, a current
    // password of "a" with a regex-valid new password "Abc12345" and a confirmation "Abc1234"
    // gives false.
    var enableNextButton = remember {
        derivedStateOf { currentPassword.isNotEmpty() && newPassword.matches(regex) && newPassword == newPasswordConfirmation }
    }
    var errorMsg by remember { mutableStateOf("") }
    // Read once per composition; the branches at the end of the function act on this snapshot.
    var changePasswordUiState = model.changePasswordUiState.value;

    @Composable
    fun handleChangeIconTintColor(visible: Boolean): Color {
        return colorResource(id = if (visible) R.color.primary else R.color.inactive)
    }

    @Composable
    fun renderErrorMessage() {
        if (errorMsg.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))
            RSErrorMessage(errorMsg)
        }
    }

    // Resolved here in the composable scope and captured by the trailing icon below.
    val currentPasswordIconTintColor = handleChangeIconTintColor(activeCurrentPasswordIcon.value)

    RSScreenWithBackground {
        // The vertical scroll lets the card's content grow past the screen height instead of being
        // clipped.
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
                    start = 23.dp,
                    top = 50.dp,
                    end = 23.dp,
                    bottom = 41.dp
                )
            ) {
                RSText(
                    stringResource(R.string.change_password),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 22.sp,
                    textAlign = TextAlign.Center
                )
                // Any error text is placed between the title and the hint.
                renderErrorMessage()
                Spacer(modifier = Modifier.height(30.dp))
                RSText(
                    stringResource(R.string.change_password_hint),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 13.sp,
                    lineHeight = 22.sp,
                    textAlign = TextAlign.Center,
                    style = RSTextStyle.Primary
                )
                Spacer(modifier = Modifier.height(19.dp))
                // onAny moves focus down on every IME action, which, in column order, goes to the
                // new-password field.
                RSTextField(
                    value = currentPassword,
                    placeholder = stringResource(R.string.current_password_placeholder),
                    onValueChange = {
                        currentPassword = it
                    },
                    modifier = Modifier.padding(horizontal = 8.dp),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(onAny = {
                        focusManager.moveFocus(FocusDirection.Down)
                    }),
                    trailingIcon = {
                        IconButton(
                            onClick = {
                                visibleCurrentPassword = !visibleCurrentPassword
                            },
                            enabled = activeCurrentPasswordIcon.value
                        ) {
                            Icon(
                                painter = painterResource(id = currentPasswordIcon.value),
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = currentPasswordIconTintColor
                            )
                        }
                    },
                    visualTransformation = currentPasswordVisualTransformation.value
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Receives the same regex instance that enableNextButton uses, so both work from
                // one pattern.
                PasswordWithRegexValidationField(
                    value = newPassword,
                    onValueChange = {
                        newPassword = it
                    },
                    regex = regex,
                    placeholder = stringResource(R.string.new_password_placeholder),
                    modifier = Modifier.padding(horizontal = 8.dp),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(onAny = {
                        focusManager.moveFocus(FocusDirection.Down)
                    })
                )
                Spacer(modifier = Modifier.height(12.dp))
                // The match check compares against the live newPassword value; the Done action
                // clears focus instead of moving on, since this is the last field.
                ConfirmPasswordWithMatchValidationField(
                    value = newPasswordConfirmation,
                    onValueChange = {
                        newPasswordConfirmation = it
                    },
                    password = newPassword,
                    placeholder = stringResource(R.string.reenter_new_password_placeholder),
                    modifier = Modifier.padding(horizontal = 8.dp),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onAny = {
                        focusManager.clearFocus()
                    })
                )
                Spacer(modifier = Modifier.height(20.dp))
                // resetUiState runs before each attempt. The model's own match check must then
                // return Matched before changePassword is called, even though the button was only
                // enabled after the local equality check passed.
                RSButton(
                    onClick = {
                        model.resetUiState()
                        if (model.checkPasswordsMatching(
                                newPassword,
                                newPasswordConfirmation
                            ) == ValidatePasswordResult.Matched
                        ) {
                            model.changePassword(
                                currentPassword,
                                newPassword,
                                newPasswordConfirmation
                            )
                        }
                    },
                    style = RSButtonStyle.Primary,
                    enabled = enableNextButton.value,
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth()
                ) {
                    RSText(stringResource(R.string.next))
                }
            }
        }
        // Declared after the Column inside RSScreenWithBackground, so it is drawn later, over the
        // column; it pops one entry off the back stack.
        RSRoundedButtonIcon(icon = painterResource(id = R.drawable.back_ic), onClick = {
            navController.popBackStack()
        })
    }

    // These branches run on every composition, after the layout above, and follow the UiState read
    // at the top.
    if (changePasswordUiState is UiState.Error) {
        // A common error leaves errorMsg unchanged; only other errors replace the inline message.
        if (!changePasswordUiState.isCommonError()) {
            // Writing errorMsg here changes the state that renderErrorMessage reads, so the
            // message appears on the next recomposition.
            errorMsg = changePasswordUiState.errorMsg
        }
    } else if (changePasswordUiState == UiState.Loading) {
        // The dialog stays in the composition only while the state is Loading and disappears once
        // the state changes.
        RSLoadingDialog()
    } else if (changePasswordUiState is UiState.Success) {
        // stringResource is composable, so the text is resolved here, because it cannot be called
        // inside the coroutine below.
        val successMessage = stringResource(R.string.change_password_success)
        // Keyed on Unit, so the effect runs once while the Success branch stays in the composition
        // and does not rerun on recomposition.
        LaunchedEffect(Unit) {
            // The parent route is set to Home before the navigate call is issued.
            AppState.currentParentRoute = NavRoute.Home.path
            // Clear the back stack before showing home
            navController.navigate(NavRoute.Home.path) {
                popUpTo(0)
            }
            // The message is handed over through shared AppState, not through the route; it is
            // written after navigate has been called.
            AppState.changeInfoSuccessMessage = successMessage
        }
    }
}
