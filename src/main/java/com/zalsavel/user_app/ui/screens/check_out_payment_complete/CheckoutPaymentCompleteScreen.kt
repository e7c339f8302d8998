/*
 * Renders the payment-complete card: a title, the completion message, a check image, an optional
 * points-used line and a Finish button. The points value is read from AppState.checkOutFlow.
 * Finish asks the view model whether the time limit has passed. If not, it navigates to the
 * checkout instructions route; otherwise it raises a local flag that shows an alert. Confirming
 * the alert writes "timeout" into AppState.checkOutFlow.errorMessage and pops back to the
 * check-in/check-out screen.
 */
package com.zalsavel.user_app.ui.screens.check_out_payment_complete

import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSAlertDialog
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.extentions.toPointFormat
import com.zalsavel.user_app.view_models.CheckOutPaymentSuccessViewModel

/**
 * Shown once the bill is settled (or there is nothing to pay). isFromPointRequire is a visibility
 * ("0" visible, "8" gone) of the points used in the payment. Finish leads to the check-out step
 * unless the 5 minutes of the view model have passed, then the flow starts again.
 */
@Composable
fun CheckoutPaymentCompleteScreen(
    navController: NavHostController,
    isFromPointRequire: String,
    model: CheckOutPaymentSuccessViewModel = viewModel()
) {
    // The Column scrolls itself, so RSScreenWithBackground keeps its default isScrollable = false.
    // Nesting two vertical scrolls in the same direction would fail measurement.
    val scrollState = rememberScrollState()
    // Plain remember, so the dialog is dropped on a configuration change. Only the Finish button
    // sets this flag to true.
    var showTimeOutDialog by remember { mutableStateOf(false) }
    // Same as the frame's default padding except the bottom, which is 12dp instead of 20dp.
    RSScreenWithBackground(
        contentPadding = PaddingValues(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 12.dp)
    ) {
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {
            RSText(
                text = stringResource(R.string.bill_check_out),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 22.sp,
                lineHeight = 30.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(32.dp))
            // The card padding runs start 15, top 50, end 15, bottom 22, leaving room above the
            // message.
            RSPrimaryCard(
                contentPadding = PaddingValues(15.dp, 50.dp, 15.dp, 22.dp),
            ) {
                RSText(
                    text = stringResource(R.string.checkout_payment_completed),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    style = RSTextStyle.Normal
                )
                Spacer(modifier = Modifier.height(20.dp))
                Image(
                    painter = painterResource(R.drawable.circle_check),
                    contentDescription = "checkout check image",
                    contentScale = ContentScale.Crop
                )
                // View.VISIBLE.toString() is "0". Any other string, not only "8", hides both the
                // spacer and the points line.
                if (isFromPointRequire == View.VISIBLE.toString()) {
                    Spacer(modifier = Modifier.height(20.dp))
                    // Builds label, space, the usePoint value passed through toPointFormat, then
                    // the unit string, with no space before the unit.
                    RSText(
                        text = stringResource(R.string.number_of_points_used) + " " +
                            AppState.checkOutFlow.usePoint.toPointFormat() + stringResource(R.string.pt),
                        fontSize = 14.sp,
                        style = RSTextStyle.Normal
                    )
                }
                Spacer(modifier = Modifier.height(55.dp))
                // The timeout is checked at tap time, not when the screen appears, so someone who
                // lingers here past the limit gets the dialog.
                RSButton(
                    onClick = {
                        if (model.isTimeout()) {
                            showTimeOutDialog = true
                        } else {
                            // navigate pushes the instructions screen, so this screen stays on the
                            // back stack beneath it.
                            navController.navigate(NavRoute.CheckoutInstructions.path)
                        }
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    height = 36.dp
                ) {
                    CheckoutPaymentCompleteButtonLabel()
                }
            }
        }
    }
    // The dialog is composed after the screen frame, and only while the flag is true.
    if (showTimeOutDialog) {
        // onConfirm first clears the flag, then stores "timeout" in the shared checkout flow. It
        // then pops with inclusive = false, so CheckInAndCheckOut stays and every screen above it,
        // this one included, is removed. If that route is not on the stack, popBackStack returns
        // false and nothing is popped.
        RSAlertDialog(
            message = stringResource(R.string.error_new_total_payment_timeout),
            okButtonText = stringResource(R.string.check_out_again_button),
            onConfirm = {
                showTimeOutDialog = false
                AppState.checkOutFlow.errorMessage = "timeout"
                navController.popBackStack(NavRoute.CheckInAndCheckOut.path, inclusive = false)
            }
        )
    }
}
