/*
 * Builds the app's Compose navigation graph: NavGraph gives a NavHost the shared NavHostController
 * and a start route, then calls one private helper per destination, and each helper registers a
 * single composable route that renders its screen with that same controller. Destinations that
 * need no input use a bare NavRoute path. The others declare named route arguments and read them
 * back from the back stack entry's Bundle, mostly substituting empty strings or other fixed
 * defaults when a value is absent. Several arguments carry URL-encoded JSON, which is decoded with
 * URLDecoder and parsed by Gson into API model objects. Helpers take the builder either as a
 * parameter or as an extension receiver.
 */
package com.zalsavel.user_app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.google.gson.Gson
import com.zalsavel.user_app.models.HomeArguments
import com.zalsavel.user_app.ui.room_number_stayed.RoomNumberStayedScreen
import com.zalsavel.user_app.ui.screens.accommodation_and_restaurant_reservation.SeagaiaSiteMapDetailScreen
import com.zalsavel.user_app.ui.screens.activity_nansei.ActivityNanseiScreen
import com.zalsavel.user_app.ui.screens.already_checkout.AlreadyCheckoutScreen
import com.zalsavel.user_app.ui.screens.annual_golf_member_ship_fee.AnnualGolfMembershipFee
import com.zalsavel.user_app.ui.screens.app_terms_of_use.AppTermsOfUseScreen
import com.zalsavel.user_app.ui.screens.app_terms_of_use.AppTermsOfUseScreenSeagaia
import com.zalsavel.user_app.ui.screens.breakdown_of_points_held.BreakdownOfPointsHeldScreen
import com.zalsavel.user_app.ui.screens.campaign.CampaignScreen
import com.zalsavel.user_app.ui.screens.campaign_detail.CampaignDetailScreen
import com.zalsavel.user_app.ui.screens.change_email.ChangeEmailScreen
import com.zalsavel.user_app.ui.screens.change_information.ChangeInformationScreen
import com.zalsavel.user_app.ui.screens.change_password.ChangePasswordScreen
import com.zalsavel.user_app.ui.screens.check_in.CheckinReservationInfoScreen
import com.zalsavel.user_app.ui.screens.check_in.CheckingBookingInformation
import com.zalsavel.user_app.ui.screens.check_in.EditMemberInfoScreen
import com.zalsavel.user_app.ui.screens.check_in.TermOfRoomScreen
import com.zalsavel.user_app.ui.screens.check_in_completed.CheckInCompletedScreen
import com.zalsavel.user_app.ui.screens.check_out_checking.CheckOutCheckingBookingInformationScreen
import com.zalsavel.user_app.ui.screens.check_out_payment_complete.CheckoutPaymentCompleteScreen
import com.zalsavel.user_app.ui.screens.checkin_checkout.CheckInAndCheckOutScreen
import com.zalsavel.user_app.ui.screens.checkin_checkout.CheckInCheckOutViaWebView
import com.zalsavel.user_app.ui.screens.checkout.AccountPaymentCheckScreen
import com.zalsavel.user_app.ui.screens.checkout.CheckoutInstructionsScreen
import com.zalsavel.user_app.ui.screens.checkout.CheckoutResultScreen
import com.zalsavel.user_app.ui.screens.checkout_edit_invoice_address.CheckOutEditInvoiceNameScreen
import com.zalsavel.user_app.ui.screens.choice_anniversary_double_point.ChoiceAnniversaryScreen
import com.zalsavel.user_app.ui.screens.common_webview.ReservationWebview
import com.zalsavel.user_app.ui.screens.common_webview.TriplaWebview
import com.zalsavel.user_app.ui.screens.common_webview.WebViewScreenWithReload
import com.zalsavel.user_app.ui.screens.confirm_payment_infomation.ConfirmPaymentInformationScreen
import com.zalsavel.user_app.ui.screens.contact.ContactScreen
import com.zalsavel.user_app.ui.screens.coupon.CouponScreen
import com.zalsavel.user_app.ui.screens.coupon.NanseiCouponScreen
import com.zalsavel.user_app.ui.screens.coupon_detail.CouponDetailScreen
import com.zalsavel.user_app.ui.screens.coupon_purchase_term.CouponPurchaseTermScreen
import com.zalsavel.user_app.ui.screens.credit_card.CreditCardCompleted
import com.zalsavel.user_app.ui.screens.credit_card_information.CreditCardInformationScreen
import com.zalsavel.user_app.ui.screens.delete_account.WithdrawScreen
import com.zalsavel.user_app.ui.screens.digital_gift_exchange.DigitalGiftExchangeScreen
import com.zalsavel.user_app.ui.screens.digital_gift_exchange_completed.DigitalGiftExchangeCompletedScreen
import com.zalsavel.user_app.ui.screens.digital_gift_exchange_confirm.DigitalGiftExchangeConfirmScreen
import com.zalsavel.user_app.ui.screens.ec_site_nansei.NanseiEcSiteScreen
import com.zalsavel.user_app.ui.screens.email_address_step.EmailAddressStepScreen
import com.zalsavel.user_app.ui.screens.enter_credit_card_information.EnterCreditCardInformationScreen
import com.zalsavel.user_app.ui.screens.enter_credit_card_information_for_member_login.EnterCreditCardInformationForMemberLoginScreen
import com.zalsavel.user_app.ui.screens.enter_old_card_information.EnterOldCardInformationScreen
import com.zalsavel.user_app.ui.screens.enter_pin_code.EnterPinCodeStepScreen
import com.zalsavel.user_app.ui.screens.enter_refferal_code.EnterReferralCodeScreen
import com.zalsavel.user_app.ui.screens.existed_give_gift_point.ExistedGiveGiftPointScreen
import com.zalsavel.user_app.ui.screens.facility_information.FacilityInformationScreen
import com.zalsavel.user_app.ui.screens.flow_selection.FlowSelectionScreen
import com.zalsavel.user_app.ui.screens.force_update_password.ForceUpdatePasswordScreen
import com.zalsavel.user_app.ui.screens.friend_introduction_campain.FriendIntroductionCampaignScreen
import com.zalsavel.user_app.ui.screens.gift_points_accepted.GiftPointsAcceptedScreen
import com.zalsavel.user_app.ui.screens.gift_points_returned.GiftPointsReturnedScreen
import com.zalsavel.user_app.ui.screens.give_gift_points_amount.GiveGiftPointsAmountScreen
import com.zalsavel.user_app.ui.screens.give_gift_points_membership_number.GiveGiftPointsMembershipNumberScreen
import com.zalsavel.user_app.ui.screens.give_gift_points_pin.GiveGiftPointsPinScreen
import com.zalsavel.user_app.ui.screens.give_gift_points_success.GiveGiftPointsSuccessScreen
import com.zalsavel.user_app.ui.screens.golf_member_register_complete.GolfMemberRegisterCompleteScreen
import com.zalsavel.user_app.ui.screens.golf_reservation.GolfReservationSeagaiaScreen
import com.zalsavel.user_app.ui.screens.home.HomeScreen
import com.zalsavel.user_app.ui.screens.hosizora.HosizoraScreen
import com.zalsavel.user_app.ui.screens.hotel_detail_nansei.HotelDetailNanseiScreen
import com.zalsavel.user_app.ui.screens.hotel_facility_screen.HotelFacilityScreen
import com.zalsavel.user_app.ui.screens.hotel_list.HotelListScreen
import com.zalsavel.user_app.ui.screens.hotel_list_for_guest.HotelListForGuestScreen
import com.zalsavel.user_app.ui.screens.hotel_reservation.HotelReservationScreen
import com.zalsavel.user_app.ui.screens.hotel_reservation.HotelReservationSeagaiaScreen
import com.zalsavel.user_app.ui.screens.hotel_reservation_credit_exchange.HotelReservationCreditExchangeScreen
import com.zalsavel.user_app.ui.screens.hotels_nansei.HotelsNanseiScreen
import com.zalsavel.user_app.ui.screens.identification.IdentificationStepScreen
import com.zalsavel.user_app.ui.screens.information.NanseiInformationScreen
import com.zalsavel.user_app.ui.screens.inquiry.InquiryScreen
import com.zalsavel.user_app.ui.screens.kintensu_authentication_code.KintetsuAuthenticationCodeScreen
import com.zalsavel.user_app.ui.screens.kintetsu_change_member_info.KintetsuChangeMemberInfoScreen
import com.zalsavel.user_app.ui.screens.kintetsu_common_id_confirm.KintetsuCommonIdConfirmScreen
import com.zalsavel.user_app.ui.screens.kintetsu_membership_enter_miyako_number.KintetsuMembershipEnterMiyakoNumberScreen
import com.zalsavel.user_app.ui.screens.kintetsu_membership_info.KintetsuMembershipInfoScreen
import com.zalsavel.user_app.ui.screens.link_miyako_with_kintesu.LinkMiyakoWithKintetsuScreen
import com.zalsavel.user_app.ui.screens.linkage_miyako_with_kintetsu.LinkageMiyakoWithKintetsuScreen
import com.zalsavel.user_app.ui.screens.login.LoginScreen
import com.zalsavel.user_app.ui.screens.login_with_kintetsu.LoginWithKintetsuScreen
import com.zalsavel.user_app.ui.screens.member_info_register_review.MemberInfoRegisterReviewScreen
import com.zalsavel.user_app.ui.screens.member_info_step.MemberInfoStepScreen
import com.zalsavel.user_app.ui.screens.member_info_update_review.MemberInfoUpdateReviewScreen
import com.zalsavel.user_app.ui.screens.membership_card_confirmation.MembershipCardConfirmationScreen
import com.zalsavel.user_app.ui.screens.membership_number_step.MembershipNumberStepScreen
import com.zalsavel.user_app.ui.screens.membership_stage_details.MembershipStageDetailsScreen
import com.zalsavel.user_app.ui.screens.membership_terms.MembershipTermsScreen
import com.zalsavel.user_app.ui.screens.nansei_map.NanseiMapScreen
import com.zalsavel.user_app.ui.screens.nansei_night_life.NanseiNightLifeScreen
import com.zalsavel.user_app.ui.screens.nansei_performance.NanseiPerformanceScreen
import com.zalsavel.user_app.ui.screens.nansei_questionnaire.NanseiQuestionnaireScreen
import com.zalsavel.user_app.ui.screens.new_password.NewPasswordScreen
import com.zalsavel.user_app.ui.screens.notification.NotificationScreen
import com.zalsavel.user_app.ui.screens.password_step.PasswordStepScreen
import com.zalsavel.user_app.ui.screens.point_history.PointHistoryScreen
import com.zalsavel.user_app.ui.screens.privacy_policy.PrivacyPolicyScreen
import com.zalsavel.user_app.ui.screens.purchase_coupon.PurchaseCouponScreen
import com.zalsavel.user_app.ui.screens.read_old_card.ReadOldCardScreen
import com.zalsavel.user_app.ui.screens.receive_gift_points.ReceiveGiftPointsScreen
import com.zalsavel.user_app.ui.screens.register_with_kintetsu.RegisterWithKintetsuScreen
import com.zalsavel.user_app.ui.screens.request_receive_email_notification.RequestReceiveEmailAndPushNotificationScreen
import com.zalsavel.user_app.ui.screens.reservation.ReservationScreen
import com.zalsavel.user_app.ui.screens.reservation_activities.ReservationActivitiesScreen
import com.zalsavel.user_app.ui.screens.reservation_management.ReservationManagementScreen
import com.zalsavel.user_app.ui.screens.reservation_nansei.NanseiBookingScreen
import com.zalsavel.user_app.ui.screens.reservation_spa.ReservationSpaScreen
import com.zalsavel.user_app.ui.screens.restaurant_nansei.RestaurantNanseiScreen
import com.zalsavel.user_app.ui.screens.restaurant_reservation.RestaurantReservationScreen
import com.zalsavel.user_app.ui.screens.restaurant_reservation_detail.RestaurantReservationDetailScreen
import com.zalsavel.user_app.ui.screens.select_member_program_register.SelectMemberProgramRegisterScreen
import com.zalsavel.user_app.ui.screens.shuttle_nansei.NanseiShuttleScreen
import com.zalsavel.user_app.ui.screens.splash_screen.SplashScreen
import com.zalsavel.user_app.ui.screens.terms_of_service.TermsOfServiceScreen
import com.zalsavel.user_app.ui.screens.terms_of_service.TermsOfServiceScreenNishitetsu
import com.zalsavel.user_app.ui.screens.terms_of_service_kintetsu.TermsOfServiceKintetsuScreen
import com.zalsavel.user_app.ui.screens.update_user_kintetsu.UpdateUserInfoKintetsuScreen
import com.zalsavel.user_app.ui.screens.use_coupon_complete.UseCouponCompleteScreen
import com.zalsavel.user_app.ui.screens.use_point_payment.UsePointPaymentScreen
import com.zalsavel.user_app.ui.screens.verification_code.VerificationCodeScreen
import com.zalsavel.user_app.ui.screens.verification_code_change_email.VerificationCodeChangeEmailScreen
import com.zalsavel.user_app.ui.screens.verification_code_step.VerificationCodeStepScreen
import com.zalsavel.user_app.utils.RegisterFlow
import java.net.URLDecoder
import org.openapitools.client.models.Facility
import org.openapitools.client.models.Hotel
import org.openapitools.client.models.HotelFacilityArgs
import org.openapitools.client.models.NanseiCouponToNavigate
import org.openapitools.client.models.ReservationObject
import org.openapitools.client.models.SelectablePointOption
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo

