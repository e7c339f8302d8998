package com.zalsavel.user_app.ui.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.google.gson.Gson
import com.zalsavel.user_app.ui.screens.already_checkout.AlreadyCheckoutScreen
import com.zalsavel.user_app.ui.screens.check_in.CheckingBookingInformation
import com.zalsavel.user_app.ui.screens.check_in.EditMemberInfoScreen
import com.zalsavel.user_app.ui.screens.check_in.TermOfRoomScreen
import com.zalsavel.user_app.ui.screens.check_out_checking.CheckOutCheckingBookingInformationScreen
import com.zalsavel.user_app.ui.screens.check_out_payment_complete.CheckoutPaymentCompleteScreen
import com.zalsavel.user_app.ui.screens.checkout.AccountPaymentCheckScreen
import com.zalsavel.user_app.ui.screens.checkout_edit_invoice_address.CheckOutEditInvoiceNameScreen
import com.zalsavel.user_app.ui.screens.credit_card.CreditCardCompleted
import com.zalsavel.user_app.ui.screens.friend_introduction_campain.FriendIntroductionCampaignScreen
import com.zalsavel.user_app.ui.screens.reservation_management.ReservationManagementScreen
import org.openapitools.client.models.ReservationObject
import java.net.URLDecoder

/**
 * Registers CreditCardCompleted and passes its "transitFrom" route argument through as reviewFrom.
 */
private fun NavGraphBuilder.addCreditCardCompleted(
    navController: NavHostController
) {
    composable(
        route = NavRoute.CreditCardCompleted.withArgsFormat("transitFrom"),
        arguments = listOf(navArgument("transitFrom") { NavType.StringType }
        )
    ) {
        // The "" default covers a missing key and the elvis covers a null arguments bundle, so the
        // screen always gets a non-null string.
        val transitFromArg = it.arguments?.getString("transitFrom", "") ?: ""

        CreditCardCompleted(
            navController = navController,
            reviewFrom = transitFromArg
        )
    }
}

private fun NavGraphBuilder.addCheckingBookingInformation(
    navController: NavHostController
) {
    composable(
        route = NavRoute.CheckingBookingInformation.withRequestId("requestId"),
        arguments = listOf(navArgument("requestId") { NavType.StringType }
        )
    ) {
        // A missing requestId reaches the screen as "" rather than null.
        val requestIdArg = it.arguments?.getString("requestId", "") ?: ""

        CheckingBookingInformation(
            navController = navController,
            requestId = requestIdArg
        )
    }
}

private fun NavGraphBuilder.addCheckoutComplete(
    navController: NavHostController
) {
    composable(
        route = NavRoute.CheckoutPaymentComplete.withArgsFormat("isFromPointRequire"),
        arguments = listOf(navArgument("isFromPointRequire") { NavType.StringType }
        )
    ) {
        // The flag is carried as a string, and a missing value becomes "0" rather than an empty
        // string.
        val isFromPointRequireArg = it.arguments?.getString("isFromPointRequire", "0") ?: "0"

        CheckoutPaymentCompleteScreen(
            navController = navController,
            isFromPointRequire = isFromPointRequireArg
        )
    }
}

private fun NavGraphBuilder.addCheckoutEditInvoiceName(
    navController: NavHostController
) {
    composable(route = NavRoute.CheckOutEditInvoiceName.path) {
        CheckOutEditInvoiceNameScreen(navController = navController)
    }
}

private fun NavGraphBuilder.addAlreadyCheckout(
    navController: NavHostController
) {
    composable(route = NavRoute.AlreadyCheckout.path) {
        AlreadyCheckoutScreen(navController = navController)
    }
}

private fun NavGraphBuilder.addCheckOutCheckingBookingInformation(
    navController: NavHostController
) {
    composable(
        route = NavRoute.CheckOutCheckingBookingInformation.withArgsFormat("requestId"),
        arguments = listOf(navArgument("requestId") { NavType.StringType }
        )
    ) {
        val requestIdArg = it.arguments?.getString("requestId", "") ?: ""

        CheckOutCheckingBookingInformationScreen(navController = navController, requestId = requestIdArg)
    }
}

private fun NavGraphBuilder.addAccountPaymentCheck(
    navController: NavHostController
) {
    composable(route = NavRoute.AccountPaymentCheck.path) {
        AccountPaymentCheckScreen(navController = navController)
    }
}

private fun NavGraphBuilder.addFriendIntroductionCampaign(
    navController: NavHostController
) {
    composable(route = NavRoute.FriendIntroductionCampaign.path) {
        FriendIntroductionCampaignScreen(navController = navController)
    }
}

private fun NavGraphBuilder.addTermOfRoom(
    navController: NavHostController
) {
    composable(
        route = NavRoute.TermOfRoom.withArgsFormat("reservationObject"),
        arguments = listOf(navArgument("reservationObject") { NavType.StringType }
        )
    ) {
        // A missing argument becomes "", which Gson parses to null, so TermOfRoomScreen can
        // receive a null reservation.
        val reservationObjSerial = it.arguments?.getString("reservationObject") ?: ""

        // The reservation arrives as URL-encoded JSON
        val decodedSerialString = URLDecoder.decode(reservationObjSerial, "utf-8")
        // URLDecoder turns '+' into a space, so a literal plus in the JSON must be sent as %2B. A
        // broken % sequence throws IllegalArgumentException, and malformed JSON throws
        // JsonSyntaxException, both while composing.
        val reservationObjArg = Gson().fromJson(decodedSerialString, ReservationObject::class.java)

        TermOfRoomScreen(
            navController = navController,
            reservationObj = reservationObjArg
        )
    }
}

private fun NavGraphBuilder.addEditMemberInfo(
    navController: NavHostController
) {
    composable(
        route = NavRoute.EditMemberInfo.withArgsFormat("reservationObject"),
        arguments = listOf(navArgument("reservationObject") { NavType.StringType }
        )
    ) {
        // This uses the same decoding as the TermOfRoom route, so the same '+' and malformed-input
        // rules apply. A missing argument yields a null reservation for EditMemberInfoScreen.
        val reservationObjSerial = it.arguments?.getString("reservationObject") ?: ""

        // The reservation arrives as URL-encoded JSON
        val decodedSerialString = URLDecoder.decode(reservationObjSerial, "utf-8")
        val reservationObjArg = Gson().fromJson(decodedSerialString, ReservationObject::class.java)

        EditMemberInfoScreen(navController = navController, reservationObj = reservationObjArg)
    }
}

private fun NavGraphBuilder.addReservationManager(
    navController: NavHostController
) {
    composable(route = NavRoute.ReservationManager.path) {
        ReservationManagementScreen(navController = navController)
    }
}
