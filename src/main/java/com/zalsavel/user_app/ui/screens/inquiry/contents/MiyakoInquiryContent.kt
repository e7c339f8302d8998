/*
 * Shows the membership-number-or-password inquiry card and drives a two-step flow: the
 * forget-password form's inputs are saved, the phone number is checked through the view model, and
 * on a match a verification code is requested. The screen watches two view model states, the phone
 * check result and the send-code state. Their handlers set the shared error text, show a loading
 * dialog, or move to the verification code route.
 */
package com.zalsavel.user_app.ui.screens.inquiry.contents

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.CheckDataMatchingUiState
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSForgetMembershipNumber
import com.zalsavel.user_app.ui.components.RSForgetPassword
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.view_models.InquiryViewModel

@Composable
fun MiyakoInquiryContent(navController: NavHostController, viewModel: InquiryViewModel) {
    // An empty string hides the error block; any non-empty text is shown below the title.
    val errorMsg = remember { mutableStateOf("") }
    val dateOfBirth = remember { mutableStateOf("") }
    val phoneNumber = remember { mutableStateOf("") }
    val membershipNumber = remember { mutableStateOf("") }

    val sendVerifyCodeState = viewModel.sendVerifyCodeUiState.value
    // Collecting the flow as state recomposes this content each time the phone check result
    // changes.
    val validatePhoneNumberState = viewModel.validatePhoneNumberResult.collectAsState().value

    RSPrimaryCard(
        padding = PaddingValues(
            start = 14.dp,
            top = 45.dp,
            end = 14.dp,
            bottom = 25.dp
        )
    ) {
        RSText(
            stringResource(R.string.membership_number_or_password_inquiry),
            modifier = Modifier.fillMaxWidth(),
            align = TextAlign.Center,
            fontSize = 22.sp
        )
        if (errorMsg.value.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))
            RSErrorMessage(errorMsg.value)
        }
        Spacer(modifier = Modifier.height(40.dp))
        RSForgetMembershipNumber()
        Spacer(modifier = Modifier.height(22.dp))
        Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = colorResource(id = R.color.divider)
        )
        Spacer(modifier = Modifier.height(20.dp))
        // The three inputs are kept in remembered state because only the phone is sent for
        // checking; membership number and date of birth are read later in the Matched branch.
        RSForgetPassword { membership, dateOfBirthIn, phone ->
            phoneNumber.value = phone
            membershipNumber.value = membership
            dateOfBirth.value = dateOfBirthIn
            viewModel.validatePhoneNumber(phoneNumber.value)
        }
    }
    // This runs during composition, so each recomposition re-applies the branch for the current
    // result.
    when (validatePhoneNumberState) {
        CheckDataMatchingUiState.Default -> errorMsg.value = ""
        CheckDataMatchingUiState.NotMatch -> errorMsg.value =
            stringResource(R.string.phone_number_invalid)

        CheckDataMatchingUiState.Matched -> {
            // The check state is reset before sending, so the send-code request follows from a
            // single Matched result.
            viewModel.resetValidatePhoneNumberState()
            viewModel.sendVerifyCodeForMiyako(
                membershipNumber = membershipNumber.value,
                dateOfBirth = dateOfBirth.value,
                phoneNumber = phoneNumber.value
            )
        }
    }

    //region handle ui state
    when (sendVerifyCodeState) {
        is UiState.Error -> {
            // Common errors are not written to the card's error text; only other errors appear
            // here.
            if (!sendVerifyCodeState.isCommonError()) errorMsg.value =
                sendVerifyCodeState.errorMsg
        }

        UiState.Loading -> RSLoadingDialog()
        is UiState.Success -> {
            // Keyed on Unit, the effect starts once while Success stays in composition, so
            // recomposition does not repeat the navigation.
            LaunchedEffect(Unit) {
                // With null data, nothing is reset and there is no navigation.
                sendVerifyCodeState.data?.let {
                    viewModel.resetUiState()
                    // The route gets null first, then the pair's first and second values in order.
                    navController.navigate(
                        NavRoute.VerificationCode.withArgs(
                            null,
                            it.first,
                            it.second
                        )
                    )
                }
            }
        }

        else -> {}
    }
    //endregion
}
