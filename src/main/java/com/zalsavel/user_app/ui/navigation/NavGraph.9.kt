package com.zalsavel.user_app.ui.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.google.gson.Gson
import com.zalsavel.user_app.ui.screens.activity_nansei.ActivityNanseiScreen
import com.zalsavel.user_app.ui.screens.common_webview.WebViewScreenWithReload
import com.zalsavel.user_app.ui.screens.digital_gift_exchange_completed.DigitalGiftExchangeCompletedScreen
import com.zalsavel.user_app.ui.screens.hotel_detail_nansei.HotelDetailNanseiScreen
import com.zalsavel.user_app.ui.screens.hotel_facility_screen.HotelFacilityScreen
import com.zalsavel.user_app.ui.screens.hotels_nansei.HotelsNanseiScreen
import com.zalsavel.user_app.ui.screens.nansei_night_life.NanseiNightLifeScreen
import com.zalsavel.user_app.ui.screens.nansei_performance.NanseiPerformanceScreen
import com.zalsavel.user_app.ui.screens.reservation_nansei.NanseiBookingScreen
import com.zalsavel.user_app.ui.screens.restaurant_nansei.RestaurantNanseiScreen
import com.zalsavel.user_app.ui.screens.shuttle_nansei.NanseiShuttleScreen
import java.net.URLDecoder
import org.openapitools.client.models.Hotel
import org.openapitools.client.models.HotelFacilityArgs

private fun addHotelsNanseiScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
    // Each add function registers one destination with no arguments; the screen gets the shared
    // controller for its own navigation.
    navGraphBuilder.composable(NavRoute.Hotels.path) {
        HotelsNanseiScreen(navController)
    }
}

private fun addRestaurantNanseiScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
    navGraphBuilder.composable(NavRoute.Restaurant.path) {
        RestaurantNanseiScreen(navController)
    }
}

private fun addNanseiShuttleScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
    navGraphBuilder.composable(NavRoute.NanseiShuttle.path) {
        NanseiShuttleScreen(navController)
    }
}

private fun addNanseiNightLifeScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
    navGraphBuilder.composable(NavRoute.NanseiNightLife.path) {
        NanseiNightLifeScreen(navController)
    }
}

private fun addNanseiPerformanceScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
    navGraphBuilder.composable(NavRoute.NanseiPerfomance.path) {
        NanseiPerformanceScreen(navController)
    }
}

private fun addNanseiBookingScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
    navGraphBuilder.composable(NavRoute.NanseiBooking.path) {
        NanseiBookingScreen(navController)
    }
}

private fun addActivityNanseiScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
    navGraphBuilder.composable(NavRoute.Activity.path) {
        ActivityNanseiScreen(navController)
    }
}

private fun addHotelDetailNanseiScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
    // The placeholder name in the route, the navArgument name and the getString key must all be
    // "hotel", or the argument comes back null.
    navGraphBuilder.composable(
        route = NavRoute.HotelDetailNansei.withArgsFormat("hotel"),
        arguments = listOf(navArgument("hotel") { type = NavType.StringType })
    ) {
        // The hotel is passed as URL-encoded JSON
        val hotel = it.arguments?.getString("hotel").orEmpty()
        // URLDecoder turns '+' into a space and throws IllegalArgumentException on a malformed '%'
        // sequence, so the sender must percent-encode the whole JSON, including any '+' or '%'
        // inside it.
        val decoded = URLDecoder.decode(hotel, "utf-8")
        // An absent argument reaches here as "", which Gson parses to null rather than a Hotel;
        // malformed JSON throws JsonSyntaxException.
        val hotelObj = Gson().fromJson(decoded, Hotel::class.java)
        HotelDetailNanseiScreen(navController, hotelObj)
    }
}

private fun addExchangeCompletedScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
    navGraphBuilder.composable(NavRoute.GiftExchangeCompleted.path) {
        DigitalGiftExchangeCompletedScreen(navController)
    }
}

private fun addCommonWebViewScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
    navGraphBuilder.composable(
        route = NavRoute.WebviewWithReload.withArgsFormat("url"),
        arguments = listOf(navArgument("url") { type = NavType.StringType })
    ) { backStackEntry ->
        val url = backStackEntry.arguments?.getString("url", "") ?: ""
        WebViewScreenWithReload(navController, url)
    }
}

private fun addHotelFacilityScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
    // The route placeholder, navArgument name and getString key must stay the same string.
    navGraphBuilder.composable(
        route = NavRoute.HotelFacility.withArgsFormat("hotelFacilityArgs"),
        arguments = listOf(navArgument("hotelFacilityArgs") { type = NavType.StringType })
    ) {
        // The facility arguments are passed as URL-encoded JSON
        val hotelFacilityArgs = it.arguments?.getString("hotelFacilityArgs").orEmpty()
        val hotelFacilityArgsDecoded = URLDecoder.decode(hotelFacilityArgs, "utf-8")
        // Same decoding rules as the hotel route: "" gives null args and malformed JSON throws.
        val argsObj = Gson().fromJson(hotelFacilityArgsDecoded, HotelFacilityArgs::class.java)
        HotelFacilityScreen(navController, argsObj)
    }
}
