/*
 * Renders the check-out confirmation step and sends the check-out request from it. The card's
 * button only opens a confirmation dialog; confirming reads the room number from
 * AppState.checkOutFlow and the user's name from the session, then asks the view model for a
 * check-out request id. The view model's checkOutRequestId state then decides what sits over the
 * screen: a loading dialog, an error dialog, or navigation to the result screen on success. Every
 * branch that ends a request calls resetState, so the state leaves the branch that handled it.
 */
package com.zalsavel.user_app.ui.screens.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiStateCheckInOut
import com.zalsavel.user_app.ui.components.RSAlertDialog
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.CheckOut
import com.zalsavel.user_app.view_models.CheckOutInstructionViewModel

/**
 * The view model defaults to the one scoped by viewModel(), so it outlives recompositions and
 * keeps the request state while this screen stays on the back stack.
 */
@Composable
fun CheckoutInstructionsScreen(
    navController: NavHostController,
    model: CheckOutInstructionViewModel = viewModel()
) {
    // Held with remember, so the confirmation dialog stays open or closed across recompositions
    // but resets to closed when the screen leaves composition.
    var showConfirmCheckOut by remember { mutableStateOf(false) }
    // Read once per composition; the three checks at the end of the function all test this same
    // snapshot, so only the branch that matches the current state draws.
    val state = model.checkOutRequestId.value
    RSScreenWithBackground(
        padding = PaddingValues(
            start = 14.dp,
            top = 12.dp,
            end = 14.dp,
            bottom = 12.dp
        )
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RSTitleWithBackButton(
                title = stringResource(R.string.bill_check_out),
                fontSize = 22.sp,
                lineHeight = 30.sp,
                onBackClick = {
                    navController.popBackStack()
                }
            )
            Spacer(modifier = Modifier.height(32.dp))
            RSPrimaryCard(
                padding = PaddingValues(start = 32.dp, top = 40.dp, end = 32.dp, bottom = 40.dp),
                content = {
                    // label
                    RSText(
                        text = stringResource(R.string.run_check_out_confirm),
                        fontSize = 14.sp,
                        lineHeight = 26.sp,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Bold,
                        style = RSTextStyle.Normal
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    RSButton(
                        onClick = { showConfirmCheckOut = true },
                        style = RSButtonStyle.Primary,
                        modifier = Modifier.fillMaxWidth(),
                        height = 36.dp,
                        content = { com.zalsavel.user_app.ui.screens.general.check_in_and_check_out.SmoothSpinningTimer(
                            totalDurationMillis = 5 * 60 * 1000L,
                            tag = "checkout_timer",
                            completionMessage = stringResource(R.string.continue_process),
                            onFinished = {}
                        )}
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    RSClickableText(
                        text = stringResource(R.string.change_address_receipt),
                        clickableText = stringResource(R.string.change_address_receipt),
                        textColor = colorResource(R.color.normal_text),
                        fontSize = 12.sp,
                        onClick = {
                            navController.navigate(NavRoute.CheckOutEditInvoiceName.path)
                        }
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    RSText(
                        text = stringResource(R.string.change_address_receipt_link),
                        fontSize = 14.sp,
                        lineHeight = 28.sp,
                        fontWeight = FontWeight.Bold,
                        style = RSTextStyle.Normal
                    )
                }
            )
        }
        // The dialog is drawn inside the background container, after the column, so it appears
        // over the card rather than in the layout flow.
        if (showConfirmCheckOut){
            // Show a dialog to confirm the check-out request
            RSAlertDialog(
                title = stringResource(R.string.cot_10_title_dialog),
                message = stringResource(R.string.cot_10_content_dialog),
                onDismiss = {
                    showConfirmCheckOut = false
                },
                onConfirm = {
                    showConfirmCheckOut = false
                    if (AppState.checkOutFlow.pointObject == null) {
                        // Handle the case where AppState.pointObject is null
                        return@RSAlertDialog
                    } else {
                        // The check just above has already ruled out a null pointObject, so the
                        // empty-string fallback only applies when roomNum itself is null.
                        val roomNum = AppState.checkOutFlow.pointObject?.roomNum ?: ""
                        // Builds the invoice name as last name, a space, then first name; for
                        // example "Tanaka" and "Ken" give "Tanaka Ken", and with no session the
                        // result is a single space rather than null.
                        val memberName = "${AppState.userSession?.user?.lastName  ?: ""} ${AppState.userSession?.user?.firstName  ?: ""}"
                        // The result arrives through checkOutRequestId, not as a return value, and
                        // is handled by the state checks below this dialog.
                        model.getCheckOutRequestId(
                            roomNum = roomNum,
                            invoiceName = memberName
                        )
                    }

                }
            )
        }
    }
    // These checks sit outside the background container, so the error and loading dialogs overlay
    // the whole screen.
    if (state is UiStateCheckInOut.Error){
        // On a server timeout the user is sent back to the CheckInAndCheckOut screen. Because the
        // pop is not inclusive, that screen stays on top, and the "timeout" marker is left in
        // shared AppState for it to read.
        if (state.detailCode == CheckOut.CHECKOUT_TIMEOUT_SERVER){
            // Request timed out
            RSAlertDialog(
                message = stringResource(R.string.error_new_total_payment_timeout),
                okButtonText = stringResource(R.string.check_out_again_button),
                onConfirm = {
                    model.resetState()
                    navController.popBackStack(NavRoute.CheckInAndCheckOut.path, false)
                    AppState.checkOutFlow.errorMessage = "timeout"
                }
            )
        } else {
            // Any other error shows the message returned by the view model, and the user stays on
            // this screen.
            RSAlertDialog(
                message = state.errorMsg,
                onConfirm = { model.resetState() } // กดตกลงเพื่อ reset state
            )
        }
    }
    // Shown for as long as the request is in flight; it disappears by itself once the state moves
    // to Success or Error.
    if (state == UiStateCheckInOut.Loading) {
        RSLoadingDialog()
    }
    if (state is UiStateCheckInOut.Success) {
        // Because this runs during composition, the state has to leave Success before navigate;
        // otherwise every recomposition would push the result screen again.
        model.resetState() // Clear the state before navigating
        navController.navigate(NavRoute.CheckoutResult.path)
    }
    // --- End of the checkOutRequestId state handling ---
}
