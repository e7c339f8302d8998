package com.zalsavel.user_app.ui.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.zalsavel.user_app.ui.screens.annual_golf_member_ship_fee.AnnualGolfMembershipFee
import com.zalsavel.user_app.ui.screens.enter_refferal_code.EnterReferralCodeScreen
import com.zalsavel.user_app.ui.screens.golf_member_register_complete.GolfMemberRegisterCompleteScreen
import com.zalsavel.user_app.ui.screens.golf_reservation.GolfReservationSeagaiaScreen
import com.zalsavel.user_app.ui.screens.hotel_reservation.HotelReservationSeagaiaScreen
import com.zalsavel.user_app.ui.screens.kintetsu_change_member_info.KintetsuChangeMemberInfoScreen
import com.zalsavel.user_app.ui.screens.kintetsu_common_id_confirm.KintetsuCommonIdConfirmScreen
import com.zalsavel.user_app.ui.screens.kintetsu_membership_info.KintetsuMembershipInfoScreen
import com.zalsavel.user_app.ui.screens.login_with_kintetsu.LoginWithKintetsuScreen
import com.zalsavel.user_app.ui.screens.request_receive_email_notification.RequestReceiveEmailAndPushNotificationScreen
import com.zalsavel.user_app.ui.screens.select_member_program_register.SelectMemberProgramRegisterScreen
import com.zalsavel.user_app.ui.screens.terms_of_service_kintetsu.TermsOfServiceKintetsuScreen

/**
 * Each helper registers one destination on the given builder and passes in the same
 * NavHostController. That way every screen navigates on the host's single back stack.
 */
private fun addHotelSeagaiaReservationScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(NavRoute.HotelSeagaiaReservation.path) {
        HotelReservationSeagaiaScreen(navController = navController)
    }
}

private fun addGolfSeagaiaReservationScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(NavRoute.GolfSeagaiaReservation.path) {
        GolfReservationSeagaiaScreen(navController = navController)
    }
}

/**
 * The screen lambda runs for each back stack entry showing this route. The screen gets no
 * arguments, so it must get its state from elsewhere.
 */
private fun addAnnualGolfMembershipFeeScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(NavRoute.AnnualGolfMembershipFee.path) {
        AnnualGolfMembershipFee(
            navController = navController
        )
    }
}

private fun addGolfMemberRegisterCompleteScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(NavRoute.GolfMemberRegisterComplete.path) {
        GolfMemberRegisterCompleteScreen(
            navController = navController
        )
    }
}

private fun addRequestEmailAndPushNotificationScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    // The argument name passed to withArgsFormat, navArgument and getString must stay identical.
    // Renaming only one of them leaves the flag unread, so the screen always gets false.
    navGraphBuilder.composable(
        route = NavRoute.RequestReceiveEmailAndPushNotification.withArgsFormat("isFromHome"),
        arguments = listOf(navArgument("isFromHome") { type = NavType.StringType })
    ) { backStackEntry ->
        // The flag arrives as a string route argument; missing or unparsable values mean false
        val isFromHome =
            backStackEntry.arguments?.getString("isFromHome", "false").toBoolean()
        RequestReceiveEmailAndPushNotificationScreen(
            navController = navController,
            isFromHome = isFromHome
        )
    }
}

/**
 * Like the other screens registered with a plain path, this route takes no arguments.
 */
private fun addKintetsuCommonIdConfirmScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(NavRoute.KintetsuCommonIdConfirm.path) {
        KintetsuCommonIdConfirmScreen(navController)
    }
}

private fun addKintetsuChangeMemberInfoScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(NavRoute.KintetsuChangeMemberInfo.path) {
        KintetsuChangeMemberInfoScreen(navController)
    }
}

private fun addSelectMemberProgramRegisterScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(NavRoute.SelectMemberProgramRegister.path) {
        SelectMemberProgramRegisterScreen(navController)
    }
}

private fun addLoginWithKintetsuScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(NavRoute.LoginWithKintetsu.path) {
        LoginWithKintetsuScreen(navController)
    }
}

private fun addTermsOfServiceKintetsuScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(NavRoute.TermsOfServiceKintetsu.path) {
        TermsOfServiceKintetsuScreen(navController)
    }
}

private fun addEnterReferralCodeScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(NavRoute.EnterReferralCode.path) {
        EnterReferralCodeScreen(navController)
    }
}

private fun addKintetsuMembershipInfoScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    // This registration uses the LinkKintetsuWithMiyako route but shows
    // KintetsuMembershipInfoScreen. Navigating to that route opens this screen.
    navGraphBuilder.composable(NavRoute.LinkKintetsuWithMiyako.path) {
        KintetsuMembershipInfoScreen(navController)
    }
}
