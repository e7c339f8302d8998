package com.zalsavel.user_app.ui.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.google.gson.Gson
import com.zalsavel.user_app.ui.screens.common_webview.ReservationWebview
import com.zalsavel.user_app.ui.screens.common_webview.TriplaWebview
import com.zalsavel.user_app.ui.screens.coupon.NanseiCouponScreen
import com.zalsavel.user_app.ui.screens.ec_site_nansei.NanseiEcSiteScreen
import com.zalsavel.user_app.ui.screens.hosizora.HosizoraScreen
import com.zalsavel.user_app.ui.screens.hotel_reservation_credit_exchange.HotelReservationCreditExchangeScreen
import com.zalsavel.user_app.ui.screens.information.NanseiInformationScreen
import com.zalsavel.user_app.ui.screens.nansei_map.NanseiMapScreen
import com.zalsavel.user_app.ui.screens.nansei_questionnaire.NanseiQuestionnaireScreen
import com.zalsavel.user_app.ui.screens.use_coupon_complete.UseCouponCompleteScreen
import java.net.URLDecoder
import org.openapitools.client.models.NanseiCouponToNavigate

// クーポン画面
private fun addNanseiCouponScreen(navController: NavHostController,navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(
        route = NavRoute.NanseiCoupon.withArgsFormat("nanseiCouponToNavigate"),
        arguments = listOf(navArgument("nanseiCouponToNavigate") { type = NavType.StringType })
    ){
        // 引数はURLエンコードされたJSON
        val couponJson = it.arguments?.getString("nanseiCouponToNavigate") ?: ""
        // URLDecoder turns '+' into a space and throws IllegalArgumentException on a malformed '%'
        // sequence.
        val decodedJson = URLDecoder.decode(couponJson, "utf-8")
        // A missing argument arrives here as an empty string, for which Gson returns null, so the
        // screen can receive a null coupon.
        val couponToNavigate = Gson().fromJson(decodedJson, NanseiCouponToNavigate::class.java)

        NanseiCouponScreen(navController = navController, navigate = couponToNavigate)
    }

}

// NanseiInformationScreen
private fun addNanseiInformationScreen(navController: NavHostController,navGraphBuilder: NavGraphBuilder) {
    // Routes without arguments are registered under the bare path from getPath, so nothing is read
    // from the back stack entry.
    navGraphBuilder.composable(
        route = NavRoute.NanseiInformation.getPath()
    ){
        NanseiInformationScreen(
            navController = navController
        )
    }
}

// Nansei地図画面
private fun addNanseiMapScreen(navController: NavHostController,navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(
        route = NavRoute.NanseiMap.getPath()
    ){
        NanseiMapScreen(
            navController = navController
        )
    }
}

// NanseiECサイト
private fun addNanseiEcSiteScreen(navController: NavHostController,navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(
        route = NavRoute.NanseiEcSite.getPath()
    ){
        NanseiEcSiteScreen(
            navController = navController
        )
    }
}

// NANSEIアンケート
private fun addNanseiQuestionnaireScreen(navController: NavHostController,navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(
        route = NavRoute.NanseiQuestionnaire.getPath()
    ){
        NanseiQuestionnaireScreen(
            navController = navController
        )
    }
}

// HosizoraScreen
private fun addNanseiHosizoraScreen(navController: NavHostController,navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(
        route = NavRoute.NanseiHosizora.getPath()
    ){


        HosizoraScreen(
            navController = navController,
        )
    }
}


// TriplaWebview
private fun addTriplaWebviewScreen(navController: NavHostController,navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(
        route = NavRoute.TriplaWebview.withArgsFormat("url"),
        arguments = listOf(navArgument("url") { type = NavType.StringType })
    ){
        // The "" default covers a missing key and the elvis covers missing arguments, so the
        // webview gets an empty URL rather than null.
        val url = it.arguments?.getString("url", "") ?: ""
        TriplaWebview(
            navController = navController,
            url = url,
        )
    }
}

// クーポン利用完了
private fun addUseCouponCompleteScreen(navController: NavHostController,navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(
        route = NavRoute.UseCouponComplete.withArgsFormat("couponCode"),
        arguments = listOf(navArgument("couponCode") { type = NavType.StringType })
    ){
        // The same fallback applies here, so a missing code reaches the screen as an empty string.
        val couponCode = it.arguments?.getString("couponCode", "") ?: ""
        UseCouponCompleteScreen(
            navController = navController,
            couponCode = couponCode,
        )
    }
}

// ReservationWebview
private fun addReservationWebview(navController: NavHostController,navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(
        route = NavRoute.ReservationWebview.withArgsFormat("url"),
        arguments = listOf(navArgument("url") { type = NavType.StringType })
    ){
        // As in the Tripla webview, an absent url becomes "".
        val url = it.arguments?.getString("url", "") ?: ""
        ReservationWebview(
            navController = navController,
            url = url,
        )
    }
}

// HotelReservationCreditExchangeScreen
private fun addHotelReservationCreditExchangeScreen(navController: NavHostController,navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(
        route = NavRoute.HotelReservationCreditExchange.getPath()
    ){
        HotelReservationCreditExchangeScreen(navController)
    }
}