/**
 * Composable entry point for the whole graph. startDestination has to equal one of the route
 * patterns registered below, or NavHost cannot resolve its first destination. Every helper
 * captures this same navController in its content lambda, so a navigate or popBackStack call made
 * from any screen acts on one shared back stack.
 */
@Composable
fun NavGraph(navController: NavHostController, startDestination: String) {
    // NavHost runs the trailing lambda with a NavGraphBuilder receiver. Every call inside only
    // adds destinations to that builder, and no screen composes until the controller reaches its
    // route.
    NavHost(
        navController = navController,
        startDestination = startDestination
    ) {
        // Two-parameter helpers get the builder explicitly as `this`. The order of these calls
        // does not pick the first screen; only startDestination does. A new helper can therefore
        // go anywhere in this list, as long as it is called.
        addSplashScreen(navController, this)
        addLoginScreen(navController, this)
        addHomeScreen(navController, this)
        // Second home registration. Its pattern is the home path plus one extra segment, so the
        // bare home route and the route carrying serialized HomeArguments are distinct
        // destinations that both render HomeScreen.
        addHomeScreenWithArguments(navController, this)
        addReservationScreen(navController, this)
        addCouponScreen(navController, this)
        addCampaignScreen(navController, this)

        addFlowSelectionScreen(navController, this)
        addMembershipCardConfirmationScreen(navController, this)
        addInquiryScreen(navController, this)
        // This route declares three path arguments, so a route string built for it needs a value
        // in every placeholder position, or the controller finds no destination that matches.
        addVerificationCodeScreen(navController, this)
        addNewPasswordScreen(navController, this)
        addMembershipNumberStepScreen(navController, this)
        addTermsOfServiceScreen(navController, this)
        addEmailAddressStepScreen(navController, this)
        addVerificationCodeStepScreen(navController, this)
        // From this call on, many helpers are NavGraphBuilder extensions. They are invoked on the
        // implicit builder receiver with only the controller, which registers into the same
        // builder as passing `this` explicitly.
        addPasswordStepScreen(navController)

        addMemberInfoStepScreen(navController)
        addMemberInfoReviewScreen(navController)
        addBreakdownOfPointsHeldScreen(navController)
        addChangeEmailScreen(navController)
        addVerificationCodeChangeEmailScreen(navController)
        addAppTermsOfUseScreen(navController)
        addAppTermsOfUseScreenSeagaia(navController)
        addChangePasswordScreen(navController)

        addContactScreen(navController)
        addFavoriteHotelListScreen(navController)
        addPointHistoryScreen(navController)
        addChangeInformationScreen(navController)
        addMembershipStageDetailsScreen(navController)
        addWithdrawScreen(navController)
        addHotelReservationScreen(navController)
        addRestaurantReservationScreen(navController)
        addReservationActivitiesScreen(navController)
        addReservationSpaScreen(navController)
        addMemberInfoUpdateReviewScreen(navController)
        addNotificationScreen(navController)
        // The notification list is registered twice: once bare, and once with an integer itemId
        // that the screen receives as selectedId.
        addNotificationScreenWithArgs(navController)
        addCouponDetailScreen(navController)
        addCampaignDetailScreen(navController)

        addMembershipTermsScreen(navController)
        addGuestHotelListScreen(navController)
        // The gift-point sending destinations registered here take progressively more route
        // arguments. The amount screen takes a membership number, the PIN screen takes a target
        // membership number and an amount, and the success screens take a PIN number and an
        // amount.
        addSendGiftPointsScreen(navController, this)
        addGiveGiftPointsAmountScreen(navController, this)
        addGiveGiftPointsPinScreen(navController, this)
        addGiveGiftPointsSuccessScreen(navController, this)
        // Both success registrations render GiveGiftPointsSuccessScreen. This one's route adds a
        // point expiry argument, so a caller picks the variant by which route string it builds.
        addGiveGiftPointsSuccessSeagaiaScreen(navController, this)

        addGiftPointsAcceptedScreen(navController, this)
        addReceiveGiftPointsScreen(navController, this)
        addGiftPointsReturnedScreen(navController, this)
        addExistedGiveGiftPointScreen(navController, this)
        // Registers ExistedGiveGiftPointScreen a second time under the same NavRoute entry, but
        // with an expiry placeholder in its pattern. It sits alongside the bare registration on
        // the line above.
        addExistedGiveGiftPointSeagaiaScreen(navController, this)

        addChoiceAnniversaryScreen(navController)
        addIdentificationStepScreen(navController)
        addRestaurantReservationDetailScreen(navController)
        addEnterPinCodeScreen(navController)
        addPurchaseCouponScreen(navController)
        addCreditCardInformationScreen(navController)
        addRoomNumberStayedScreen(navController)
        addConfirmPaymentInfoScreen(navController)

        // Check-in and check-out have a native route and a web-view route registered side by side.
        // Both are bare, so which one opens depends entirely on the route the caller navigates to.
        addCouponPurchaseTerm(navController, this)
        addCheckInAndCheckOut(navController, this)
        addCheckInAndCheckOutViaWebView(navController, this)
        addUsePointPaymentScreen(navController)

        addEnterCreditCardInformation(navController, this)
        addCheckoutResultScreen(navController)
        addCheckoutInstructionsScreen(navController, this)
        addEnterCreditCardInformationForMemberLogin(navController, this)
        addSeagaiaSiteMapDetailScreen(navController, this)
        // The check-in, room-terms and edit-member-info routes all carry a ReservationObject as
        // URL-encoded JSON, and each of their helpers decodes it the same way.
        addCheckIn(navController, this)
        addFriendIntroductionCampaign(navController)
        addCheckInCompleted(navController, this)
        addFacilityInformation(navController, this)
        addPrivacyPolicy(navController, this)
        addCreditCardCompleted(navController)
        // The booking-information checks for check-in and for check-out are separate destinations,
        // and each takes a requestId path argument.
        addCheckingBookingInformation(navController)

        addCheckoutComplete(navController)
        addCheckoutEditInvoiceName(navController)

        addAlreadyCheckout(navController)
        addCheckOutCheckingBookingInformation(navController)
        addAccountPaymentCheck(navController)
        addEditMemberInfo(navController)
        addTermOfRoom(navController)

        // Navigation to seagaia
        addReservationManager(navController)
        // The golf and hotel reservation variants registered here are bare paths that receive
        // nothing but the controller.
        addGolfSeagaiaReservationScreen(navController, this)
        addHotelSeagaiaReservationScreen(navController, this)
        // The forced password update route is registered among these routes, but its position in
        // the list has no effect on matching. Its two path arguments are read inside its own
        // helper.
        addForceUpdatePasswordScreen(navController)



        // Navigation kintetsu
        addAnnualGolfMembershipFeeScreen(navController, this)
        // In this group, only the authentication-code route and the email and push consent route
        // declare route arguments. Every other destination here is a bare path.
        addGolfMemberRegisterCompleteScreen(navController, this)
        addRequestEmailAndPushNotificationScreen(navController, this)
        addKintetsuCommonIdConfirmScreen(navController, this)
        addKintetsuChangeMemberInfoScreen(navController, this)
        addSelectMemberProgramRegisterScreen(navController, this)
        addLoginWithKintetsuScreen(navController, this)
        addTermsOfServiceKintetsuScreen(navController, this)
        addEnterReferralCodeScreen(navController, this)
        addKintetsuMembershipInfoScreen(navController, this)
        addKintetsuMembershipEnterMiyakoNumberScreen(navController, this)
        addKintetsuMembershipEnterAuthenticationScreen(navController, this)
        addLinkMiyakpWithKintetsuScreen(navController, this)
        addRegisterWithKintetsuScreen(navController, this)
        addUpdateUserInfoKintetsuScreen(navController, this)
        addLinkageMiyakoWithKintetsuScreen(navController, this)


        // Navigation nishitetsu
        addReadOldCardScreen(navController, this)
        // The old-card routes and the alternative terms screen in this group are all bare paths
        // without arguments.
        addEnterOldCardInformationScreen(navController, this)
        addTermsOfServiceScreenNishitetsu(navController, this)

        // DIGITAL GIFT
        addDigitalGiftExchange(navController, this)
        // Digital gift exchange spans three destinations. Only the confirm step takes an argument:
        // the chosen SelectablePointOption as URL-encoded JSON.
        addConfirmExchangeScreen(navController, this)
        addExchangeCompletedScreen(navController, this)

        // NAVIGATION NANSEI
        addHotelsNanseiScreen(navController, this)
        // In this block, the hotel detail, hotel facility and coupon routes carry URL-encoded JSON
        // models, and the common web view carries a url. All the other destinations are bare
        // paths.
        addRestaurantNanseiScreen(navController, this)
        addActivityNanseiScreen(navController, this)
        addHotelDetailNanseiScreen(navController, this)
        addCommonWebViewScreen(navController, this)
        addHotelFacilityScreen(navController, this)
        addNanseiCouponScreen(navController, this)
        addNanseiMapScreen(navController, this)
        addNanseiInformationScreen(navController, this)
        addNanseiBookingScreen(navController, this)
        addNanseiShuttleScreen(navController, this)
        addNanseiPerformanceScreen(navController, this)
        addNanseiNightLifeScreen(navController, this)
        addNanseiEcSiteScreen(navController, this)
        addNanseiQuestionnaireScreen(navController, this)
        addNanseiHosizoraScreen(navController, this)

        // This web view, the reload-capable common one and the reservation one each take a url
        // path argument and pass it on without a URLDecoder step.
        addTriplaWebviewScreen(navController, this)
        addUseCouponCompleteScreen(navController, this)

        addReservationWebview(navController, this)

        // Last registration. A new destination helper also has to be called from this lambda,
        // because a helper that is defined but never called leaves its route unknown to the
        // controller.
        addHotelReservationCreditExchangeScreen(navController, this)
    }
}

