/*
 * Renders a change-password form and submits it through ChangePasswordViewModel. Remembered local
 * state holds the three field texts, the visibility toggle for the current password and an inline
 * error message. Derived states recompute as the user types and gate the Next button. The view
 * model's changePasswordUiState is read during composition. A Loading state shows a dialog, an
 * Error state may copy its text into the card, and a Success state navigates to Home with a
 * message.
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.components.password_fields.ConfirmPasswordWithMatchValidationField
import com.zalsavel.user_app.ui.components.password_fields.PasswordWithRegexValidationField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.view_models.ChangePasswordViewModel

/**
 * Reads all input from its own remembered state. It only calls the view model from the Next
 * button, first to re-check matching and then to request the change, so there is a single request
 * path.
 */
@Composable
fun ChangePasswordNansei(
    navController: NavController,
    model: ChangePasswordViewModel = viewModel()
) {
    val scrollState = rememberScrollState()
    val focusManager = LocalFocusManager.current

    // Held with remember rather than rememberSaveable, so the typed text lasts only while this
    // composable stays in composition.
    val currentPassword = remember { mutableStateOf("") }
    val newPassword = remember { mutableStateOf("") }
    val reEnterNewPassword = remember { mutableStateOf("") }

    // Built once per composition and shared by the new-password field and enableNextButton, so the
    // field's own validation and the button gate always use the same pattern.
    val regex = remember { Regex(AppHelper.regex) }

    // derivedStateOf makes readers of this value recompose only when the field flips between empty
    // and non-empty, not on every keystroke.
    val isCurrentPasswordActiveIcon =
        remember { derivedStateOf { currentPassword.value.isNotEmpty() } }
    val isCurrentPasswordVisible = remember { mutableStateOf(false) }
    // Keyed on the visibility flag, so toggling the flag rebuilds the derived state. None shows
    // plain text and PasswordVisualTransformation masks it.
    val currentPasswordVisualTransformation =
        remember(isCurrentPasswordVisible.value) {
            derivedStateOf {
                if (isCurrentPasswordVisible.value) VisualTransformation.None
                else PasswordVisualTransformation()
            }
        }
    // Picks the drawable from the same flag: show_password_ic when the text is visible and
    // hide_password_ic when it is masked.
    val currentPasswordIcon = remember(isCurrentPasswordVisible.value) {
        derivedStateOf {
            if (isCurrentPasswordVisible.value) R.drawable.show_password_ic
            else R.drawable.hide_password_ic
        }
    }
    // All three conditions must hold. For example, a current password of "a", a new password
    // matching regex and an identical re-entry give true. Clearing the current field, or one
    // differing character between the new and re-entered values, gives false and disables the
    // button.
    val enableNextButton = remember {
        derivedStateOf {
            currentPassword.value.isNotEmpty()
                    && newPassword.value.matches(regex)
                    && newPassword.value == reEnterNewPassword.value
        }
    }

    // Empty means no message. renderErrorMessage returns early on empty, and this is only filled
    // from the Error branch at the end of this function.
    val errorMsg = remember { mutableStateOf("") }

    // Reading .value here subscribes this composable to the view model state, so each state change
    // recomposes it and re-runs the when block below.
    val uiState = model.changePasswordUiState.value

    // Resolved outside the content lambdas because colorResource is composable. It follows the
    // emptiness of the current password field.
    val iconTintColor = handleChangeIconTintColor(isCurrentPasswordActiveIcon.value)
    // The content holds the scrolling form column and, after it, the back button, which pops the
    // back stack without touching any form state.
    RSScreenWithBackground(
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.Center)
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.SpaceAround,
                horizontalAlignment = Alignment.Start
            ) {
                // The padding values and the spacers below set the vertical rhythm of the card.
                // The error slot sits between the title and the hint, so an error pushes the
                // fields down.
                RSPrimaryCard(
                    paddingValues = PaddingValues(
                        start = 23.dp,
                        top = 50.dp,
                        end = 23.dp,
                        bottom = 41.dp
                    ),
                    content = {
                        RSText(
                            text = stringResource(R.string.change_password),
                            modifier = Modifier.fillMaxWidth(),
                            fontSize = 22.sp,
                            textAlign = TextAlign.Center
                        )

                        renderErrorMessage(errorMsg = errorMsg)

                        Spacer(modifier = Modifier.height(30.dp))
                        RSText(
                            text = stringResource(R.string.change_password_hint),
                            modifier = Modifier.fillMaxWidth(),
                            fontSize = 13.sp,
                            lineHeight = 22.sp,
                            textAlign = TextAlign.Center,
                            style = RSTextStyle.Normal
                        )
                        Spacer(modifier = Modifier.height(19.dp))

                        RSTextField(
                            value = currentPassword.value,
                            placeholder = stringResource(R.string.current_password_placeholder),
                            onValueChange = { currentPassword.value = it },
                            modifier = Modifier.padding(horizontal = 8.dp),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Password,
                                imeAction = ImeAction.Next
                            ),
                            keyboardActions = KeyboardActions(onNext = {
                                focusManager.moveFocus(FocusDirection.Down)
                            }),
                            visualTransformation = currentPasswordVisualTransformation.value,
                            trailingIcon = {
                                IconButton(
                                    onClick = {
                                        isCurrentPasswordVisible.value =
                                            !isCurrentPasswordVisible.value
                                    },
                                    enabled = isCurrentPasswordActiveIcon.value
                                ) {
                                    // contentDescription is null, so screen readers get no label
                                    // for the toggle. The tint turns inactive while the field is
                                    // empty, matching the IconButton being disabled in that case.
                                    Icon(
                                        painter = painterResource(currentPasswordIcon.value),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(24.dp),
                                        tint = iconTintColor
                                    )
                                }
                            })

                        Spacer(modifier = Modifier.height(12.dp))
                        PasswordWithRegexValidationField(
                            value = newPassword.value,
                            onValueChange = {
                                newPassword.value = it
                            },
                            regex = regex,
                            placeholder = stringResource(R.string.new_password_placeholder),
                            modifier = Modifier.padding(horizontal = 8.dp),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Password,
                                imeAction = ImeAction.Next
                            ),
                            keyboardActions = KeyboardActions(onNext = {
                                focusManager.moveFocus(FocusDirection.Down)
                            }),
                            tintIconColorId = R.color.normal_text
                        )

                        Spacer(modifier = Modifier.height(12.dp))
                        ConfirmPasswordWithMatchValidationField(
                            value = reEnterNewPassword.value,
                            onValueChange = {
                                reEnterNewPassword.value = it
                            },
                            password = newPassword.value,
                            placeholder = stringResource(R.string.reenter_new_password_placeholder),
                            modifier = Modifier.padding(horizontal = 8.dp),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Password,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(onDone = {
                                focusManager.clearFocus()
                            }),
                            tintIconColorId = R.color.normal_text
                        )

                        Spacer(modifier = Modifier.height(20.dp))
                        RSButton(
                            onClick = {
                                val isPasswordMatched = model.checkPasswordsMatching(
                                    password = newPassword.value,
                                    passwordConfirmation = reEnterNewPassword.value
                                )

                                if (isPasswordMatched == ValidatePasswordResult.Matched) {
                                    // Runs only when the view model reports Matched, even though
                                    // the button is already enabled only on equal values. Any
                                    // other ValidatePasswordResult silently skips the request.
                                    model.changePassword(
                                        currentPassword = currentPassword.value,
                                        newPassword = newPassword.value,
                                        newPasswordConfirmation = reEnterNewPassword.value
                                    )
                                }
                            },
                            buttonStyle = RSButtonStyle.Primary,
                            modifier = Modifier
                                .padding(horizontal = 8.dp)
                                .fillMaxWidth(),
                            enabled = enableNextButton.value
                        ) {
                            // The button label comes from next_label. Its enabled flag comes from
                            // enableNextButton, so it greys out until every field condition holds.
                            RSText(text = stringResource(R.string.next_label))
                        }
                    })
            }

            RSRoundedButtonIcon(
                icon = painterResource(R.drawable.back_ic),
                onClick = {
                    navController.popBackStack()
                })
        },
    )

    // Placed after the screen content, so the loading dialog is composed on top of the form rather
    // than replacing it.
    when (uiState) {
        is UiState.Error -> {
            uiState as UiState.Error
            // Only errors whose isCommonError() is false are copied into errorMsg and shown in the
            // card. Common errors leave the inline message unchanged.
            if (uiState.isCommonError().not()) {
                errorMsg.value = uiState.errorMsg
            }
        }

        // Stays visible for as long as the state remains Loading and disappears on the next state
        // change.
        UiState.Loading -> {
            RSLoadingDialog()
        }

        is UiState.Success<*> -> {
            // Resolved here because stringResource is composable and cannot be called inside the
            // LaunchedEffect coroutine.
            val successMessage = stringResource(R.string.change_password_success)
            // Keyed on Unit, so it runs once while the Success branch stays in composition and is
            // not repeated on recomposition. It records Home as the current parent route and
            // navigates there. popUpTo(0) removes the existing back-stack entries, so back does
            // not return to this form. It then stores the success message in AppState.
            LaunchedEffect(Unit) {
                AppState.setCurrentParentRoute(NavRoute.Home.path)
                navController.navigate(NavRoute.Home.path) {
                    popUpTo(0)
                }
                AppState.setChangeInfoSuccessMessage(successMessage)
            }
        }

        else -> {}
    }
}

/**
 * Returns the normal_text color when the current password field has text and the inactive color
 * when it is empty.
 */
@Composable
private fun handleChangeIconTintColor(isCurrentPasswordActiveIcon: Boolean) = colorResource(
    if (isCurrentPasswordActiveIcon) R.color.normal_text
    else R.color.inactive
)

/**
 * Takes the MutableState but only reads it. When a message exists, it adds a 20.dp spacer above
 * RSErrorMessage; when empty, it emits nothing, so the layout has no gap.
 */
@Composable
private fun renderErrorMessage(errorMsg: MutableState<String>) {
    if (errorMsg.value.isEmpty()) return

    Spacer(modifier = Modifier.height(20.dp))
    RSErrorMessage(message = errorMsg.value)
}
