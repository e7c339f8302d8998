/*
 * A Compose screen where the user types a six-digit verification code, either to reset a password
 * or to recover a membership number, depending on the register flow held in AppState. Typing
 * updates a local code state, and the Next button is enabled only at exactly six characters. Next
 * calls the view model's verify method for the current flow, and the resend link calls the
 * matching resend method. After the layout, four view-model UI states are turned into a loading
 * dialog, an inline error or navigation. Every Success and Error branch calls resetUiState so that
 * each outcome is handled once.
 */
package com.zalsavel.user_app.ui.screens.verification_code.components

import android.content.Intent
import android.net.Uri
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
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
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty
import com.zalsavel.user_app.view_models.VerificationCodeNishitetsuViewModel
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPostRequest

/**
 * email is used only in the password flow, and when it is null the Next and resend clicks do
 * nothing there; verificationCodeInfo supplies only the destination shown to the user.
 */
@Composable
fun VerificationCodeNishitetsu(
    navController: NavHostController,
    email: String?,
    verificationCodeInfo: UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo,
    model: VerificationCodeNishitetsuViewModel = viewModel(),
) {
    val scrollState = rememberScrollState()
    val context = LocalContext.current
    // Read here so the help link's click lambda can open it later without reaching into AppHelper.
    val troubleWithAuthenticationCodeUrl = AppHelper.troubleWithAuthenticationCodeUrl

    // Held with remember rather than rememberSaveable, so the typed code is kept across
    // recompositions but not across activity recreation.
    var verificationCode by remember {
        mutableStateOf("")
    }
    // Chooses which verify and resend calls the buttons make; any value other than
    // ForgotMembershipNumber is handled as the password flow.
    val flow = AppState.localRegisterFlow.flow
    // derivedStateOf makes the button react only when the length test flips: for example "12345"
    // gives false and "123456" gives true, and the field's maxLength of 6 keeps the length from
    // going past six.
    val enableNextButton by remember {
        derivedStateOf {
            verificationCode.length == 6
        }
    }

    // Shared by all four requests: any handled error overwrites it, and any success clears it, so
    // only the latest outcome is shown.
    var errorMsg by remember {
        mutableStateOf("")
    }

    // These values are read on every recomposition, and the when blocks at the end of the function
    // act on them.
    val verifyCodeForgotPasswordUiState = model.verifyCodeForgotPasswordUiState.value
    val resendCodeForgotPasswordUiState = model.resendCodeForgotPasswordUiState.value
    val verifyCodeForgotMembershipNumberUiState = model.verifyCodeForgotMembershipNumberUiState.value
    val resendCodeForgotMembershipNumberUiState = model.resendCodeForgotMembershipNumberUiState.value

    // Used only by the membership-number flow, for both the verify and the resend requests.
    val phoneNumber = AppState.localRegisterFlow.memberInformation.phoneNumber
    val birthday = AppState.localRegisterFlow.memberInformation.birthday
    // Shown to the user as the destination the code was sent to
    val verificationSentTo = if (verificationCodeInfo.email.isNotNullOrEmpty()) {
        verificationCodeInfo.email!!
    } else {
        // Falls back to empty text when neither an email nor a phone number is present.
        verificationCodeInfo.phoneNumber ?: ""
    }

    // A local composable, so the error and its spacer take space under the title only while
    // errorMsg is non-empty; an empty string means no error.
    @Composable
    fun renderErrorMessage() {
        if (errorMsg.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))
            RSErrorMessage(
                errorMsg,
                modifier = Modifier.padding(horizontal = 8.dp),
                textAlign = TextAlign.Center
            )
        }
    }

    RSScreenWithBackground {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.Start,
        ) {
            RSPrimaryCard(
                contentPadding = PaddingValues(
                    start = 14.dp,
                    top = 50.dp,
                    end = 14.dp,
                    bottom = 42.dp
                )
            )
            {
                RSText(
                    text = stringResource(id = R.string.enter_verification_code),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    fontSize = 22.sp
                )
                renderErrorMessage()
                Spacer(modifier = Modifier.height(30.dp))
                RSText(
                    text = stringResource(id = R.string.enter_verification_code_hint),
                    textAlign = TextAlign.Center,
                    fontSize = 13.sp,
                    lineHeight = 22.sp,
                    style = RSTextStyle.Primary
                    , modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(17.dp))
                // maxLength 6 matches the length test in enableNextButton, so Next becomes enabled
                // once the field is full.
                RSTextField(
                    value = verificationCode,
                    placeholder = stringResource(id = R.string.verification_code_placeholder),
                    onValueChange = { verificationCode = it },
                    modifier = Modifier.padding(horizontal = 8.dp),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done,
                    ),
                    maxLength = 6,
                )
                Spacer(modifier = Modifier.height(20.dp))
                // The disabled state comes from enableNextButton, so the click handlers below only
                // run when the code has exactly six characters.
                RSButton(
                    enable = enableNextButton,
                    style = RSButtonStyle.Primary,
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth(),
                    onClick = {
                        if (flow == RegisterFlow.ForgotMembershipNumber) {
                            // The membership-number check sends the typed code together with the
                            // phone number and birthday from the register flow.
                            model.verifyCodeForGotMembershipNumberNishitetsu(
                                verificationCode,
                                phoneNumber, birthday
                            )
                        } else {
                            // In the password flow, a null email makes the click do nothing, and
                            // no request or UI state change follows.
                            if (email != null) {
                                model.verifyCodeForgotPasswordNishitetsu(
                                    email,
                                    verificationCode,
                                )
                            }
                        }
                    }
                ) {
                    RSText(text = stringResource(id = R.string.next))
                }
                Spacer(modifier = Modifier.height(28.dp))
                RSText(
                    text = stringResource(id = R.string.verification_code_sent_for_email_hint),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    fontSize = 12.sp,
                    style = RSTextStyle.Primary
                )
                Spacer(modifier = Modifier.height(14.dp))
                RSText(
                    text = verificationSentTo,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    fontSize = 12.sp,
                    style = RSTextStyle.Primary
                )
                Spacer(modifier = Modifier.height(37.dp))
                RSClickableText(
                    text = stringResource(id = R.string.resend_verification_code),
                    clickableText = stringResource(id = R.string.resend_verification_code),
                    color = colorResource(id = R.color.primary),
                    fontSize = 12.sp,
                    onClick = {
                        if (flow == RegisterFlow.ForgotMembershipNumber) {
                            // The argument order here is birthday then phone number, which is the
                            // reverse of the verify call above.
                            model.resendCodeForgotMembershipNumber(
                                 birthday, phoneNumber
                            )
                        } else {
                            if (email != null) {
                                // The resend uses the same request type as the forgot-password
                                // request, built from the email alone.
                                model.resendVerifyCodeForgotPassword(
                                    UserApiV1UsersPasswordForgotPostRequest(
                                        email = email
                                    )
                                )
                            }
                        }
                    }
                )
                Spacer(modifier = Modifier.height(20.dp))
                // Opens the help URL through an ACTION_VIEW intent started from the composable's
                // local context.
                RSClickableText(
                    text = stringResource(id = R.string.troubled_with_authenticate_code),
                    clickableText = stringResource(id = R.string.troubled_with_authenticate_code),
                    color = colorResource(id = R.color.primary),
                    fontSize = 12.sp,
                    onClick = {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(troubleWithAuthenticationCodeUrl))
                        context.startActivity(intent)
                    }
                )
            }
        }
        // Placed after the Column inside the background, so it is drawn above the scrolling
        // content.
        RSRoundedButtonIcon(
            onClick = { navController.popBackStack() },
            painter = painterResource(id = R.drawable.back_ic)
        )
    }
    // This handling sits after the layout, so the loading dialog appears on top of the screen.
    when(verifyCodeForgotPasswordUiState) {
        is UiState.Loading -> RSLoadingDialog()
        is UiState.Success -> LaunchedEffect(Unit) {
            // Inside LaunchedEffect(Unit), so clearing the state and navigating run once rather
            // than on every recomposition while Success is held.
            errorMsg = ""
            model.resetUiState()
            (verifyCodeForgotPasswordUiState.data as String?)?.let {
                // The success payload is read as an optional token string; if it is null, the
                // state is still reset but the screen does not navigate.
                navController.navigate(NavRoute.NewPassword.withToken(it))
            }
        }
        is UiState.Error -> {
            // Errors for which isCommonError is true leave errorMsg unchanged; only the other
            // errors are shown inline.
            if (!verifyCodeForgotPasswordUiState.isCommonError()) {
                errorMsg = verifyCodeForgotPasswordUiState.errorMsg
            }
            // Resetting here, during composition, moves the state away from Error, so the next
            // recomposition does not handle the same error again.
            model.resetUiState()
        }
        else -> {}
    }
    when(resendCodeForgotPasswordUiState) {
        is UiState.Loading -> RSLoadingDialog()
        is UiState.Success -> {
            // A successful resend only clears the error and keeps the user on this screen to enter
            // the new code.
            errorMsg = ""
            model.resetUiState()
        }
        is UiState.Error -> {
            if (!resendCodeForgotPasswordUiState.isCommonError()) {
                errorMsg = resendCodeForgotPasswordUiState.errorMsg
            }
            model.resetUiState()
        }
        else -> {}
    }
    // The membership-number verify mirrors the password verify above, but on success it goes to
    // the email address step instead of the new-password screen.
    when (verifyCodeForgotMembershipNumberUiState) {
        is UiState.Loading -> RSLoadingDialog()
        is UiState.Success -> LaunchedEffect(Unit) {
            errorMsg = ""
            model.resetUiState()
            // The data is prepared before navigating, so it is ready when the email address step
            // is shown.
            model.prepareDataForNextScreen()
            navController.navigate(NavRoute.EmailAddressStep.path)
        }

        is UiState.Error -> {
            if (!verifyCodeForgotMembershipNumberUiState.isCommonError()) {
                errorMsg = verifyCodeForgotMembershipNumberUiState.errorMsg
            }
            model.resetUiState()
        }
        else -> {}
    }
    // Mirrors the password resend handling: success clears the error, and errors that are not
    // common are shown inline.
    when(resendCodeForgotMembershipNumberUiState) {
        is UiState.Loading -> RSLoadingDialog()
        is UiState.Success -> {
            errorMsg = ""
            model.resetUiState()
        }
        is UiState.Error -> {
            if (!resendCodeForgotMembershipNumberUiState.isCommonError()) {
                errorMsg = resendCodeForgotMembershipNumberUiState.errorMsg
            }
            model.resetUiState()
        }
        else -> {}
    }
}
