/*
 * Renders a login card with email and password fields, error text and links, and drives a two-step
 * login through LoginViewModel. The login button only asks the view model to validate the email.
 * The collected validation result is checked on every recomposition, and a Matched result starts
 * loginOnSeagaia with the typed credentials. The login UiState then picks what follows: a loading
 * dialog, an error message, the forced password update route or Home. Field text, error text, the
 * contact-message flag and password visibility live in remembered MutableStates owned by this
 * composable.
 */
package com.zalsavel.user_app.ui.screens.login.contents

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty
import com.zalsavel.user_app.view_models.LoginViewModel

@Composable
fun SeagaiaLoginContent(
    navController: NavHostController,
    viewModel: LoginViewModel
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current

    // Both fields start empty, so the login button and the visibility toggle start disabled.
    val email = remember{ mutableStateOf("") }
    val password = remember{ mutableStateOf("") }
    // Reading the values here, outside any lambda, makes this composable recompose on every
    // keystroke and gives the remember below its keys.
    val emailText = email.value
    val passwordText = password.value

    val enableNextButton by remember(emailText, passwordText) {
        derivedStateOf { email.value.isNotEmpty() && password.value.isNotEmpty() }
    }

    var errMsg = remember{ mutableStateOf("") }
    var showContactMessage = remember { mutableStateOf(false) }

    var visiblePassword = remember { mutableStateOf(false) }
    // The eye icon can be tapped only after something has been typed into the password.
    val activePasswordIcon by remember { derivedStateOf { password.value.isNotEmpty() } }
    // Not keyed, but derivedStateOf reads visiblePassword.value, so flipping the toggle still
    // swaps between masked and plain text.
    val passwordVisualTransformation by remember {
        derivedStateOf {
            if (visiblePassword.value) VisualTransformation.None else PasswordVisualTransformation()
        }
    }
    val passwordIcon  by remember(visiblePassword.value) {
        derivedStateOf { if (visiblePassword.value) R.drawable.show_password_ic else R.drawable.hide_password_ic }
    }

    // Both results are read during composition and handled by the two when blocks at the end of
    // the function.
    val loginUiState = viewModel.loginUiState.value
    // Starts as null until the flow emits, and null falls into the branch that clears the error.
    val validateEmailState = viewModel.validateEmailResult.collectAsState(null).value

    //Display Contents
    RSPrimaryCard(padding = PaddingValues(start = 25.dp, top = 50.dp, end = 25.dp, bottom = 50.dp)) {
        RSText(
            text = stringResource(R.string.login),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 22.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(20.dp))

        // A non-empty errMsg shows the message itself here and a registration hint further down,
        // with the contact notice between them when it is enabled.
        if(errMsg.value.isNotNullOrEmpty()) {
            RSErrorMessage(
                message = errMsg.value,
                textAlign = TextAlign.Center,
                fontSize = 14.sp,
                lineHeight = 28.sp
            )
        }

        // Set only by a login error whose code is "2025".
        if (showContactMessage.value) {
            Spacer(modifier = Modifier.height(20.dp))
            RSErrorMessage(
                message = stringResource(R.string.contact_to_seagaia_resort_when_lock_account),
                textAlign = TextAlign.Center,
                fontSize = 14.sp,
                lineHeight = 28.sp
            )
            Spacer(modifier = Modifier.height(20.dp))
        }

        if(errMsg.value.isNotNullOrEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            RSErrorMessage(
                message = stringResource(R.string.click_to_register_to_use_app_login),
                textAlign = TextAlign.Center,
                fontSize = 14.sp,
                lineHeight = 28.sp
            )
            Spacer(modifier = Modifier.height(20.dp))
        }

        // Next moves focus down to the password field.
        RSTextField(
            value = email.value,
            placeHolder = stringResource(R.string.enter_email_address_placeholder),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
            onValueChange = { email.value = it }
        )

        Spacer(modifier = Modifier.height(20.dp))

        //Password Input
        RSTextField(
            value = password.value,
            placeHolder = stringResource(R.string.password_placeholder),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
            onValueChange = { password.value = it },
            trailingIcon = {
                IconButton(
                    onClick = { visiblePassword.value = !visiblePassword.value },
                    enabled = activePasswordIcon
                ) {
                    // The drawable follows visiblePassword: show_password_ic when the text is
                    // visible, hide_password_ic when it is masked.
                    Icon(
                        painter = painterResource(passwordIcon),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = colorResource(R.color.normal_text)
                    )
                }
            },
            visualTransformation = passwordVisualTransformation
        )

        Spacer(modifier = Modifier.height(20.dp))

        // Validate the e-mail address, then log in
        RSButton(
            onClick = {
                focusManager.clearFocus()
                viewModel.resetUiState()
                viewModel.validateEmail(email.value)
            },
            style = RSButtonStyle.Primary,
            enabled = enableNextButton,
            modifier = Modifier.fillMaxWidth()
        ) { Text(text = stringResource(R.string.login)) }

        Spacer(modifier = Modifier.height(20.dp))

        RSText(
            text = stringResource(R.string.login_spmc_description),
            fontSize = 11.sp,
            lineHeight = 22.sp,
            textAlign = TextAlign.Center,
            style = RSTextStyle.Normal
        )

        Spacer(modifier = Modifier.height(20.dp))

        // The same string is passed as text and clickableText, so the whole label is the link.
        RSClickableText(
            text = stringResource(R.string.click_to_register_to_use_app),
            clickableText = stringResource(R.string.click_to_register_to_use_app),
            textColor = colorResource(R.color.normal_text),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            onClick = {
                viewModel.resetUiState()
                navController.navigate(NavRoute.MembershipCardConfirmation.path)
            }
        )

        Spacer(modifier = Modifier.height(20.dp))

        RSClickableText(
            text = stringResource(R.string.forget_password_title),
            clickableText = stringResource(R.string.forget_password_title),
            textColor = colorResource(R.color.normal_text),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            onClick = {
                viewModel.resetUiState()
                viewModel.resetValidateEmailState()
                navController.navigate(NavRoute.Inquiry.path)
            }
        )
    }

    // Login
    when {
        // This block runs on every recomposition. Any result other than InvalidFormat or Matched,
        // null included, clears errMsg, and the Error branch below can then set it again in the
        // same pass.
        validateEmailState == ValidateEmailResult.InvalidFormat -> errMsg.value = stringResource(R.string.email_invalid)

        validateEmailState == ValidateEmailResult.Matched -> {
            // The validation result is reset before the login call, which uses the email and
            // password currently held in this screen.
            viewModel.resetValidateEmailState()
            viewModel.loginOnSeagaia(context, email.value, password.value)
        }

        else -> errMsg.value = ""
    }

    when (loginUiState) {
        is UiState.Error -> {
            // Error code "2700" skips the message. Both states are reset and the screen moves to
            // the forced password update route, carrying the typed email and current password.
            if (loginUiState.errorCode == "2700") {
                viewModel.resetUiState()
                viewModel.resetValidateEmailState()
                navController.navigate(
                    NavRoute.ForceUpdatePassword
                        .withMembershipNumberOrEmailAndCurrentPassword(email.value, password.value)
                )
            } else {
                // Errors for which isCommonError() is true set nothing here, so errMsg stays as
                // cleared by the first when block.
                if (loginUiState.isCommonError().not()) {
                    errMsg.value = loginUiState.errorMsg
                    // Re-evaluated on each such error, so a later error with another code hides
                    // the contact notice again.
                    showContactMessage.value = (loginUiState.errorCode == "2025")
                }
            }
        }

        // The dialog is part of the composition only while the state is Loading, so it disappears
        // as soon as the state changes.
        UiState.Loading -> { RSLoadingDialog() }

        is UiState.Success -> {
            // Keyed on Unit, so navigation runs once while the Success branch stays in
            // composition, not on every recomposition.
            LaunchedEffect(Unit) {
                // The parent route is set to Home before navigating there.
                AppState.setCurrentParentRoute(NavRoute.Home.path)
                navController.navigate(NavRoute.Home.path) { popUpTo(0) } // clear the whole back stack
            }
        }

        else -> {}
    }

}
