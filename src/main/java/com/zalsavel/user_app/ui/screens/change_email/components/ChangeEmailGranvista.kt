/*
 * Collects a new email address, with a confirmation entry unless it is hidden, and sends it
 * through ChangeEmailViewModel in two stages. Tapping Next clears both model states and asks the
 * model to validate the pair. The validation result, read on each recomposition, either sets an
 * error message or, on Matched, starts verifyNewEmail. The verification state then shows a loading
 * dialog or an error, or navigates to the verification code screen. The two inputs, the error text
 * and the button flag are local remembered state, and the two when blocks at the end rewrite them
 * during composition.
 */
package com.zalsavel.user_app.ui.screens.change_email.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.models.ui_states.ValidateEmailResult
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.MyLocale
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.ChangeEmailViewModel

@Composable
fun ChangeEmailGranvista(
    navController: NavHostController,
    model: ChangeEmailViewModel = viewModel()
) {
    val focusManager = LocalFocusManager.current
    val emailAddress = remember { mutableStateOf("") }
    val emailAddressConfirmation = remember { mutableStateOf("") }
    // Not remembered, so it is re-read from AppState on every recomposition. It is true only for
    // the Granvista tenant outside the Japan locale, so Granvista with the Japan locale still
    // shows the confirmation field.
    val isHideConfirmEmail =
        AppState.envConfig.currentTenant == Tenant.Granvista && AppState.localeConfig.currentLocaleCode != MyLocale.Japan.code

    // With the confirmation field hidden, the entered address also serves as its confirmation
    val effectiveEmailConfirm = remember(isHideConfirmEmail, emailAddress.value, emailAddressConfirmation.value) {
        derivedStateOf { if (isHideConfirmEmail) emailAddress.value else emailAddressConfirmation.value }
    }
    // The keys rebuild this state whenever either input changes, so the false and true written
    // below last only until the next edit. For example, after Matched disables the button, typing
    // one character recomputes it to true if both values are non-empty.
    val enableNextButton = remember(emailAddress.value, effectiveEmailConfirm.value) {
        mutableStateOf(emailAddress.value.isNotEmpty() && effectiveEmailConfirm.value.isNotEmpty())
    }
    // With no session or no user this is null, and the example text is then formatted with an
    // empty string.
    val email = AppState.userSession?.user?.email
    val errorMsg = remember { mutableStateOf("") }

    // The verification state is read from a Compose State and the validation result from a
    // collected StateFlow, so a change in either recomposes the screen and re-runs both when
    // blocks below.
    val verifyNewEmailUiState = model.verifyNewEmailUiState.value
    val validateEmailResult = model.validateEmailResult.collectAsState().value

    RSScreenWithBackground {
        RSRoundedButtonIcon(
            painter = painterResource(R.drawable.back_ic),
            onClick = { navController.popBackStack() },
        )

        RSPrimaryCard(
            paddingValues = PaddingValues(start = 23.dp, top = 50.dp, end = 23.dp, bottom = 33.dp),
            modifier = Modifier.align(Alignment.Center)
        ) {
            RSText(
                text = stringResource(R.string.change_email),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 22.sp,
                textAlign = TextAlign.Center,
            )

            // errorMsg is only ever written by the result handling at the bottom of the screen,
            // never by the text fields.
            if (errorMsg.value.isNotEmpty()) {
                Spacer(modifier = Modifier.height(20.dp))
                RSErrorMessage(errorMsg = errorMsg.value)
            }

            Spacer(modifier = Modifier.height(40.dp))
            RSText(
                text = stringResource(R.string.change_email_hint),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(20.dp))
            RSText(
                text = stringResource(R.string.change_email_example, email ?: ""),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 13.sp,
                lineHeight = 28.sp,
                textAlign = TextAlign.Start,
            )

            Spacer(modifier = Modifier.height(20.dp))
            RSTextField(
                value = emailAddress.value,
                placeHolder = stringResource(R.string.enter_change_email_address_placeholder),
                onValueChange = { emailAddress.value = it },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = if (isHideConfirmEmail) ImeAction.Done else ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onNext = {
                        focusManager.moveFocus(FocusDirection.Down)
                    },
                    onDone = {
                        focusManager.clearFocus()
                    },
                ),
            )

            if (!isHideConfirmEmail) {
                Spacer(modifier = Modifier.height(12.dp))
                RSTextField(
                    value = emailAddressConfirmation.value,
                    placeHolder = stringResource(R.string.reenter_email_address_placeholder),
                    onValueChange = { emailAddressConfirmation.value = it },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onAny = {
                            focusManager.clearFocus()
                        },
                    ),
                )
            }

            Spacer(modifier = Modifier.height(20.dp))
            // Both model states are cleared before validating, so a leftover Matched or Success
            // from an earlier attempt cannot trigger verification or navigation again.
            RSButton(
                onClick = {
                    model.resetValidateEmailState()
                    model.resetUiState()
                    model.validateEmail(emailAddress.value, effectiveEmailConfirm.value)
                },
                modifier = Modifier.fillMaxWidth(),
                style = RSButtonStyle.Primary,
                enabled = enableNextButton.value
            ) {
                RSText(text = stringResource(R.string.next))
            }
        }

        // This runs during composition. Its else branch clears errorMsg, and the verification when
        // below runs after it, so a verification error set there is not wiped within the same
        // pass.
        when (validateEmailResult) {
            ValidateEmailResult.NotMatch -> errorMsg.value = stringResource(R.string.email_does_not_match)
            ValidateEmailResult.InvalidFormat -> errorMsg.value = stringResource(R.string.email_invalid)
            ValidateEmailResult.Matched -> {
                enableNextButton.value = false
                // Resetting here is meant to move the result off Matched, so the next
                // recomposition does not call verifyNewEmail a second time.
                model.resetValidateEmailState()
                model.verifyNewEmail(emailAddress.value, effectiveEmailConfirm.value)
            }
            else -> errorMsg.value = ""
        }

        when (verifyNewEmailUiState) {
            is UiState.Error -> {
                // An error flagged isCommonError changes nothing here, so the button stays
                // disabled and no message is set.
                if (!verifyNewEmailUiState.isCommonError) {
                    enableNextButton.value = true
                    errorMsg.value = verifyNewEmailUiState.errorMsg
                }
            }

            UiState.Loading -> RSLoadingDialog()
            is UiState.Success -> LaunchedEffect(Unit) {
                // Keyed on Unit, this runs once while Success stays in composition. resetUiState
                // then moves the state off Success so a later recomposition does not navigate
                // again.
                navController.navigate(NavRoute.VerificationCodeChangeEmail.withEmail(emailAddress.value))
                model.resetUiState()
            }
            else -> {}
        }
    }
}
