/*
 * Renders a membership-number and password login form, sends the input to
 * LoginViewModel.loginOnMiyako, and reacts to the view model's loginUiState. The typed input is
 * kept in remembered local state. Derived states strip the number's formatting, enable the login
 * button from the number's length, and switch the password masking and eye icon. After the card is
 * drawn, the current UiState decides what happens next: Loading shows a dialog, Success sets
 * AppState flags and goes home with the back stack cleared, and Error either opens the forced
 * password update screen or shows the message inline.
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
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSMembershipNumberTextField
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.MEMBERSHIP_NUMBER_LENGTH
import com.zalsavel.user_app.utils.extentions.clearMembershipNumberFormat
import com.zalsavel.user_app.view_models.LoginViewModel
import org.openapitools.client.models.MiyakoLoginType

@Composable
fun MiyakoLoginContent(
    navController: NavHostController,
    viewModel: LoginViewModel,
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current

    /** TextField Values */
    var membershipNumberTextFieldValue by remember { mutableStateOf(TextFieldValue("")) }
    // Keyed on the raw text, so the derived state is rebuilt on every edit. The number with
    // formatting removed is what gets length-checked and sent to login, never the displayed text.
    val membershipNumber by remember(membershipNumberTextFieldValue.text) {
        derivedStateOf {
            membershipNumberTextFieldValue.text.clearMembershipNumberFormat()
        }
    }
    var password by remember { mutableStateOf("") }
    var visiblePassword by remember { mutableStateOf(false) }
    // Inline error text. The error block in the card is composed only while this is non-empty.
    var errMsg by remember { mutableStateOf("") }

    /** Ui Settings */
    val activePasswordIcon by remember {
        derivedStateOf {
            // While the password is empty, the eye toggle is disabled and tinted with the inactive
            // colour.
            password.isNotEmpty()
        }
    }
    // Only the cleared number's length decides this, and it must equal MEMBERSHIP_NUMBER_LENGTH
    // exactly. The password's content plays no part in enabling the button.
    val enableLoginButton by remember {
        derivedStateOf {
            membershipNumber.length == MEMBERSHIP_NUMBER_LENGTH
        }
    }
    // Not keyed, but derivedStateOf reads visiblePassword, which is snapshot state, so the value
    // still follows each toggle.
    val passwordVisualTransformation by remember {
        derivedStateOf {
            if (visiblePassword) {
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            }
        }
    }
    // Shows the show_password icon while the text is visible and the hide_password icon while it
    // is masked.
    val passwordIcon by remember(visiblePassword) {
        derivedStateOf {
            if (visiblePassword) R.drawable.show_password_ic else R.drawable.hide_password_ic
        }
    }

    // Reading value here subscribes this composable to loginUiState. Each state change recomposes
    // it and reruns the when block at the end.
    val uiState = viewModel.loginUiState.value

    val primaryCardSpacing = 23
    val componentSpacing = 20
    val componentPadding = 8

    // Equal start and end insets; the top inset is larger than the bottom.
    RSPrimaryCard(
        contentPadding = PaddingValues(
            start = primaryCardSpacing.dp,
            top = 50.dp,
            end = primaryCardSpacing.dp,
            bottom = 40.dp
        ),
    ) {
        RSText(
            text = stringResource(R.string.login_as_miyako_member),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 22.sp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(componentSpacing.dp))

        // The spacer sits inside the condition, so the layout keeps no empty gap when there is no
        // error.
        if (errMsg.isNotEmpty()) {
            RSErrorMessage(errorMsg = errMsg)
            Spacer(modifier = Modifier.height(componentSpacing.dp))
        }

        // The Next IME action moves focus down to the password field.
        RSMembershipNumberTextField(
            value = membershipNumberTextFieldValue,
            onValueChange = { membershipNumberTextFieldValue = it },
            contentPadding = PaddingValues(horizontal = componentPadding.dp),
            true,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onAny = {
                focusManager.moveFocus(
                    FocusDirection.Down
                )
            }),
            placeHolder = stringResource(R.string.membership_number_placeholder_kintetsu)
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The Done IME action clears focus, which ends editing on this last field.
        RSTextField(
            value = password,
            placeholder = stringResource(R.string.password_placeholder),
            onValueChange = { password = it },
            modifier = Modifier.padding(horizontal = componentPadding.dp),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onAny = { focusManager.clearFocus() }),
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
                            if (activePasswordIcon) R.color.primary else R.color.inactive
                        )
                    )
                }
            },
            visualTransformation = passwordVisualTransformation
        )

        Spacer(modifier = Modifier.height(componentSpacing.dp))

        // Focus is cleared before login starts so that editing ends. The cleared membership number
        // is passed along with the raw password.
        RSButton(
            onClick = {
                focusManager.clearFocus()
                viewModel.loginOnMiyako(context, membershipNumber, password)
            },
            style = RSButtonStyle.Primary,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = componentPadding.dp),
            enabled = enableLoginButton
        ) {
            RSText(text = stringResource(R.string.login))
        }

        Spacer(modifier = Modifier.height(24.dp))

        // The UI state is reset before navigating, so the when block below does not act on a
        // leftover Success or Error the next time this screen composes.
        RSClickableText(
            text = stringResource(R.string.forget_membership_number_or_password),
            clickableText = stringResource(R.string.forget_membership_number_or_password),
            fontSize = 12.sp,
            onClick = {
                viewModel.resetUiState()
                navController.navigate(NavRoute.Inquiry.path)
            }
        )
    }

    // Runs on every recomposition, not just once per state change. Each branch has to stay correct
    // when it runs again.
    when (uiState) {
        UiState.Loading -> {
            RSLoadingDialog()
        }

        is UiState.Success -> {
            // Keyed on Unit, so the AppState writes and the navigation run once while Success
            // stays in composition, not on every recomposition.
            LaunchedEffect(Unit) {
                AppState.currentParentRoute = NavRoute.Home.path
                AppState.checkSettingChoiceAnniversary = true
                AppState.miyakoLoginType = MiyakoLoginType.MiyakoPlus

                navController.navigate(NavRoute.Home.path) {
                    // popUpTo(0) clears the whole back stack, so pressing Back from Home does not
                    // return to this form.
                    popUpTo(0)
                }
            }
        }

        is UiState.Error -> {
            // Error code "2700" leads to the forced password update screen, which receives the
            // cleared number and the typed password. The state is reset first, so this branch does
            // not navigate a second time on the next recomposition.
            if (uiState.errorCode == "2700") {
                viewModel.resetUiState()
                navController.navigate(
                    NavRoute.ForceUpdatePassword.withMembershipNumberOrEmailAndCurrentPassword(
                        membershipNumberOrEmail = membershipNumber, currentPassword = password
                    )
                )
            } else if (!uiState.isCommonError) {
                errMsg = uiState.errorMsg
            }
        }

        else -> {}
    }
}
