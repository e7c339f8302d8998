/*
 * Shows a card where the user types a three-character PIN, sends it to the view model's
 * membership-number inquiry, and reacts to the UI state that inquiry publishes. Local remembered
 * state (the PIN text, the error text and the contact-message flag) drives what the card shows.
 * The view model's state is collected on each recomposition and handled after the layout: Loading
 * shows a dialog, Success prepares data and navigates to the email step, and Error copies its
 * message into local state before resetting the view model's state. The back button clears
 * view-model data only for the Seagaia tenant, then pops the back stack.
 */
package com.zalsavel.user_app.ui.screens.enter_pin_code

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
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
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.EnterPinCodeViewModel

/**
 * The default model comes from viewModel(), so it is shared with any other caller that asks for
 * the same ViewModelStoreOwner and type.
 */
@Composable
fun EnterPinCodeStepScreen(
    navController: NavHostController,
    model: EnterPinCodeViewModel = viewModel()
) {
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()
    // The text field's only source of truth, updated on every keystroke.
    var pinCode by remember { mutableStateOf("") }
    // An empty string means no error line is drawn; only the Error branch below sets it.
    var errorMsg by remember { mutableStateOf("") }
    var showContactMessage by remember { mutableStateOf(false) }

    // Keyed on pinCode, so the derived state is rebuilt whenever the PIN changes. For example,
    // "12" gives false and "123" gives true, so Next is enabled only at exactly three characters.
    val enableNextButton by remember(pinCode) {
        derivedStateOf {
            pinCode.isNotEmpty() && pinCode.length == 3
        }
    }
    // Read as a plain value, so the when block at the end re-runs against the latest state on
    // every recomposition.
    val verifyPinCodeUiState = model.getInquiryMembershipNumberUiState.collectAsState().value
    RSScreenWithBackground {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .verticalScroll(scrollState),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.SpaceAround
        ) {

            RSPrimaryCard(
                padding = PaddingValues(
                    start = 23.dp, top = 50.dp, end = 23.dp, bottom = 50.dp
                )
            ) {
                RSText(
                    text = stringResource(R.string.enter_pin_code),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 22.sp,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(50.dp))
                RSText(
                    text = stringResource(R.string.enter_pin_code_description),
                    lineHeight = 22.sp,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    textStyle = RSTextStyle.Normal
                )
                if (errorMsg.isNotEmpty()) {
                    Spacer(Modifier.height(20.dp))
                    RSErrorMessage(
                        errorMsg,
                        textAlign = TextAlign.Center,
                        fontSize = 14.sp,
                        lineHeight = 28.sp
                    )
                }

                // Drawn beneath the error line and set together with it, so it only appears
                // alongside an error from the same Error state.
                if (showContactMessage) {
                    Spacer(Modifier.height(4.dp))
                    RSErrorMessage(
                        stringResource(R.string.contact_to_seagaia_resort),
                        textAlign = TextAlign.Center,
                        fontSize = 14.sp,
                        lineHeight = 28.sp
                    )
                }

                Spacer(Modifier.height(20.dp))
                // maxLength matches the three characters that enableNextButton requires. The Next
                // IME action only moves focus and does not submit.
                RSTextField(
                    value = pinCode,
                    placeHolder = stringResource(R.string.pincode_placeholder),
                    onValueChange = { pinCode = it },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(onAny = {
                        focusManager.moveFocus(FocusDirection.Down)
                    }),
                    maxLength = 3
                )

                Spacer(Modifier.height(20.dp))
                // The click only starts the inquiry with the current PIN; any outcome arrives
                // later through verifyPinCodeUiState.
                RSButton(
                    enabled = enableNextButton,
                    onClick = {
                        model.getInquiryMembershipNumber(pinCode)
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    RSText(
                        text = stringResource(R.string.next),
                    )
                }

                Spacer(Modifier.height(20.dp))
                RSClickableText(
                    text = stringResource(R.string.enter_pin_code_hint),
                    clickableText = stringResource(R.string.enter_pin_code_hint),
                    clickableTextColor = colorResource(R.color.switcher_border),
                    fontSize = 12.sp,
                    onClick = {
                    }
                )
            }
        }
        RSRoundedButtonIcon(
            painterResource(R.drawable.back_ic),
            onClick = {
                when (AppState.envConfig.currentTenant) {
                    Tenant.Seagaia -> {
                        model.resetDataDataForBack()
                    }

                    else -> {}
                }
                navController.popBackStack()
            }
        )
    }

    // Handled after the screen content, so the loading dialog is composed on top of the card.
    verifyPinCodeUiState.apply {
        when (this) {
            UiState.Default -> {

            }

            is UiState.Loading -> {
                RSLoadingDialog()
            }

            is UiState.Success -> {
                // Keyed on Unit, so the effect runs once while Success stays in composition rather
                // than on every recomposition. Data is prepared before navigating so that the
                // email step sees it.
                LaunchedEffect(Unit) {
                    model.prepareDataForNextScreen()
                    navController.navigate(NavRoute.EmailAddressStep.path)
                }
            }

            is UiState.Error -> {
                // Errors for which isCommonError() is true leave the card's message and contact
                // flag unchanged.
                if (!isCommonError()) {
                    errorMsg = this.errorMsg
                    // Error code "2025" additionally shows the contact message
                    showContactMessage = this.errorCode == "2025"
                }
                // Called for every Error, common or not, after the local state has been copied out
                // of it.
                model.resetVerifyPinCodeUiState()
            }
            else -> {}
        }
    }
}
