/*
 * Shows a card where the user types a membership number, and lets them submit it to the view model
 * once the cleaned number is exactly MEMBERSHIP_NUMBER_LENGTH long. The raw text field value is
 * the only input state: the cleaned number and the button's enabled flag are both recomputed from
 * it whenever it changes. The screen then reacts to the view model's link state. Non-common errors
 * appear as an inline message, and loading shows a dialog. On success the state is reset and the
 * app navigates to the authentication code screen, carrying the cleaned number.
 */
package com.zalsavel.user_app.ui.screens.kintetsu_membership_enter_miyako_number

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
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
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSMembershipNumberTextField
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.MEMBERSHIP_NUMBER_LENGTH
import com.zalsavel.user_app.utils.extentions.clearMembershipNumberFormat
import com.zalsavel.user_app.view_models.KintetsuMembershipEnterMiyakoNumberViewModel

@Composable
fun KintetsuMembershipEnterMiyakoNumberScreen(
    navController: NavHostController,
    model: KintetsuMembershipEnterMiyakoNumberViewModel = viewModel()
) {
    // Keeps the whole TextFieldValue, not just a String, so the caret and selection survive each
    // edit passed back through onValueChange.
    var membershipNumberTextFieldValue by remember {
        mutableStateOf(TextFieldValue(""))
    }
    // Keyed on the raw text, so a fresh state holding the text run through
    // clearMembershipNumberFormat is created each time the text changes. Both the button check and
    // the submitted value read this cleaned form.
    val membershipNumber = remember(membershipNumberTextFieldValue.text) {
        mutableStateOf(membershipNumberTextFieldValue.text.clearMembershipNumberFormat())
    }
    // True only for an exact length match. With a required length of 10, a cleaned number of 9 or
    // 11 characters leaves the Next button disabled.
    val enableNextButton by remember(membershipNumber.value) {
        derivedStateOf {
            membershipNumber.value.length == MEMBERSHIP_NUMBER_LENGTH
        }
    }
    // An empty string means no error is shown. Nothing in this screen clears it, so a message
    // stays until another non-common error replaces it.
    var errMsg by remember {
        mutableStateOf("")
    }
    // The when block at the end of the screen branches on this value to pick the error, loading or
    // success behaviour.
    val linkKintetsuMemberWithMiyakoAccountState =
        model.linkKintetsuMemberWithMiyakoState.value
    val manager = LocalFocusManager.current
    RSScreenWithBackground {
        RSPrimaryCard(
            padding = PaddingValues(14.dp, 14.dp, 14.dp, 17.dp),
            modifier = Modifier.align(Alignment.Center)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                RSText(
                    stringResource(R.string.enter_miyako_membership_number),
                    fontSize = 22.sp,
                    textAlign = TextAlign.Center
                )
                // The extra spacer is added only together with the message, so the gap below the
                // title stays the same when there is no error.
                if (errMsg.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(24.dp))
                    RSErrorMessage(message = errMsg)
                }
                Spacer(modifier = Modifier.height(40.dp))
                RSText(
                    stringResource(R.string.enter_miyako_membership_number_note),
                    fontSize = 14.sp, lineHeight = 22.sp
                )
                Spacer(modifier = Modifier.height(9.dp))
                RSMembershipNumberTextField(
                    value = membershipNumberTextFieldValue,
                    onValueChange = {
                        membershipNumberTextFieldValue = it
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions {
                        // The Done key only hides the keyboard by dropping focus; it does not
                        // submit the number.
                        manager.clearFocus()
                    }
                )
                Spacer(modifier = Modifier.height(23.dp))
                // Sends the cleaned number rather than the raw field text.
                RSButton(
                    onClick = {
                        model.linkKintetsuMemberWithMiyakoAccount(membershipNumber.value)
                    },
                    RSButtonStyle.Primary,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = enableNextButton
                ) {
                    RSText(stringResource(R.string.next))
                }
                Spacer(modifier = Modifier.height(8.dp))
                RSText(
                    stringResource(R.string.enter_miyako_membership_number_forgot_membership),
                    fontSize = 14.sp, lineHeight = 22.sp
                )
            }
        }
        RSTitleWithBackButton(
            title = "",
            onBackClick = { navController.popBackStack() }
        )
        // Any other UiState falls to the empty else branch and adds nothing to the screen.
        when (linkKintetsuMemberWithMiyakoAccountState) {
            is UiState.Error -> {
                // Errors flagged as common never change the inline message.
                if (!linkKintetsuMemberWithMiyakoAccountState.isCommonError) {
                    // This assigns Compose state during composition, which triggers another
                    // recomposition that renders the message.
                    errMsg = linkKintetsuMemberWithMiyakoAccountState.errorMsg
                }
            }

            UiState.Loading -> {
                RSLoadingDialog()
            }

            is UiState.Success -> {
                // Keyed on Unit, so the effect runs once while the Success branch stays composed,
                // rather than on every recomposition. The view model is reset before navigating,
                // and the same cleaned number is passed to the next route.
                LaunchedEffect(Unit) {
                    model.resetState()
                    navController.navigate(
                        NavRoute.KintetsuMembershipEnterAuthenticationCode.withMembershipNumber(
                            membershipNumber.value
                        )
                    )
                }
            }

            else -> {}
        }
    }
}
