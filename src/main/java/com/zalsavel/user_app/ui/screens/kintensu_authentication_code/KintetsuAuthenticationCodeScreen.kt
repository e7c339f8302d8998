/*
 * Shows a card where the user types a six-digit code, submits it with the given membership number
 * to the view model for verification, and can ask for the code to be resent. Local state holds the
 * typed code and one error message that both the verify flow and the resend flow write to. On each
 * composition, the two view-model states are read and matched below. Verify success navigates
 * home, errors fill the message, and loading shows a dialog. Resend success clears the message.
 */
package com.zalsavel.user_app.ui.screens.kintensu_authentication_code

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.HomeArguments
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.view_models.KintetsuAuthenticationCodeViewModel

@Composable
fun KintetsuAuthenticationCodeScreen(
    navController: NavHostController,
    membershipNumber: String,
    model: KintetsuAuthenticationCodeViewModel = viewModel()
) {
    val context = LocalContext.current
    var authenticationCode by remember { mutableStateOf("") }
    // Keyed on the code, so it is recomputed on every edit and is true only for exactly six
    // characters; "12345" disables the button and "123456" enables it.
    val enableNextButton by remember(authenticationCode) {
        derivedStateOf { authenticationCode.length == 6 }
    }
    // Shared by both flows, so whichever flow last wrote a non-common error is what is shown; only
    // a resend success clears it.
    var errMsg by remember { mutableStateOf("") }
    // Read once per composition; the when blocks at the end act on whatever value each state holds
    // at that moment.
    val verifyCodeKintetsuMemberWithMiyakoState = model.verifyCodeLinkKintetsuMemberWithMiyakoState.value
    val resendCodeState = model.resendCodeState.value

    // The arguments are serialized to JSON and appended as a path segment of the home route;
    // popUpTo(0) pops the whole back stack so going back from home does not return here.
    fun navigateToHomeWithArgument(controller: NavHostController) {
        val argument = HomeArguments(shouldShowNoticeAfterLinkedKintetsuWithMiyakoAccount = true)
        val convertedArgument = Gson().toJson(argument)
        controller.navigate(
            route = "${NavRoute.Home.path}/$convertedArgument"
        ) {
            popUpTo(0)
        }
    }

    RSScreenWithBackground {
        RSPrimaryCard(
            contentPadding = PaddingValues(start = 30.dp, top = 14.dp, end = 14.dp, bottom = 18.dp),
            modifier = Modifier.align(Alignment.Center)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(33.dp))

                // Title text
                RSText(
                    text = stringResource(R.string.enter_verification_code),
                    fontSize = 22.sp
                )
                if (errMsg.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(24.dp))
                    RSErrorMessage(message = errMsg)
                }

                Spacer(modifier = Modifier.height(34.dp))
                // Description text
                RSText(
                    text = stringResource(R.string.authentication_code_guide),
                    fontSize = 14.sp,
                    lineHeight = 22.sp
                )

                // Authentication code field
                Spacer(modifier = Modifier.height(36.dp))
                // maxLength 6 keeps input from growing past the length the button requires, so the
                // button can only be enabled at exactly six.
                RSTextField(
                    value = authenticationCode,
                    placeholder = stringResource(R.string.verification_code_placeholder),
                    onValueChange = { authenticationCode = it },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    maxLength = 6
                )

                Spacer(modifier = Modifier.height(19.dp))
                // Sends the current code with the membership number and context; the outcome
                // arrives through the verify state handled below, not through this callback.
                RSButton(
                    onClick = {
                        model.verifyCodeLinkKintetsuMemberWithMiyakoAccount(
                            membershipNumber = membershipNumber,
                            code = authenticationCode,
                            context = context
                        )
                    },
                    buttonStyle = RSButtonStyle.Primary,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = enableNextButton
                ) {
                    RSText(text = stringResource(R.string.next))
                }

                Spacer(modifier = Modifier.height(22.dp))
                // Resend needs only the membership number; its result comes back through
                // resendCodeState in the second when block.
                RSClickableText(
                    clickableText = stringResource(R.string.resend_verification_code),
                    text = stringResource(R.string.resend_verification_code),
                    fontSize = 12.sp,
                    onClick = {
                        model.resendCode(membershipNumber)
                    }
                )
            }
        }

        // Drawn after the card so it layers above it; back simply pops this screen without
        // touching view-model state.
        RSTitleWithBackButton(
            title = "",
            onBackClick = {
                navController.popBackStack()
            }
        )

        when (verifyCodeKintetsuMemberWithMiyakoState) {
            is UiState.Success -> {
                // Keyed on Unit, so navigation runs once when the Success branch enters
                // composition, not again on each recomposition while the state stays Success.
                LaunchedEffect(Unit) {
                    navigateToHomeWithArgument(navController)
                }
            }

            is UiState.Error -> {
                val errorState = verifyCodeKintetsuMemberWithMiyakoState as UiState.Error
                // Common errors are never copied into the inline message. Writing errMsg during
                // composition schedules another recomposition, which settles because the same text
                // is written again.
                if (!errorState.isCommonError()) {
                    errMsg = errorState.errorMsg
                }
            }

            UiState.Loading -> {
                // Stays in composition only while the verify state is Loading, so it disappears as
                // soon as a result arrives.
                RSLoadingDialog()
            }

            else -> {
            }
        }
    }

    // Sits outside the background wrapper, so its loading dialog and message updates do not depend
    // on the card layout.
    when (resendCodeState) {
        is UiState.Success -> {
            // Guarded so composition does not write state when the message is already empty.
            if (errMsg.isNotEmpty()) {
                errMsg = ""
            }
        }

        is UiState.Error -> {
            val errorState = resendCodeState as UiState.Error
            if (!errorState.isCommonError()) {
                errMsg = errorState.errorMsg
            }
        }

        UiState.Loading -> {
            // Can appear together with the verify dialog if both requests are loading at once.
            RSLoadingDialog()
        }

        else -> {
        }
    }
}
