/*
 * Shows a screen where the user enters a 4-character PIN to confirm sending gift points to a given
 * membership number. The screen also shows that number and the formatted point amount. Typed text
 * goes into the local pinNumber state, and enableNextButton turns the button on only at exactly
 * four characters. The button passes the PIN, target and amount to the view model's
 * giveGiftPoints. The model's giveGiftPointsUiState is read on each recomposition and drives a
 * loading dialog, navigation to the success route, or an inline error message above the PIN field.
 */
package com.zalsavel.user_app.ui.screens.give_gift_points_pin.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.extentions.dateOnly
import com.zalsavel.user_app.utils.extentions.toBirthdayServerFormat
import com.zalsavel.user_app.utils.extentions.toPointFormat
import com.zalsavel.user_app.view_models.GiveGiftPointsPinViewModel

/**
 * Both targetMembershipNumber and givenPointsAmount arrive as strings and are passed to
 * giveGiftPoints and the success route unchanged; only the displayed amount goes through
 * toPointFormat.
 */
@Composable
fun GiveGiftPointsPinSeagaia(
    navController: NavHostController,
    targetMembershipNumber: String,
    givenPointsAmount: String,
    model: GiveGiftPointsPinViewModel = viewModel()
) {


    // The MutableState object is remembered, so the typed PIN survives recompositions; only its
    // value is reassigned, never the variable itself.
    var pinNumber = remember { mutableStateOf("") }
    // Keyed on the current PIN and true only at length 4, so "123" gives false and "1234" gives
    // true; only the character count is checked, not whether the characters are digits.
    val enableNextButton = remember(pinNumber.value) {
        derivedStateOf {
            pinNumber.value.length == 4
        }
    }


    // An empty string means no error is shown; it is filled only by the Error branch below and
    // emptied again on Success.
    val errorMsg = remember {
        mutableStateOf("")
    }
    val focusManger = LocalFocusManager.current
    // Reading .value during composition subscribes this screen to the model's state, so each state
    // change recomposes it and re-runs the when block at the end.
    val giveGiftPointsUiState = model.giveGiftPointsUiState.value

    RSScreenWithBackground {

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RSTitleWithBackButton(
                stringResource(R.string.send_gift_points),
            ) {
                navController.popBackStack()
            }
            Spacer(modifier = Modifier.height(17.dp))

            RSPrimaryCard (
                padding = PaddingValues(horizontal = 14.dp, vertical = 12.dp)
            ){
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    RSText(
                        text = stringResource(R.string.gift_points_pin_hint),
                        lineHeight = 28.sp,
                        modifier = Modifier.fillMaxWidth(),
                        style = RSTextStyle.Normal,
                    )

                    Spacer(modifier = Modifier.height(25.dp))
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                    ) {

                        RSText(
                            text = stringResource(
                                R.string.target_membership_number,
                                targetMembershipNumber
                            ),
                            lineHeight = 28.sp,
                            modifier = Modifier.fillMaxWidth(),
                            style = RSTextStyle.Normal,
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        RSText(
                            text = stringResource(
                                R.string.scheduled_gift_points,
                                givenPointsAmount.toPointFormat()
                            ),
                            lineHeight = 28.sp,
                            modifier = Modifier.fillMaxWidth(),
                            style = RSTextStyle.Normal,
                        )
                    }


                    // Without an error the gap before the field is 25dp; with one, the message
                    // sits between two 10dp spacers.
                    if (errorMsg.value.isNotEmpty()) {

                        Spacer(modifier = Modifier.height(10.dp))
                        RSErrorMessage(errorMsg.value)
                        Spacer(modifier = Modifier.height(10.dp))
                    } else {
                        Spacer(modifier = Modifier.height(25.dp))

                    }

                    RSTextField(
                        value = pinNumber.value,
                        modifier = Modifier.padding(horizontal = 11.dp),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions {
                            // The Done key only hides the keyboard and clears focus; submitting
                            // still requires the button.
                            focusManger.clearFocus()
                        },
                        onValueChange = {
                            pinNumber.value = it
                        },
                        placeholder = stringResource(R.string.pin_number_placeholder),
                        singleLine = true,
                        maxLength = "4".toInt()
                    )
                    Spacer(modifier = Modifier.height(25.dp))

                    // Focus is cleared first so the keyboard closes before any loading dialog
                    // appears; the button is disabled unless the PIN has exactly four characters.
                    RSButton(
                        onClick = {
                            focusManger.clearFocus()
                            model.giveGiftPoints(
                                pinNumber = pinNumber.value,
                                targetMembershipNumber = targetMembershipNumber,
                                pointAmount = givenPointsAmount
                            )
                        },
                        RSButtonStyle.Primary,
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .fillMaxWidth(),
                        enable = enableNextButton.value
                    ) {
                        RSText(text = stringResource(R.string.next))
                    }
                }
            }
        }

        // This block sits after the Column inside the background container, so the dialog it may
        // show is drawn on top of the form.
        when (giveGiftPointsUiState) {
            is UiState.Loading -> {
                // Shown for as long as the state stays Loading and removed once the state changes.
                RSLoadingDialog()
            }

            is UiState.Success -> {
                // The Unit key makes this effect run once each time the Success branch enters
                // composition, not on every recomposition. It clears the error, calls resetUiState
                // and then navigates, passing the PIN and amount.
                LaunchedEffect(Unit) {
                    errorMsg.value = ""
                    model.resetUiState()
                    navController.navigate(NavRoute.GiveGiftPointsSuccessSeagaia.withPinNumberAndGivenPointsAmount(
                            pinNumber = pinNumber.value,
                            givenPointsAmount = givenPointsAmount,
                            pointExpiredAt = giveGiftPointsUiState.data?.expiredAt?.dateOnly()?.toBirthdayServerFormat() ?: ""
                        )
                    )
                }
            }

            is UiState.Error -> {
                // Errors that report isCommonError do not touch errorMsg, so a message from an
                // earlier failure stays on screen. Other errors copy their text into errorMsg
                // during composition, which triggers another recomposition to show it.
                if (!giveGiftPointsUiState.isCommonError()) {
                    errorMsg.value = giveGiftPointsUiState.errorMsg
                }
            }

            else -> {}
        }
    }

}
