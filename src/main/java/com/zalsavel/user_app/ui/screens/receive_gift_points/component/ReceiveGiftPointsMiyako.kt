/*
 * Shows the screen where a signed-in user accepts pending gift points by entering a four-digit
 * PIN, and then reacts to the result of the view model's accept call. The pending gift, if there
 * is one, is read from the shared AppState session and shown as a hint with its lastName, the
 * point amount and the expiry date. Pressing the button clears focus, disables itself and passes
 * the PIN to acceptGiftPoints. The screen then switches on acceptGiftPointsUiState to show a
 * loading dialog or an inline error, or, on success, to reset the state, pop back and store a
 * success message in AppState.
 */
package com.zalsavel.user_app.ui.screens.receive_gift_points.component

import androidx.compose.foundation.layout.Arrangement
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
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.extentions.dateOnly
import com.zalsavel.user_app.utils.extentions.toPointFormat
import com.zalsavel.user_app.view_models.ReceiveGiftPointsViewModel

/**
 * The default viewModel() gives the instance scoped to the nearest ViewModelStoreOwner, so the
 * state observed here is the one the accept call updates.
 */
@Composable
fun ReceiveGiftPointsMiyako(
    navController: NavHostController,
    model: ReceiveGiftPointsViewModel = viewModel()
) {
    val focusManager = LocalFocusManager.current
    var pinNumber by remember { mutableStateOf("") }
    // The next button is enabled only once a four-digit PIN has been entered
    var enableNextButton by remember(pinNumber) { mutableStateOf(pinNumber.length == 4) }
    // Only the error branch of the state switch below sets this message, and it does so during
    // composition.
    var errorMsg by remember { mutableStateOf("") }
    // Reading .value here subscribes this composable to the state, so every change from the view
    // model triggers a recomposition and the when block below runs again.
    val acceptGiftPointsUiState = model.acceptGiftPointsUiState.value

    RSScreenWithBackground(false) {
        // Main Column
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            RSTitleWithBackButton(
                title = stringResource(R.string.receive_gift_points),
                onBackClick = { navController.popBackStack() },
            )

            Spacer(modifier = Modifier.height(42.dp))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Read straight from AppState on each recomposition. When there is no session or
                // no acceptable gift, the details block is skipped and only the PIN field and
                // button are shown.
                val userGiftPoint = AppState.userSession?.giftPointStatus?.acceptableGiftPoint
                if (userGiftPoint != null) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(36.dp)
                    ) {
                        RSText(
                            text = stringResource(
                                R.string.receive_gift_points_hint,
                                userGiftPoint.lastName
                            ),
                            fontSize = 20.sp,
                        )

                        Column(
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            RSText(
                                text = stringResource(
                                    R.string.expected_gift_points_amount,
                                    userGiftPoint.points.toPointFormat()
                                ),
                                modifier = Modifier.fillMaxWidth(),
                                fontSize = 20.sp
                            )
                            RSText(
                                text = stringResource(
                                    R.string.receipt_expiration_date,
                                    userGiftPoint.expiredAt.dateOnly()
                                ),
                                modifier = Modifier.fillMaxWidth(),
                                fontSize = 20.sp
                            )
                        }
                    }
                }

                // The total gap stays roughly the same either way: 10 dp above and 10 dp below a
                // shown error, or a single 36 dp gap when there is none.
                if (errorMsg.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(10.dp))
                    RSErrorMessage(errorMsg)
                    Spacer(modifier = Modifier.height(10.dp))
                } else {
                    Spacer(modifier = Modifier.height(36.dp))
                }

                // maxLength caps the input at 4 characters, which matches the length the enable
                // check requires. The Done action only hides the keyboard by clearing focus and
                // does not submit.
                RSTextField(
                    value = pinNumber,
                    onValueChange = { text -> pinNumber = text },
                    placeholder = stringResource(R.string.pin_number_placeholder),
                    modifier = Modifier.padding(horizontal = 14.dp),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = { focusManager.clearFocus() }
                    ),
                    maxLength = 4
                )
                Spacer(modifier = Modifier.height(36.dp))
                // Disabling the button before calling acceptGiftPoints blocks a second submit of
                // the same PIN while the request is pending or after it fails.
                RSButton(
                    onClick = {
                        focusManager.clearFocus()
                        enableNextButton = false
                        model.acceptGiftPoints(pinNumber)
                    },
                    modifier = Modifier
                        .padding(horizontal = 69.dp)
                        .fillMaxWidth(),
                    style = RSButtonStyle.Primary,
                    enabled = enableNextButton
                ) {
                    RSText(text = stringResource(R.string.next))
                }
            }
        }

        when (acceptGiftPointsUiState) {
            is UiState.Error -> {
                // Only errors for which isCommonError() is false are copied into the inline
                // message. For other errors, errorMsg keeps its previous value.
                if (!acceptGiftPointsUiState.isCommonError()) {
                    errorMsg = acceptGiftPointsUiState.errorMsg
                }
            }

            // The dialog is emitted after the main Column inside the background container, so it
            // appears together with the form.
            UiState.Loading -> RSLoadingDialog()

            is UiState.Success -> {
                // stringResource is a composable call, so it is resolved here rather than inside
                // the coroutine below.
                val successMessage = stringResource(R.string.receive_gift_points_success)
                // Keyed on Unit, the effect runs once while the Success branch stays in
                // composition. resetUiState is called before popping so that the state no longer
                // reads Success.
                LaunchedEffect(Unit) {
                    model.resetUiState()
                    navController.popBackStack()
                    AppState.changeInfoSuccessMessage =
                        successMessage
                }
            }

            else -> {
            }
        }
    }
}
