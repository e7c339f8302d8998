/*
 * Shows a scrollable breakdown of the signed-in user's held points. The screen has a header with a
 * back button, then a normal-points section whose gift-sending callback routes to one of two gift
 * flows. Below that comes a campaign points detail and, for the Miyako tenant only, a gift points
 * detail. All figures are read from the shared AppState user session during composition. Missing
 * session data falls back to zero points and empty expiry lists.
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
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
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
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.extentions.getPointExpiredList

@Composable
fun BreakdownOfPointsHeldMiyakoAndGranvista(
    navController: NavHostController,
) {
    // The scroll state is remembered across recompositions and attached only to the inner details
    // column, so the header and normal points view stay fixed while the point details scroll.
    val state = rememberScrollState()

    RSScreenWithBackground(false) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Back removes one entry from the navigation back stack and returns to the previous
            // screen.
            RSTitleWithBackButton(
                title = stringResource(R.string.breakdown_of_points_held),
                onBackClick = {
                    navController.popBackStack()
                },
            )

            Spacer(modifier = Modifier.height(44.dp))

            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp)) {
                // The callback receives a SendGiftPointsCase. NotExisted opens the
                // membership-number entry route, and Existed opens the existing gift route. Any
                // other case is ignored, so nothing navigates.
                NormalPointsView {
                    when (it) {
                        SendGiftPointsCase.NotExisted -> navController.navigate(NavRoute.GiveGiftPointsMembershipNumber.path)
                        SendGiftPointsCase.Existed -> navController.navigate(NavRoute.ExistedGiveGiftPoint.path)
                        else -> {}
                    }
                }

                Column(
                    modifier = Modifier.fillMaxWidth().verticalScroll(state),
                ) {
                    // If any link in the chain is null, such as no session or no campaign points,
                    // the total becomes 0 so PointDetailItem always gets a number. The expiry
                    // date, by contrast, is passed on as null.
                    val campaignPoint =
                        AppState.userSession?.userPoints?.currentPointDetails?.campaignPoints?.points ?: 0
                    val campaignPointExpiredAt =
                        AppState.userSession?.userPoints?.currentPointDetails?.campaignPoints?.expiredAt
                    val campaignPointExpiredList =
                        AppState.userSession?.userPoints?.getPointExpiredList(PointType.CampaignPoint) ?: listOf()

                    PointDetailItem(
                        pointType = PointType.CampaignPoint,
                        totalPoints = campaignPoint,
                        expiredAt = campaignPointExpiredAt,
                        expiredList = campaignPointExpiredList,
                    )

                    // Only the Miyako tenant gets the divider and gift section. Every other tenant
                    // sees the campaign points alone.
                    val currentTenant = AppState.envConfig.currentTenant
                    if (currentTenant == Tenant.Miyako) {
                        // The divider is drawn only when campaign points have no expiry entries.
                        // For example, an empty list puts a line under the campaign item before
                        // the 36dp gap.
                        if (campaignPointExpiredList.isEmpty()) {
                            Divider(
                                modifier = Modifier.padding(top = 8.dp).fillMaxWidth(),
                                color = colorResource(R.color.divider),
                            )
                        }

                        Spacer(modifier = Modifier.height(36.dp))

                        // Gift values are read the same way as the campaign ones, with 0 points, a
                        // null expiry date and an empty list when data is absent.
                        val giftPoint =
                            AppState.userSession?.userPoints?.currentPointDetails?.giftPoints?.points ?: 0
                        val giftPointExpiredAt =
                            AppState.userSession?.userPoints?.currentPointDetails?.giftPoints?.expiredAt
                        val giftPointExpiredList =
                            AppState.userSession?.userPoints?.getPointExpiredList(PointType.GiftPoint) ?: listOf()

                        PointDetailItem(
                            pointType = PointType.GiftPoint,
                            totalPoints = giftPoint,
                            expiredAt = giftPointExpiredAt,
                            expiredList = giftPointExpiredList,
                        )
                    }
                }
            }
        }
    }
}
