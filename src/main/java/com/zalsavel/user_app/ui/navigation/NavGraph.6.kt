package com.zalsavel.user_app.ui.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.google.gson.Gson
import com.zalsavel.user_app.ui.screens.accommodation_and_restaurant_reservation.SeagaiaSiteMapDetailScreen
import com.zalsavel.user_app.ui.screens.check_in.CheckinReservationInfoScreen
import com.zalsavel.user_app.ui.screens.check_in_completed.CheckInCompletedScreen
import com.zalsavel.user_app.ui.screens.checkin_checkout.CheckInAndCheckOutScreen
import com.zalsavel.user_app.ui.screens.checkin_checkout.CheckInCheckOutViaWebView
import com.zalsavel.user_app.ui.screens.checkout.CheckoutInstructionsScreen
import com.zalsavel.user_app.ui.screens.coupon_purchase_term.CouponPurchaseTermScreen
import com.zalsavel.user_app.ui.screens.enter_credit_card_information.EnterCreditCardInformationScreen
import com.zalsavel.user_app.ui.screens.enter_credit_card_information_for_member_login.EnterCreditCardInformationForMemberLoginScreen
import com.zalsavel.user_app.ui.screens.facility_information.FacilityInformationScreen
import com.zalsavel.user_app.ui.screens.privacy_policy.PrivacyPolicyScreen
import org.openapitools.client.models.ReservationObject
import java.net.URLDecoder

// Each private helper registers one screen on the navigation graph builder,
// with its route arguments where it takes any.

private fun addCheckoutInstructionsScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    // Screens without arguments register on the plain path, so navigating to them needs no suffix.
    navGraphBuilder.composable(route = NavRoute.CheckoutInstructions.path) {
        CheckoutInstructionsScreen(
            navController = navController,
        )
    }
}

/**
 * Registers the site-map detail screen with three string route arguments.
 */
private fun addSeagaiaSiteMapDetailScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    // The three names must match the navArgument names and the getString keys exactly.
    navGraphBuilder.composable(
        route = NavRoute.SeagaiaSiteMapDetail.withArgsFormat(
            "titleSiteMap",
            "urlSiteMap",
            "jsString",
        ),
        arguments = listOf(
            navArgument(name = "titleSiteMap") { type = NavType.StringType },
            navArgument(name = "urlSiteMap") { type = NavType.StringType },
            navArgument(name = "jsString") { type = NavType.StringType },
        ),
    ) { entry ->
        val titleSiteMap = entry.arguments?.getString("titleSiteMap") ?: ""
        // An absent argument falls back to an empty string, so the screen always gets non-null
        // values.
        val urlSiteMap = entry.arguments?.getString("urlSiteMap") ?: ""
        val jsString = entry.arguments?.getString("jsString") ?: ""
        SeagaiaSiteMapDetailScreen(
            navController,
            titleSiteMap,
            urlSiteMap,
            jsString,
        )
    }
}

private fun addCouponPurchaseTerm(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(route = NavRoute.CouponPurchaseTerm.path) {
        CouponPurchaseTermScreen(
            navController = navController,
        )
    }
}

private fun addEnterCreditCardInformation(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(route = NavRoute.EnterCreditCardInformation.path) {
        EnterCreditCardInformationScreen(
            navController = navController,
        )
    }
}

private fun addCheckInAndCheckOut(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(route = NavRoute.CheckInAndCheckOut.path) {
        CheckInAndCheckOutScreen(
            navController = navController,
        )
    }
}

private fun addCheckInAndCheckOutViaWebView(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(route = NavRoute.CheckInAndCheckOutViaWebView.path) {
        CheckInCheckOutViaWebView(
            navController = navController,
        )
    }
}

private fun addEnterCreditCardInformationForMemberLogin(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(route = NavRoute.EnterCreditCardInformationForMemberLogin.path) {
        EnterCreditCardInformationForMemberLoginScreen(
            navController = navController,
        )
    }
}

private fun addCheckIn(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    // The name passed to withArgsFormat, the navArgument name and the getString key must be
    // identical, or the value is never read.
    navGraphBuilder.composable(
        route = NavRoute.CheckinReservationInfo.withArgsFormat("reservationObject"),
        arguments = listOf(
            navArgument(name = "reservationObject") { type = NavType.StringType },
        ),
    ) { entry ->
        val reservationString = entry.arguments?.getString("reservationObject") ?: ""
        // The JSON arrives URL-encoded so that characters such as '/', '?' and '&' do not split
        // the route; decoding reverses that, e.g. "%7B%22id%22%3A1%7D" becomes {"id":1}.
        // URLDecoder also turns '+' into a space.
        val decoded = URLDecoder.decode(reservationString, "utf-8")
        // A missing argument has already become an empty string here, and Gson returns null for
        // empty input rather than throwing, so the screen may receive a null reservation.
        val reservationObj = Gson().fromJson(decoded, ReservationObject::class.java)
        CheckinReservationInfoScreen(
            navController,
            reservationObj,
        )
    }
}

private fun addCheckInCompleted(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(route = NavRoute.CheckInCompleted.path) {
        CheckInCompletedScreen(
            navController = navController,
        )
    }
}

private fun addFacilityInformation(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(route = NavRoute.FacilityInformation.path) {
        FacilityInformationScreen(
            navController = navController,
        )
    }
}

private fun addPrivacyPolicy(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(route = NavRoute.PrivacyPolicy.path) {
        PrivacyPolicyScreen(
            navController = navController,
        )
    }
}
