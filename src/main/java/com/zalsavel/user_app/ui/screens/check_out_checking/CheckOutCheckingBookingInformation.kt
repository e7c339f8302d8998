/*
 * Screen shown while a check-out request is processed: it polls the point result for requestId and
 * watches the cancel request, both through the view model. The ON_START handler starts polling and
 * keeps the returned Job so ON_STOP or a final result can cancel it. Each recomposition reads the
 * two UI states and navigates on a final outcome. Any outcome passed to the next screen is written
 * to AppState.checkOutFlow first. A countdown stored in model.rpaTimeOut is created on the first
 * non-final result, is paused and restarted with the lifecycle, and on finish sends the user back
 * with a time-out message.
 */
package com.zalsavel.user_app.ui.screens.check_out_checking

import androidx.activity.compose.BackHandler
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiStateCheckInOut
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.check_in.component.ComposableLifecycle
import com.zalsavel.user_app.ui.screens.check_in.component.Player
import com.zalsavel.user_app.ui.screens.check_in.component.StandardBottomSheetM3
import com.zalsavel.user_app.ui.screens.check_out_checking.component.CheckOutBottomSheetContent
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.CountDownTimerExt
import com.zalsavel.user_app.view_models.CheckOutCheckingBookingInformationViewModel

import kotlinx.coroutines.Job

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CheckOutCheckingBookingInformationScreen(
    navController: NavHostController,
    requestId: String,
    model: CheckOutCheckingBookingInformationViewModel = viewModel()
) {
    val context = LocalContext.current
    val sheetState = rememberStandardBottomSheetState(
        initialValue = SheetValue.PartiallyExpanded
    )
    val snackbarHostState = remember { SnackbarHostState() }
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = sheetState,
        snackbarHostState = snackbarHostState
    )

    // Remembered across recompositions so that the stop handler and the final-result branches
    // cancel the same polling Job that ON_START created.
    var repeatRequest by remember { mutableStateOf<Job?>(null) }
    val pointResultUiState = model.pointResultUiState.value
    val cancelRequestUiState = model.cancelRequestUiState.value
    // Texts shown in the bottom sheet; they stay empty until a non-final success arrives and are
    // overwritten by each later poll.
    var numPeopleWaiting by remember { mutableStateOf("") }
    var timeWaiting by remember { mutableStateOf("") }

    //when press back
    BackHandler {
        //don't do anything
    }

    // handle life cycle start, resume and stop
    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> {
                // With an empty requestId no polling starts, and repeatRequest stays as it was.
                if (requestId.isNotEmpty()) {
                    // Runs on every ON_START, so coming back to the foreground starts a new poll
                    // after ON_STOP cancelled the previous one.
                    repeatRequest = model.repeatGetPointResult(requestId)
                }
            }

            Lifecycle.Event.ON_RESUME -> {
                // rpaTimeOut is null until startTimer creates it, so resuming before the first
                // non-final result does nothing.
                model.rpaTimeOut?.start()
            }

            Lifecycle.Event.ON_STOP -> {
                // Both polling and the countdown are halted while the screen is stopped. The
                // countdown is paused, not cancelled, so ON_RESUME continues it.
                repeatRequest?.cancel()
                model.rpaTimeOut?.pause()
            }

            else -> {}
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.padding(start= 16.dp,top = 30.dp,end = 16.dp,bottom = 0.dp),
            contentAlignment = Alignment.TopStart
        ) {
            RSText(
                text = stringResource(R.string.cmn_30_title),
                fontSize = 24.sp,
                lineHeight = 28.sp,
                textAlign = TextAlign.Center,
                rsTextStyle = RSTextStyle.Secondary
            )
        }
        // 1.7777777777 is 16/9, which gives the player a widescreen frame across the full width.
        Box(
            modifier = Modifier
                .aspectRatio(1.7777777777f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Player()
        }
        StandardBottomSheetM3(bottomSheetScaffoldState = bottomSheetScaffoldState, sheetContent = {
            CheckOutBottomSheetContent(
                bottomSheetScaffoldState = bottomSheetScaffoldState,
                openDeviceSettings = { model.openAppNotificationSettings(context) },
                onCheckInCancelRequest = { model.cancelRequest(requestId) },
                numPeopleWaiting = numPeopleWaiting,
                timeWaiting = timeWaiting
            )
        })
    }

    // These when blocks run on every recomposition. Each branch that navigates calls resetUiState
    // first.
    when (cancelRequestUiState) {
        is UiStateCheckInOut.Error -> {
            // Errors that report isCommonError() get no alert from this screen.
            if (!cancelRequestUiState.isCommonError()) {
                RSErrorAlert(
                    message = cancelRequestUiState.errorMsg,
                    onDismiss = model::resetUiState
                )
            }
        }

        is UiStateCheckInOut.Loading -> RSLoadingDialog()
        is UiStateCheckInOut.Success -> {
            model.resetUiState()
            // popUpTo with inclusive = false removes the entries above the existing
            // CheckInAndCheckOut entry and keeps that entry, then navigates to the route.
            navController.navigate(NavRoute.CheckInAndCheckOut.path) {
                popUpTo(NavRoute.CheckInAndCheckOut.path) { inclusive = false }
            }
        }

        else -> {}
    }

    when (pointResultUiState) {
        is UiStateCheckInOut.Error -> {
            // The next screen receives the error text through the shared AppState rather than a
            // navigation argument.
            AppState.checkOutFlow.errorMessage = pointResultUiState.errorMsg
            model.resetUiState()
            navController.navigate(NavRoute.CheckInAndCheckOut.path)
        }

        is UiStateCheckInOut.Success -> {
            val successData = pointResultUiState.data
            // Stamps this screen's requestId onto pointInfo, so the object stored in AppState
            // below carries it.
            successData?.pointInfo?.requestId = requestId
            // Status "4" is the terminal outcome. Polling is cancelled and the point info is
            // stored for the following screens.
            if (successData?.status == "4") {
                AppState.checkOutFlow.pointObject = successData.pointInfo
                repeatRequest?.cancel()
                model.resetUiState()
                // Move to next step is done
                if (successData.pointInfo!!.totalAmount.isNullOrEmpty()) {
                    // A null or empty totalAmount goes to payment complete, and so does "0". Any
                    // other value, for example "1200", goes to RoomNumberStayed.
                    navController.navigate(NavRoute.CheckoutPaymentComplete.withIsFromPointRequire("8"))
                } else {
                    if (successData.pointInfo!!.totalAmount != "0") {
                        navController.navigate(NavRoute.RoomNumberStayed.path)
                    } else {
                        navController.navigate(NavRoute.CheckoutPaymentComplete.withIsFromPointRequire("8"))
                    }
                }
            } else if (successData?.pointInfo?.msgFlag == "1") {
                // msgFlag "1" also ends polling. A fixed error string is used instead of a message
                // from the response.
                repeatRequest?.cancel()
                model.resetUiState()
                // stringResource is callable here only because this block runs inside the
                // composable.
                AppState.checkOutFlow.errorMessage = stringResource(R.string.error_checkout_flag)
                navController.navigate(NavRoute.CheckInAndCheckOut.path)
            } else {
                // Any other success is treated as still waiting. Only the displayed counts are
                // refreshed.
                numPeopleWaiting = successData?.numPeopleWaiting?:""
                timeWaiting = successData?.timeWaiting?:""
                // isFirstCallApi lives on the view model, so the timer is set up once per view
                // model and not on each poll.
                if (model.isFirstCallApi && successData != null) {
                    model.isFirstCallApi = false
                    // The duration is timeWaiting plus timeOut in minutes, and timeWaiting must
                    // parse as an integer. For example, "5" and 10 give 15 minutes, which is
                    // 900000 ms, ticking every 30000 ms.
                    startTimer(
                        model = model,
                        tickMillis = 30000L,
                        navController = navController,
                        totalMinutes = (successData.timeWaiting.toInt() + successData.timeOut).toLong(),
                        timeOutMessage = successData.timeOutMessage
                    )
                }
            }
        }

        else -> {
            // Any other state is reset at once.
            model.resetUiState()
        }
    }
}
/**
 * Start the waiting time-out countdown; when it finishes, set the time-out message and navigate back to check-in/check-out
 */
private fun startTimer(
    model: CheckOutCheckingBookingInformationViewModel,
    tickMillis: Long,
    totalMinutes: Long,
    timeOutMessage: String,
    navController : NavHostController) {

    // A timer that already exists is kept, so a repeated call neither replaces nor restarts it.
    if (model.rpaTimeOut != null) return
    model.rpaTimeOut = object:
        CountDownTimerExt(totalMinutes * 60 * 1000, tickMillis) {
        // Ticks have no effect, and the 30-second interval drives nothing on screen.
        override fun onTimerTick(millisUntilFinished: Long) {
        }

        // Finishing follows the same path as a polling error. It sets the message, resets the
        // state and returns to CheckInAndCheckOut.
        override fun onTimerFinish() {
            AppState.checkOutFlow.errorMessage = timeOutMessage
            model.resetUiState()
            navController.navigate(NavRoute.CheckInAndCheckOut.path)
        }
    }
    // Started immediately. Later ON_RESUME and ON_STOP events call start and pause on this same
    // object.
    model.rpaTimeOut?.start()
}
