/*
 * Shows a screen where the user types a six-digit verification code sent to an email address or
 * phone number, then asks the view model to check it or to send a new one. The code text and the
 * error text are local Compose state. The view model's verify and resend states are read on each
 * composition and handled after the layout. A successful check that yields a String token
 * navigates to the new-password route with that token. A successful resend publishes a message
 * through AppState, and errors from either request can fill the shared error text.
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
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty
import com.zalsavel.user_app.view_models.VerificationCodeViewModel

import org.openapitools.client.models.UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPostRequest

@Composable
fun VerificationCodeSeagaia(
    navController: NavHostController,
    email: String?,
    membershipNumber: String?,
    verificationCodeInfo: UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo,
    viewModel: VerificationCodeViewModel = viewModel()
) {
    // The scroll state lets the card scroll vertically when the screen is too short for the whole
    // form.
    val scrollState = rememberScrollState()
    var verificationCode by remember { mutableStateOf("") }
    // derivedStateOf recomputes only when verificationCode changes, so the button turns on at
    // exactly six characters: "12345" gives false and "123456" gives true.
    val enableNextButton by remember { derivedStateOf { verificationCode.length == 6 } }
    // Both the verify handling and the resend handling write this, and renderErrorMessage reads
    // it; an empty string means no error is shown.
    var errorMsg by remember { mutableStateOf("") }
    val verificationCodeHint =
        if (verificationCodeInfo.email.isNotNullOrEmpty())
            "${stringResource(R.string.verification_code_sent_for_email_hint)}。"
        else
            stringResource(R.string.verification_code_sent_for_phone_number_hint)
    // Chooses the address the code went to, using the same check as the hint so that the two
    // always describe the same channel; it falls back to an empty string when neither an email nor
    // a phone number is present.
    val sentTo =
        if (verificationCodeInfo.email.isNotNullOrEmpty())
            // The non-null assertion relies on the isNotNullOrEmpty check on the line above having
            // passed.
            verificationCodeInfo.email!!
        else
            verificationCodeInfo.phoneNumber ?: ""

    // Both states are read as snapshots during composition, and the two when blocks at the end of
    // the function act on them.
    val uiState = viewModel.verifyCodeUiState.value
    val resendCodeUiState = viewModel.resendCodeUiState.value

    // A local composable, so it can read errorMsg directly; when there is no error it emits
    // nothing, which leaves no empty gap above the text field.
    @Composable
    fun renderErrorMessage() {
        if (errorMsg.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))
            RSErrorMessage(message = errorMsg)
        }
    }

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
                RSPrimaryCard(
                    padding = PaddingValues(start = 25.dp, top = 50.dp, end = 25.dp, bottom = 50.dp)
                ) {
                    RSText(
                        modifier = Modifier
                            .fillMaxWidth(),
                        text = stringResource(R.string.enter_verification_code),
                        fontSize = 22.sp,
                        lineHeight = 22.sp,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.W700,
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    RSText(
                        modifier = Modifier
                            .fillMaxWidth(),
                        text = stringResource(R.string.enter_verification_code_hint),
                        textAlign = TextAlign.Center,
                        lineHeight = 28.sp,
                        fontWeight = FontWeight.W700,
                        style = RSTextStyle.Normal,
                    )
                    // Placing the error here puts it between the instructions and the input field.
                    renderErrorMessage()
                    Spacer(modifier = Modifier.height(20.dp))
                    // Accepts numeric keyboard input limited to six characters, which matches the
                    // length that enables the confirm button.
                    RSTextField(
                        placeHolder = stringResource(R.string.verification_code_placeholder),
                        modifier = Modifier.padding(horizontal = 8.dp),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        singleLine = true,
                        maxLength = 6,
                        value = verificationCode, onValueChange = {
                            verificationCode = it
                        }
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    RSButton(
                        onClick = {
                            email?.let {
                                // The check runs only when an email was passed in; with a null
                                // email, pressing the button does nothing.
                                viewModel.verifyCodeForGranvistaAndSeagaia(email, verificationCode)
                            }
                        },
                        buttonStyle = RSButtonStyle.Primary,
                        modifier = Modifier
                            .padding(horizontal = 8.dp)
                            .fillMaxWidth(),
                        enable = enableNextButton,
                    ) {
                        RSText(
                            text = stringResource(R.string.confirm),
                            fontSize = 14.sp
                        )
                    }
                    Spacer(modifier = Modifier.height(28.dp))
                    // These two lines show which channel was used and the actual address the code
                    // went to.
                    RSText(
                        text = verificationCodeHint,
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Bold,
                        style = RSTextStyle.Normal,
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    RSText(
                        text = sentTo,
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Bold,
                        style = RSTextStyle.Normal,
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    RSClickableText(
                        clickableText = stringResource(R.string.resend_verification_code),
                        color = colorResource(R.color.normal_text),
                        fontWeight = FontWeight.Bold,
                        fontSize = 12.sp,
                        text = stringResource(R.string.resend_verification_code),
                        onClick = {
                            email?.let {
                                // The resend request carries only the email, and like the confirm
                                // button it does nothing when the email is null.
                                val membershipInfo =
                                    UserApiV1UsersPasswordForgotPostRequest(
                                        email = it
                                    )
                                viewModel.resendVerifyCode(membershipInfo)
                            }
                        }
                    )
                }
            }
            RSRoundedButtonIcon(
                painter = painterResource(R.drawable.back_ic),
                onClick = { navController.popBackStack() },
            )
        }
    )

    // Handled after the layout, so the loading dialog is emitted on top of the screen content.
    when (uiState) {
        is UiState.Error -> {
            // Errors for which isCommonError() is true leave errorMsg unchanged here; other errors
            // show their own message.
            if (!(uiState as UiState.Error).isCommonError())
                errorMsg = (uiState as UiState.Error).errorMsg
            // The state is reset after an error.
            viewModel.resetUiState()
        }

        UiState.Loading -> RSLoadingDialog()
        is UiState.Success -> {
            // LaunchedEffect(Unit) runs its block once while the Success branch stays in
            // composition, so navigation is triggered once rather than on every recomposition.
            LaunchedEffect(Unit) {
                errorMsg = ""
                (uiState as? UiState.Success<*>)?.data?.let { token ->
                    if (token is String) {
                        viewModel.resetUiState()
                        // The token is placed into the new-password route by
                        // NavRoute.NewPassword.withToken.
                        navController.navigate(NavRoute.NewPassword.withToken(token))
                    }
                }
            }
        }

        else -> {}
    }

    // Uses the same pattern as the verify handling, but the Success branch runs directly in
    // composition instead of inside LaunchedEffect.
    when (resendCodeUiState) {
        is UiState.Error -> {
            if (!(resendCodeUiState as UiState.Error).isCommonError())
                // A resend error replaces any earlier verify error, because both write the same
                // errorMsg.
                errorMsg = (resendCodeUiState as UiState.Error).errorMsg
            viewModel.resetUiState()
        }

        UiState.Loading -> RSLoadingDialog()
        is UiState.Success -> {
            errorMsg = ""
            viewModel.resetUiState()
            // The success message joins the hint and the address with no separator between them.
            AppState.setChangeInfoSuccessMessage("$verificationCodeHint$sentTo")
        }

        else -> {}
    }
}
