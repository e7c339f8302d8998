/*
 * Renders a screen where the signed-in user reviews a pending gift of points and enters a 4-digit
 * PIN to accept it. Gift details come from AppState.userSession, while the PIN, the button's
 * enabled flag and the inline error text live in remembered local state. A tap on the button sends
 * the PIN to ReceiveGiftPointsViewModel.acceptGiftPoints. The screen then follows the model's
 * acceptGiftPointsUiState: a loading dialog while waiting, an inline message for non-common
 * errors, and on success it resets the model, pops back and stores a success message in AppState.
 */
package com.zalsavel.user_app.ui.screens.receive_gift_points.component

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.extentions.dateOnly
import com.zalsavel.user_app.utils.extentions.toPointFormat
import com.zalsavel.user_app.view_models.ReceiveGiftPointsViewModel

/**
 * The default model comes from viewModel(), so it is scoped to the nearest ViewModelStoreOwner and
 * survives recomposition and configuration changes.
 */
@Composable
fun ReceiveGiftPointsSeagaia(
    navController: NavHostController,
    model: ReceiveGiftPointsViewModel = viewModel()
) {

    val manager = LocalFocusManager.current
    // The enable flag below is keyed on pinNumber, so every edit rebuilds it from the length
    // check. A button disabled after a tap becomes enabled again once the user edits the PIN back
    // to 4 characters, for example "1234" to "123" and then to "1235".
    var pinNumber by remember { mutableStateOf("") }
    // The button is only enabled once a full 4-digit PIN has been entered
    var enableNextButton by remember(pinNumber) { mutableStateOf(pinNumber.length == 4) }
    // This is set only from an Error state at the end of this function and is never cleared here,
    // so a shown message stays while the screen remains composed.
    var errorMsg by remember { mutableStateOf("") }

    // This value is read once per composition, and the when block at the bottom branches on this
    // same snapshot.
    val acceptGiftPointsUiState = model.acceptGiftPointsUiState.value

    RSScreenWithBackground {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            RSTitleWithBackButton(
                title = stringResource(R.string.receive_gift_points),
                onBackClick = {
                    navController.popBackStack()
                }
            )
            Spacer(modifier = Modifier.height(17.dp))
            RSPrimaryCard(
                padding = PaddingValues(horizontal = 14.dp, vertical = 12.dp)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // If the session, its gift status or the acceptable gift is null, the whole
                    // details block is skipped, and only the PIN field and button are shown.
                    val acceptableGiftPoint = AppState.userSession?.giftPointStatus?.acceptableGiftPoint
                    acceptableGiftPoint?.let {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.Start,
                            verticalArrangement = Arrangement.spacedBy(25.dp)
                        ) {
                            RSText(
                                stringResource(R.string.receive_gift_points_hint, it.lastName),
                                fontSize = 28.sp,
                                style = RSTextStyle.Normal
                            )
                            Column(
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                RSText(
                                    stringResource(R.string.expected_gift_points_amount, it.points.toPointFormat()),
                                    modifier = Modifier.fillMaxWidth(),
                                    fontSize = 28.sp,
                                    style = RSTextStyle.Normal
                                )
                                Spacer(modifier = Modifier.height(8.dp))
                                RSText(
                                    stringResource(R.string.receipt_expiration_date, it.expiredAt.dateOnly()),
                                    modifier = Modifier.fillMaxWidth(),
                                    fontSize = 28.sp,
                                    style = RSTextStyle.Normal
                                )
                            }
                        }
                    }

                    // With an error, the message sits between two 10dp gaps; without one, a single
                    // 25dp gap separates the details from the field.
                    if(errorMsg.isNotEmpty()){
                        Spacer(modifier = Modifier.height(10.dp))
                        RSErrorMessage(message = errorMsg)
                        Spacer(modifier = Modifier.height(10.dp))
                    }else{
                        Spacer(modifier = Modifier.height(25.dp))
                    }

                    RSTextField(
                        value = pinNumber,
                        modifier = Modifier.padding(horizontal = 10.dp),
                        placeholder = stringResource(R.string.pin_number_placeholder),
                        onValueChange = {
                            pinNumber = it
                        },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        singleLine = true,
                        maxLength = 4,
                        keyboardActions = KeyboardActions {
                            // The Done key only hides the keyboard and does not submit the PIN;
                            // submitting needs the button.
                            manager.clearFocus()
                        }
                    )
                    Spacer(modifier = Modifier.height(25.dp))
                    // In onClick, the flag is set to false before the request so a second tap
                    // can't send the PIN again while the first is handled. The flag stays false
                    // until pinNumber changes.
                    RSButton(
                        style = RSButtonStyle.Primary,
                        enabled = enableNextButton,
                        onClick = {
                            manager.clearFocus()
                            enableNextButton = false
                            model.acceptGiftPoints(pinNumber)
                        },
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .fillMaxWidth(),
                    ) {
                        RSText(stringResource(R.string.enter))
                    }
                }
            }
        }
        // This block is composed after the form inside the same background, so the loading dialog
        // is layered over the content rather than replacing it.
        when (val state = acceptGiftPointsUiState) {
            UiState.Loading -> {
                RSLoadingDialog()
            }
            is UiState.Error -> {
                // Errors flagged as common do not set the inline message. Setting errorMsg during
                // composition triggers another pass. That pass writes the same string, which
                // leaves structural-equality state unchanged, so it settles.
                if(!state.isCommonError){
                    errorMsg = state.errorMsg
                }
            }
            is UiState.Success -> {
                // stringResource is composable, so it is resolved here; code inside the
                // LaunchedEffect coroutine cannot call it.
                val successMessage = stringResource(R.string.receive_gift_points_success)
                // The Unit key runs this effect once while the Success branch stays composed.
                // Resetting the UI state first moves the model off Success, then the screen is
                // popped and the message is stored for AppState readers.
                LaunchedEffect(Unit) {
                    model.resetUiState()
                    navController.popBackStack()
                    AppState.changeInfoSuccessMessage = successMessage
                }
            }
            else -> {}
        }
    }
}
