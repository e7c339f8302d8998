package com.zalsavel.user_app.ui.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.compose.composable
import com.google.gson.Gson
import com.zalsavel.user_app.ui.screens.digital_gift_exchange.DigitalGiftExchangeScreen
import com.zalsavel.user_app.ui.screens.digital_gift_exchange_confirm.DigitalGiftExchangeConfirmScreen
import com.zalsavel.user_app.ui.screens.enter_old_card_information.EnterOldCardInformationScreen
import com.zalsavel.user_app.ui.screens.kintensu_authentication_code.KintetsuAuthenticationCodeScreen
import com.zalsavel.user_app.ui.screens.kintetsu_membership_enter_miyako_number.KintetsuMembershipEnterMiyakoNumberScreen
import com.zalsavel.user_app.ui.screens.link_miyako_with_kintesu.LinkMiyakoWithKintetsuScreen
import com.zalsavel.user_app.ui.screens.linkage_miyako_with_kintetsu.LinkageMiyakoWithKintetsuScreen
import com.zalsavel.user_app.ui.screens.read_old_card.ReadOldCardScreen
import com.zalsavel.user_app.ui.screens.register_with_kintetsu.RegisterWithKintetsuScreen
import com.zalsavel.user_app.ui.screens.terms_of_service.TermsOfServiceScreenNishitetsu
import com.zalsavel.user_app.ui.screens.update_user_kintetsu.UpdateUserInfoKintetsuScreen
import java.net.URLDecoder
import org.openapitools.client.models.SelectablePointOption

// Private functions that register the membership, old card, gift exchange and
// confirm routes on the nav graph builder.
private fun addKintetsuMembershipEnterMiyakoNumberScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder,
) {
    // Routes without arguments take only navController. Screens on these routes get their data
    // elsewhere, not from the back stack entry.
    navGraphBuilder.composable(route = NavRoute.KintetsuMembershipEnterMiyakoNumber.path) {
        KintetsuMembershipEnterMiyakoNumberScreen(navController)
    }
}

private fun addKintetsuMembershipEnterAuthenticationScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder,
) {
    // "membershipNumber" must match in the route pattern, the argument list and getString. A
    // mismatch silently yields an empty number instead of failing.
    navGraphBuilder.composable(
        route = NavRoute.KintetsuMembershipEnterAuthenticationCode.withArgsFormat(
            "membershipNumber"
        ),
        arguments = listOf(
            navArgument(
                "membershipNumber"
            ) { type = NavType.StringType }
        )
    ) { backStackEntry ->
        val membershipNumber = backStackEntry.arguments?.getString("membershipNumber", "") ?: ""
        // A missing argument falls back to "", so the screen always receives a non-null string and
        // must treat empty as no number.
        KintetsuAuthenticationCodeScreen(navController, membershipNumber)
    }
}

private fun addLinkMiyakpWithKintetsuScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder,
) {
    navGraphBuilder.composable(
        route = NavRoute.LinkMiyakoWithKintetsu.path
    ) {
        LinkMiyakoWithKintetsuScreen(navController)
    }
}

private fun addRegisterWithKintetsuScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder,
) {
    navGraphBuilder.composable(
        route = NavRoute.RegisterWithKintetsu.path
    ) {
        RegisterWithKintetsuScreen(navController)
    }
}
private fun addUpdateUserInfoKintetsuScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder,
) {
    navGraphBuilder.composable(
        route = NavRoute.UpdateUserInfoKintetsu.path
    ) {
        UpdateUserInfoKintetsuScreen(navController)
    }
}

private fun addLinkageMiyakoWithKintetsuScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder,
) {
    navGraphBuilder.composable(
        route = NavRoute.LinkageMiyakoWithKintetsu.path
    ) {
        LinkageMiyakoWithKintetsuScreen(navController)
    }
}

private fun addReadOldCardScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder,
    ) {
    navGraphBuilder.composable(
        route = NavRoute.ReadOldCard.path
    ) {
        ReadOldCardScreen(navController)
    }
}

private fun addEnterOldCardInformationScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder,
    ) {
    navGraphBuilder.composable(
        route = NavRoute.EnterOldCardInformation.path
    ) {
        EnterOldCardInformationScreen(navController)
    }
}
private fun addTermsOfServiceScreenNishitetsu(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder,
) {
    navGraphBuilder.composable(
        route = NavRoute.TermsOfServiceNishitetsu.path
    ) {
        TermsOfServiceScreenNishitetsu(navController)
    }
}

private fun addDigitalGiftExchange(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder,
) {
    navGraphBuilder.composable(
        route = NavRoute.DigitalGiftExchange.path
    ) {
        DigitalGiftExchangeScreen(navController)
    }
}

private fun addConfirmExchangeScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder,
) {
    // The name "selectAblePoint" appears in the route pattern, the argument list and the lookup
    // below. All three must match, or the lookup finds nothing.
    navGraphBuilder.composable(
        route = NavRoute.ConfirmExchange.withArgsFormat("selectAblePoint"),
        arguments = listOf(
            navArgument(
                "selectAblePoint"
            ) { type = NavType.StringType }
        )
    ) { backStackEntry ->
        val selectAblePointJson = backStackEntry.arguments?.getString("selectAblePoint")?: ""

        // The option arrives URL-encoded JSON in the route argument
        val decoded = URLDecoder.decode(selectAblePointJson, "utf-8")
        // URLDecoder turns "%7B%22id%22%3A1%7D" into {"id":1} and any raw "+" into a space, so the
        // value must be fully percent-encoded.
        val gson = Gson()
        // Gson returns null for an empty string, so a missing argument reaches the screen as a
        // null option, while malformed JSON throws JsonSyntaxException.
        val selectAblePoint = gson.fromJson(decoded, SelectablePointOption::class.java)
        DigitalGiftExchangeConfirmScreen(navController, selectAblePoint)
    }
}
