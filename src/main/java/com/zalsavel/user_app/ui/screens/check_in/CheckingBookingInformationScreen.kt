/*
 * Shows the check-in screen for one reservation request: a title, a 16:9 player area and a bottom
 * sheet with the booking details. On first composition, and again whenever requestId changes, the
 * view model is asked for that reservation. A successful reservation state is copied into local
 * state that feeds the sheet. The sheet's cancel action calls the view model's cancelRequest, and
 * the cancel-request state then decides whether a loading dialog, a navigation or an error alert
 * follows.
 */
package com.zalsavel.user_app.ui.screens.check_in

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiStateCheckInOut
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.check_in.component.CheckInBottomSheetContent
import com.zalsavel.user_app.ui.screens.check_in.component.StandardBottomSheetM3
import com.zalsavel.user_app.ui.screens.check_in.component.Player
import com.zalsavel.user_app.view_models.CheckingBookingInformationViewModel
import org.openapitools.client.models.ReservationObject
import org.openapitools.client.models.ReservationResult

/**
 * Reads two separate view-model states on every recomposition: reservationResultUiState supplies
 * the sheet data, and cancelRequestUiState drives the outcome handling at the bottom of the
 * column.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CheckingBookingInformation(
    navController: NavHostController,
    requestId: String,
    model: CheckingBookingInformationViewModel = viewModel()
) {
    // The context is captured here so the sheet's notification-settings callback can hand it to
    // the view model later, outside composition.
    val context = LocalContext.current

    // ボトムシートの設定
    val sheetState = rememberStandardBottomSheetState(
        initialValue = SheetValue.PartiallyExpanded
    )
    // The snackbar host is remembered so the same instance survives recomposition and stays tied
    // to the scaffold state built next.
    val snackBarHostState = remember { SnackbarHostState() }
    val bottomSheetState = rememberBottomSheetScaffoldState(
        bottomSheetState = sheetState,
        snackbarHostState = snackBarHostState
    )

    // Starts as null, so the sheet content must handle a missing reservation until the result
    // for requestId arrives.
    val bookingInfo = remember { mutableStateOf<ReservationResult<ReservationObject>?>(null) }
    // Keyed on requestId, so recomposition does not refetch; only a new requestId restarts the
    // effect.
    LaunchedEffect(requestId) { model.getReservationResult(requestId) }
    (model.reservationResultUiState.value as? UiStateCheckInOut.Success)?.let { bookingInfo.value = it.data }
    // Read after the layout state so the when block below reacts each time the cancel request
    // changes state.
    val uiState = model.cancelRequestUiState.value

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.padding(start = 16.dp, top = 30.dp, end = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            RSText(
                text = stringResource(R.string.cmn_30_title),
                style = RSTextStyle.Secondary,
                fontSize = 24.sp,
                textAlign = TextAlign.Center
            )
        }

        // The aspect ratio derives the height from the available width, so a 360dp-wide screen
        // gives a player area 202.5dp tall.
        Box(
            modifier = Modifier
                .aspectRatio(16f / 9f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Player takes no arguments here, so nothing about the booking reaches it from this
            // screen.
            Player()
        }

        // ボトムシートの設定
        StandardBottomSheetM3(
            bottomSheetScaffoldState = bottomSheetState,
            sheetContent = {
                CheckInBottomSheetContent(
                    bottomSheetState,
                    bookingInfo.value,
                    { model.openAppNotificationSettings(context) }
                ) { model.cancelRequest(requestId) }
            }
        )

        // UI StateCheckInOutが変わったときの挙動
        when (uiState) {
            is UiStateCheckInOut.Loading -> {
                // Shown while the cancel request is in progress.
                RSLoadingDialog()
            }

            is UiStateCheckInOut.Success -> {
                // The composable makes this call for as long as the cancel state stays Success.
                navController.navigate(NavRoute.CheckInAndCheckOut.path) {
                    // Removing any existing CheckInAndCheckOut entry, inclusive, leaves only the
                    // newly pushed copy of that route on the back stack.
                    popUpTo(NavRoute.CheckInAndCheckOut.path) {
                        inclusive = true
                    }
                }
            }

            is UiStateCheckInOut.Error -> {
                // Errors flagged as common get no alert from this screen; other errors show their
                // message until dismissed.
                if (!uiState.isCommonError()) {
                    // Dismissing calls resetUiState, which moves the cancel state away from Error,
                    // so the alert is not shown again on the next recomposition.
                    RSErrorAlert(
                        message = uiState.errorMsg,
                        onDismiss = {
                            model.resetUiState()
                        }
                    )
                }
            }

            else -> Unit
        }
    }
}
