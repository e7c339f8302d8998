/*
 * Builds the points-held breakdown screen: a title bar whose back button pops the navigation
 * stack, a fixed summary from NormalPointsView, and a scrollable section showing campaign points.
 * The summary's callback chooses which gift-point screen to open based on the SendGiftPointsCase
 * it reports. The campaign figures are read straight from AppState.userSession each time this
 * composes, so a session change is only shown after recomposition.
 */
package com.zalsavel.user_app.ui.screens.breakdown_of_points_held.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.components.point_detail.PointDetailItem
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.breakdown_of_points_held.NormalPointsView
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.PointType
import com.zalsavel.user_app.utils.SendGiftPointsCase
import com.zalsavel.user_app.utils.extentions.getPointExpiredList

import kotlin.collections.emptyList

@Composable
fun BreakdownOfPointsHeldNishitetsu(
    navController: NavHostController
) {

    // The scroll state is remembered so the scroll position survives recomposition, and it drives
    // only the inner column.
    val scrollState = rememberScrollState()

    // Scrolling is turned off for the whole screen so that the title and NormalPointsView stay
    // fixed while only the campaign section moves.
    RSScreenWithBackground(
        isScrollable = false
    ) {

        Column(
            modifier = Modifier.fillMaxSize()
        ) {

            RSTitleWithBackButton(
                title = stringResource(R.string.breakdown_of_points_held),
                onBackClick = { navController.popBackStack() }
            )

            Spacer(modifier = Modifier.height(44.dp))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp)
            ) {

                // Only two cases lead anywhere; any other case reported by NormalPointsView falls
                // to the empty else branch and nothing happens.
                NormalPointsView { comingSoonCase ->
                    when (comingSoonCase) {
                        SendGiftPointsCase.NotExisted -> {
                            navController.navigate(NavRoute.GiveGiftPointsMembershipNumber.path)
                        }

                        SendGiftPointsCase.Existed -> {
                            navController.navigate(NavRoute.ExistedGiveGiftPoint.path)
                        }

                        else -> {}
                    }
                }

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(scrollState)
                ) {

                    // If any link in the chain is null, for example when there is no user session,
                    // the total falls back to 0.
                    val campaignPoint =
                        AppState.userSession?.userPoints?.currentPointDetails?.campaignPoints?.points
                            ?: 0
                    // Unlike the total, the expiry date has no fallback and may be null.
                    val campaignPointExpiredDate =
                        AppState.userSession?.userPoints?.currentPointDetails?.campaignPoints?.expiredAt

                    // Without a session or user points this becomes an empty list, so
                    // PointDetailItem always gets a non-null list.
                    val pointExpiredList =
                        AppState.userSession?.userPoints?.getPointExpiredList(PointType.CampaignPoint)
                            ?: emptyList()

                    PointDetailItem(
                        pointType = PointType.CampaignPoint,
                        totalPoints = campaignPoint,
                        expiredAt = campaignPointExpiredDate,
                        expiredList = pointExpiredList,
                    )

                }

            }

        }


    }


}
