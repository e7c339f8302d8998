/*
 * Shows the point history screen, choosing its content from the view model's point-history UI
 * state. When the screen first appears it asks the view model for user information, then draws a
 * title bar whose back button pops the navigation stack. Below the title, the current state
 * decides what is drawn: an error alert, a loading view, or the total points, a date-time heading
 * and the history list. Reaching the end of the list asks the view model for more entries.
 */
package com.zalsavel.user_app.ui.screens.point_history.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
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
import com.zalsavel.user_app.ui.screens.point_history.point_histories_list.PointHistoryList
import com.zalsavel.user_app.view_models.PointHistoryViewModel

@Composable
fun PointHistoryMiyakoAndGranvista(
    navController: NavHostController,
    model: PointHistoryViewModel = viewModel()
) {
    // The state is read once per composition, and the when below branches on this value.
    val state = model.getPointHistoriesUiState.value

    // Keyed on the constant Unit, so the fetch runs once when the screen enters composition and
    // not on every recomposition; it runs again only if the screen leaves composition and comes
    // back.
    LaunchedEffect(Unit) {
        model.getUserInformation()
    }

    RSScreenWithBackground(false) {

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            RSTitleWithBackButton(
                title = stringResource(R.string.point_history),
                onBackClick = {
                    navController.popBackStack()
                }
            )
            Spacer(Modifier.height(30.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Any state not matched by the branches below falls to the empty else branch and
                // leaves the content area blank.
                when (state) {
                    is UiState.Error -> {
                        // Errors for which isCommonError() is true draw nothing here; only the
                        // others show an alert, and dismissing it calls resetUiState.
                        if (!state.isCommonError()) {
                            // error case
                            RSErrorAlert(
                                message = state.errorMsg,
                                onDismiss = {
                                    model.resetUiState()
                                }
                            )
                        }

                    }

                    UiState.Loading -> {
                        RSLoadingView()
                    }

                    is UiState.Success -> {
                        TotalPointView()

                        Spacer(Modifier.height(50.dp))

                        RSText(stringResource(R.string.use_date_time), fontSize = 16.sp)

                        Spacer(Modifier.height(32.dp))

                        // A Success state with null data draws no list, leaving only the total and
                        // the heading.
                        state.data?.let {
                            // The scroll-to-end callback passes isLoadMore = true, so it asks for
                            // further entries rather than starting a fresh load.
                            PointHistoryList(
                                pointHistories = it,
                                onScrollToEnd = {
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
