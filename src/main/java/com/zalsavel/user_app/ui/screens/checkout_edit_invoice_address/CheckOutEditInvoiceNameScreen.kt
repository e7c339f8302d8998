/*
 * Lets the user type an invoice name at checkout. After the user confirms in a dialog, it asks the
 * view model for a checkout request ID, using the room number from the shared checkout flow state.
 * The typed text, the button's enabled flag derived from it, and the dialog flag are all local
 * Compose state. After confirming, the view model's checkOutRequestId state decides what is
 * composed: a loading dialog, one of two error dialogs, or navigation to the result route on
 * success. Each of these outcomes calls model.resetState from a callback or directly.
 */
package com.zalsavel.user_app.ui.screens.checkout_edit_invoice_address

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiStateCheckInOut
import com.zalsavel.user_app.ui.components.RSAlertDialog
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.theme.notoSanJpBold
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.CheckOut
import com.zalsavel.user_app.view_models.CheckOutEditInvoiceNameViewModel

@Composable
fun CheckOutEditInvoiceNameScreen(
    navController: NavController,
    model: CheckOutEditInvoiceNameViewModel = viewModel(),
) {
    // Kept with remember, so the text survives recomposition but not a configuration change or
    // leaving the screen.
    var address by remember { mutableStateOf("") }
    // derivedStateOf recomputes only when address changes, so the flag flips only at the empty
    // boundary. Typing the first character enables the button, and deleting the last character
    // disables it again.
    val enableButton by remember { derivedStateOf { address.isNotEmpty() } }
    // The button sets this flag. Both the dismiss and confirm callbacks of the dialog below clear
    // it.
    var showConfirmCheckOut by remember { mutableStateOf(false) }

    RSScreenWithBackground {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            RSTitleWithBackButton(
                stringResource(R.string.bill_check_out),
                fontSize = 22.sp,
                lineHeight = 30.sp,
                onBackClick = {
                    navController.popBackStack()
                }
            )
            Spacer(modifier = Modifier.height(32.dp))
            RSPrimaryCard(
                paddingValues = PaddingValues(
                    start = 36.dp,
                    top = 40.dp,
                    end = 36.dp,
                    bottom = 22.dp,
                )
            ) {
                RSText(
                    text = stringResource(R.string.cot_11_title),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    style = RSTextStyle.Normal
                )
                Spacer(modifier = Modifier.height(30.dp))
                // Any edit whose result is longer than 50 characters is rejected whole. Pasting 10
                // characters onto 45 existing ones leaves the old 45 unchanged rather than cutting
                // the result to 50.
                BasicTextField(
                    modifier = Modifier
                        .height(160.dp)
                        .fillMaxWidth()
                        .border(
                            width = 1.dp,
                            color = colorResource(R.color.primary_text_field_border),
                            shape = RoundedCornerShape(4.dp),
                        )
                        .padding(10.dp),
                    value = address,
                    onValueChange = {
                        if (it.length <= 50) address = it
                    },
                    textStyle = TextStyle(
                        color = colorResource(R.color.normal_text),
                        fontSize = 14.sp,
                        fontFamily = notoSanJpBold,
                        platformStyle = PlatformTextStyle(
                            includeFontPadding = false
                        )
                    ),
                )
                // Weight 1f takes the space left in the card's content, so the button after it is
                // pushed to the far end.
                Spacer(Modifier.weight(1f))
                RSButton(
                    modifier = Modifier.fillMaxWidth(),
                    style = RSButtonStyle.Primary,
                    enable = enableButton,
                    onClick = {
                        showConfirmCheckOut = true
                    }
                ) {
                    // The label is a literal string, unlike the other texts here, which come from
                    // string resources.
                    RSText(text = "請求書")
                }
            }
        }
    }

    // region Confirm check out
    if (showConfirmCheckOut) {
        // The dialog is closed before the request starts. The request is sent only when the
        // checkout flow holds a pointObject; if it is null, confirming just closes the dialog. A
        // null roomNum is sent as an empty string, and the invoice name is the text at the moment
        // of confirming.
        RSAlertDialog(
            title = stringResource(R.string.cot_10_title_dialog),
            message = stringResource(R.string.cot_10_content_dialog),
            onDismiss = { showConfirmCheckOut = false },
            onConfirm = {
                showConfirmCheckOut = false
                AppState.checkOutFlow.pointObject?.let { point ->
                    model.getCheckOutRequestId(
                        roomNum = point.roomNum ?: "",
                        invoiceName = address,
                    )
                }
            }
        )
    }
    // endregion

    when (val state = model.checkOutRequestId.value) {
        is UiStateCheckInOut.Error -> {
            // A server timeout gets its own dialog. Confirming it resets the state, pops back to
            // the check-in/check-out route while keeping that route on the stack (inclusive is
            // false), and stores "timeout" as the checkout flow's errorMessage.
            if (state.detailCode == CheckOut.CHECKOUT_TIMEOUT_SERVER) {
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
                // Any other error shows the message carried by the state. Confirming only resets
                // the state, so the user stays here with the typed name and can press the button
                // again.
                RSAlertDialog(
                    message = state.errorMsg,
                    onConfirm = {
                        model.resetState()
                    }
                )
            }
        }

        UiStateCheckInOut.Loading -> {
            // Shown for as long as the state stays Loading, which covers the screen until a result
            // arrives.
            RSLoadingDialog()
        }

        is UiStateCheckInOut.Success -> {
            // Navigation is triggered during composition rather than from a callback, so it runs
            // each time this branch is composed. resetState is called just before it.
            model.resetState()
            navController.navigate(NavRoute.CheckoutResult.path)
        }

        else -> {}
    }
}

/**
 * A composable label for a RowScope slot. It shows the cot_11_button string on a single line in
 * the secondary text style at 14 sp.
 */
val secondaryButtonText: @Composable (RowScope.() -> Unit) = {
    RSText(
        stringResource(R.string.cot_11_button),
        fontSize = 14.sp,
        maxLines = 1,
        style = RSTextStyle.Secondary,
    )
}
