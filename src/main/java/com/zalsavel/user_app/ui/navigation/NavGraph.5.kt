package com.zalsavel.user_app.ui.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.google.gson.Gson
import com.zalsavel.user_app.ui.room_number_stayed.RoomNumberStayedScreen
import com.zalsavel.user_app.ui.screens.checkout.CheckoutResultScreen
import com.zalsavel.user_app.ui.screens.choice_anniversary_double_point.ChoiceAnniversaryScreen
import com.zalsavel.user_app.ui.screens.confirm_payment_infomation.ConfirmPaymentInformationScreen
import com.zalsavel.user_app.ui.screens.credit_card_information.CreditCardInformationScreen
import com.zalsavel.user_app.ui.screens.enter_pin_code.EnterPinCodeStepScreen
import com.zalsavel.user_app.ui.screens.force_update_password.ForceUpdatePasswordScreen
import com.zalsavel.user_app.ui.screens.identification.IdentificationStepScreen
import com.zalsavel.user_app.ui.screens.purchase_coupon.PurchaseCouponScreen
import com.zalsavel.user_app.ui.screens.restaurant_reservation_detail.RestaurantReservationDetailScreen
import com.zalsavel.user_app.ui.screens.use_point_payment.UsePointPaymentScreen
import org.openapitools.client.models.Facility
import java.net.URLDecoder

/**
 * Registers the coupon purchase route, which carries a single string argument named couponCode.
 */
private fun NavGraphBuilder.addPurchaseCouponScreen(navController: NavHostController) {
    composable(
        route = NavRoute.PurchaseCoupon.withArgsFormat("couponCode"),
        arguments = listOf(navArgument("couponCode") { type = NavType.StringType })
    ) { backStackEntry ->
        val couponCode = backStackEntry.arguments?.getString("couponCode", "") ?: ""
        PurchaseCouponScreen(navController, couponCode)
    }
}

private fun NavGraphBuilder.addChoiceAnniversaryScreen(navController: NavHostController) {
    composable(NavRoute.ChoiceAnniversary.path) {
        ChoiceAnniversaryScreen(navController)
    }
}

private fun NavGraphBuilder.addIdentificationStepScreen(navController: NavHostController) {
    composable(NavRoute.IdentificationStep.path) {
        IdentificationStepScreen(navController)
    }
}

private fun NavGraphBuilder.addRestaurantReservationDetailScreen(navController: NavHostController) {
    // The argument name here must match the placeholder produced by withArgsFormat and the key
    // read below.
    composable(
        route = NavRoute.RestaurantReservationDetail.withArgsFormat("selectedHotel"),
        arguments = listOf(navArgument("selectedHotel") { type = NavType.StringType })
    ) { backStackEntry ->
        // The hotel is passed as URL-encoded JSON in the route
        val hotelJsonEncodedString = backStackEntry.arguments?.getString("selectedHotel") ?: ""
        // Decoding turns '+' into a space, so the sender must encode the JSON with URLEncoder,
        // which writes '+' as %2B, or the payload will not survive the round trip.
        val hotelJsonDecodedString = URLDecoder.decode(hotelJsonEncodedString, "utf-8")
        // Gson returns null for the empty string used when the argument is missing, so the screen
        // can receive a null hotel; malformed JSON throws instead.
        val hotel = Gson().fromJson(hotelJsonDecodedString, Facility::class.java)

        RestaurantReservationDetailScreen(navController, hotel)
    }
}

private fun NavGraphBuilder.addForceUpdatePasswordScreen(navController: NavHostController) {
    composable(
        route = NavRoute.ForceUpdatePassword.withArgsFormat(
            "membershipNumberOrEmail", "currentPassword"
        ),
        arguments = listOf(
            navArgument("membershipNumberOrEmail") { type = NavType.StringType },
            navArgument("currentPassword") { type = NavType.StringType }
        )
    ) { backStackEntry ->
        val memberNumberOrEmail =
            backStackEntry.arguments?.getString("membershipNumberOrEmail", "") ?: ""
        // Like the member number or email, this falls back to an empty string when the argument or
        // bundle is missing.
        val currentPassword =
            backStackEntry.arguments?.getString("currentPassword", "") ?: ""
        ForceUpdatePasswordScreen(navController, memberNumberOrEmail, currentPassword)
    }
}

private fun NavGraphBuilder.addEnterPinCodeScreen(navController: NavHostController) {
    composable(NavRoute.EnterPinCode.path) {
        EnterPinCodeStepScreen(navController)
    }
}

private fun NavGraphBuilder.addCreditCardInformationScreen(navController: NavHostController) {
    composable(NavRoute.CreditCardInformation.path) {
        CreditCardInformationScreen(navController)
    }
}

private fun NavGraphBuilder.addRoomNumberStayedScreen(navController: NavHostController) {
    composable(NavRoute.RoomNumberStayed.path) {
        RoomNumberStayedScreen(navController)
    }
}

private fun NavGraphBuilder.addUsePointPaymentScreen(navController: NavHostController) {
    composable(NavRoute.UsePointPayment.path) {
        UsePointPaymentScreen(navController)
    }
}

private fun NavGraphBuilder.addConfirmPaymentInfoScreen(navController: NavHostController) {
    composable(NavRoute.ConfirmPaymentInfo.path) {
        ConfirmPaymentInformationScreen(navController)
    }
}

private fun NavGraphBuilder.addCheckoutResultScreen(navController: NavHostController) {
    composable(NavRoute.CheckoutResult.path) {
        CheckoutResultScreen(navController)
    }
}
