/*
 * Draws the stay screen, which has a check-in button and a check-out button with hint text, and
 * turns the view model's two result states into dialogs or navigation. Check-in calls
 * model.reservation() and its result arrives in checkInResultUiState. Check-out calls
 * model.checkoutRequestId() and its result arrives in checkoutRequestIdUiState. Both states are
 * read and branched on in every composition, so each navigating branch also calls
 * model.resetUiState(). A separate point-error message in the shared AppState.checkOutFlow either
 * triggers a silent retry of the check-out request or opens its own alert dialog.
 */
package com.zalsavel.user_app.ui.screens.checkin_checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiStateCheckInOut
import com.zalsavel.user_app.ui.components.CheckInAndCheckOutButton
import com.zalsavel.user_app.ui.components.RSAlertDialog
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.CheckOut
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty
import com.zalsavel.user_app.view_models.CheckInAndCheckOutViewModel

import org.openapitools.client.models.PointInfo

@Composable
fun CheckInAndCheckOutScreen(
    navController: NavHostController,
    model: CheckInAndCheckOutViewModel = viewModel(),
) {
    val checkOutUiState = model.checkoutRequestIdUiState.value
    val checkInProcessUiState = model.checkInResultUiState.value
    var showPointErrorDialog by remember { mutableStateOf(false) }
    // The message is captured once per composition, so the effect below and the dialog at the end
    // both see the value as it stood when this composition started.
    val pointErrorMessage = AppState.checkOutFlow.errorMessage
    // Keyed on the message, so the effect restarts only when AppState.checkOutFlow.errorMessage
    // changes. The !showPointErrorDialog guard stops a new message from being handled while a
    // dialog is already open.
    LaunchedEffect(AppState.checkOutFlow.errorMessage) {
        if (!pointErrorMessage.isNullOrEmpty() && !showPointErrorDialog) {
            // A "timeout" message shows no dialog: the check-out request is sent again and the
            // message is cleared to "". The restarted effect then sees an empty string and does
            // nothing.
            if (pointErrorMessage == "timeout") {
                model.checkoutRequestId()
                AppState.checkOutFlow.errorMessage = ""
            } else {
                showPointErrorDialog = true
            }
        }
    }
    RSScreenWithBackground {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 6.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RSText(
                text = stringResource(id = R.string.stay),
                fontSize = 22.sp,
                fontWeight = FontWeight.W700,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(38.dp))
            CheckInAndCheckOutButton(
                icon = R.drawable.ic_check_in,
                title = R.string.check_in_pre_registration,
                onClick = {
                    model.reservation()
                }
            )
            Spacer(modifier = Modifier.height(20.dp))

            RSText(
                text = stringResource(id = R.string.check_in_datetime_hint),
                fontSize = 10.sp,
                fontWeight = FontWeight.W700,
                style = RSTextStyle.Normal
            )
            Spacer(modifier = Modifier.height(20.dp))
            CheckInAndCheckOutButton(
                icon = R.drawable.ic_check_out,
                title = R.string.check_out,
                onClick = {
                    model.checkoutRequestId()
                }
            )
            Spacer(modifier = Modifier.height(20.dp))
            RSText(
                text = stringResource(id = R.string.check_out_datetime_hint),
                fontSize = 10.sp,
                fontWeight = FontWeight.W700,
                style = RSTextStyle.Normal
            )
        }
        // Check-in result handling. Errors for which isCommonError() returns true get no dialog
        // from this screen.
        when (val state = checkInProcessUiState) {
            is UiStateCheckInOut.Error -> {
                // Detail code 1130 is handled as a completed check-in rather than shown as an
                // error.
                when (state.detailCode) {
                    1130 -> {
                        model.resetUiState()
                        navController.navigate(NavRoute.CheckInCompleted.path)
                    }

                    else -> {
                        if (!state.isCommonError()) {
                            RSAlertDialog(
                                message = state.errorMsg,
                                onConfirm = {
                                    model.resetUiState()
                                }
                            )
                        }
                    }
                }
            }

            is UiStateCheckInOut.Loading -> {
                RSLoadingDialog()
            }

            is UiStateCheckInOut.Success -> {
                // Navigates only when both data and reservation are non-null, passing the
                // reservation object into the route. The reset below runs in either case, so a
                // success without a reservation just clears the state.
                state.data?.reservation?.run {
                    navController.navigate(NavRoute.CheckinReservationInfo.withReservationObj(this))
                }
                model.resetUiState()
            }

            else -> {}
        }
    }
    // Opened by the effect above for any non-empty message other than "timeout". Confirming clears
    // the shared message, hides the dialog and resets the check-out flow in the view model.
    if (showPointErrorDialog) {
        /**
         * point api error
         */
        RSAlertDialog(
            message = pointErrorMessage ?: "",
            onConfirm = {
                AppState.checkOutFlow.errorMessage = ""
                showPointErrorDialog = false
                model.resetCheckOutFlow()
            }
        )
    }
    // Check-out result handling. It is structured like the check-in branch, but an
    // ALREADY_CHECK_OUT detail code goes to its own screen.
    when (val state = checkOutUiState) {
        is UiStateCheckInOut.Error -> {
            when (state.detailCode) {
                CheckOut.ALREADY_CHECK_OUT -> {
                    navController.navigate(NavRoute.AlreadyCheckout.path)
                    model.resetUiState()
                }

                else -> {
                    if (!state.isCommonError()) {
                        RSAlertDialog(
                            message = state.errorMsg,
                            onConfirm = {
                                model.resetUiState()
                            }
                        )
                    }
                }
            }
        }

        is UiStateCheckInOut.Loading -> {
            RSLoadingDialog()
        }

        is UiStateCheckInOut.Success -> {
            // A Success without data returns from the whole composable. Since this is the last
            // block, only the rest of this branch is skipped.
            val data = state.data ?: return
            if (!data.roomNum.isNullOrEmpty()) {
                // Status "14" is acted on only when roomNum is non-empty. The non-null assertion
                // below depends on that check.
                if (data.status == "14") {
                    /**
                     * 不需要go to point
                     */
                    val pointInfo = PointInfo(data.roomNum!!, null, null, null, null, null)
                    AppState.checkOutFlow.pointObject = pointInfo
                    model.resetUiState()
                    navController.navigate(
                        NavRoute.CheckoutPaymentComplete.withIsFromPointRequire(
                            "0"
                        )
                    )
                }
            }
            // This check is independent of the room-number branch above. A non-empty requestId is
            // passed to the booking-information screen through its route.
            if (data.requestId.isNotNullOrEmpty()) {
                model.resetUiState()
                navController.navigate(
                    NavRoute.CheckOutCheckingBookingInformation.withRequestId(
                        data.requestId
                    )
                )
            }
        }

        else -> {}
    }
}
