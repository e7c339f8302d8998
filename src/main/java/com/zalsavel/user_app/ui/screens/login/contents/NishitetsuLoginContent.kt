/*
 * Renders the login card with email and password fields, a login button and a link to the inquiry
 * screen, and turns the view model's state into error text or navigation. Pressing login clears
 * earlier state and asks the view model to validate the email. When the collected result becomes
 * Matched, the composable resets it and calls loginOnGranvista with the current field values. The
 * login UI state then shows a loading dialog, goes home on success, opens the forced password
 * update for error code "2700", or shows an inline error. Field text, visibility and error text
 * are remembered local state, so they survive recomposition but not leaving the composition.
 */
package com.zalsavel.user_app.ui.screens.login.contents

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalContext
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
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.models.ui_states.ValidateEmailResult
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.view_models.LoginViewModel

@Composable
fun NishitetsuLoginContent(navController: NavHostController, viewModel: LoginViewModel) {
    // The context is captured during composition so the non-composable branch below can pass it to
    // loginOnGranvista.
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current

    // Raw field text with no trimming; the same value is validated, sent to login and passed as a
    // navigation argument.
    var email by remember { mutableStateOf("") }

    var password by remember { mutableStateOf("") }
    var isVisiblePassword by remember { mutableStateOf(false) }

    // An empty string means no error, and the card shows the error block only when this is
    // non-empty. It is also overwritten during composition by the validation branch below.
    var errorMsg by remember { mutableStateOf("") }

    // Because derivedStateOf reads email, the button's enabled flag updates on every edit. Only
    // the email is checked, so login can be pressed with an empty password.
    val isEnableLoginButton by remember { derivedStateOf { email.isNotEmpty() } }

    // While the password is empty, the visibility toggle is disabled and drawn with the inactive
    // tint.
    val isActivePasswordIcon by remember { derivedStateOf { password.isNotEmpty() } }

    // Recomputed whenever isVisiblePassword changes: plain text when visible, masked when not.
    val passwordVisualTransformation by remember {
        derivedStateOf {
            if (isVisiblePassword) {
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            }
        }
    }

    // Keyed on isVisiblePassword, so the block is rebuilt on each toggle. The show icon appears
    // while the text is visible, and the hide icon while it is masked.
    val iconId by remember(isVisiblePassword) {
        derivedStateOf {
            if (isVisiblePassword) {
                R.drawable.show_password_ic
            } else {
                R.drawable.hide_password_ic
            }
        }
    }

    // Read through a delegate, so every change to loginUiState recomposes this function and
    // reaches the when below.
    val loginUiState by viewModel.loginUiState

    // Each new value emitted by the validation flow recomposes this function and is handled by the
    // if chain after the card.
    val validateEmailResultState by viewModel.validateEmailResult.collectAsState()

    // Login Content
    RSPrimaryCard(
        contentPadding = PaddingValues(start = 23.dp, top = 50.dp, end = 23.dp, bottom = 40.dp),
    ) {
        // Title
        RSText(
            text = stringResource(R.string.login),
            modifier = Modifier
                .fillMaxWidth(),
            fontSize = 22.sp,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(20.dp))

        // Error Message
        if (errorMsg.isNotEmpty()) {
            RSErrorMessage(errorMsg)

            Spacer(modifier = Modifier.height(20.dp))
        }

        // Email Field
        RSTextField(
            value = email,
            placeholder = stringResource(R.string.enter_email_address_placeholder),
            onValueChange = { email = it },
            modifier = Modifier.padding(horizontal = 8.dp),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next,
            ),
            keyboardActions = KeyboardActions(
                onAny = { focusManager.moveFocus(FocusDirection.Down) },
            ),
        )

        Spacer(modifier = Modifier.height(12.dp))

        // Password Field
        RSTextField(
            value = password,
            placeholder = stringResource(R.string.password_placeholder),
            onValueChange = { password = it },
            modifier = Modifier.padding(horizontal = 8.dp),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(
                onAny = { focusManager.clearFocus() },
            ),
            trailingIcon = {
                IconButton(
                    onClick = { isVisiblePassword = !isVisiblePassword },
                    enabled = isActivePasswordIcon,
                ) {
                    // With a null contentDescription, the toggle has no spoken label.
                    Icon(
                        painter = painterResource(iconId),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = colorResource(
                            if (isActivePasswordIcon) {
                                // The tint follows the same emptiness check as the button's
                                // enabled flag, so it looks active only when it can be pressed.
                                R.color.primary
                            } else {
                                R.color.inactive
                            },
                        ),
                    )
                }
            },
            visualTransformation = passwordVisualTransformation,
        )

        // The button below clears focus and resets both the login UI state and the validation
        // state before validating, so a result left from an earlier press is cleared before the
        // new one arrives.
        Spacer(modifier = Modifier.height(20.dp))

        // Login Button
        RSButton(
            onClick = {
                focusManager.clearFocus()
                viewModel.resetUiState()
                viewModel.resetValidateEmailState()

                viewModel.validateEmail(email)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            style = RSButtonStyle.Primary,
            enabled = isEnableLoginButton,
        ) {
            RSText(
                text = stringResource(R.string.login),
                fontSize = 16.sp,
                color = colorResource(R.color.white),
            )
        }

        // The link resets the login UI state first, then navigates to the inquiry route.
        Spacer(modifier = Modifier.height(24.dp))

        // Forget Password Button
        RSClickableText(
            text = stringResource(R.string.forget_membership_number_or_password),
            clickableText = stringResource(R.string.forget_membership_number_or_password),
            fontSize = 12.sp,
            onClick = {
                viewModel.resetUiState()

                navController.navigate(NavRoute.Inquiry.path)
            },
        )
    }

    // This chain runs on every recomposition, not only when the result changes. InvalidFormat sets
    // the email error. Matched resets the validation state before calling login, so the next pass
    // falls into the else branch instead of logging in again. Any other result clears errorMsg,
    // which the Error branch below can set again in the same pass.
    if (validateEmailResultState == ValidateEmailResult.InvalidFormat) {
        // Invalid format
        errorMsg = stringResource(R.string.email_invalid)
    } else if (validateEmailResultState == ValidateEmailResult.Matched) {
        // Valid format
        viewModel.resetValidateEmailState()

        // Call login api
        viewModel.loginOnGranvista(
            context = context,
            email = email,
            password = password,
        )
    } else {
        // For example, after a Matched result has been reset, this clears a stale format error.
        errorMsg = ""
    }

    // The state is copied into a val so the Error branch can read errorCode and errorMsg through a
    // smart cast.
    when (val state = loginUiState) {
        is UiState.Loading -> {
            // Shown over the card for as long as the state stays Loading.
            RSLoadingDialog()
        }

        is UiState.Success -> {
            // Navigate to Home Screen
            val parentRoute = NavRoute.Home.path
            // Keyed on Unit, so the navigation runs once while Success stays in composition, not
            // on every recomposition.
            LaunchedEffect(key1 = Unit) {
                // The parent route is recorded in AppState before navigating, so it is already set
                // when the home route opens.
                AppState.currentParentRoute = parentRoute
                navController.navigate(parentRoute) {
                    popUpTo(0) // Clear the entire back stack
                }
            }
        }

        is UiState.Error -> {
            // Code "2700" resets the UI state and then navigates to the forced password update,
            // passing the entered email and password as route arguments. This branch runs directly
            // in composition, so it would navigate again on any recomposition while the Error
            // state remained.
            when (state.errorCode) {
                "2700" -> {
                    viewModel.resetUiState()

                    // Navigate to Force Update Password
                    navController.navigate(
                        route =
                            NavRoute.ForceUpdatePassword.withMembershipNumberOrEmailAndCurrentPassword(
                                membershipNumberOrEmail = email,
                                currentPassword = password,
                            ),
                    )
                }
                else -> {
                    // Errors for which isCommonError() is true are not shown inline here. For
                    // example, an Error whose isCommonError() is false puts its errorMsg into the
                    // card's error block.
                    if (!state.isCommonError()) {
                        // Display a specific error message
                        errorMsg = state.errorMsg
                    }
                }
            }
        }

        else -> {
            // Do nothing
        }
    }
}
