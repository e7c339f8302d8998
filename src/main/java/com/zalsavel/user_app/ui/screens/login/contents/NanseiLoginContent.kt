/*
 * Shows a login card with email and password fields and drives sign-in through LoginViewModel.
 * Pressing the button only asks the view model to validate the email, and the validation result is
 * read back on the next composition. A Matched result starts loginOnGranvista with the typed
 * credentials, and an InvalidFormat result shows an inline error. The login UI state then decides
 * what happens next: navigate home, redirect to the forced password update, show an error message,
 * or show a loading dialog. Field text, password visibility and the error message live only in
 * remembered local state, so none of them outlive this composable.
 */
package com.zalsavel.user_app.ui.screens.login.contents

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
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
import com.zalsavel.user_app.ui.components.RSButtonText
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.view_models.LoginViewModel

import androidx.compose.runtime.LaunchedEffect

@Composable
fun NanseiLoginContent(navController: NavHostController, viewModel: LoginViewModel) {
    // Kept so it can be passed to loginOnGranvista when the email is Matched.
    val context = LocalContext.current
    val manager = LocalFocusManager.current
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var visiblePassword by remember { mutableStateOf(false) }
    var errMsg by remember { mutableStateOf("") }
    // Only the email has to be non-empty to enable the button, so a login can be attempted with an
    // empty password.
    val enableLoginButton by remember { derivedStateOf { email.isNotEmpty() } }
    // The eye toggle stays disabled and tinted inactive until the password has at least one
    // character.
    val activePasswordIcon by remember { derivedStateOf { password.isNotEmpty() } }
    val passwordVisualTransformation by remember {
        derivedStateOf {
            if (visiblePassword) {
                VisualTransformation.None
            } else PasswordVisualTransformation()
        }
    }
    // Keyed on visiblePassword, so the block is rebuilt with each toggle and returns the show icon
    // when the text is visible and the hide icon when it is masked.
    val passwordIcon by remember(visiblePassword) {
        derivedStateOf {
            if (visiblePassword) {
                R.drawable.show_password_ic
            } else R.drawable.hide_password_ic
        }
    }
    val loginUiState = viewModel.loginUiState.value
    // collectAsState subscribes this composable to the validation flow, so each new result
    // triggers a recomposition that the when block below handles.
    val emailValidationState = viewModel.validateEmailResult.collectAsState().value
    RSPrimaryCard(contentPadding = PaddingValues(start = 23.dp, top = 50.dp, end = 23.dp, bottom = 40.dp)) {
        RSText(
            text = stringResource(R.string.login),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 22.sp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(78.dp))
        // The error row and its spacer take up space only while errMsg holds text.
        if (errMsg.isNotEmpty()) {
            RSErrorMessage(errorMsg = errMsg)
            Spacer(modifier = Modifier.height(20.dp))
        }
        RSTextField(
            value = email,
            placeholder = stringResource(R.string.enter_email_address_placeholder),
            onValueChange = { email = it },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions {
                // The Next key on the email field moves focus down to the password field, and the
                // Done key on the password field clears focus.
                manager.moveFocus(FocusDirection.Down)
            },
            modifier = Modifier.padding(horizontal = 8.dp)
        )
        Spacer(modifier = Modifier.height(12.dp))
        RSTextField(
            value = password,
            placeholder = stringResource(R.string.password_placeholder),
            onValueChange = { password = it },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions { manager.clearFocus() },
            trailingIcon = {
                IconButton(
                    onClick = { visiblePassword = !visiblePassword },
                    enabled = activePasswordIcon
                ) {
                    Icon(
                        painter = painterResource(passwordIcon),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = colorResource(
                            id = when {
                                activePasswordIcon -> R.color.normal_text
                                else -> R.color.inactive
                            }
                        )
                    )
                }
            },
            visualTransformation = passwordVisualTransformation,
            modifier = Modifier.padding(horizontal = 8.dp)
        )
        Spacer(modifier = Modifier.height(20.dp))
        // Clears focus and resets both login and validation state before validating, so a result
        // left from an earlier attempt cannot be taken as the answer to this press.
        RSButton(
            onClick = {
                manager.clearFocus()
                viewModel.resetUiState()
                viewModel.resetValidateEmailState()
                viewModel.validateEmail(email = email)
            },
            style = RSButtonStyle.Primary,
            enabled = enableLoginButton,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
        ) { RSButtonText(text = stringResource(id = R.string.login_cta)) }
        Spacer(modifier = Modifier.height(24.dp))
        // Clears the login UI state before leaving for the Inquiry route.
        RSClickableText(
            text = stringResource(R.string.forget_membership_number_or_password),
            clickableText = stringResource(R.string.forget_membership_number_or_password),
            color = colorResource(R.color.normal_text),
            clickableTextColor = colorResource(R.color.normal_text),
            fontSize = 12.sp,
            onClick = {
                viewModel.resetUiState()
                navController.navigate(NavRoute.Inquiry.path)
            }
        )
    }
    when {
        // This runs on every recomposition, not only after a click, so errMsg follows the current
        // validation state. Any state other than InvalidFormat or Matched clears the message.
        emailValidationState == ValidateEmailResult.InvalidFormat -> {
            errMsg = stringResource(R.string.email_invalid)
        }

        emailValidationState == ValidateEmailResult.Matched -> {
            // Resets validation before starting the login, so a later recomposition should not see
            // Matched again and send a second request.
            viewModel.resetValidateEmailState()
            viewModel.loginOnGranvista(
                context,
                email,
                password,
            )
        }

        else -> errMsg = ""
    }
    when (loginUiState) {
        is UiState.Success -> {
            // Keying on Unit runs the navigation once while Success stays in composition, instead
            // of on each recomposition.
            LaunchedEffect(Unit) {
                // The parent route is set to Home before navigating there.
                AppState.currentParentRoute = NavRoute.Home.path
                // popUpTo(0) pops the whole back stack, so pressing back from Home does not return
                // to this login screen.
                navController.navigate(NavRoute.Home.path) {
                    popUpTo(0)
                }
            }
        }

        is UiState.Error -> {
            // This error code is handled before any other error. The UI state is reset first, then
            // the entered email and password are passed to the ForceUpdatePassword route.
            if (loginUiState.errorCode == "2700") {
                viewModel.resetUiState()
                navController.navigate(
                    NavRoute.ForceUpdatePassword
                        .withMembershipNumberOrEmailAndCurrentPassword(
                            membershipNumberOrEmail = email,
                            currentPassword = password
                        )
                )
            } else if (loginUiState.isCommonError().not()) {
                errMsg = loginUiState.errorMsg

            }
        }

        // The loading dialog is drawn after the card, so it appears over the form while the
        // request is in flight.
        UiState.Loading -> RSLoadingDialog()
        else -> {}
    }
}