/**
 * Bare splash route. Whether it opens first depends only on the startDestination passed to
 * NavGraph.
 */
private fun addSplashScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(route = NavRoute.Splash.path) {
        SplashScreen(navController)
    }
}

/**
 * Login destination: a bare route that reads nothing from the Bundle and hands only the controller
 * to the screen.
 */
private fun addLoginScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(route = NavRoute.Login.path) {
        LoginScreen(navController)
    }
}

/**
 * Plain home route. The next helper registers the argument-carrying home route, which renders the
 * same composable.
 */
private fun addHomeScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(route = NavRoute.Home.path) {
        HomeScreen(navController)
    }
}

/**
 * Registers home with one string segment holding HomeArguments as JSON. Unlike the other
 * JSON-carrying routes in this file, the value goes to Gson as the Bundle holds it, with no
 * URLDecoder step in between. Parsing runs again each time this destination's content composes.
 */
private fun addHomeScreenWithArguments(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(
        route = NavRoute.Home.path + "/{homeArguments}",
        arguments = listOf(navArgument("homeArguments") { type = NavType.StringType })
    ) {
        // Null is the fallback value. Gson returns null for a null or empty JSON string, so an
        // absent argument reaches HomeScreen as null without entering the catch below.
        var arguments: HomeArguments? = null
        try {
            // getString returns null when the key is absent, and it.arguments is null only when
            // the entry carries no Bundle; either case gives a null json string here.
            val json = it.arguments?.getString("homeArguments")
            arguments = Gson().fromJson(json, HomeArguments::class.java)
        } catch (e: Exception) {
            // Unparsable arguments leave the home screen without arguments
        }
        // The plain home route calls HomeScreen without this named parameter, so the two home
        // destinations share one composable and differ only in the arguments value passed here.
        HomeScreen(navController, arguments = arguments)
    }
}

