package com.zalsavel.user_app.ui.screens.verification_code_step.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSIcon
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSStepProgressBar
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.view_models.VerificationCodeStepViewModel

// Label shown inside the "next" button.
private val nextButtonContent: @Composable RowScope.() -> Unit = { RSText(text = stringResource(id = R.string.next), style = RSTextStyle.Secondary, fontSize = 15.sp) }

/**
 * One screen serves three register flows. The flow picks which view-model call the buttons make
 * and which pair of UI states is acted on. Any other flow renders the card, but its buttons do
 * nothing.
 */
@Composable
fun VerificationCodeStepGranvista(
    viewModel: VerificationCodeStepViewModel,
    navController: NavHostController
){
    // Held with remember, not rememberSaveable, so the typed code is lost if the activity is
    // recreated.
    val verificationCode = remember {
        mutableStateOf("")
    }

    // Next is enabled only at exactly 6 characters, matching maxChars on the field below. Only the
    // length is checked here.
    val nextButtonEnabled =  remember {
        derivedStateOf {
            verificationCode.value.length == 6
        }
    }


    // An empty string means no error banner. It is set from failed verify or resend calls and
    // cleared by a successful resend.
    val errorMsg =  remember {
        mutableStateOf("")
    }

    val currentRegisterFlow = AppState.localRegisterFlow.flow
    val steps = AppState.localRegisterFlow.steps.map { stringResource(it) }
    val currentStep = AppState.localRegisterFlow.currentStep
    // Only ForgotMembershipNumber sends the code by phone. Every other flow shows the email hint.
    val hintMessage = when(currentRegisterFlow){
        RegisterFlow.ForgotMembershipNumber-> stringResource(R.string.verification_code_step_for_phone_number_hint)
        else ->  stringResource(R.string.verification_code_step_for_email_hint)
    }
    // Read on every composition. The NotEnrolled success effect uses the value from the
    // composition that launched it.
    val registerToken = viewModel.registerToken

    // All six states are collected whatever the flow. Only the verify and resend pair for the
    // current flow is handled below.
    val verifyEmailUiState = viewModel.verifyEmailUiState.collectAsState().value
    val verifyCodeUiState = viewModel.verifyCodeNotEnrolledUiState.collectAsState().value
    val verifyInquiryUiState = viewModel.verifyInquiryUiState.collectAsState().value
    val resendCodeAlreadyJoinedUiState = viewModel.resendCodeAlreadyJoinedGranvistaAndSeagaiaUiState.collectAsState().value
    val resendForgotMembershipNumberUiState = viewModel.resendCodeForgotMembershipNumberUiState.collectAsState().value
    val resendVerifyCodeNotEnrolledUiState = viewModel.resendCodeNotEnrolledUiState.collectAsState().value

    RSPrimaryCard(
        contentPadding = PaddingValues(horizontal = 23.dp, vertical = 50.dp)
    ) {

        RSText(
            text = stringResource(R.string.enter_verification_code),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 22.sp,
            textAlign = TextAlign.Center
        )

        // The banner and its spacer appear together, so the layout does not leave a gap when there
        // is no error.
        if(errorMsg.value.isNotEmpty()){
            Spacer(modifier = Modifier.height(20.dp))
            RSErrorMessage(message = errorMsg.value)
        }

        Spacer(modifier = Modifier.height(23.dp))

        RSStepProgressBar(
            steps = steps,
            currentStep = currentStep
        )

        Spacer(modifier = Modifier.height(30.dp))
        RSText(
            text = hintMessage,
            fontSize = 13.sp,
            lineHeight = 22.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(20.dp))

        RSTextField(
            value = verificationCode.value,
            placeholder = stringResource(R.string.verification_code_placeholder),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            onValueChange = { verificationCode.value = it },
            singleLine = true,
            maxLength = 6,
        )

        Spacer(modifier = Modifier.height(20.dp))

        RSButton(
            modifier = Modifier.fillMaxWidth(),
            style = RSButtonStyle.Primary,
            enable = nextButtonEnabled.value,
            content = {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    RSText(
                        text = stringResource(R.string.next),
                        modifier = Modifier.padding(start = 6.dp),
                        fontSize = MaterialTheme.typography.titleSmall.fontSize
                    )
                    Spacer(Modifier.width(14.dp))
                    RSIcon(resId = R.drawable.ic_forward_arrow, contentDescription = "Back", modifier = Modifier.size(13.dp))
                }
            },
            onClick = {
                when(currentRegisterFlow){
                    RegisterFlow.ForgotMembershipNumber -> {
                        viewModel.verifyInquiry(
                            code = verificationCode.value,
                            phoneNumber = AppState.localRegisterFlow.memberInformation.phoneNumber,
                            dateOfBirth = AppState.localRegisterFlow.memberInformation.birthday
                        )
                    }
                    RegisterFlow.AlreadyJoined -> {
                        viewModel.verifyEmail(
                            AppState.localRegisterFlow.memberInformation.oldMembershipNumber,
                            verificationCode.value,
                            AppState.localRegisterFlow.memberInformation.email
                        )
                    }
                    RegisterFlow.NotEnrolled -> {
                        viewModel.verifyCodeNotEnrolled(
                            code = verificationCode.value,
                            email = AppState.localRegisterFlow.memberInformation.email
                        )
                    }
                    else -> {}
                }
            }
        )

        Spacer(modifier = Modifier.height(24.dp))

        RSClickableText(
            text = stringResource(R.string.resend_verification_code),
            fontSize = 12.sp,
            clickableText = stringResource(R.string.resend_verification_code),
            onClick = {
                when(currentRegisterFlow){
                    RegisterFlow.AlreadyJoined -> {
                        viewModel.resendVerifyCodeAlreadyJoinedGranvista(
                            AppState.localRegisterFlow.memberInformation.oldMembershipNumber,
                            AppState.localRegisterFlow.memberInformation.email,
                            AppState.localRegisterFlow.memberInformation.email
                        )
                    }
                    RegisterFlow.NotEnrolled -> {
                        viewModel.resendVerifyCodeNotEnrolled(
                            AppState.localRegisterFlow.memberInformation.email,
                            AppState.localRegisterFlow.memberInformation.email,
                        )
                    }
                    RegisterFlow.ForgotMembershipNumber -> {
                        viewModel.resendCodeForgotMembershipNumber(
                            AppState.localRegisterFlow.memberInformation.birthday,
                            AppState.localRegisterFlow.memberInformation.phoneNumber
                        )
                    }
                    else -> {}
                }
            }
        )
    }


    // This block runs inside composition, so the errorMsg writes and resetUiState calls repeat on
    // every recomposition while a state stays Error or Success.
    when(currentRegisterFlow){
        RegisterFlow.ForgotMembershipNumber -> {
            when(verifyInquiryUiState){
                is UiState.Error -> {
                    // Errors for which isCommonError() is true are not shown in this card.
                    // resetUiState is still called for them.
                    if(!verifyInquiryUiState.isCommonError()){
                        errorMsg.value = verifyInquiryUiState.errorMsg
                    }
                    // The message is copied into local state first, so the banner stays after the
                    // view-model state is reset.
                    viewModel.resetUiState()
                }

                is UiState.Loading -> RSLoadingDialog()

                is UiState.Success->{
                    // Keyed on Unit, so it runs once while Success stays in composition and does
                    // not navigate again on recomposition. The data must be prepared before
                    // navigate, so the next screen finds it.
                    LaunchedEffect(Unit) {
                        viewModel.prepareDataForNextScreenGranvistaAndSeagaia(currentRegisterFlow)
                        // Only the phone-based flow goes to the email step. The other two flows go
                        // to the password step.
                        navController.navigate(NavRoute.EmailAddressStep.path)
                    }
                }

                else -> {}
            }
            when(resendForgotMembershipNumberUiState){
                is UiState.Error -> {
                    if(!resendForgotMembershipNumberUiState.isCommonError()){
                        errorMsg.value = resendForgotMembershipNumberUiState.errorMsg
                    }
                    viewModel.resetUiState()
                }

                is UiState.Loading -> RSLoadingDialog()

                is UiState.Success->{
                    // A successful resend clears any earlier error. The typed code is left as it
                    // is.
                    errorMsg.value = ""
                    viewModel.resetUiState()
                }

                else -> {}
            }
        }

        RegisterFlow.AlreadyJoined -> {
            when(verifyEmailUiState){
                is UiState.Error -> {
                    if(!verifyEmailUiState.isCommonError()){
                        errorMsg.value = verifyEmailUiState.errorMsg
                    }
                    viewModel.resetUiState()
                }

                is UiState.Loading -> RSLoadingDialog()

                is UiState.Success->{
                    LaunchedEffect(Unit) {
                        viewModel.prepareDataForNextScreenGranvistaAndSeagaia(currentRegisterFlow)
                        navController.navigate(NavRoute.PasswordStep.path)
                    }
                }

                else -> {}
            }
            when(resendCodeAlreadyJoinedUiState){
                is UiState.Error -> {
                    if(!resendCodeAlreadyJoinedUiState.isCommonError()){
                        errorMsg.value = resendCodeAlreadyJoinedUiState.errorMsg
                    }
                    viewModel.resetUiState()
                }

                is UiState.Loading -> RSLoadingDialog()

                is UiState.Success->{
                    errorMsg.value = ""
                    viewModel.resetUiState()
                }

                else -> {}
            }
        }

        RegisterFlow.NotEnrolled-> {
            when(verifyCodeUiState){
                is UiState.Error -> {
                    if(!verifyCodeUiState.isCommonError()){
                        errorMsg.value = verifyCodeUiState.errorMsg
                    }
                    viewModel.resetUiState()
                }

                is UiState.Loading -> RSLoadingDialog()

                is UiState.Success->{
                    LaunchedEffect(Unit) {
                        // Unlike the other two flows, NotEnrolled passes registerToken on to the
                        // next step.
                        viewModel.prepareDataForNextScreenGranvistaAndSeagaia(currentRegisterFlow, registerToken)
                        navController.navigate(NavRoute.PasswordStep.path)
                    }
                }

                else -> {}
            }
            when(resendVerifyCodeNotEnrolledUiState){
                is UiState.Error -> {
                    if(!resendVerifyCodeNotEnrolledUiState.isCommonError()){
                        errorMsg.value = resendVerifyCodeNotEnrolledUiState.errorMsg
                    }
                    viewModel.resetUiState()
                }

                is UiState.Loading -> RSLoadingDialog()

                is UiState.Success->{
                    errorMsg.value = ""
                    viewModel.resetUiState()
                }

                else -> {}
            }
        }
        else -> {}
    }
}
