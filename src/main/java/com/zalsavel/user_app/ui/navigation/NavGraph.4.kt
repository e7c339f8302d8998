package com.zalsavel.user_app.ui.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.zalsavel.user_app.ui.screens.campaign_detail.CampaignDetailScreen
import com.zalsavel.user_app.ui.screens.coupon_detail.CouponDetailScreen
import com.zalsavel.user_app.ui.screens.delete_account.WithdrawScreen
import com.zalsavel.user_app.ui.screens.hotel_list_for_guest.HotelListForGuestScreen
import com.zalsavel.user_app.ui.screens.hotel_reservation.HotelReservationScreen
import com.zalsavel.user_app.ui.screens.member_info_update_review.MemberInfoUpdateReviewScreen
import com.zalsavel.user_app.ui.screens.membership_stage_details.MembershipStageDetailsScreen
import com.zalsavel.user_app.ui.screens.membership_terms.MembershipTermsScreen
import com.zalsavel.user_app.ui.screens.notification.NotificationScreen
import com.zalsavel.user_app.ui.screens.reservation_activities.ReservationActivitiesScreen
import com.zalsavel.user_app.ui.screens.reservation_spa.ReservationSpaScreen
import com.zalsavel.user_app.ui.screens.restaurant_reservation.RestaurantReservationScreen

/**
 * Registers one destination with no arguments; the screen gets only the shared navController.
 */
private fun NavGraphBuilder.addMembershipStageDetailsScreen(
    navController: NavHostController,
) {
    composable(
        route = NavRoute.MembershipStageDetails.path,
    ) {
        MembershipStageDetailsScreen(navController = navController)
    }
}

private fun NavGraphBuilder.addWithdrawScreen(
    navController: NavHostController,
) {
    composable(
        route = NavRoute.Withdraw.path,
    ) {
        WithdrawScreen(navController = navController)
    }
}

private fun NavGraphBuilder.addHotelReservationScreen(
    navController: NavHostController,
) {
    composable(
        route = NavRoute.HotelReservation.path,
    ) {
        HotelReservationScreen(navController = navController)
    }
}

private fun NavGraphBuilder.addRestaurantReservationScreen(
    navController: NavHostController,
) {
    composable(
        route = NavRoute.RestaurantReservation.path,
    ) {
        RestaurantReservationScreen(navController = navController)
    }
}

private fun NavGraphBuilder.addReservationActivitiesScreen(
    navController: NavHostController,
) {
    composable(
        route = NavRoute.ReservationActivities.path,
    ) {
        ReservationActivitiesScreen(navController = navController)
    }
}

private fun NavGraphBuilder.addReservationSpaScreen(
    navController: NavHostController,
) {
    composable(
        route = NavRoute.ReservationSpa.path,
    ) {
        ReservationSpaScreen(navController = navController)
    }
}

private fun NavGraphBuilder.addMemberInfoUpdateReviewScreen(
    navController: NavHostController,
) {
    composable(
        route = NavRoute.MemberInfoUpdateReview.path,
    ) {
        MemberInfoUpdateReviewScreen(navController = navController)
    }
}

private fun NavGraphBuilder.addNotificationScreen(
    navController: NavHostController,
) {
    // This is the argument-less variant; the route carrying itemId is registered separately by
    // addNotificationScreenWithArgs.
    composable(
        route = NavRoute.Notification.path,
    ) {
        NotificationScreen(navHostController = navController)
    }
}

private fun NavGraphBuilder.addNotificationScreenWithArgs(navController: NavHostController) {
    // The same "itemId" string goes to withArgsFormat, navArgument and getInt; if they differ, the
    // screen never receives the value.
    composable(
        route = NavRoute.NotificationWithArgs.withArgsFormat("itemId"),
        arguments = listOf(
            navArgument("itemId") {
                // With IntType, a route whose itemId segment is not an integer does not match this
                // destination.
                type = NavType.IntType
            }
        )
    ) {
        // Bundle.getInt yields 0 when the key is absent, so itemId is null only when the entry has
        // no arguments bundle at all.
        val itemId = it.arguments?.getInt("itemId")
        NotificationScreen(navController, itemId = itemId)
    }
}

private fun NavGraphBuilder.addCouponDetailScreen(
    navController: NavHostController,
) {
    // couponCode is typed as a string, so any path segment matches this route.
    composable(
        route = NavRoute.CouponDetail.withArgsFormat("couponCode"),
        arguments = listOf(
            navArgument(name = "couponCode") { type = NavType.StringType },
        )
    ) {
        // A missing code becomes "" rather than null, so CouponDetailScreen always gets a non-null
        // string.
        val couponCode = it.arguments?.getString("couponCode", "") ?: ""
        CouponDetailScreen(navHostController = navController, couponCode = couponCode)
    }
}

private fun NavGraphBuilder.addCampaignDetailScreen(
    navController: NavHostController,
) {
    composable(
        route = NavRoute.CampaignDetail.withArgsFormat("campaignId"),
        arguments = listOf(
            navArgument(name = "campaignId") { type = NavType.IntType },
        )
    ) {
        // A missing key and a missing bundle both give 0, so 0 stands for "no campaign id".
        val campaignId = it.arguments?.getInt("campaignId", 0) ?: 0
        CampaignDetailScreen(navController = navController, campaignId = campaignId)
    }
}

private fun NavGraphBuilder.addMembershipTermsScreen(
    navController: NavHostController,
) {
    composable(
        route = NavRoute.MembershipTerms.path,
    ) {
        MembershipTermsScreen(navController = navController)
    }
}

private fun NavGraphBuilder.addGuestHotelListScreen(
    navController: NavHostController,
) {
    composable(
        route = NavRoute.HotelListForGuest.path,
    ) {
        HotelListForGuestScreen(navHostController = navController)
    }
}
