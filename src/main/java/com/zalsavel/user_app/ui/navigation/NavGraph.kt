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
import com.zalsavel.user_app.ui.screens.campaign.CampaignScreen
import com.zalsavel.user_app.ui.screens.home.HomeScreen
import com.zalsavel.user_app.ui.screens.login.LoginScreen
import com.zalsavel.user_app.ui.screens.splash_screen.SplashScreen

/**
 * Builds the app's single navigation graph. Every screen reachable through navController must be
 * registered inside this NavHost lambda, because navigating to a route missing from it throws at
 * runtime. startDestination must equal one of the registered routes, or the NavHost fails when the
 * graph is built.
 */
@Composable
fun NavGraph(navController: NavHostController, startDestination: String) {
    NavHost(
        navController = navController,
        startDestination = startDestination
    ) {
        // Each helper gets the NavHost's NavGraphBuilder as this, plus the same controller, so
        // every screen navigates and pops on one shared back stack.
        addSplashScreen(navController, this)
        addLoginScreen(navController, this)
        addHomeScreen(navController, this)
        // This is registered alongside the plain Home route, so Home can be opened both with and
        // without a payload.
        addHomeScreenWithArguments(navController, this)
        addReservationScreen(navController, this)
        addCouponScreen(navController, this)
        addCampaignScreen(navController, this)

        addFlowSelectionScreen(navController, this)
        addMembershipCardConfirmationScreen(navController, this)
        addInquiryScreen(navController, this)
        addVerificationCodeScreen(navController, this)
        addNewPasswordScreen(navController, this)
        addMembershipNumberStepScreen(navController, this)
        addTermsOfServiceScreen(navController, this)
        addEmailAddressStepScreen(navController, this)
        addVerificationCodeStepScreen(navController, this)
        addPasswordStepScreen(navController, this)

        addMemberInfoStepScreen(navController, this)
        addMemberInfoReviewScreen(navController, this)
        addBreakdownOfPointsHeldScreen(navController, this)
        addChangeEmailScreen(navController, this)
        addVerificationCodeChangeEmailScreen(navController, this)
        addAppTermsOfUseScreen(navController, this)
        addAppTermsOfUseScreenSeagaia(navController, this)
        addChangePasswordScreen(navController, this)

        addContactScreen(navController, this)
        addFavoriteHotelListScreen(navController, this)
        addPointHistoryScreen(navController, this)
        addChangeInformationScreen(navController, this)
        addMembershipStageDetailsScreen(navController, this)
        addWithdrawScreen(navController, this)
        addHotelReservationScreen(navController, this)
        addRestaurantReservationScreen(navController, this)
        addReservationActivitiesScreen(navController, this)
        addReservationSpaScreen(navController, this)
        addMemberInfoUpdateReviewScreen(navController, this)
        addNotificationScreen(navController, this)
        addNotificationScreenWithArgs(navController, this)
        addCouponDetailScreen(navController, this)
        addCampaignDetailScreen(navController, this)

        addMembershipTermsScreen(navController, this)
        addGuestHotelListScreen(navController, this)
        addSendGiftPointsScreen(navController, this)
        addGiveGiftPointsAmountScreen(navController, this)
        addGiveGiftPointsPinScreen(navController, this)
        addGiveGiftPointsSuccessScreen(navController, this)
        addGiveGiftPointsSuccessSeagaiaScreen(navController, this)

        addGiftPointsAcceptedScreen(navController, this)
        addReceiveGiftPointsScreen(navController, this)
        addGiftPointsReturnedScreen(navController, this)
        addExistedGiveGiftPointScreen(navController, this)
        addExistedGiveGiftPointSeagaiaScreen(navController, this)

        addChoiceAnniversaryScreen(navController, this)
        addIdentificationStepScreen(navController, this)
        addRestaurantReservationDetailScreen(navController, this)
        addEnterPinCodeScreen(navController, this)
        addPurchaseCouponScreen(navController, this)
        addCreditCardInformationScreen(navController, this)
        addRoomNumberStayedScreen(navController, this)
        addConfirmPaymentInfoScreen(navController, this)

        addCouponPurchaseTerm(navController, this)
        addCheckInAndCheckOut(navController, this)
        addCheckInAndCheckOutViaWebView(navController, this)
        addUsePointPaymentScreen(navController, this)

        addEnterCreditCardInformation(navController, this)
        addCheckoutResultScreen(navController, this)
        addCheckoutInstructionsScreen(navController, this)
        addEnterCreditCardInformationForMemberLogin(navController, this)
        addSeagaiaSiteMapDetailScreen(navController, this)
        addCheckIn(navController, this)
        addFriendIntroductionCampaign(navController, this)
        addCheckInCompleted(navController, this)
        addFacilityInformation(navController, this)
        addPrivacyPolicy(navController, this)
        addCreditCardCompleted(navController, this)
        addCheckingBookingInformation(navController, this)

        addCheckoutComplete(navController, this)
        addCheckoutEditInvoiceName(navController, this)

        addAlreadyCheckout(navController, this)
        addCheckOutCheckingBookingInformation(navController, this)
        addAccountPaymentCheck(navController, this)
        addEditMemberInfo(navController, this)
        addTermOfRoom(navController, this)

        // Navigation to seagaia
        addReservationManager(navController, this)
        addGolfSeagaiaReservationScreen(navController, this)
        addHotelSeagaiaReservationScreen(navController, this)
        addForceUpdatePasswordScreen(navController, this)



        // Navigation kintetsu
        addAnnualGolfMembershipFeeScreen(navController, this)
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
        addEnterOldCardInformationScreen(navController, this)
        addTermsOfServiceScreenNishitetsu(navController, this)

        // DIGITAL GIFT
        addDigitalGiftExchange(navController, this)
        addConfirmExchangeScreen(navController, this)
        addExchangeCompletedScreen(navController, this)

        // NAVIGATION NANSEI
        addHotelsNanseiScreen(navController, this)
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

        addTriplaWebviewScreen(navController, this)
        addUseCouponCompleteScreen(navController, this)

        addReservationWebview(navController, this)

        addHotelReservationCreditExchangeScreen(navController, this)
    }
}

