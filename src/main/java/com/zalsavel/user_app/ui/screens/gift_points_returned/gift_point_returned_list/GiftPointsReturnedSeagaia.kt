/*
 * Renders a screen that lists returned gift points inside a card, under a title bar whose back
 * action pops the navigation stack. The list comes from the view model's returnedGiftPoints, and
 * each confirm action from the list is passed to confirmGiftPoint. The screen then reacts to the
 * view model's confirmation state. On success it clears the state and removes the confirmed item.
 * On an error that is not a common error it shows an alert that clears the state when dismissed,
 * and while loading it shows a loading dialog.
 */
package com.zalsavel.user_app.ui.screens.gift_points_returned.gift_point_returned_list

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
import com.zalsavel.user_app.view_models.GiftPointsReturnedViewModel

import org.openapitools.client.models.GiftPointStatusReturnedGiftPointsInner

@Composable
fun GiftPointsReturnedSeagaia(
    navController: NavHostController,
    model: GiftPointsReturnedViewModel = viewModel()
) {
    // The state is cast unchecked to a UiState of the returned item type, so the Success branch
    // can read its data as that item and pass it to removeGiftPoint.
    val confirmGiftPointUiState = model.confirmGiftPointUiState.value as UiState<GiftPointStatusReturnedGiftPointsInner>
    val giftPoints = model.returnedGiftPoints

    RSScreenWithBackground {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RSTitleWithBackButton(
                title = stringResource(R.string.returned_gift_points),
                onBackClick = { navController.popBackStack() }
            )
            Spacer(modifier = Modifier.height(17.dp))
            RSPrimaryCard(
                contentPadding = PaddingValues(horizontal = 14.dp, vertical = 12.dp)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    RSText(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.returned_gift_points_hint),
                        lineHeight = 28.sp,
                        style = RSTextStyle.Normal,
                    )
                    Spacer(modifier = Modifier.height(50.dp))
                    RSText(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.message_list),
                        fontSize = 16.sp,
                        lineHeight = 28.sp,
                        style = RSTextStyle.Normal,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Divider(
                        Modifier.fillMaxWidth(),
                        color = colorResource(R.color.divider),
                    )
                    // Each confirm callback hands the chosen item straight to the view model, and
                    // the outcome comes back through the confirmation state read above.
                    GiftPointReturnedListSeagaia(
                        returnedPoints = giftPoints,
                        onConfirmGiftPoint = {
                            model.confirmGiftPoint(it)
                        },
                    )
                }
            }
        }

        // This when sits inside RSScreenWithBackground after the Column, so any alert or dialog it
        // emits is composed after the list content.
        when (confirmGiftPointUiState) {
            is UiState.Success -> {
                // Keyed on Unit, the effect runs once while the Success branch stays in
                // composition. The state is reset before the item is removed. If data is null,
                // neither call happens and the state stays Success.
                LaunchedEffect(Unit) {
                    confirmGiftPointUiState.data?.let {
                        model.resetUiState()
                        model.removeGiftPoint(it)
                    }
                }
            }

            is UiState.Error -> {
                // Common errors produce no alert from this screen, and the state is not reset for
                // them here.
                if (!confirmGiftPointUiState.isCommonError()) {
                    RSErrorAlert(confirmGiftPointUiState.errorMsg, onDismiss = {
                        model.resetUiState()
                    })
                }
            }

            // Loading is matched by equality rather than with is, so it is a single object case of
            // UiState.
            UiState.Loading -> {
                RSLoadingDialog()
            }

            else -> {

            }
        }
    }
}
