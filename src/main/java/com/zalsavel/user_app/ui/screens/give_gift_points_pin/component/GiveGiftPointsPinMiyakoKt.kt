/*
 * Shows the PIN step of sending gift points and submits the transfer through
 * GiveGiftPointsPinViewModel. The target membership number and point amount arrive as strings, are
 * formatted only for display, and are passed unchanged to the view model together with the typed
 * PIN. On each composition the screen reads the view model's gift-points UI state. Loading shows a
 * dialog, a non-common error sets the message above the PIN field, and success resets the state
 * and navigates to the success route with the PIN and amount.
 */
package com.zalsavel.user_app.ui.screens.give_gift_points_pin.component

import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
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
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.extentions.toMembershipNumberFormat
import com.zalsavel.user_app.utils.extentions.toPointFormat
import com.zalsavel.user_app.view_models.GiveGiftPointsPinViewModel

/**
 * The model defaults to the view model scoped to the current owner, so callers usually pass only
 * the navigation controller and the two route values.
 */
@Composable
fun GiveGiftPointsPinMiyako(
    navController: NavHostController,
    targetMembershipNumber: String,
    givenPointsAmount: String,
    model: GiveGiftPointsPinViewModel = viewModel(),
) {
    // Used to hide the keyboard both on the IME action and just before submitting.
    val manager: FocusManager = LocalFocusManager.current
    // Held with remember, so the typed PIN lasts across recompositions but is not saved across
    // configuration changes.
    var pinNumber by remember { mutableStateOf("") }
    // The button is enabled only once a four-digit PIN has been entered
    val enableNextButton by remember(pinNumber) { derivedStateOf { pinNumber.length == 4 } }
    // An empty string means there is no error to show; the layout at the PIN field depends on
    // this.
    var errorMsg by remember { mutableStateOf("") }
    // This value is read during composition, and the when block at the end of the screen branches
    // on it.
    val giveGiftPointsUiState = model.giveGiftPointsUiState.value

    RSScreenWithBackground(false) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            RSTitleWithBackButton(title = stringResource(id = R.string.send_gift_points) , onBackClick = {
                navController.popBackStack()
            })
            Spacer(modifier = Modifier.height(42.dp))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                RSText(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.gift_points_pin_hint),
                    fontSize = 20.sp,
                )

                Spacer(modifier = Modifier.height(36.dp))

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.Start
                ) {
                    RSText(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.target_membership_number, targetMembershipNumber.toMembershipNumberFormat()),
                        fontSize = 20.sp,
                    )

                    RSText(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.scheduled_gift_points, givenPointsAmount.toPointFormat()),
                        fontSize = 20.sp,
                    )
                }
                // With an error, the gap is 10dp, then the message, then 10dp; without one it is a
                // single 36dp spacer.
                if(errorMsg.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(10.dp))
                    RSErrorMessage(errorMsg)
                    Spacer(modifier = Modifier.height(10.dp))
                } else {
                    Spacer(modifier = Modifier.height(36.dp))
                }

                // Uses a number keyboard, and any IME action only clears focus without submitting.
                // The digit-only and four-character limits are handed to RSTextField.
                RSTextField(
                    value = pinNumber,
                    placeholder = stringResource(id = R.string.pin_number_placeholder),
                    onValueChange = { value ->
                        pinNumber = value
                    },
                    modifier = Modifier.padding(horizontal = 14.dp),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(onAny = {
                        manager.clearFocus()
                    }),
                    onlyDigit = true,
                    maxLength = 4,
                )

                Spacer(modifier = Modifier.height(36.dp))

                // Enabled only when enableNextButton is true, so a PIN of any length other than
                // four cannot reach giveGiftPoints. The click clears focus first, then sends the
                // raw strings.
                RSButton(
                    onClick = {
                        val goNextBtn: () -> Unit = {
                            manager.clearFocus()
                            model.giveGiftPoints(
                                targetMembershipNumber = targetMembershipNumber,
                                pointAmount = givenPointsAmount,
                                pinNumber = pinNumber
                            )
                        }

                        goNextBtn()
                    },
                    modifier = Modifier
                        .padding(horizontal = 69.dp)
                        .fillMaxWidth(),
                    style = RSButtonStyle.Primary,
                    enabled = enableNextButton,
                ) {
                    RSText(text = stringResource(id = R.string.next_button))
                }
            }
        }

        // Placed after the Column inside the background scope, so the loading dialog is drawn over
        // the form.
        when(giveGiftPointsUiState) {
            UiState.Loading -> RSLoadingDialog()

            is UiState.Error -> {
                // When isCommonError() is true, errorMsg is left as it was, so an earlier message
                // stays on screen. Any other error replaces it with its own text.
                if(!giveGiftPointsUiState.isCommonError()) {
                    errorMsg = giveGiftPointsUiState.errorMsg
                }
            }
            is UiState.Success -> {
                // Keyed on Unit, so it runs once while the Success branch stays in composition.
                // Calling resetUiState moves the state off Success, which removes this effect
                // before a second navigation could start.
                LaunchedEffect(Unit) {
                    errorMsg = ""
                    model.resetUiState()

                    // pinNumber is read when the coroutine runs, so the route gets the PIN as
                    // typed, for example "1234", along with the unchanged amount string.
                    navController.navigate(NavRoute.GiveGiftPointsSuccess.withPinNumberAndGivenPointsAmount(
                        pinNumber = pinNumber,
                        givenPointsAmount = givenPointsAmount,
                    ))
                }
            }
            else -> {}
        }
    }
}