private fun addSplashScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(route = NavRoute.Splash.path) {
        SplashScreen(navController)
    }
}

private fun addLoginScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(route = NavRoute.Login.path) {
        LoginScreen(navController)
    }
}

private fun addHomeScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(route = NavRoute.Home.path) {
        HomeScreen(navController)
    }
}

/**
 * This Home route carries a HomeArguments object serialised to JSON as a single path segment.
 * Senders must URL-encode that JSON, because a raw "/" or "?" inside it would keep the route from
 * matching.
 */
private fun addHomeScreenWithArguments(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(
        route = NavRoute.Home.path + "/{homeArguments}",
        arguments = listOf(navArgument("homeArguments") { type = NavType.StringType })
    ) {
        // Stays null unless decoding succeeds, so HomeScreen always receives either a parsed
        // object or null, never a partial failure.
        var arguments: HomeArguments? = null
        try {
            // A missing argument yields null here. Gson returns null for null input, so arguments
            // stays null without reaching the catch.
            val json = it.arguments?.getString("homeArguments")
            // Malformed JSON throws here and is absorbed below. Fields absent from the JSON are
            // not an error. If HomeArguments has no no-arg constructor, Gson leaves those fields
            // at JVM defaults (null, 0, false) instead of the Kotlin defaults.
            arguments = Gson().fromJson(json, HomeArguments::class.java)
        } catch (e: Exception) {
            // Unparsable arguments leave the home screen without arguments
        }
        // HomeScreen gets null in three cases: no argument, a decoded null, or JSON that failed to
        // parse. It has to treat all of them the same as opening the plain Home route.
        HomeScreen(navController, homeArguments = arguments)
    }
}

private fun addCampaignScreen(navController: NavHostController, navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable(route = NavRoute.Campaign.path) {
        CampaignScreen(navController)
    }
}
