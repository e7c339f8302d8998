package com.zalsavel.user_app.ui.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.zalsavel.user_app.ui.screens.app_terms_of_use.AppTermsOfUseScreen
import com.zalsavel.user_app.ui.screens.app_terms_of_use.AppTermsOfUseScreenSeagaia
import com.zalsavel.user_app.ui.screens.breakdown_of_points_held.BreakdownOfPointsHeldScreen
import com.zalsavel.user_app.ui.screens.change_email.ChangeEmailScreen
import com.zalsavel.user_app.ui.screens.change_information.ChangeInformationScreen
import com.zalsavel.user_app.ui.screens.change_password.ChangePasswordScreen
import com.zalsavel.user_app.ui.screens.contact.ContactScreen
import com.zalsavel.user_app.ui.screens.hotel_list.HotelListScreen
import com.zalsavel.user_app.ui.screens.member_info_register_review.MemberInfoRegisterReviewScreen
import com.zalsavel.user_app.ui.screens.member_info_step.MemberInfoStepScreen
import com.zalsavel.user_app.ui.screens.password_step.PasswordStepScreen
import com.zalsavel.user_app.ui.screens.point_history.PointHistoryScreen
import com.zalsavel.user_app.ui.screens.verification_code_change_email.VerificationCodeChangeEmailScreen

// This excerpt holds the private functions that register the screen destinations
// on the navigation graph. Each one adds a single composable route, and the
// routes here are the password step, member info steps, point history, hotel
// list, contact, change email, email verification code, change password, change
// information, terms of use and breakdown of points held screens. The navigation
// controller is passed in from the caller and captured by each screen's content lambda.
private fun NavGraphBuilder.addPasswordStepScreen(
    navController: NavHostController
) {
    // This path declares no arguments, so the screen receives only the controller that the caller
    // passed to the graph builder.
    composable(NavRoute.PasswordStep.path) {
        PasswordStepScreen(navController)
    }
}

private fun NavGraphBuilder.addMemberInfoStepScreen(
    navController: NavHostController
) {
    // Every registration function here takes the same controller, so each screen navigates within
    // the one host that built the graph.
    composable(NavRoute.MemberInfoStep.path) {
        MemberInfoStepScreen(navController)
    }
}

private fun NavGraphBuilder.addMemberInfoReviewScreen(
    navController: NavHostController
) {
    composable(NavRoute.MemberInfoRegisterReview.path) {
        MemberInfoRegisterReviewScreen(navController)
    }
}

private fun NavGraphBuilder.addBreakdownOfPointsHeldScreen(
    navController: NavHostController
) {
    composable(NavRoute.BreakdownOfPointsHeld.path) {
        BreakdownOfPointsHeldScreen(navController)
    }
}

private fun NavGraphBuilder.addChangeEmailScreen(
    navController: NavHostController
) {
    composable(NavRoute.ChangeEmail.path) {
        ChangeEmailScreen(navController)
    }
}

private fun NavGraphBuilder.addVerificationCodeChangeEmailScreen(
    navController: NavHostController
) {
    // The placeholder name given to withArgsFormat, the navArgument name and the getString key
    // must all be the same "email" string. If only one is renamed, the value is no longer read.
    composable(
        route = NavRoute.VerificationCodeChangeEmail.withArgsFormat("email"),
        arguments = listOf(
            navArgument("email") { type = NavType.StringType }
        )
    ) {
        // If the arguments bundle is null or has no "email" entry, the screen gets an empty string
        // instead of null, so VerificationCodeChangeEmailScreen always receives a non-null String.
        val email = it.arguments?.getString("email") ?: ""

        VerificationCodeChangeEmailScreen(
            navController,
            email
        )
    }
}

private fun NavGraphBuilder.addAppTermsOfUseScreen(
    navController: NavHostController
) {
    composable(NavRoute.AppTermsOfUse.path) {
        AppTermsOfUseScreen(navController)
    }
}

private fun NavGraphBuilder.addAppTermsOfUseScreenSeagaia(
    navController: NavHostController
) {
    composable(NavRoute.AppTermsOfUseSeagaia.path) {
        AppTermsOfUseScreenSeagaia(navController)
    }
}

private fun NavGraphBuilder.addChangePasswordScreen(
    navController: NavHostController
) {
    composable(NavRoute.ChangePassword.path) {
        ChangePasswordScreen(navController)
    }
}

private fun NavGraphBuilder.addContactScreen(
    navController: NavHostController
) {
    composable(NavRoute.Contact.path) {
        ContactScreen(navController)
    }
}

private fun NavGraphBuilder.addFavoriteHotelListScreen(
    navController: NavHostController
) {
    // Despite the function name, this registers NavRoute.HotelList, so navigating to that route
    // opens HotelListScreen.
    composable(NavRoute.HotelList.path) {
        HotelListScreen(navController)
    }
}

private fun NavGraphBuilder.addPointHistoryScreen(
    navController: NavHostController
) {
    composable(NavRoute.PointHistory.path) {
        PointHistoryScreen(navController)
    }
}

private fun NavGraphBuilder.addChangeInformationScreen(
    navController: NavHostController
) {
    composable(NavRoute.ChangeInformation.path) {
        ChangeInformationScreen(navController)
    }
}