private fun addCampaignScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(route = NavRoute.Campaign.path) {
        CampaignScreen(navController)
    }
}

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

/**
 * Registers the verification-code screen with the email, the membership number and a send-to
 * description carried as URL-encoded JSON. The lambda turns an absent email or membership number
 * into an empty string, decodes and parses the JSON into the password-forgot response's send-to
 * model, and passes all three values with the controller to VerificationCodeScreen.
 */
private fun addVerificationCodeScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(
        route = NavRoute.VerificationCode.withArgsFormat(
            "email",
            "membershipNumber",
            "verificationCodeInfo"
        ),
        arguments = listOf(
            // withArgs writes an omitted email or membership number as "null", which a
            // non-nullable string argument refuses.
            navArgument("email") { type = NavType.StringType; nullable = true },
            navArgument("membershipNumber") { type = NavType.StringType; nullable = true },
            navArgument("verificationCodeInfo") { type = NavType.StringType }
        )
    ) {
        // getString gives null both for a missing key and for a nullable argument whose value is
        // null, and the elvis turns either into an empty string. For example, a route sent with
        // only a membership number yields an email of "" here.
        val email = it.arguments?.getString("email") ?: ""
        val membershipNumber = it.arguments?.getString("membershipNumber") ?: ""
        val verificationCodeInfo = it.arguments?.getString("verificationCodeInfo") ?: ""
        // The send-to info travels in the route as URL-encoded JSON
        val decodedVerificationCodeInfo = URLDecoder.decode(verificationCodeInfo, "utf-8")
        // Gson maps JSON keys onto the model's fields and ignores keys the model lacks. If the
        // argument was absent, the decoded string is empty and Gson returns null instead of an
        // object. Malformed JSON throws JsonSyntaxException out of this lambda.
        val sendTo = Gson().fromJson(
            decodedVerificationCodeInfo, UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo::class.java
        )
        // The values are passed positionally, so their order follows VerificationCodeScreen's
        // parameters: controller, email, membership number, send-to.
        VerificationCodeScreen(
            navController,
            email,
            membershipNumber,
            sendTo
        )
    }
}

/**
 * The reset token is one required string path argument. Whatever the navigating side puts in that
 * segment reaches NewPasswordScreen unchanged, with no URL decoding here.
 */
