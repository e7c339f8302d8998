package com.zalsavel.user_app.ui.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.zalsavel.user_app.ui.screens.existed_give_gift_point.ExistedGiveGiftPointScreen
import com.zalsavel.user_app.ui.screens.gift_points_accepted.GiftPointsAcceptedScreen
import com.zalsavel.user_app.ui.screens.gift_points_returned.GiftPointsReturnedScreen
import com.zalsavel.user_app.ui.screens.give_gift_points_amount.GiveGiftPointsAmountScreen
import com.zalsavel.user_app.ui.screens.give_gift_points_membership_number.GiveGiftPointsMembershipNumberScreen
import com.zalsavel.user_app.ui.screens.give_gift_points_pin.GiveGiftPointsPinScreen
import com.zalsavel.user_app.ui.screens.give_gift_points_success.GiveGiftPointsSuccessScreen
import com.zalsavel.user_app.ui.screens.receive_gift_points.ReceiveGiftPointsScreen

// Each private function registers one route on the navigation graph and reads the
// arguments that its screen needs from the back stack entry.

/**
 * ギフトポイントの送信: 会員番号入力画面
 */
private fun addSendGiftPointsScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
    // This route takes no arguments, so the screen gets only the controller and must find any data
    // it needs by other means.
    navGraphBuilder.composable(NavRoute.GiveGiftPointsMembershipNumber.path) {
        GiveGiftPointsMembershipNumberScreen(navController)
    }
}

/**
 * ギフトポイントの送信: ポイント数入力画面
 */
private fun addGiveGiftPointsAmountScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
    navGraphBuilder.composable(
        route = NavRoute.GiveGiftPointsAmount.withArgsFormat("membershipNumber"),
        arguments = listOf(navArgument("membershipNumber") {
            type = NavType.StringType
        })
    ) { backStackEntry ->
        val membershipNumberParam = backStackEntry.arguments?.getString("membershipNumber", "") ?: ""
        // The membership number arrives as "" when it is absent. The getString default covers a
        // missing key, and the elvis covers a null arguments bundle, so the screen never receives
        // null.
        GiveGiftPointsAmountScreen(navController, membershipNumberParam)
    }
}

/**
 * ギフトポイントの送信: PIN画面
 */
private fun addGiveGiftPointsPinScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
    navGraphBuilder.composable(
        route = NavRoute.GiveGiftPointsPin.withArgsFormat("targetMembershipNumber", "givenPointsAmount"),
        arguments = listOf(
            navArgument("targetMembershipNumber") {
                type = NavType.StringType
            },
            navArgument("givenPointsAmount") {
                // The amount is declared as a string, not an int, so it reaches the screen as
                // unparsed text. Any numeric check is left to the screen.
                type = NavType.StringType
            }
        )
    ) { backStackEntry ->
        val targetMembershipNumberParam = backStackEntry.arguments?.getString("targetMembershipNumber", "") ?: ""
        // The key strings read here must match those passed to withArgsFormat and navArgument. A
        // mismatch is not reported; the screen just gets "".
        val givenPointsAmountParam = backStackEntry.arguments?.getString("givenPointsAmount", "") ?: ""
        GiveGiftPointsPinScreen(
            navController,
            targetMembershipNumberParam,
            givenPointsAmountParam
        )
    }
}

/**
 * ギフトポイントの送信: 送信完了画面
 */
private fun addGiveGiftPointsSuccessScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
    navGraphBuilder.composable(
        route = NavRoute.GiveGiftPointsSuccess.withArgsFormat("pinNumber", "givenPointsAmount"),
        arguments = listOf(
            navArgument("pinNumber") {
                type = NavType.StringType
            },
            navArgument("givenPointsAmount") {
                type = NavType.StringType
            }
        )
    ) { backStackEntry ->
        val pinNumberParam = backStackEntry.arguments?.getString("pinNumber", "") ?: ""
        // pinNumber and givenPointsAmount use the same names as the Seagaia success route. Callers
        // of both routes can supply them the same way.
        val givenPointsAmountParam = backStackEntry.arguments?.getString("givenPointsAmount", "") ?: ""
        GiveGiftPointsSuccessScreen(
            navController,
            pinNumberParam,
            givenPointsAmountParam
        )
    }
}

/**
 * ギフトポイントの送信: 送信完了画面（Seagaia）
 */
private fun addGiveGiftPointsSuccessSeagaiaScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
    navGraphBuilder.composable(
        route = NavRoute.GiveGiftPointsSuccessSeagaia.withArgsFormat("pinNumber", "givenPointsAmount", "pointExpiredAt"),
        arguments = listOf(
            navArgument("pinNumber") {
                type = NavType.StringType
            },
            navArgument("givenPointsAmount") {
                type = NavType.StringType
            },
            navArgument("pointExpiredAt") {
                type = NavType.StringType
            }
        )
    ) { backStackEntry ->
        val pinNumberParam = backStackEntry.arguments?.getString("pinNumber", "") ?: ""
        val givenPointsAmountParam = backStackEntry.arguments?.getString("givenPointsAmount", "") ?: ""
        val pointExpiredAtParam = backStackEntry.arguments?.getString("pointExpiredAt", "") ?: ""
        // The Seagaia route renders the same GiveGiftPointsSuccessScreen as the plain success
        // route. The only difference is the extra pointExpiredAt value.
        GiveGiftPointsSuccessScreen(
            navController,
            pinNumberParam,
            givenPointsAmountParam,
            pointExpiredAtParam
        )
    }
}

/**
 * ギフトポイントの受取: 受取済み画面
 */
private fun addGiftPointsAcceptedScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
    navGraphBuilder.composable(NavRoute.GiftPointsAccepted.path) {
        GiftPointsAcceptedScreen(navController)
    }
}

/**
 * ギフトポイントの受取画面
 */
private fun addReceiveGiftPointsScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
    navGraphBuilder.composable(NavRoute.ReceiveGiftPoints.path) {
        ReceiveGiftPointsScreen(navController)
    }
}

/**
 * ギフトポイントの返還画面
 */
private fun addGiftPointsReturnedScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
    navGraphBuilder.composable(NavRoute.GiftPointsReturned.path) {
        GiftPointsReturnedScreen(navController)
    }
}

/**
 * ギフトポイントの送信: 送信済みギフトポイント画面
 */
private fun addExistedGiveGiftPointScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
    navGraphBuilder.composable(NavRoute.ExistedGiveGiftPoint.path) {
        ExistedGiveGiftPointScreen(navController)
    }
}

/**
 * ギフトポイントの送信: 送信済みギフトポイント画面(Seagaia)
 */
private fun addExistedGiveGiftPointSeagaiaScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
    // This second registration reuses NavRoute.ExistedGiveGiftPoint, the same route as the
    // argument-free one above. The two are told apart only by the pattern withArgsFormat builds
    // from "pointExpiredAt", so changing either pattern can make one of them unreachable.
    navGraphBuilder.composable(
        route = NavRoute.ExistedGiveGiftPoint.withArgsFormat("pointExpiredAt"),
        arguments = listOf(
            navArgument("pointExpiredAt") {
                type = NavType.StringType
            }
        )
    ) { backStackEntry ->
        val pointExpiredAtParam = backStackEntry.arguments?.getString("pointExpiredAt", "") ?: ""
        ExistedGiveGiftPointScreen(navController, pointExpiredAtParam)
    }
}
