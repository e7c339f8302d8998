/*
 * Shows a password-reset step where the user types a six-digit code that was sent by email or by
 * SMS, and then confirms it or asks for a new one. The typed code and the error text are local
 * Compose state. The confirm button and the resend link call the view model, and the view model
 * reports back through two UI state values that this composable reads on every recomposition.
 * Those states decide whether a loading dialog appears, whether an inline error is set, or whether
 * the app moves to the new-password route with the returned token. After an error or success is
 * handled, the composable calls resetUiState.
 */
package com.zalsavel.user_app.ui.screens.verification_code.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty
import com.zalsavel.user_app.view_models.VerificationCodeViewModel
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPostRequest

/**
 * Both actions need email: when it is null, the confirm button and the resend link do nothing.
 * verificationCodeInfo only chooses the hint text and the address shown below the button.
 */
@Composable
fun VerificationCodeNansei(
    navController: NavHostController,
    email: String?,
    verificationCodeInfo: UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo,
    model: VerificationCodeViewModel = viewModel()
) {
    val scrollState = rememberScrollState()
    val verificationCode = remember { mutableStateOf("") }
    // Enabling depends only on length, so "12345" gives false and "123456" gives true.
    // derivedStateOf recomputes this only when verificationCode changes.
    val enableNextButton by remember { derivedStateOf { verificationCode.value.length == 6 } }
    // The error text is shared by renderErrorMessage and by both result handlers at the end. An
    // empty string means no error is shown.
    val errorMsg = remember { mutableStateOf("") }
    // The email hint is used whenever email is non-null and non-empty. Otherwise the phone hint is
    // used, even if phoneNumber is also absent.
    val verificationCodeHint = if (verificationCodeInfo.email.isNotNullOrEmpty()) {
        stringResource(R.string.verification_code_sent_for_email_hint)
    } else {
        stringResource(R.string.verification_code_sent_for_phone_number_hint)
    }
    // This follows the same test as the hint, so hint and destination always agree. With email ""
    // and phoneNumber null, an empty line is shown.
    val verificationSentTo = if (verificationCodeInfo.email.isNotNullOrEmpty()) {
        ((verificationCodeInfo.email) ?: "")
    } else {
        (verificationCodeInfo.phoneNumber ?: "")
    }

    // Reading .value here subscribes this composable, so it recomposes whenever the view model
    // replaces either state.
    val verifyUiState = model.verifyCodeUiState.value
    val resendUiState = model.resendCodeUiState.value

    RSScreenWithBackground {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.Start
        ) {
            RSPrimaryCard(
                contentPadding = PaddingValues(start = 14.dp, top = 50.dp, end = 14.dp, bottom = 42.dp)
            ) {
                RSText(
                    text = stringResource(R.string.enter_verification_code),
                    fontSize = 22.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
                // The error message sits under the title and takes no space while errorMsg is
                // empty.
                renderErrorMessage(errorMsg)
                Spacer(Modifier.height(30.dp))
                RSText(
                    text = stringResource(R.string.enter_verification_code_hint),
                    fontSize = 13.sp,
                    fontStyle = RSTextStyle.Normal,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.sp,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(Modifier.height(17.dp))
                // Each edit replaces verificationCode, which re-evaluates enableNextButton. The
                // limit of six passed here matches the length the button requires.
                RSTextField(
                    value = verificationCode.value,
                    placeholder = stringResource(R.string.verification_code_placeholder),
                    onValueChange = { verificationCode.value = it },
                    modifier = Modifier.padding(horizontal = 8.dp),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    singleLine = true,
                    maxLength = 6
                )
                Spacer(Modifier.height(20.dp))
                RSButton(
                    text = {
                        RSText(
                            text = stringResource(R.string.verification_code_confirm_button_text),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W500
                        )
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth(),
                    enable = enableNextButton,
                    onClick = {
                        email?.let {
                            // The email from navigation and the typed code are sent together. The
                            // result arrives later through verifyCodeUiState.
                            model.verifyCodeForGranvistaAndSeagaia(
                                it,
                                verificationCode.value
                            )
                        }
                    })
                Spacer(Modifier.height(28.dp))
                RSText(
                    text = verificationCodeHint,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                    fontStyle = RSTextStyle.Normal
                )
                Spacer(Modifier.height(14.dp))
                RSText(
                    text = verificationSentTo,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                    fontStyle = RSTextStyle.Normal
                )
                Spacer(Modifier.height(37.dp))
                RSClickableText(
                    text = stringResource(R.string.resend_verification_code),
                    clickableText = stringResource(R.string.resend_verification_code),
                    textColor = colorResource(R.color.normal_text),
                    clickableTextColor = colorResource(R.color.normal_text),
                    fontSize = 12.sp,
                    onClick = {
                        email?.let {
                            // A new code is requested by reusing the forgot-password request with
                            // the same email. The result is handled through resendUiState.
                            model.resendVerifyCode(
                                UserApiV1UsersPasswordForgotPostRequest(email = it)
                            )
                        }
                    }
                )
            }
        }
        // Drawn after the Column inside the same background, so it sits above the scrolling card.
        // Pressing it pops this screen off the back stack.
        RSRoundedButtonIcon(
            painter = painterResource(R.drawable.back_ic),
            onClick = { navController.popBackStack() })
    }

    // This block runs in the composable body, so it is evaluated again on every recomposition
    // while the state keeps its value.
    when (verifyUiState) {
        is UiState.Error -> {
            // Errors flagged as common do not change errorMsg; they only reset the state. Any
            // other error replaces the message shown in the card.
            if (verifyUiState.isCommonError.not()) {
                errorMsg.value = (verifyUiState as UiState.Error).errorMsg
            }
            model.resetUiState()
        }

        // The loading dialog stays in the composition only while the state is Loading. It
        // disappears once the state moves on.
        UiState.Loading -> {
            RSLoadingDialog()
        }

        is UiState.Success -> {
            // Keying on Unit runs this block once for as long as the Success branch stays in
            // composition. This keeps recompositions from navigating twice.
            LaunchedEffect(Unit) {
                errorMsg.value = ""
                // A null payload skips navigation, but the error is still cleared and the state
                // reset. A non-null payload is passed as the token of the new-password route.
                verifyUiState.data?.let {
                    navController.navigate(NavRoute.NewPassword.withToken(it))
                }
                model.resetUiState()
            }
        }

        else -> {}
    }
    // Resend results follow the same error and loading rules as verification. A success does not
    // navigate; it only clears any earlier error.
    when (resendUiState) {
        is UiState.Error -> {
            if (resendUiState.isCommonError.not()) {
                errorMsg.value = (resendUiState as UiState.Error).errorMsg
            }
            model.resetUiState()
        }

        UiState.Loading -> {
            RSLoadingDialog()
        }

        is UiState.Success -> {
            // A new code was sent, so any message from an earlier failed attempt is removed before
            // the state is reset.
            errorMsg.value = ""
            model.resetUiState()
        }

        else -> {}
    }
}

/**
 * Takes the MutableState itself rather than a String, so reading .value here subscribes this
 * function to changes in the message.
 */
@Composable
private fun renderErrorMessage(errorMsg: MutableState<String>) {
    // The 20 dp gap is inside the check, so an empty message leaves no gap under the title.
    if (errorMsg.value.isNotEmpty()) {
        Spacer(Modifier.height(20.dp))
        RSErrorMessage(
            message = errorMsg.value,
            textAlign = TextAlign.Center
        )
    }
}