private fun addNewPasswordScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(
        NavRoute.NewPassword.withArgsFormat("passwordResetToken"),
        listOf(
            navArgument("passwordResetToken") {
                type = NavType.StringType
            }
        )
    ) {
        // Because the argument is required, a matched route always has a value; the empty-string
        // fallback only covers a missing Bundle.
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

/**
 * Registers terms of service with the registration flow as a path argument holding a RegisterFlow
 * constant name. RegisterFlow.valueOf matches names exactly and case-sensitively, so a value that
 * names no constant throws IllegalArgumentException instead of falling back. The navigating side
 * has to send the enum's name, such as RegisterFlow.NotEnrolled.name.
 */
private fun addTermsOfServiceScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(
        route = NavRoute.TermsOfService.withArgsFormat("registerFlow"),
        arguments = listOf(navArgument("registerFlow") { type = NavType.StringType })
    ) {
        // The route carries the RegisterFlow name; a missing "registerFlow" argument falls back
        // to NotEnrolled.
        val flow = it.arguments?.getString("registerFlow")?.let { name -> RegisterFlow.valueOf(name) } ?: RegisterFlow.NotEnrolled
        // The screen receives the resolved enum rather than the raw string, so every conversion
        // rule for this route lives in the line above.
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

/**
 * Registers the step verification screen with a single argument: the send-to description as
 * URL-encoded JSON. It is decoded and parsed the same way as on the verification-code route, then
 * passed to VerificationCodeStepScreen.
 */
private fun addVerificationCodeStepScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(
        route = NavRoute.VerificationCodeStep.withArgsFormat("verificationCodeInfo"),
        arguments = listOf(navArgument("verificationCodeInfo") { type = NavType.StringType })
    ) {
        val verificationCodeInfo = it.arguments?.getString("verificationCodeInfo") ?: ""
        // Decoding runs before parsing because Gson needs the literal JSON characters; the
        // still-encoded text would not parse as JSON.
        val decodedVerificationCodeInfo = URLDecoder.decode(verificationCodeInfo, "utf-8")
        // An absent argument leaves an empty string, for which Gson returns null. Malformed
        // escapes or malformed JSON throw out of this content lambda, since nothing here catches
        // them.
        val sendTo = Gson().fromJson(
            decodedVerificationCodeInfo, UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo::class.java
        )
        VerificationCodeStepScreen(
            navController,
            sendTo
        )
    }
}

// This excerpt holds the private functions that register the screen destinations
// on the navigation graph. Each one adds a single composable route, and the
// routes here are the password step, member info steps, point history, hotel
// list, contact, change email, email verification code, change password, change
// information, terms of use and breakdown of points held screens. The navigation
// controller is passed in from the caller and captured by each screen's content lambda.
private fun NavGraphBuilder.addPasswordStepScreen(
    navController: NavHostController
) {
    // Bare path with no placeholders: only the exact route string opens this screen, and no Bundle
    // value is read.
    composable(NavRoute.PasswordStep.path) {
        PasswordStepScreen(navController)
    }
}

private fun NavGraphBuilder.addMemberInfoStepScreen(
    navController: NavHostController
) {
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
    // Registers the change-email verification screen with the new address as its one required path
    // argument. Unlike the JSON-carrying routes in this file, the value is passed on as the Bundle
    // holds it, with no URLDecoder step.
    composable(
        route = NavRoute.VerificationCodeChangeEmail.withArgsFormat("email"),
        arguments = listOf(
            navArgument("email") { type = NavType.StringType }
        )
    ) {
        // Falls back to an empty string only when the Bundle lacks the value, so the screen never
        // receives null.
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

private fun NavGraphBuilder.addMembershipStageDetailsScreen(
    navController: NavHostController,
) {
    // From here, several helpers pass navController by name and keep a trailing comma. The
    // registration is otherwise the same bare-path form as above.
    composable(
        route = NavRoute.MembershipStageDetails.path,
    ) {
        MembershipStageDetailsScreen(navController = navController)
    }
}

private fun NavGraphBuilder.addWithdrawScreen(
    navController: NavHostController,
) {
    composable(
        route = NavRoute.Withdraw.path,
    ) {
        WithdrawScreen(navController = navController)
    }
}

private fun NavGraphBuilder.addHotelReservationScreen(
    navController: NavHostController,
) {
    // Hotel, restaurant, activity and spa reservations are separate bare routes, and none of them
    // carries a selection through the route.
    composable(
        route = NavRoute.HotelReservation.path,
    ) {
        HotelReservationScreen(navController = navController)
    }
}

private fun NavGraphBuilder.addRestaurantReservationScreen(
    navController: NavHostController,
) {
    composable(
        route = NavRoute.RestaurantReservation.path,
    ) {
        RestaurantReservationScreen(navController = navController)
    }
}

private fun NavGraphBuilder.addReservationActivitiesScreen(
    navController: NavHostController,
) {
    composable(
        route = NavRoute.ReservationActivities.path,
    ) {
        ReservationActivitiesScreen(navController = navController)
    }
}

private fun NavGraphBuilder.addReservationSpaScreen(
    navController: NavHostController,
) {
    composable(
        route = NavRoute.ReservationSpa.path,
    ) {
        ReservationSpaScreen(navController = navController)
    }
}

private fun NavGraphBuilder.addMemberInfoUpdateReviewScreen(
    navController: NavHostController,
) {
    composable(
        route = NavRoute.MemberInfoUpdateReview.path,
    ) {
        MemberInfoUpdateReviewScreen(navController = navController)
    }
}

private fun NavGraphBuilder.addNotificationScreen(
    navController: NavHostController,
) {
    composable(
        route = NavRoute.Notification.path,
    ) {
        NotificationScreen(navController = navController)
    }
}

/**
 * Declares itemId as NavType.IntType, so the Bundle stores an Int. getInt returns 0 for a missing
 * key, and the safe call gives null only when the entry has no Bundle. For example, a route built
 * with item 15 gives a selectedId of 15.
 */
private fun NavGraphBuilder.addNotificationScreenWithArgs(navController: NavHostController) {
    composable(
        route = NavRoute.NotificationWithArgs.withArgsFormat("itemId"),
        arguments = listOf(
            navArgument("itemId") {
                type = NavType.IntType
            }
        )
    ) {
        val itemId = it.arguments?.getInt("itemId")
        // Renders the same NotificationScreen as the bare route, but called with selectedId; that
        // is the only difference between the two notification destinations.
        NotificationScreen(navController, selectedId = itemId)
    }
}

private fun NavGraphBuilder.addCouponDetailScreen(
    navController: NavHostController,
) {
    composable(
        route = NavRoute.CouponDetail.withArgsFormat("couponCode"),
        arguments = listOf(
            navArgument(name = "couponCode") { type = NavType.StringType },
        )
    ) {
        // Bundle.getString(key, "") already returns the default for a missing key or a null value.
        // The trailing elvis covers the case where the entry has no Bundle at all.
        val couponCode = it.arguments?.getString("couponCode", "") ?: ""
        CouponDetailScreen(navController = navController, couponCode = couponCode)
    }
}

private fun NavGraphBuilder.addCampaignDetailScreen(
    navController: NavHostController,
) {
    // Registers the campaign detail with the campaign id as an IntType path argument, so the id is
    // stored as an Int rather than as text.
    composable(
        route = NavRoute.CampaignDetail.withArgsFormat("campaignId"),
        arguments = listOf(
            navArgument(name = "campaignId") { type = NavType.IntType },
        )
    ) {
        // getInt(key, 0) returns 0 when the key is absent, and the elvis covers a missing Bundle,
        // so CampaignDetailScreen always receives a non-null Int. A route built with id 42 gives
        // 42; a missing value gives 0.
        val campaignId = it.arguments?.getInt("campaignId", 0) ?: 0
        CampaignDetailScreen(navController = navController, campaignId = campaignId)
    }
}

private fun NavGraphBuilder.addMembershipTermsScreen(
    navController: NavHostController,
) {
    composable(
        route = NavRoute.MembershipTerms.path,
    ) {
        MembershipTermsScreen(navController = navController)
    }
}

private fun NavGraphBuilder.addGuestHotelListScreen(
    navController: NavHostController,
) {
    composable(
        route = NavRoute.HotelListForGuest.path,
    ) {
        HotelListForGuestScreen(navController = navController)
    }
}

/**
 * Uses the same coupon-code argument shape as the coupon detail route: read with an empty-string
 * default and passed positionally to PurchaseCouponScreen.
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

/**
 * Registers the restaurant reservation detail with the selected place as URL-encoded JSON. The
 * value is parsed into the Facility model, so the navigating side has to serialize a Facility.
 * Gson ignores JSON keys the model does not declare.
 */
private fun NavGraphBuilder.addRestaurantReservationDetailScreen(navController: NavHostController) {
    composable(
        route = NavRoute.RestaurantReservationDetail.withArgsFormat("selectedHotel"),
        arguments = listOf(navArgument("selectedHotel") { type = NavType.StringType })
    ) { backStackEntry ->
        // The hotel is passed as URL-encoded JSON in the route
        val hotelJsonEncodedString = backStackEntry.arguments?.getString("selectedHotel") ?: ""
        // Decoding restores the JSON text from its URL-encoded form; an empty argument stays an
        // empty string.
        val hotelJsonDecodedString = URLDecoder.decode(hotelJsonEncodedString, "utf-8")
        // For an empty string, Gson returns null rather than a Facility. Malformed JSON throws
        // JsonSyntaxException out of this lambda.
        val hotel = Gson().fromJson(hotelJsonDecodedString, Facility::class.java)

        RestaurantReservationDetailScreen(navController, hotel)
    }
}

/**
 * Registers the forced password update with two required path arguments, the login identifier and
 * the current password. Both are passed to the screen as plain strings, without URL decoding.
 */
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
        // Each value uses an empty-string default for a missing key or a null value, and the elvis
        // covers a missing Bundle.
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

/**
 * Point payment, payment confirmation and checkout result are bare routes, so whatever they
 * display is not carried in the route string.
 */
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

// Each private helper registers one screen on the navigation graph builder,
// with its route arguments where it takes any.

private fun addCheckoutInstructionsScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(route = NavRoute.CheckoutInstructions.path) {
        CheckoutInstructionsScreen(
            navController = navController,
        )
    }
}

/**
 * Registers the site map detail screen with a title, a URL and a script string as three required
 * path arguments. None of them goes through URLDecoder here. Each arrives as the Bundle holds it
 * and becomes an empty string only when the Bundle or key is missing.
 */
private fun addSeagaiaSiteMapDetailScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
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
        val urlSiteMap = entry.arguments?.getString("urlSiteMap") ?: ""
        val jsString = entry.arguments?.getString("jsString") ?: ""
        // The three strings are passed positionally after the controller, in the same order as
        // their placeholders were declared.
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

/**
 * Registers the check-in reservation info screen with a ReservationObject carried as URL-encoded
 * JSON. The room-terms and edit-member-info routes decode and parse the same model the same way,
 * so a change to how the navigating side serializes ReservationObject affects all three
 * destinations.
 */
private fun addCheckIn(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(
        route = NavRoute.CheckinReservationInfo.withArgsFormat("reservationObject"),
        arguments = listOf(
            navArgument(name = "reservationObject") { type = NavType.StringType },
        ),
    ) { entry ->
        val reservationString = entry.arguments?.getString("reservationObject") ?: ""
        // Percent escapes become characters and '+' becomes a space. A malformed escape throws
        // IllegalArgumentException out of this lambda.
        val decoded = URLDecoder.decode(reservationString, "utf-8")
        // An empty decoded string makes Gson return null instead of a ReservationObject, and JSON
        // keys the model lacks are ignored.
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

/**
 * Registers the credit-card completion screen with a transitFrom path argument. The value is read
 * with an empty-string default and handed to the screen unchanged as a string.
 */
private fun NavGraphBuilder.addCreditCardCompleted(
    navController: NavHostController
) {
    composable(
        route = NavRoute.CreditCardCompleted.withArgsFormat("transitFrom"),
        arguments = listOf(navArgument("transitFrom") { NavType.StringType }
        )
    ) {
        val transitFromArg = it.arguments?.getString("transitFrom", "") ?: ""

        CreditCardCompleted(
            navController = navController,
            transitFrom = transitFromArg
        )
    }
}

/**
 * Builds the pattern with NavRoute.withRequestId instead of withArgsFormat. The lambda reads the
 * key "requestId", so the name given to withRequestId and the navArgument name must stay
 * identical, or the read falls back to an empty string.
 */
private fun NavGraphBuilder.addCheckingBookingInformation(
    navController: NavHostController
) {
    composable(
        route = NavRoute.CheckingBookingInformation.withRequestId("requestId"),
        arguments = listOf(navArgument("requestId") { NavType.StringType }
        )
    ) {
        val requestIdArg = it.arguments?.getString("requestId", "") ?: ""

        CheckingBookingInformation(
            navController = navController,
            requestId = requestIdArg
        )
    }
}

/**
 * Registers the checkout payment completion screen with isFromPointRequire as a string path
 * argument. The value is never converted to a Boolean or a number here.
 */
private fun NavGraphBuilder.addCheckoutComplete(
    navController: NavHostController
) {
    composable(
        route = NavRoute.CheckoutPaymentComplete.withArgsFormat("isFromPointRequire"),
        arguments = listOf(navArgument("isFromPointRequire") { NavType.StringType }
        )
    ) {
        // "0" is the fallback both for a missing key or null value, through getString's default,
        // and for a missing Bundle, through the elvis. The screen therefore always receives a
        // non-null string.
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

/**
 * Mirrors the check-in booking-information route but builds its pattern with withArgsFormat. Both
 * read requestId with an empty fallback and pass the raw string on.
 */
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

/**
 * Registers the room terms screen with a ReservationObject as URL-encoded JSON, decoded and parsed
 * exactly like the check-in reservation route.
 */
private fun NavGraphBuilder.addTermOfRoom(
    navController: NavHostController
) {
    composable(
        route = NavRoute.TermOfRoom.withArgsFormat("reservationObject"),
        arguments = listOf(navArgument("reservationObject") { NavType.StringType }
        )
    ) {
        val reservationObjSerial = it.arguments?.getString("reservationObject") ?: ""

        // The reservation arrives as URL-encoded JSON
        val decodedSerialString = URLDecoder.decode(reservationObjSerial, "utf-8")
        // An absent argument decodes to an empty string, and Gson then returns null rather than a
        // ReservationObject. Malformed JSON throws JsonSyntaxException from this lambda.
        val reservationObjArg = Gson().fromJson(decodedSerialString, ReservationObject::class.java)

        TermOfRoomScreen(
            navController = navController,
            reservationObj = reservationObjArg
        )
    }
}

/**
 * Registers the check-in member info editor, which also receives the reservation as URL-encoded
 * JSON and parses it into ReservationObject.
 */
private fun NavGraphBuilder.addEditMemberInfo(
    navController: NavHostController
) {
    composable(
        route = NavRoute.EditMemberInfo.withArgsFormat("reservationObject"),
        arguments = listOf(navArgument("reservationObject") { NavType.StringType }
        )
    ) {
        val reservationObjSerial = it.arguments?.getString("reservationObject") ?: ""

        // The reservation arrives as URL-encoded JSON
        val decodedSerialString = URLDecoder.decode(reservationObjSerial, "utf-8")
        // Parsing repeats each time this destination's content composes, producing a new
        // ReservationObject instance every time.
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

/**
 * Bare hotel reservation variant that receives only the controller and reads nothing from the
 * route.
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
    navGraphBuilder.composable(
        route = NavRoute.RequestReceiveEmailAndPushNotification.withArgsFormat("isFromHome"),
        arguments = listOf(navArgument("isFromHome") { type = NavType.StringType })
    ) { backStackEntry ->
        // The flag arrives as a string route argument; missing or unparsable values mean false
        val isFromHome =
            backStackEntry.arguments?.getString("isFromHome", "false").toBoolean()
        // The screen gets the parsed Boolean, not the raw text. "TRUE" yields true because
        // toBoolean ignores case, while "1" or "yes" yields false.
        RequestReceiveEmailAndPushNotificationScreen(
            navController = navController,
            isFromHome = isFromHome
        )
    }
}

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

/**
 * The route comes from a NavRoute entry whose name differs from this screen's, so navigating to
 * that entry's path opens the membership info screen registered here.
 */
private fun addKintetsuMembershipInfoScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(NavRoute.LinkKintetsuWithMiyako.path) {
        KintetsuMembershipInfoScreen(navController)
    }
}

private fun addHotelsNanseiScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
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

/**
 * Registers the hotel detail screen with a Hotel model carried as URL-encoded JSON in the hotel
 * argument. The model is decoded and parsed before the screen composes.
 */
private fun addHotelDetailNanseiScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
    navGraphBuilder.composable(
        route = NavRoute.HotelDetailNansei.withArgsFormat("hotel"),
        arguments = listOf(navArgument("hotel") { type = NavType.StringType })
    ) {
        // The hotel is passed as URL-encoded JSON
        val hotel = it.arguments?.getString("hotel").orEmpty()
        // orEmpty gives the same empty-string fallback that the elvis gives elsewhere, so a
        // missing value decodes to an empty string.
        val decoded = URLDecoder.decode(hotel, "utf-8")
        // For the empty string, Gson returns null rather than a Hotel. Malformed JSON throws
        // JsonSyntaxException out of this content lambda.
        val hotelObj = Gson().fromJson(decoded, Hotel::class.java)
        HotelDetailNanseiScreen(navController, hotelObj)
    }
}

/**
 * Completion step of the digital gift exchange: a bare route that reads nothing from the Bundle.
 */
private fun addExchangeCompletedScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
    navGraphBuilder.composable(NavRoute.GiftExchangeCompleted.path) {
        DigitalGiftExchangeCompletedScreen(navController)
    }
}

/**
 * Registers the reload-capable web view with a url path argument. The value is not URL-decoded
 * here, and a path argument fills one segment, so a URL containing '/' or '?' has to be encoded by
 * the navigating side to match this pattern.
 */
private fun addCommonWebViewScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
    navGraphBuilder.composable(
        route = NavRoute.WebviewWithReload.withArgsFormat("url"),
        arguments = listOf(navArgument("url") { type = NavType.StringType })
    ) { backStackEntry ->
        val url = backStackEntry.arguments?.getString("url", "") ?: ""
        // An empty-string url is passed on when the argument is missing; otherwise the screen
        // receives the text exactly as the Bundle holds it.
        WebViewScreenWithReload(navController, url)
    }
}

private fun addHotelFacilityScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
    // Registers the hotel facility screen, whose HotelFacilityArgs model travels as URL-encoded
    // JSON under hotelFacilityArgs.
    navGraphBuilder.composable(
        route = NavRoute.HotelFacility.withArgsFormat("hotelFacilityArgs"),
        arguments = listOf(navArgument("hotelFacilityArgs") { type = NavType.StringType })
    ) {
        // The facility arguments are passed as URL-encoded JSON
        val hotelFacilityArgs = it.arguments?.getString("hotelFacilityArgs").orEmpty()
        val hotelFacilityArgsDecoded = URLDecoder.decode(hotelFacilityArgs, "utf-8")
        // Gson returns null for an empty decoded string and throws JsonSyntaxException for
        // malformed JSON, which this lambda does not catch.
        val argsObj = Gson().fromJson(hotelFacilityArgsDecoded, HotelFacilityArgs::class.java)
        HotelFacilityScreen(navController, argsObj)
    }
}

// Each private function registers one route on the navigation graph and reads the
// arguments that its screen needs from the back stack entry.

/**
 * ギフトポイントの送信: 会員番号入力画面
 */
private fun addSendGiftPointsScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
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
    // The amount screen takes a single membershipNumber argument, read with an empty-string
    // default and passed to the screen positionally.
    navGraphBuilder.composable(
        route = NavRoute.GiveGiftPointsAmount.withArgsFormat("membershipNumber"),
        arguments = listOf(navArgument("membershipNumber") {
            type = NavType.StringType
        })
    ) { backStackEntry ->
        val membershipNumberParam = backStackEntry.arguments?.getString("membershipNumber", "") ?: ""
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
    // Declares the target membership number and the points amount as two string path arguments.
    // The route string has to fill both placeholders, in the order the pattern lists them, for
    // this destination to match.
    navGraphBuilder.composable(
        route = NavRoute.GiveGiftPointsPin.withArgsFormat("targetMembershipNumber", "givenPointsAmount"),
        arguments = listOf(
            navArgument("targetMembershipNumber") {
                type = NavType.StringType
            },
            navArgument("givenPointsAmount") {
                type = NavType.StringType
            }
        )
    ) { backStackEntry ->
        val targetMembershipNumberParam = backStackEntry.arguments?.getString("targetMembershipNumber", "") ?: ""
        // The amount stays text: "500" is passed on as the string "500", and nothing here parses
        // it into a number.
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
    // The plain success route takes the PIN number and the given amount. Both are read with
    // empty-string fallbacks and passed on as text.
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
    // The expiry variant's pattern adds a third placeholder, pointExpiredAt. That makes it a
    // separate destination from the plain success route, even though both render
    // GiveGiftPointsSuccessScreen.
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
        // Same composable as the plain success route, called with the expiry string as a fourth
        // argument. A missing expiry reaches it as an empty string.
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
    // Uses the same NavRoute entry as the bare existed-gift-points registration but adds a
    // pointExpiredAt placeholder, so the pattern differs and both registrations coexist.
    navGraphBuilder.composable(
        route = NavRoute.ExistedGiveGiftPoint.withArgsFormat("pointExpiredAt"),
        arguments = listOf(
            navArgument("pointExpiredAt") {
                type = NavType.StringType
            }
        )
    ) { backStackEntry ->
        val pointExpiredAtParam = backStackEntry.arguments?.getString("pointExpiredAt", "") ?: ""
        // The screen gets the expiry string as a second argument, whereas the bare registration
        // calls it with the controller alone.
        ExistedGiveGiftPointScreen(navController, pointExpiredAtParam)
    }
}

// Private functions that register the membership, old card, gift exchange and
// confirm routes on the nav graph builder.
private fun addKintetsuMembershipEnterMiyakoNumberScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder,
) {
    navGraphBuilder.composable(route = NavRoute.KintetsuMembershipEnterMiyakoNumber.path) {
        KintetsuMembershipEnterMiyakoNumberScreen(navController)
    }
}

private fun addKintetsuMembershipEnterAuthenticationScreen(
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder,
) {
    // Registers the authentication-code screen with the membership number as its one required
    // string path argument, passed to the screen without decoding.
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

/**
 * Entry step of the digital gift exchange. It is a bare route, while the confirm step below takes
 * the selected option as JSON.
 */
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
    // Registers the exchange confirmation with the chosen SelectablePointOption carried as
    // URL-encoded JSON under selectAblePoint.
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
        // A fresh Gson instance is created on each composition of this content, and it keeps no
        // state across calls.
        val gson = Gson()
        // For an empty decoded string, Gson returns null rather than a SelectablePointOption.
        // Malformed JSON throws JsonSyntaxException from this lambda.
        val selectAblePoint = gson.fromJson(decoded, SelectablePointOption::class.java)
        DigitalGiftExchangeConfirmScreen(navController, selectAblePoint)
    }
}

// クーポン画面
private fun addNanseiCouponScreen(navController: NavHostController,navGraphBuilder: NavGraphBuilder) {
    // Registers a second coupon screen. Its single argument is decoded and parsed by Gson into the
    // coupon-navigation model, then passed by name to the screen.
    navGraphBuilder.composable(
        route = NavRoute.NanseiCoupon.withArgsFormat("nanseiCouponToNavigate"),
        arguments = listOf(navArgument("nanseiCouponToNavigate") { type = NavType.StringType })
    ){
        // 引数はURLエンコードされたJSON
        val couponJson = it.arguments?.getString("nanseiCouponToNavigate") ?: ""
        val decodedJson = URLDecoder.decode(couponJson, "utf-8")
        // An empty argument makes Gson return null instead of a model, and malformed JSON throws
        // out of this lambda.
        val couponToNavigate = Gson().fromJson(decodedJson, NanseiCouponToNavigate::class.java)

        NanseiCouponScreen(navController = navController, nanseiCouponToNavigate = couponToNavigate)
    }

}

// NanseiInformationScreen
private fun addNanseiInformationScreen(navController: NavHostController,navGraphBuilder: NavGraphBuilder) {
    // Routes without arguments are registered under the bare path, so nothing is read
    // from the back stack entry.
    navGraphBuilder.composable(
        route = NavRoute.NanseiInformation.path
    ){
        NanseiInformationScreen(
            navController = navController
        )
    }
}

// Nansei地図画面
private fun addNanseiMapScreen(navController: NavHostController,navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(
        route = NavRoute.NanseiMap.path
    ){
        NanseiMapScreen(
            navController = navController
        )
    }
}

// NanseiECサイト
private fun addNanseiEcSiteScreen(navController: NavHostController,navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(
        route = NavRoute.NanseiEcSite.path
    ){
        NanseiEcSiteScreen(
            navController = navController
        )
    }
}

// NANSEIアンケート
private fun addNanseiQuestionnaireScreen(navController: NavHostController,navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(
        route = NavRoute.NanseiQuestionnaire.path
    ){
        NanseiQuestionnaireScreen(
            navController = navController
        )
    }
}

// HosizoraScreen
private fun addNanseiHosizoraScreen(navController: NavHostController,navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(
        route = NavRoute.NanseiHosizora.path
    ){


        HosizoraScreen(
            navController = navController,
        )
    }
}


// TriplaWebview
private fun addTriplaWebviewScreen(navController: NavHostController,navGraphBuilder: NavGraphBuilder) {
    // Like the other web views, this one takes a url path argument that is read with an
    // empty-string default and handed over without a URLDecoder step.
    navGraphBuilder.composable(
        route = NavRoute.TriplaWebview.withArgsFormat("url"),
        arguments = listOf(navArgument("url") { type = NavType.StringType })
    ){
        val url = it.arguments?.getString("url", "") ?: ""
        TriplaWebview(
            navController = navController,
            url = url,
        )
    }
}

// クーポン利用完了
private fun addUseCouponCompleteScreen(navController: NavHostController,navGraphBuilder: NavGraphBuilder) {
    // The coupon-use completion screen takes the coupon code as one string path argument, the same
    // shape as the coupon detail and purchase routes.
    navGraphBuilder.composable(
        route = NavRoute.UseCouponComplete.withArgsFormat("couponCode"),
        arguments = listOf(navArgument("couponCode") { type = NavType.StringType })
    ){
        val couponCode = it.arguments?.getString("couponCode", "") ?: ""
        UseCouponCompleteScreen(
            navController = navController,
            couponCode = couponCode,
        )
    }
}

// ReservationWebview
private fun addReservationWebview(navController: NavHostController,navGraphBuilder: NavGraphBuilder) {
    // The reservation web view reads its url exactly like the other web-view routes, so the
    // navigating side's encoding determines the exact text the screen receives.
    navGraphBuilder.composable(
        route = NavRoute.ReservationWebview.withArgsFormat("url"),
        arguments = listOf(navArgument("url") { type = NavType.StringType })
    ){
        val url = it.arguments?.getString("url", "") ?: ""
        ReservationWebview(
            navController = navController,
            url = url,
        )
    }
}

// HotelReservationCreditExchangeScreen
private fun addHotelReservationCreditExchangeScreen(navController: NavHostController,navGraphBuilder: NavGraphBuilder) {
    // Final registration: a bare route whose screen receives only the controller.
    navGraphBuilder.composable(
        route = NavRoute.HotelReservationCreditExchange.path
    ){
        HotelReservationCreditExchangeScreen(navController)
    }
}
