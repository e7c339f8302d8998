/*
 * Shows the returned gift points screen: a title bar whose back action pops the navigation stack,
 * a hint, a list header and the list of returned gift points taken from the view model. Confirming
 * an item passes it to the view model. The confirm request's UI state then drives an overlay: a
 * loading dialog while it is pending, an alert for errors that are not common ones, and, on
 * success, a reset of that state and removal of the confirmed item.
 */
package com.zalsavel.user_app.ui.screens.gift_points_returned.gift_point_returned_list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import com.zalsavel.user_app.view_models.GiftPointsReturnedViewModel

@Composable
fun GiftPointsReturnedMiyako(
    navController: NavHostController,
    model: GiftPointsReturnedViewModel = viewModel()
) {
    // Read into a local val so the when below branches on one snapshot, and the smart casts to
    // Error and Success hold inside their branches.
    val confirmGiftPointUiState = model.confirmGiftPointUiState.value
    val returnedGiftPoints = model.returnedGiftPoints
    RSScreenWithBackground(false) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            RSTitleWithBackButton(stringResource(R.string.returned_gift_points)) {
                navController.popBackStack()
            }

            Spacer(modifier = Modifier.height(42.dp))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                RSText(
                    stringResource(R.string.returned_gift_points_hint),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 20.sp
                )

                Spacer(modifier = Modifier.height(77.dp))

                RSText(
                    stringResource(R.string.message_list),
                    Modifier.fillMaxWidth(),
                    16.sp
                )

                Spacer(modifier = Modifier.height(16.dp))

                    Divider(
                        Modifier.fillMaxWidth(),
                        color = colorResource(R.color.divider)
                    )

                GiftPointReturnedList(returnedGiftPoints) {
                    // Passes the item the list reports to the view model's confirm action.
                    model.confirmGiftPoint(it)
                }

            }
        }


        // Placed after the Column in the same background so any dialog is drawn over the list. The
        // else branch covers any other state and draws nothing.
        when (confirmGiftPointUiState) {
            UiState.Loading -> {
                RSLoadingDialog()
            }

            is UiState.Error -> {
                // Errors marked as common get no alert here, and the state is not reset by this
                // screen.
                if (!confirmGiftPointUiState.isCommonError()) {
                    RSErrorAlert(confirmGiftPointUiState.errorMsg) {
                        model.resetUiState()
                    }
                }
            }

            is UiState.Success -> {
               // Keyed on Unit, so the effect runs once per entry of the Success branch into
               // composition. If data is null, neither call runs and the effect does not run again
               // while the state stays in this branch.
               LaunchedEffect(key1 = Unit){
                   confirmGiftPointUiState.data?.let {
                       model.resetUiState()
                       model.removeGiftPoint(it)
                   }
               }
            }

            else -> {
            }
        }

    }

}
