/*
 * Renders the Seagaia point history screen from the view model's point-history UI state and the
 * signed-in user's points held in AppState. A header card shows the current balance and earliest
 * expiry. Below it, the state selects an error alert, a loading view or the history list.
 * Dismissing the alert calls resetUiState, and reaching the end of the list calls
 * getPointHistories(true) to request more entries.
 */
package com.zalsavel.user_app.ui.screens.point_history.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingView
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.components.point_detail.PointDetailHeader
import com.zalsavel.user_app.ui.screens.point_history.point_histories_list.PointHistoryListSeagaia
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.PointType
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.PointHistoryViewModel

/**
 * The model defaults to viewModel(), so it is scoped to the current ViewModelStoreOwner;
 * navController is used only to pop back.
 */
@Composable
fun PointHistorySeagaia(
    navController: NavHostController,
    model: PointHistoryViewModel = viewModel()
) {
    // The when block below branches on this single value read during composition.
    val state = model.getPointHistoriesUiState.value

    // Keyed on Unit, so getUserInformation runs once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect (Unit) {
        model.getUserInformation()
    }

    // With no session or no userPoints this is null, and the chain below falls back to the
    // defaults.
    val expiryList = AppState.userSession?.userPoints?.expirationList
    // When AppHelper returns null, for example for a null list, the header shows "-" as the
    // expiry.
    val expiryDate = AppHelper.getMinimumExpiryDate(expiryList) ?: "-"
    // A missing session shows a balance of 0 rather than failing.
    val currentPoints = AppState.userSession?.userPoints?.currentPoints ?: 0


    RSScreenWithBackground(
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 14.dp)
    ){
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RSTitleWithBackButton(
                title = stringResource(id = R.string.point_history),
                onBackClick = { navController.popBackStack() }
            )
            Spacer(modifier = Modifier.height(17.dp))

            RSPrimaryCard(
                contentPadding = PaddingValues(16.dp)
            ) {
                // After the named arguments, the remaining arguments are positional and bind by
                // declaration order to the parameters following expiredAt, so reordering
                // PointDetailHeader's parameters would silently change which size or weight each
                // value sets.
                PointDetailHeader(
                    pointType = PointType.CampaignPoint,
                    totalPoints = currentPoints,
                    expiredAt = expiryDate,
                    35.sp,
                    20.sp,
                    FontWeight.W900,
                    FontWeight.W900,
                    10.sp,
                    RSTextStyle.Normal,
                    16.sp,
                    FontWeight.W700,
                    Tenant.Seagaia
                )

                when (state) {
                    is UiState.Error -> {
                        // The alert appears only when isCommonError() is false; otherwise this
                        // branch draws nothing under the header.
                        if (!state.isCommonError()) {
                            RSErrorAlert(
                                message = state.errorMsg,
                                onDismiss = { model.resetUiState() }
                            )
                        }
                    }

                    // Loading is matched by equality without is, so it is a single instance rather
                    // than a class.
                    UiState.Loading -> {
                        RSLoadingView()
                    }

                    is UiState.Success -> {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 18.dp)
                                .background(
                                    color = colorResource(R.color.color_f5f5f5),
                                    shape = RoundedCornerShape(5.dp)
                                )
                                .padding(15.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            RSText(
                                text = stringResource(id = R.string.use_date_time),
                                fontWeight = FontWeight.W700,
                                fontSize = 14.sp,
                                lineHeight = 28.sp,
                                style = RSTextStyle.Black
                            )

                            // If data is null, only the date-time label is shown, with no list.
                            state.data?.let { items ->
                                PointHistoryListSeagaia(
                                    pointHistories = items,
                                    scrollFinish = { model.getPointHistories(true) }
                                )
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
