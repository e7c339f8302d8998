/*
 * Shows the sent gift points screen, where each accepted gift point listed can be confirmed
 * through the view model. The list comes from acceptedPoints and the outcome of a confirmation
 * comes back through confirmGiftPointUiState. The screen maps that state to an overlay: an error
 * alert, a loading dialog, or, on success, removing the confirmed item.
 */
package com.zalsavel.user_app.ui.screens.gift_points_accepted.gift_point_accepted_list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.view_models.GiftPointsAcceptedViewModel

@Composable
fun GiftPointsAcceptedSeagaia(
    navController: NavHostController,
    model: GiftPointsAcceptedViewModel = viewModel()
) {
    // Read once per composition; the when block at the end branches on this snapshot, so the
    // overlays follow whichever state the view model currently holds.
    val uiState = model.confirmGiftPointUiState.value
    val acceptedPoints = model.acceptedPoints

    RSScreenWithBackground {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // Back navigation only pops the back stack; no view model state is reset here, so a
            // pending confirmation result stays in the model.
            RSTitleWithBackButton(
                title = stringResource(R.string.sent_gift_points),
                onBackClick = {
                    navController.popBackStack()
                }
            )
            Spacer(modifier = Modifier.height(17.dp))
            RSPrimaryCard(
                contentPadding = PaddingValues(horizontal = 14.dp, vertical = 12.dp)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {
                    RSText(
                        text = stringResource(R.string.sent_gift_points_hint),
                        modifier = Modifier.fillMaxWidth(),
                        lineHeight = 28.sp,
                        style = RSTextStyle.Normal
                    )
                    Spacer(modifier = Modifier.height(50.dp))
                    RSText(
                        text = stringResource(R.string.message_list),
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 16.sp,
                        style = RSTextStyle.Normal
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(R.color.divider)
                    )

                    // Tapping confirm hands the item to confirmGiftPoint; the screen learns the
                    // outcome only through uiState, not through a return value.
                    GiftPointAcceptedListSeagaia(
                        acceptedPoints = acceptedPoints,
                        onConfirmGiftPoint = { model.confirmGiftPoint(it) }
                    )
                }
            }
        }
        // Placed after the Column inside the background container, so the alert and loading dialog
        // are drawn on top of the list rather than inside the card.
        when (uiState) {
            is UiState.Error -> {
                // Errors for which isCommonError() is true get no alert on this screen, and
                // resetUiState is not called for them here.
                if (!uiState.isCommonError()) {
                    RSErrorAlert(
                        message = uiState.errorMsg,
                        onDismiss = {
                            model.resetUiState()
                        }
                    )
                }
            }

            UiState.Loading -> {
                RSLoadingDialog()
            }

            is UiState.Success -> {
                // Drop the confirmed gift point from the list once confirmation succeeds
                LaunchedEffect(key1 = Unit) {
                    // If data is null, nothing runs and the state stays Success, so the list keeps
                    // the item.
                    uiState.data?.let {
                        // Resetting first moves the state off Success, which drops this branch and
                        // its effect from composition. A later Success enters the branch again and
                        // relaunches the effect, even though its key is the constant Unit.
                        model.resetUiState()
                        model.removeGiftPoint(it)
                    }
                }
            }

            else -> Unit
        }
    }
}
