/*
 * Renders the email-and-password login card and drives sign-in through LoginViewModel in two
 * steps: the button asks the view model to validate the email, and only a Matched result leads to
 * loginOnGranvista with the typed credentials. Both view-model states are read during composition,
 * so each change recomposes this function, and the two when blocks at the end react to it. Field
 * text, password visibility and the inline error live in remembered local state. Both result
 * handlers write errMsg, and the login-state handler runs second, so its value wins. A successful
 * login clears the back stack and opens Home, while error code "2700" routes to the forced
 * password update screen.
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
import androidx.compose.ui.text.font.FontWeight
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
import com.zalsavel.user_app.ui.components.getButtonForegroundColor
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
fun GranvistaLoginContent(
    navController: NavHostController,
    viewModel: LoginViewModel
) {
    // Context is only passed on to loginOnGranvista.
    val context = LocalContext.current
    // Drives the keyboard flow: Next on the email field moves focus down to the password, while
    // Done and a tap on the login button clear focus, which dismisses the keyboard.
    val focusManager = LocalFocusManager.current

    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var visiblePassword by remember { mutableStateOf(false) }
    // An empty string hides the error block; the result handlers below rewrite this value on every
    // recomposition.
    var errMsg by remember { mutableStateOf("") }

    // Only the email gates the button, so a login attempt can go out with an empty password.
    val enableLoginButton by remember { derivedStateOf { email.isNotEmpty() } }
    // The visibility toggle stays disabled and tinted inactive until at least one password
    // character is typed.
    val activePasswordIcon by remember { derivedStateOf { password.isNotEmpty() } }
    val passwordVisualTransformation by remember {
        derivedStateOf {
            when (visiblePassword) {
                false -> PasswordVisualTransformation()
                true -> VisualTransformation.None
            }
        }
    }
    // Keyed on visiblePassword, so a new derived state is built on each toggle; the icon shows
    // hide_password_ic while the text is masked.
    val passwordIcon by remember(visiblePassword) {
        derivedStateOf {
            when (visiblePassword) {
                false -> R.drawable.hide_password_ic
                true -> R.drawable.show_password_ic
            }
        }
    }

    // loginUiState is a Compose State delegated directly, while validateEmailResult is a flow
    // collected into state; reading either here makes the function recompose when it changes.
    val loginUiState by viewModel.loginUiState
    val validateEmailResult by viewModel.validateEmailResult.collectAsState()

    RSPrimaryCard(
        padding = PaddingValues(start = 23.dp, top = 50.dp, end = 23.dp, bottom = 40.dp)
    ) {
        // page title
        RSText(
            text = stringResource(R.string.login),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 22.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(20.dp))

        // error message
        if (errMsg.isNotEmpty()) {
            RSErrorMessage(errorMsg = errMsg)
            Spacer(modifier = Modifier.height(20.dp))
        }

        // email text field
        RSTextField(
            value = email,
            placeholder = stringResource(R.string.enter_email_address_placeholder),
            onValueChange = { email = it },
            modifier = Modifier.padding(horizontal = 8.dp),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onAny = { focusManager.moveFocus(FocusDirection.Down) })
        )

        Spacer(modifier = Modifier.height(12.dp))

        // password text field
        RSTextField(
            value = password,
            placeholder = stringResource(R.string.password_placeholder),
            onValueChange = { password = it },
            modifier = Modifier.padding(horizontal = 8.dp),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onAny = { focusManager.clearFocus() }),
            trailingIcon = {
                IconButton(onClick = { visiblePassword = !visiblePassword }, enabled = activePasswordIcon) {
                    Icon(
                        painter = painterResource(passwordIcon),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = colorResource(if (activePasswordIcon) R.color.primary else R.color.inactive)
                    )
                }
            },
            visualTransformation = passwordVisualTransformation
        )

        Spacer(modifier = Modifier.height(20.dp))

        // login button
        RSButton(
            onClick = {
                focusManager.clearFocus()
                viewModel.resetUiState()
                viewModel.resetValidateEmailState()
                viewModel.validateEmail(email)
            },
            style = RSButtonStyle.Primary,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            enabled = enableLoginButton
        ) {
            // The text colour comes from the same Primary style passed to the button, so the label
            // matches the button.
            RSText(
                text = stringResource(R.string.login_and_go_to_home),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                color = getButtonForegroundColor(RSButtonStyle.Primary),
                textAlign = TextAlign.Center
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        // forget membership # or password
        RSClickableText(
            text = stringResource(R.string.forget_membership_number_or_password),
            clickableText = stringResource(R.string.forget_membership_number_or_password),
            fontSize = 12.sp,
            onClick = {
                viewModel.resetUiState()
                viewModel.resetValidateEmailState()
                navController.navigate(NavRoute.Inquiry.path)
            }
        )
    }

    // A tap on login resets both view-model states and then calls validateEmail; the result
    // arrives here on a later recomposition. These branches run during composition, so they run
    // again on every recomposition while the value is unchanged.
    when (validateEmailResult) {
        ValidateEmailResult.InvalidFormat -> {
            // Stays set while the result remains InvalidFormat; the next tap resets the result,
            // and the else branch then clears the message.
            errMsg = stringResource(R.string.email_invalid)
        }
        ValidateEmailResult.Matched -> {
            // Clearing the validation result first means later recompositions leave this branch,
            // provided the reset moves the result off Matched, so login is requested once per
            // match.
            viewModel.resetValidateEmailState()
            viewModel.loginOnGranvista(context = context, email = email, password = password)
        }
        else -> {
            // Runs for every other result, including after a reset. A login error still shows:
            // after a failed login this line blanks errMsg, then the Error branch below writes
            // e.errorMsg back in the same pass.
            errMsg = ""
        }
    }

    when (loginUiState) {
        UiState.Loading -> {
            // Shown while the login request is in flight; it disappears once the state leaves
            // Loading.
            RSLoadingDialog()
        }
        is UiState.Success -> {
            // Keyed on Unit, so navigation starts once when Success enters composition, not on
            // each recomposition.
            LaunchedEffect(Unit) {
                AppState.setCurrentParentRoute(NavRoute.Home.path)
                // popUpTo(0) removes every back-stack entry, so Back from Home does not return to
                // login.
                navController.navigate(NavRoute.Home.path) {
                    popUpTo(0)
                }
            }
        }
        is UiState.Error -> {
            // An explicit cast is needed because a delegated property cannot be smart cast after
            // the is check.
            val e = (loginUiState as UiState.Error)

            when (e.errorCode) {
                "2700" -> {
                    // Both states are reset before leaving, so returning to this screen does not
                    // replay the error or a stale validation result.
                    viewModel.resetUiState()
                    viewModel.resetValidateEmailState()
                    // The email and password exactly as typed go to the update screen as route
                    // arguments.
                    navController.navigate(NavRoute.ForceUpdatePassword.withMembershipNumberOrEmailAndCurrentPassword(membershipNumberOrEmail = email, currentPassword = password))
                    // Returns from the composable and skips the inline error assignment for this
                    // code.
                    return
                }
                else -> {}
            }

            // Only non-common errors are shown inline
            if (!e.isCommonError) {
                // Common errors leave errMsg unchanged here; only other errors appear in the card.
                errMsg = e.errorMsg
            }
        }
        else -> {}
    }
}
