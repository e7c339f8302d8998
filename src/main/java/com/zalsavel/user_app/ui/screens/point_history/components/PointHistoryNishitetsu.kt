/*
 * Shows the point-history screen: a title bar with a back button, then a body chosen by the view
 * model's point-history UI state. When the screen first enters composition it asks the view model
 * for user information. A loading state shows a spinner. Error states that are not common errors
 * show an alert that resets the state when dismissed. A success state shows the total points, a
 * date/time heading and the history list, whose onNext callback asks the view model for more
 * entries.
 */
package com.zalsavel.user_app.ui.screens.point_history.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Spacer
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingView
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.screens.point_history.TotalPointView
import com.zalsavel.user_app.ui.screens.point_history.point_histories_list.PointHistoryListNishitetsu
import com.zalsavel.user_app.view_models.PointHistoryViewModel

import org.openapitools.client.models.PointHistory

@Composable
fun PointHistoryNishitetsu(
    navController: NavHostController,
    model: PointHistoryViewModel = viewModel()
) {
    // The state is read once per composition, and the when below branches on this value.
    val getPointHistoriesUiState = model.getPointHistoriesUiState.value

    // The Unit key makes this run once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.getUserInformation()
    }

    RSScreenWithBackground(false) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // Back navigation only pops the nav back stack and does not touch the view model's
            // state.
            RSTitleWithBackButton(
                title = stringResource(R.string.point_history),
                onBackClick = {
                    navController.popBackStack()
                }
            )
            Spacer(modifier = Modifier.height(30.dp))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp)) {
                // Only Error, Loading and Success draw anything; any other state leaves the padded
                // column empty.
                when (getPointHistoriesUiState) {
                    is UiState.Error -> {
                        // Errors flagged as common draw nothing here, so the column stays empty
                        // for them.
                        if (!getPointHistoriesUiState.isCommonError()) {
                            // Dismissing the alert calls resetUiState, which moves the screen out
                            // of this error branch.
                            RSErrorAlert(
                                (getPointHistoriesUiState as UiState.Error).errorMsg,
                                { model.resetUiState() }
                            )
                        }
                    }
                    UiState.Loading -> {
                        RSLoadingView()
                    }
                    is UiState.Success<*> -> {
                        //Total point
                        TotalPointView()
                        Spacer(modifier = Modifier.height(50.dp))

                        //Title
                        RSText(
                            text = stringResource(R.string.use_date_time),
                            fontSize = 16.sp
                        )

                        //Spacer
                        Spacer(modifier = Modifier.height(32.dp))

                        //List
                        (getPointHistoriesUiState as UiState.Success<List<PointHistory>?>).data?.let {
                            // The cast to a List of PointHistory is unchecked. If data is null,
                            // the let skips the list and only the total and heading appear. onNext
                            // passes isLoadMore = true, so the list asks for more entries.
                            PointHistoryListNishitetsu(
                                it,
                                onNext = {
                                    model.getPointHistories(isLoadMore = true)
                                }
                            )
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
