/*
 * Runs the password-reset verification step for the Miyako and Granvista tenants. The user types a
 * code, which the view model checks using the membership number (Miyako) or the email (Granvista),
 * or asks for a new code to be sent using the same identifier. The typed code and one inline error
 * message live in local state. After the card is drawn, two UI states from
 * VerificationCodeViewModel are read: errors that are not common errors fill the inline message,
 * loading shows a dialog, and a verify success carrying data leads to the new-password route.
 * Errors and resend successes call resetUiState, but a verify success resets only when it carries
 * data.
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
import com.zalsavel.user_app.ui.components.RSIcon
import com.zalsavel.user_app.ui.components.RSIconStyle
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty
import com.zalsavel.user_app.view_models.VerificationCodeViewModel
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPostRequest

/**
 * If the identifier the current tenant needs is null (membershipNumber for Miyako, email for
 * Granvista), the Next button and the resend link do nothing. verificationCodeInfo only decides
 * which hint and destination text are shown.
 */
@Composable
fun VerificationCodeMiyakoAndGranvista(
    navController: NavHostController,
    email: String?,
    membershipNumber: String?,
    verificationCodeInfo: UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo,
    viewModel: VerificationCodeViewModel = viewModel()
) {
    val scrollState = rememberScrollState()
    // Read from AppState on each composition. Any tenant other than Miyako or Granvista gets this
    // screen with both actions doing nothing.
    val currentTenant = AppState.envConfig.currentTenant
    var verificationCode by remember { mutableStateOf("") }
    // derivedStateOf recomputes only when verificationCode changes, and the test is exact
    // equality. For example, "12345" leaves Next disabled, "123456" enables it, and "1234567"
    // disables it again.
    val enableNextButton by remember {
        derivedStateOf {
            verificationCode.length == 6
        }
    }
    // Both the verify and resend results write to this one message, so the latest write wins. An
    // empty string hides the error block.
    var errorMsg by remember {
        mutableStateOf("")
    }

    // A non-empty email selects the email hint. Otherwise the phone-number hint is used, even if
    // the phone number is also missing.
    val verificationCodeHint = if (verificationCodeInfo.email.isNotNullOrEmpty())
        stringResource(id = R.string.verification_code_sent_for_email_hint)
    else
        stringResource(id = R.string.verification_code_sent_for_phone_number_hint)

    // The elvis operator belongs to the else branch. A non-empty email is shown as is; otherwise
    // the phone number is shown, or "" if that is null.
    val verificationSentTo =
        if (verificationCodeInfo.email.isNotNullOrEmpty()) verificationCodeInfo.email!! else verificationCodeInfo.phoneNumber
            ?: ""

    // Both states are read on every recomposition. The when blocks at the end act on these values
    // after the layout is declared.
    val verifyCodeUiState = viewModel.verifyCodeUiState.value
    val resendCodeUiState = viewModel.resendCodeUiState.value

    RSScreenWithBackground {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.Start
        ) {
            RSPrimaryCard(padding = PaddingValues(14.dp, 50.dp, 14.dp, 42.dp)) {
                RSText(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.enter_verification_code),
                    fontSize = 22.sp,
                    textAlign = TextAlign.Center
                )

                // The 20dp gap and the error appear only while a message is set, so the card grows
                // when an error arrives.
                if (errorMsg.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(20.dp))
                    RSErrorMessage(errorMsg = errorMsg, textAlign = TextAlign.Center)
                }
                Spacer(modifier = Modifier.height(30.dp))

                RSText(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.enter_verification_code_hint),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                    style = RSTextStyle.Primary,
                    lineHeight = 22.sp
                )

                Spacer(modifier = Modifier.height(17.dp))

                // Input is stored unfiltered. The Number keyboard only suggests digits, and
                // maxLines limits lines, not characters, so length is enforced only through
                // enableNextButton.
                RSTextField(
                    value = verificationCode,
                    placeholder = stringResource(id = R.string.verification_code_placeholder),
                    onValueChange = {
                        verificationCode = it
                    },
                    modifier = Modifier.padding(horizontal = 8.dp),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    maxLines = 6,
                )
                Spacer(modifier = Modifier.height(20.dp))

                // The button can be tapped only when the code has exactly six characters.
                RSButton(
                    onClick = {
                        when (currentTenant) {
                            // For Miyako the code is verified against the membership number.
                            Tenant.Miyako -> {
                                membershipNumber?.let {
                                    viewModel.verifyCodeForMiyako(
                                        it, verificationCode
                                    )
                                }
                            }

                            // For Granvista the code is verified with the email through the method
                            // shared with Seagaia.
                            Tenant.Granvista -> {
                                email?.let { viewModel.verifyCodeForGranvistaAndSeagaia(it, verificationCode) }
                            }

                            else -> {
                                // do nothing
                            }
                        }
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth(),
                    enabled = enableNextButton
                ) {
                    RSText(
                        text = stringResource(id = R.string.next),
                        style = RSTextStyle.Button
                    )

                    RSIcon(
                        resId = R.drawable.arrow_right_ic,
                        style = RSIconStyle.Button
                    )
                }

                Spacer(modifier = Modifier.height(28.dp))

                RSText(
                    modifier = Modifier.fillMaxWidth(),
                    text = verificationCodeHint,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    style = RSTextStyle.Primary
                )

                Spacer(modifier = Modifier.height(14.dp))

                RSText(
                    modifier = Modifier.fillMaxWidth(),
                    text = verificationSentTo,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    style = RSTextStyle.Primary,
                )

                Spacer(modifier = Modifier.height(37.dp))

                // Resending builds the forgot-password request with only the current tenant's
                // identifier set. It stays tappable no matter what has been typed.
                RSClickableText(
                    text = stringResource(id = R.string.resend_verification_code),
                    clickableText = stringResource(R.string.resend_verification_code),
                    textColor = colorResource(id = R.color.primary),
                    fontSize = 12.sp,
                    onClick = {
                        when (currentTenant) {
                            Tenant.Miyako -> {
                                membershipNumber?.let {
                                    viewModel.resendVerifyCode(
                                        UserApiV1UsersPasswordForgotPostRequest(
                                            membershipNumber = it
                                        )
                                    )
                                }
                            }
                            Tenant.Granvista -> {
                                email?.let {
                                    viewModel.resendVerifyCode(
                                        UserApiV1UsersPasswordForgotPostRequest(
                                            email = it
                                        )
                                    )
                                }
                            }

                            else -> {
                            }
                        }
                    }
                )
            }
        }

        RSRoundedButtonIcon(
            painter = painterResource(id = R.drawable.back_ic)
        ) {
            // Leaves this screen by popping the back stack. The typed code and the error are not
            // kept.
            navController.popBackStack()
        }
    }

    // This runs during composition on every recomposition, not only when the state changes. That
    // is why each handled branch resets the view model state.
    when (val resultVerify = verifyCodeUiState) {
        is UiState.Error -> {
            // Common errors leave the inline message untouched. They are still reset below.
            if (resultVerify.isCommonError()) {
                // do nothing
            } else {
                errorMsg = resultVerify.errorMsg
            }
            // Without this reset, the same error would be handled again on every later
            // recomposition.
            viewModel.resetUiState()
        }

        UiState.Loading -> {
            // The dialog stays on top until the view model leaves the Loading state.
            RSLoadingDialog()
        }

        is UiState.Success -> {
            // Keyed on Unit, the effect starts once while this Success branch remains composed. If
            // data is null, the error is cleared but nothing resets and no navigation happens.
            LaunchedEffect(key1 = Unit) {
                errorMsg = ""
                resultVerify.data?.let {
                    viewModel.resetUiState()
                    // The data value is passed into the NewPassword route through withToken.
                    navController.navigate(
                        route = NavRoute.NewPassword.withToken(it)
                    )
                }
            }
        }

        else -> {
        }
    }

    // The resend result uses the same error and loading handling as verification. Success never
    // navigates.
    when (val resultResendCode = resendCodeUiState) {
        is UiState.Error -> {
            if (resultResendCode.isCommonError()) {
                // do nothing
            } else {
                errorMsg = resultResendCode.errorMsg
            }
            viewModel.resetUiState()
        }

        UiState.Loading -> {
            RSLoadingDialog()
        }

        is UiState.Success -> {
            // A successful resend clears any earlier message, including one left by a failed
            // verification, then resets so it is applied only once.
            errorMsg = ""
            viewModel.resetUiState()
        }

        else -> {
        }
    }
}
