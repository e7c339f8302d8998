/*
 * Shows the gift-point transfer still pending in the current session and lets the user cancel it.
 * The details come from AppState.userSession, not from the view model. Cancelling goes through a
 * confirm dialog whose Yes button asks the view model to cancel. The screen then follows the view
 * model's cancel UI state: a loading dialog while it runs, an alert for errors, and a return to
 * Home on success. Local state only decides whether the confirm dialog is visible.
 */
package com.zalsavel.user_app.ui.screens.existed_give_gift_point.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSConfirmDialog
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.extentions.dateOnly
import com.zalsavel.user_app.utils.extentions.toMembershipNumberFormat
import com.zalsavel.user_app.utils.extentions.toPointFormat
import com.zalsavel.user_app.view_models.ExistedGiveGiftPointViewModel

/**
 * Draws the screen from session data and the view model's cancel state. Back simply pops one
 * entry; a successful cancel pops to Home.
 */
@Composable
fun ExistedGiveGiftPointMiyako(navController: NavHostController, model: ExistedGiveGiftPointViewModel = viewModel()) {
    val context = LocalContext.current
    val userSession = AppState.userSession
    // This is null when there is no session or no pending transfer. In that case the details,
    // share link and cancel button are not drawn, but the title and hint text still are.
    val existedGiveGiftPoint = userSession?.giftPointStatus?.sendingGiftPoint
    // remember keeps the dialog flag across recompositions; clearing it is the only way the dialog
    // goes away.
    val showCancelSendGiftPointConfirmState = remember { mutableStateOf(false) }
    // Reading .value during composition subscribes this screen, so it recomposes whenever the view
    // model replaces the cancel state.
    val cancelSendGiftPointUiState = model.cancelSendGiftPointUiState.value

    RSScreenWithBackground(false) {
        Column(modifier = Modifier.fillMaxSize()) {
            RSTitleWithBackButton(stringResource(R.string.send_gift_points)) {
                navController.popBackStack()
            }
            Spacer(modifier = Modifier.height(42.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                RSText(stringResource(R.string.existed_give_gift_point_hint), modifier = Modifier.fillMaxWidth(), fontSize = 20.sp)
                Spacer(modifier = Modifier.height(16.dp))
                existedGiveGiftPoint?.let { giftPoint ->
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        RSText(stringResource(R.string.target_membership_number, giftPoint.membershipNumber.toMembershipNumberFormat()), modifier = Modifier.fillMaxWidth(), fontSize = 20.sp)
                        RSText(stringResource(R.string.scheduled_gift_points, giftPoint.points.toPointFormat()), modifier = Modifier.fillMaxWidth(), fontSize = 20.sp)
                        RSText(stringResource(R.string.receipt_expiration_date, giftPoint.expiredAt.dateOnly()), modifier = Modifier.fillMaxWidth(), fontSize = 20.sp)
                        Spacer(modifier = Modifier.height(36.dp))
                        // The message to share is built from the transfer's points and PIN, so the
                        // recipient gets what they need to claim the points.
                        RSClickableText(
                            text = stringResource(R.string.contact_about_receiving_points),
                            clickableText = stringResource(R.string.contact_about_receiving_points),
                            fontSize = 12.sp,
                            onClick = {
                                AppHelper.showGiveGiftPointShareMessage(context, giftPoint.points, giftPoint.pinNumber)
                            }
                        )
                        Spacer(modifier = Modifier.height(36.dp))
                        // This button only opens the confirm dialog; nothing is sent to the view
                        // model until the user confirms.
                        RSButton(onClick = {
                            showCancelSendGiftPointConfirmState.value = true
                        }, style = RSButtonStyle.Primary, modifier = Modifier
                            .padding(horizontal = 69.dp)
                            .fillMaxWidth()) {
                            RSText(stringResource(R.string.cancel))
                        }
                    }
                }
            }
        }

        if (showCancelSendGiftPointConfirmState.value) {
            // Both buttons hide the dialog first. Yes then asks the view model to cancel, passing
            // the transfer id, or 0 if the session no longer holds a transfer.
            RSConfirmDialog(
                message = {
                    RSText(stringResource(R.string.cancel_send_gift_point_confirm),textAlign = TextAlign.Center)
                },
                button = {
                    RSButton(onClick = {
                        showCancelSendGiftPointConfirmState.value = false
                    }, style = RSButtonStyle.Secondary, modifier = Modifier.weight(1f)) {
                        RSText(stringResource(R.string.no))
                    }
                    RSButton(onClick = {
                        showCancelSendGiftPointConfirmState.value = false
                        model.cancelSendingGiftPoint(existedGiveGiftPoint?.id ?: 0)
                    }, style = RSButtonStyle.Primary, modifier = Modifier.weight(1f)) {
                        RSText(stringResource(R.string.yes))
                    }
                }
            )
        }
        // Any state other than Loading, Error or Success, such as the idle state after a reset,
        // draws nothing extra.
        when (cancelSendGiftPointUiState) {
            is UiState.Loading -> {
                RSLoadingDialog()
            }

            is UiState.Error -> {
                // Errors the state marks as common get no alert from this screen. Dismissing the
                // alert resets the view model's state so the alert is not drawn again.
                if (!cancelSendGiftPointUiState.isCommonError()) {
                    RSErrorAlert(cancelSendGiftPointUiState.errorMsg) {
                        model.resetUiState()
                    }
                }
            }

            is UiState.Success -> {
                // Keying on Unit runs the navigation once while Success stays in composition, so
                // recomposition does not pop again. Popping to Home with inclusive false leaves
                // Home on top of the back stack.
                LaunchedEffect(Unit) {
                    navController.popBackStack(NavRoute.Home.path, inclusive = false)
                }
            }

            else -> {}
        }
    }
}
