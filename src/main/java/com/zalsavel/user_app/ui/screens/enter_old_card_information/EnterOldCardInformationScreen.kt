/*
 * Collects a date of birth and a phone number for an earlier card, checks the phone number through
 * the view model, then requests an inquiry and moves on to the verification-code route. Local
 * Compose state holds both inputs, a date-validity flag and the error text shown in the card.
 * Tapping Next resets two view-model states and calls validatePhoneNumber. A Matched result, read
 * during composition, calls requestInquiry with both inputs. A Success from requestPrevCardUiState
 * then prepares data and navigates when forgotPasswordSendTo is set. The back button reverts
 * view-model data before popping the back stack.
 */
package com.zalsavel.user_app.ui.screens.enter_old_card_information

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.CheckDataMatchingUiState
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.DateTimeUtils
import com.zalsavel.user_app.view_models.EnterOldCardInformationViewModel

@Composable
fun EnterOldCardInformationScreen(
    navController: NavHostController,
    model: EnterOldCardInformationViewModel = viewModel(),
) {
    val scrollState = rememberScrollState()
    val focusManager = LocalFocusManager.current

    // These values are remembered across recompositions. They are reset to their initial values if
    // this composable leaves composition.
    var dateOfBirth by remember { mutableStateOf("") }
    var validateDate by remember { mutableStateOf(false) }
    var phoneNumber by remember { mutableStateOf("") }
    var errorMsg by remember { mutableStateOf("") }
    // derivedStateOf re-evaluates only when validateDate or phoneNumber changes. For example, a
    // valid date with phone "" gives false, and typing "0" then makes it true.
    val enableNextButton by remember {
        derivedStateOf {
            validateDate && phoneNumber.isNotEmpty()
        }
    }

    // The view-model value is read as a plain value on each recomposition. The LaunchedEffect
    // below captures whatever it holds when Success is first composed.
    val forgotPasswordSendTo = model.forgotPasswordSendTo
    // collectAsState makes every emission recompose this screen, which re-runs the if/else chain
    // below against the new result.
    val validatePhoneNumberResult = model.validatePhoneNumberResult.collectAsState().value

    RSScreenWithBackground {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.Start
        ) {
            val requestPrevCardUiState = model.requestPrevCardUiState.collectAsState().value
            RSPrimaryCard(
                padding = PaddingValues(
                    start = 23.dp,
                    top = 50.dp,
                    end = 23.dp,
                    bottom = 36.dp
                )
            ) {
                RSText(
                    text = stringResource(R.string.input_card_title),
                    modifier = Modifier.fillMaxWidth(),
                    textSize = 22.sp,
                    textAlign = TextAlign.Center
                )
                // The spacer and message appear together only while errorMsg is non-empty, so
                // clearing errorMsg also removes the extra gap.
                if (errorMsg.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(20.dp))
                    RSErrorMessage(message = errorMsg)
                }
                Spacer(modifier = Modifier.height(23.dp))
                RSText(
                    text = stringResource(R.string.identification_hint),
                    textSize = 13.sp,
                    lineHeight = 22.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(21.dp))
                // Each keystroke revalidates the whole new string, so validateDate, and through it
                // enableNextButton, always follow the current text. onAny clears focus for every
                // IME action, including Next.
                RSTextField(
                    value = dateOfBirth,
                    placeholder = stringResource(R.string.date_of_birth_placeholder_seagaia),
                    onValueChange = {
                        dateOfBirth = it
                        validateDate = DateTimeUtils.validateDateFromString(dateOfBirth)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 0.dp),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(onAny = {
                        focusManager.clearFocus()
                    }),
                    singleLine = true,
                    maxLength = 8,
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Only emptiness is checked locally. Whether the number matches is decided by
                // validatePhoneNumber after Next is tapped.
                RSTextField(
                    value = phoneNumber,
                    placeholder = stringResource(R.string.phone_number_placeholder),
                    onValueChange = {
                        phoneNumber = it
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 0.dp),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onAny = {
                        focusManager.clearFocus()
                    }),
                    singleLine = true,
                    maxLength = 11,
                )
                Spacer(modifier = Modifier.height(20.dp))
                // Both states are reset before validating, so a Matched or Success left over from
                // an earlier tap cannot drive the branches below before the new result arrives.
                RSButton(
                    onClick = {
                        model.resetValidatePhoneNumberState()
                        model.resetGetInquiryMembershipNumberUiState()
                        model.validatePhoneNumber(phoneNumber)
                    },
                    buttonStyle = RSButtonStyle.Primary,
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 0.dp)
                        .fillMaxWidth(),
                    enabled = enableNextButton,
                ) {
                    RSText(text = stringResource(R.string.next))
                }
            }

            // This chain runs as part of composition, not in an effect, so it executes on every
            // recomposition. It assigns errorMsg each time: Default clears it and NotMatch sets
            // the localized invalid-number text.
            if (validatePhoneNumberResult == CheckDataMatchingUiState.Default) {
                errorMsg = ""
            } else if (validatePhoneNumberResult == CheckDataMatchingUiState.NotMatch) {
                errorMsg = stringResource(R.string.phone_number_invalid)
            } else if (validatePhoneNumberResult == CheckDataMatchingUiState.Matched) {
                // requestInquiry is called directly from composition, so it would repeat on each
                // recomposition that still sees Matched. The reset before it is what lets the next
                // emission take the state off Matched.
                model.resetValidatePhoneNumberState()
                model.requestInquiry(
                    phoneNumber,
                    dateOfBirth
                )
            }

            // Error sets errorMsg only when isCommonError() is false, and otherwise leaves the
            // current text unchanged. Loading shows a dialog for as long as that state lasts. Any
            // other state renders nothing here.
            when (requestPrevCardUiState) {
                is UiState.Error -> {
                    val error = requestPrevCardUiState as UiState.Error
                    if (!error.isCommonError()) {
                        errorMsg = error.errorMsg
                    }
                }

                UiState.Loading -> RSLoadingDialog()
                is UiState.Success -> {
                    // Keyed on Unit, the effect runs once each time the Success branch enters
                    // composition. It runs again only if the state leaves Success and comes back.
                    LaunchedEffect(Unit) {
                        // When forgotPasswordSendTo is null, Success neither prepares data nor
                        // navigates, so the user stays on this screen.
                        if (forgotPasswordSendTo != null) {
                            // Data is prepared before navigating, so it is already in place when
                            // the next route is pushed.
                            model.prepareDataForNextScreen(phoneNumber, dateOfBirth)
                            navController.navigate(
                                NavRoute.VerificationCode.withArgs(
                                    null, null, forgotPasswordSendTo
                                )
                            )
                        }
                    }
                }

                else -> {}
            }
        }

        // The data is reverted before popBackStack, so the previous screen sees the reverted
        // values when it recomposes.
        RSRoundedButtonIcon(
            icon = painterResource(R.drawable.back_ic),
        ) {
            model.revertDataForPreviousScreen()
            navController.popBackStack()
        }
    }
}
