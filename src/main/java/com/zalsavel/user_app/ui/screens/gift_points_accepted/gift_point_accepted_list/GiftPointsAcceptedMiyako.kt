/*
 * Builds a Compose screen that shows the view model's accepted gift points and runs the confirm
 * flow for them. The list below sends each confirm to model.confirmGiftPoint, and the result comes
 * back through confirmGiftPointUiState. That state picks what is drawn after the list: an error
 * alert, a loading dialog, or a one-shot effect. On success, the effect resets the state and then
 * removes the confirmed point's id.
 */
package com.zalsavel.user_app.ui.screens.gift_points_accepted.gift_point_accepted_list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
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
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.view_models.GiftPointsAcceptedViewModel

@Composable
fun GiftPointsAcceptedMiyako(
    navController: NavHostController,
    model: GiftPointsAcceptedViewModel = viewModel(),
) {

    // Read into a local val so the when below can smart-cast it to Error or Success and get
    // errorMsg or data.
    val confirmGiftPointUiState = model.confirmGiftPointUiState.value

    val acceptedPoints = model.acceptedPoints

    RSScreenWithBackground(false) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            RSTitleWithBackButton(
                title = stringResource(id = R.string.sent_gift_points),
                onBackClick = { navController.popBackStack() }
            )

            Spacer(Modifier.height(42.dp))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                RSText(
                    text = stringResource(id = R.string.sent_gift_points_hint),
                    modifier = Modifier.fillMaxWidth(),
                    lineHeight = 20.sp
                )

                Spacer(Modifier.height(77.dp))

                RSText(
                    text = stringResource(id = R.string.message_list),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 16.sp
                )

                Spacer(Modifier.height(16.dp))

                Divider(
                    Modifier.fillMaxWidth(),
                    color = colorResource(
                        id = R.color.divider
                    )
                )

                // The list only reports which item was confirmed. Loading, errors and removal are
                // all handled through the state branch below.
                GiftPointAcceptedList(acceptedPoints = acceptedPoints, onConfirmGiftPoint = { model.confirmGiftPoint(it) })
            }

        }

        // The dialogs are composed after the Column, inside the same background content. Only one
        // branch shows at a time, and Idle or other states show nothing.
        when (confirmGiftPointUiState) {

            is UiState.Error -> {
                // Returning from the RSScreenWithBackground lambda skips the alert for common
                // errors. Since this is the last statement of the lambda, nothing else is skipped,
                // and the state is not reset.
                if (confirmGiftPointUiState.isCommonError()) return@RSScreenWithBackground

                RSErrorAlert(message = confirmGiftPointUiState.errorMsg) {
                    model.resetUiState()
                }
            }
            UiState.Loading -> RSLoadingDialog()

            is UiState.Success -> {
                // With key Unit, the effect starts only once per entry into this branch. Resetting
                // the state moves the screen out of Success, so the effect is not started again
                // for the same result.
                LaunchedEffect(key1 = Unit) {
                    // If data is null, the effect ends before the reset, so the screen stays in
                    // Success with nothing removed.
                    val removePointId = confirmGiftPointUiState.data ?: return@LaunchedEffect
                    model.resetUiState()
                    // Example: data 7 puts the state back to its start, then removes point 7 from
                    // the shown list.
                    model.removeGiftPoint(removePointId)
                }
            }
            else -> {}
        }

    }

}
