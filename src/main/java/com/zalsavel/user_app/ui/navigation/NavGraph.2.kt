package com.zalsavel.user_app.ui.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.google.gson.Gson
import com.zalsavel.user_app.ui.screens.coupon.CouponScreen
import com.zalsavel.user_app.ui.screens.email_address_step.EmailAddressStepScreen
import com.zalsavel.user_app.ui.screens.flow_selection.FlowSelectionScreen
import com.zalsavel.user_app.ui.screens.inquiry.InquiryScreen
import com.zalsavel.user_app.ui.screens.membership_card_confirmation.MembershipCardConfirmationScreen
import com.zalsavel.user_app.ui.screens.membership_number_step.MembershipNumberStepScreen
import com.zalsavel.user_app.ui.screens.new_password.NewPasswordScreen
import com.zalsavel.user_app.ui.screens.reservation.ReservationScreen
import com.zalsavel.user_app.ui.screens.terms_of_service.TermsOfServiceScreen
import com.zalsavel.user_app.ui.screens.verification_code.VerificationCodeScreen
import com.zalsavel.user_app.ui.screens.verification_code_step.VerificationCodeStepScreen
import com.zalsavel.user_app.utils.RegisterFlow
import java.net.URLDecoder
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo

private fun addReservationScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(NavRoute.Reservation.path) {
        ReservationScreen(navController)
    }
}

private fun addCouponScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(NavRoute.Coupon.path) {
        CouponScreen(navController)
    }
}

private fun addFlowSelectionScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(NavRoute.FlowSelection.path) {
        FlowSelectionScreen(navController)
    }
}

private fun addMembershipCardConfirmationScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(NavRoute.MembershipCardConfirmation.path) {
        MembershipCardConfirmationScreen(navController)
    }
}

private fun addInquiryScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(NavRoute.Inquiry.path) {
        InquiryScreen(navController)
    }
}

private fun addVerificationCodeScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    // The placeholder names in withArgsFormat, the navArgument names and the getString keys below
    // must all be identical. A mismatch leaves the value unread and falls through to the
    // empty-string default.
    navGraphBuilder.composable(
        route = NavRoute.VerificationCode.withArgsFormat(
            "email",
            "membershipNumber",
            "verificationCodeInfo"
        ),
        arguments = listOf(
            navArgument("email") { type = NavType.StringType },
            navArgument("membershipNumber") { type = NavType.StringType },
            navArgument("verificationCodeInfo") { type = NavType.StringType }
        )
    ) {
        // Absent arguments become empty strings, so the screen always gets non-null values.
        val email = it.arguments?.getString("email") ?: ""
        val membershipNumber = it.arguments?.getString("membershipNumber") ?: ""
        val verificationCodeInfo = it.arguments?.getString("verificationCodeInfo") ?: ""
        // The send-to info travels in the route as URL-encoded JSON
        val decodedVerificationCodeInfo = URLDecoder.decode(verificationCodeInfo, "utf-8")
        // Malformed JSON makes Gson throw while this destination composes. The parsed object is
        // passed to the screen as it is.
        val sendTo = Gson().fromJson(
            decodedVerificationCodeInfo, UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo::class.java
        )
        VerificationCodeScreen(
            navController,
            email,
            membershipNumber,
            sendTo
        )
    }
}

private fun addNewPasswordScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(
        NavRoute.NewPassword.withArgsFormat("passwordResetToken"),
        listOf(
            navArgument("passwordResetToken") {
                type = NavType.StringType
            }
        )
    ) {
        // An absent token reaches NewPasswordScreen as an empty string rather than null.
        val passwordResetToken = it.arguments?.getString("passwordResetToken") ?: ""
        NewPasswordScreen(
            navController,
            passwordResetToken,
        )
    }
}

private fun addMembershipNumberStepScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(NavRoute.MembershipNumberStep.path) {
        MembershipNumberStepScreen(navController)
    }
}

private fun addTermsOfServiceScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(
        route = NavRoute.TermsOfService.withArgsFormat("registerFlow"),
        arguments = listOf(navArgument("registerFlow") { type = NavType.EnumType(RegisterFlow::class.java) })
    ) {
        // A missing "registerFlow" argument falls back to NotEnrolled, so the cast always receives
        // a RegisterFlow value.
        val flow = (it.arguments?.get("registerFlow") ?: RegisterFlow.NotEnrolled) as RegisterFlow
        TermsOfServiceScreen(
            navController,
            flow
        )
    }
}

private fun addEmailAddressStepScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(NavRoute.EmailAddressStep.path) {
        EmailAddressStepScreen(navController)
    }
}

private fun addVerificationCodeStepScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(
        route = NavRoute.VerificationCodeStep.withArgsFormat("verificationCodeInfo"),
        arguments = listOf(navArgument("verificationCodeInfo") { type = NavType.StringType })
    ) {
        val verificationCodeInfo = it.arguments?.getString("verificationCodeInfo") ?: ""
        // This decoding mirrors the send-to JSON handling for VerificationCode. Callers must
        // URL-encode the JSON the same way for both routes.
        val decodedVerificationCodeInfo = URLDecoder.decode(verificationCodeInfo, "utf-8")
        // This parses to the same send-to type the password-forgot flow uses, so both verification
        // screens take one payload shape.
        val sendTo = Gson().fromJson(
            decodedVerificationCodeInfo, UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo::class.java
        )
        VerificationCodeStepScreen(
            navController,
            sendTo
        )
    }
}
