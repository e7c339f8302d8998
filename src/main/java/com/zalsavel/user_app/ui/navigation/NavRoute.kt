/*
 * Defines the string routes for the app's screens, one singleton object per destination under a
 * sealed base that holds its path. withArgsFormat turns a path plus placeholder names into a route
 * pattern. Each object that takes arguments also has a builder that appends real values as
 * slash-separated segments in the same order. Plain values are inserted as text. Model objects are
 * first turned into JSON with Gson and then URL-encoded as UTF-8, so the JSON stays inside one
 * segment. A pattern and its builder must agree on the count and order of segments, or the filled
 * route will not match the pattern.
 */
package com.zalsavel.user_app.ui.navigation

import com.google.gson.Gson
import com.zalsavel.user_app.utils.RegisterFlow
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import org.openapitools.client.models.Facility
import org.openapitools.client.models.Hotel
import org.openapitools.client.models.HotelFacilityArgs
import org.openapitools.client.models.NanseiCouponToNavigate
import org.openapitools.client.models.NanseiDetailCoupon
import org.openapitools.client.models.ReservationObject
import org.openapitools.client.models.SelectablePointOption
import org.openapitools.client.models.UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo

/**
 * path is the base segment shared by a destination's pattern and its filled route. Two pairs of
 * objects share the same path: Notification with NotificationWithArgs, and ExistedGiveGiftPoint
 * with ExistedGiveGiftPointSeagaia. Within each pair, only the number of trailing segments in the
 * registered pattern tells the two apart.
 */
sealed class NavRoute(val path: String) {

    // Builds a route pattern such as "path/{arg1}/{arg2}"
    fun withArgsFormat(vararg args: String): String {
        // Each name becomes its own placeholder segment. For example,
        // CampaignDetail.withArgsFormat(CampaignDetail.campaignId) gives
        // CampaignDetail/{campaignId}. With no names, the result is just the path.
        return buildString {
            append(path)
            args.forEach { arg ->
                append("/{$arg}")
            }
        }
    }

    object Splash : NavRoute("splash")
    object Login : NavRoute("login")
    object WebviewWithReload  : NavRoute("webviewWithReload"){
        /**
         * The const holds the placeholder name for the pattern, while withUrl fills that position
         * with the actual url text.
         */
        const val url = "url"
        /**
         * The url is appended as given, with no encoding step here, so its characters land in the
         * route unchanged.
         */
        fun withUrl(url: String): String {
            return "${this.path}/$url"
        }
    }
    object Home : NavRoute("home")
    object HotelFacility : NavRoute("hotelFacilityScreen") {
        /**
         * Argument name under which the encoded JSON of HotelFacilityArgs sits in the route.
         */
        const val hotelFacilityArgs = "hotelFacilityArgs"
        fun withHotelFacilityArgs(hotelFacilityArgs: HotelFacilityArgs): String {
            // Gson serializes the object's fields to JSON. URLEncoder then escapes braces, quotes
            // and colons, so {"id":1} becomes %7B%22id%22%3A1%7D, and spaces become '+'.
            val json = Gson().toJson(hotelFacilityArgs)
            val encoded = URLEncoder.encode(json, "utf-8")
            return "${this.path}/$encoded"
        }
    }


    object Activity: NavRoute("activity")
    object Notification: NavRoute("notification")

    /**
     * Same base path as Notification; this object adds one trailing segment for the selected item.
     */
    object NotificationWithArgs: NavRoute("notification") {
        const val itemId = "itemId"
        /**
         * A null itemId is rendered by the string template as the text null, giving
         * notification/null. For example, 7 gives notification/7.
         */
        fun withItemSelectedId(itemId: Int?): String {
            return "${this.path}/$itemId"
        }
    }

    object HotelDetailNansei: NavRoute("hotelDetailNansei") {
        const val hotel = "hotel"
        fun withHotelObj(hotel: Hotel): String {
            // The whole Hotel model travels inside the route, so the route's length grows with the
            // size of its serialized fields.
            val json = Gson().toJson(hotel)
            val encoded = URLEncoder.encode(json, "utf-8")
            return "${this.path}/$encoded"
        }
    }

    object Campaign: NavRoute("campaign")
    object CampaignDetail: NavRoute("CampaignDetail") {
        const val campaignId = "campaignId"
        /**
         * The Int is written as decimal text, so 42 gives CampaignDetail/42.
         */
        fun withCampaignId(campaignId: Int): String {
            return "${this.path}/$campaignId"
        }
    }
    object Coupon: NavRoute("coupon")
    object Contact: NavRoute("Contact")
    object CouponDetail: NavRoute("couponDetail"){
        const val couponCode = "couponCode"
        /**
         * The coupon code is appended as given, without encoding.
         */
        fun withCouponCode(couponCode: String): String {
            return "${this.path}/$couponCode"
        }
    }
    object Reservation: NavRoute("reservation")
    object DigitalGiftExchange: NavRoute("digitalGiftExchange")
    object HotelList: NavRoute("HotelList")
    object Hotels: NavRoute("hotels")
    object ChoiceAnniversary: NavRoute("choiceAnniversary")
    object HotelReservation: NavRoute("hotelReservation")
    object HotelReservationCreditExchange: NavRoute("hotelReservationCreditExchange")
    object GiftPointsAccepted: NavRoute("giftPointsAccepted")
    object GiftPointsReturned: NavRoute("giftPointsReturned")
    object Restaurant: NavRoute("restaurant")
    object RestaurantReservation: NavRoute("restaurantReservation")
    object RestaurantReservationDetail: NavRoute("restaurantReservationDetail") {
        const val selectedHotel = "selectedHotel"
        /**
         * The chosen Facility is sent as encoded JSON under the argument name selectedHotel, which
         * differs from the object's own name.
         */
        fun withArgs(selectedHotel: Facility): String {
            val json = Gson().toJson(selectedHotel)
            val encoded = URLEncoder.encode(json, "utf-8")
            return "${this.path}/$encoded"
        }
    }
    object ReservationManager: NavRoute("reservationManager")
    object ReservationActivities: NavRoute("reservationActivities")
    object ReservationSpa: NavRoute("reservationSpa")
    object ReservationWebview: NavRoute("reservationWebview"){
        const val url = "url"
        fun withUrl(url: String): String {
            // Same shape as WebviewWithReload.withUrl: the url text is appended without encoding.
            return "${this.path}/$url"
        }
    }
    object TriplaWebview: NavRoute("triplaWebview"){
        const val url = "url"
        fun withUrl(url: String): String {
            // Same shape as WebviewWithReload.withUrl, under a different base path.
            return "${this.path}/$url"
        }
    }
    /**
     * CheckinReservationInfo, EditMemberInfo and TermOfRoom share the placeholder name
     * reservationObject and the same JSON-plus-encode builder; only their paths differ.
     */
    object CheckinReservationInfo: NavRoute("checkinReservationInfo"){
        const val reservationObject = "reservationObject"

        fun withReservationObj(reservationObj : ReservationObject): String{
            val json = Gson().toJson(reservationObj)
            val encoded = URLEncoder.encode(json,"utf-8")
            return "${this.path}/$encoded"
        }
    }
    object EditMemberInfo: NavRoute("editMemberInfo"){
        const val reservationObject = "reservationObject"
        fun withReservationObj(reservationObj : ReservationObject): String{
            val json = Gson().toJson(reservationObj)
            val encoded = URLEncoder.encode(json,"utf-8")
            return "${this.path}/$encoded"
        }
    }
    object TermOfRoom: NavRoute("termOfRoom"){
        const val reservationObject = "reservationObject"
        fun withReservationObj(reservationObj : ReservationObject): String{
            val json = Gson().toJson(reservationObj)
            val encoded = URLEncoder.encode(json,"utf-8")
            return "${this.path}/$encoded"
        }
    }
    object FlowSelection: NavRoute("flowSelection")
    object EmailAddressStep: NavRoute("emailAddressStep")
    object PasswordStep: NavRoute("passwordStep")
    object TermsOfService: NavRoute("termsOfService"){
        const val registerFlow = "registerFlow"
        /**
         * The flow is rendered through its toString(), so the segment holds whatever text
         * RegisterFlow produces for that value.
         */
        fun withRegisterFlow(flow: RegisterFlow): String {
            return "${this.path}/$flow"
        }
    }
    object PrivacyPolicy: NavRoute("privacyPolicy")
    object AppTermsOfUse: NavRoute("appTermsOfUse")
    object MembershipTerms: NavRoute("membershipTerms")
    object MemberInfoStep: NavRoute("memberInfoStep")
    object MemberInfoRegisterReview: NavRoute("memberInfoRegisterReview")
    object MemberInfoUpdateReview: NavRoute("memberInfoUpdateReview")
    object TermsOfServiceKintetsu:NavRoute("TermsOfServiceKintetsu")


    object Inquiry: NavRoute("inquiry")
    object ChangePassword: NavRoute("changePassword")
    object PointHistory: NavRoute("pointHistory")
    object ChangeEmail: NavRoute("changeEmail")
    object VerificationCode: NavRoute("verificationCode") {
        const val email = "email"
        const val membershipNumber = "membershipNumber"
        /**
         * The three const names give the pattern's order: email, membershipNumber, then
         * verificationCodeInfo.
         */
        const val verificationCodeInfo = "verificationCodeInfo"

        /**
         * Produces three segments in the order email, membershipNumber, encoded JSON. email and
         * membershipNumber default to null and then appear as the text null, for example
         * verificationCode/null/12345/%7B...%7D. Only the JSON segment is URL-encoded.
         */
        fun withArgs(email: String? = null, membershipNumber: String? = null, verificationCodeInfo: UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo): String {
            val json = Gson().toJson(verificationCodeInfo)
            val encoded = URLEncoder.encode(json, "utf-8")
            return "${this.path}/${email}/${membershipNumber}/$encoded"
        }
    }
    object VerificationCodeStep: NavRoute("verificationCodeStepScreen") {
        const val verificationCodeInfo = "verificationCodeInfo"

        /**
         * Only the send-to object is passed here, as a single encoded JSON segment, unlike
         * VerificationCode which also carries email and membership number.
         */
        fun withVerificationCodeInfo(verificationCodeInfo: UserApiV1UsersPasswordForgotPost201ResponsePayloadSendTo): String {
            val json = Gson().toJson(verificationCodeInfo)
            val encoded = URLEncoder.encode(json, "utf-8")

            return "${this.path}/$encoded"
        }
    }
    object VerificationCodeChangeEmail: NavRoute("verificationCodeChangeEmail") {
        const val email = "email"
        /**
         * The email is appended without encoding.
         */
        fun withEmail(email: String): String {
            return "${this.path}/$email"
        }
    }
    object GiveGiftPointsMembershipNumber: NavRoute("giveGiftPointsMembershipNumber")
    object GiveGiftPointsAmount: NavRoute("giveGiftPointsAmount") {
        /**
         * Placeholder for the recipient's membership number chosen on the previous gift-points
         * screen.
         */
        const val membershipNumber = "membershipNumber"
        fun withMembershipNumber(membershipNumber: String): String {
            return "${this.path}/$membershipNumber"
        }
    }

    object GiveGiftPointsPin: NavRoute("giveGiftPointsPin") {
        const val targetMembershipNumber = "targetMembershipNumber"
        const val givenPointsAmount = "givenPointsAmount"
        /**
         * The parameter names differ from the const names. membershipNumber fills
         * targetMembershipNumber and givePointsAmount fills givenPointsAmount, in that order.
         */
        fun withMembershipNumberAndGivePointsAmount(membershipNumber: String, givePointsAmount: String): String {
            return "${this.path}/$membershipNumber/$givePointsAmount"
        }
    }

    object GiveGiftPointsSuccess: NavRoute("giveGiftPointsSuccess") {
        const val pinNumber = "pinNumber"
        const val givenPointsAmount = "givenPointsAmount"
        /**
         * pinNumber comes first, then givenPointsAmount. For example, 1234 and 500 give
         * giveGiftPointsSuccess/1234/500.
         */
        fun withPinNumberAndGivenPointsAmount(pinNumber: String, givenPointsAmount: String): String {
            return "${this.path}/$pinNumber/$givenPointsAmount"
        }
    }

    object GiveGiftPointsSuccessSeagaia: NavRoute("giveGiftPointsSuccessSeagaia") {
        const val pinNumber = "pinNumber"
        const val givenPointsAmount = "givenPointsAmount"
        const val pointExpiredAt = "pointExpiredAt"
        /**
         * Adds pointExpiredAt as a third segment after the same two as GiveGiftPointsSuccess, all
         * appended as plain text.
         */
        fun withPinNumberAndGivenPointsAmount(pinNumber: String, givenPointsAmount: String, pointExpiredAt: String): String {
            return "${this.path}/$pinNumber/$givenPointsAmount/$pointExpiredAt"
        }
    }

    object GiftExchangeCompleted: NavRoute("giftExchangeCompleted")
    object ReceiveGiftPoints: NavRoute("receiveGiftPoints")
    object RequestReceiveEmailAndPushNotification: NavRoute("requestReceiveEmailAndPushNotification"){
        const val isFromHome = "isFromHome"
        /**
         * The flag travels as a String such as "true", not as a Boolean.
         */
        fun withIsFromHome(isFromHome: String): String {
            return "${this.path}/$isFromHome"
        }
    }
    object BreakdownOfPointsHeld: NavRoute("breakdownOfPointsHeld")
    object MembershipCardConfirmation: NavRoute("membershipCardConfirmation")
    object MembershipStageDetails: NavRoute("membershipStageDetails")
    object IdentificationStep: NavRoute("identificationStep")
    object MembershipNumberStep: NavRoute("membershipNumberStep")
    object FacilityInformation: NavRoute("facilityInformation")
    object SelectMemberProgramRegister:NavRoute("SelectMemberProgramRegister")
    object LoginWithKintetsu: NavRoute("LoginWithKintetsu")
    object RegisterWithKintetsu: NavRoute("registerWithKintetsu")
    object LinkKintetsuWithMiyako: NavRoute("linkKintetsuWithMiyako")
    object UsePointPayment: NavRoute("usePointPayment")
    object ConfirmPaymentInfo: NavRoute("confirmPaymentInfo")
    object EnterPinCode: NavRoute("enterPinCode")
    object UseCouponComplete: NavRoute("useCouponComplete"){
        const val couponCode = "couponCode"
        /**
         * Same shape as CouponDetail.withCouponCode: the code is appended without encoding.
         */
        fun withCouponCode(couponCode: String): String {
            return "${this.path}/$couponCode"
        }
    }

    object CreditCardInformation: NavRoute("creditCardInformation")
    object PurchaseCoupon: NavRoute("purchaseCoupon"){
        const val couponCode = "couponCode"
        /**
         * The coupon code is appended as given, as in the other coupon routes.
         */
        fun withCouponCode(couponCode: String): String {
            return "${this.path}/$couponCode"
        }
    }
    object EnterCreditCardInformation: NavRoute("enterCreditCardInformation")
    object EnterCreditCardInformationForMemberLogin: NavRoute("enterCreditCardInformationForMemberLogin")
    object CreditCardCompleted: NavRoute("creditCardCompleted"){
        const val transitFrom = "transitFrom"
        /**
         * transitFrom is free text naming where the flow came from, appended without encoding.
         */
        fun withTransitFrom(transitFrom: String): String {
            return "${this.path}/$transitFrom"
        }
    }

    object HotelSeagaiaReservation: NavRoute("hotelSeagaiaReservation")
    object CouponPurchaseTerm: NavRoute("couponPurchaseTerm")
    object ExistedGiveGiftPoint: NavRoute("existedGiveGiftPoint")
    /**
     * Shares the path existedGiveGiftPoint with ExistedGiveGiftPoint; this object adds a
     * pointExpiredAt segment.
     */
    object ExistedGiveGiftPointSeagaia: NavRoute("existedGiveGiftPoint"){
        const val pointExpiredAt = "pointExpiredAt"

        fun withPointExpiredAt(pointExpiredAt: String): String {
            return "${this.path}/$pointExpiredAt"
        }
    }
    object EnterReferralCode: NavRoute("EnterReferralCode")
    object HotelListForGuest: NavRoute("hotelListForGuest")
    object ReadOldCard: NavRoute("readOldCard")

    object GolfMemberRegisterComplete: NavRoute("golfMemberRegisterComplete")
    object EnterOldCardInformation: NavRoute("enterOldCardInformation")

    object SeagaiaSiteMapDetail : NavRoute("seagaiaSiteMapDetail") {
        const val titleSiteMap = "titleSiteMap"
        const val urlSiteMap = "urlSiteMap"
        /**
         * The three const names give the pattern's order: title, url, then script string.
         */
        const val jsString = "jsString"

        fun withTitleAndUrlArguments(titleSiteMap: String, urlSiteMap: String, jsString: String): String {
            // Each value is placed inside braces. For example, title T, url U and script J give
            // seagaiaSiteMapDetail/{T}/{U}/{J}. No value is encoded, so the URL's own characters
            // stay in the route as given.
            return "${this.path}/{${titleSiteMap}}/{${urlSiteMap}}/{${jsString}}"
        }
    }

    object AccountPaymentCheck : NavRoute("AccountPaymentCheck")

    object AlreadyCheckout : NavRoute("alreadyCheckout")
    object CheckOutEdiInvoiceAddress : NavRoute("checkOutEdiInvoiceAddress")
    object CheckOutEditInvoiceName : NavRoute("checkOutEditInvoiceName")
    object CheckOutCheckingBookingInformation : NavRoute("checkOutCheckingBookingInformation") {
        const val requestId = "requestId"
        fun withRequestId(requestId: String): String {
            // The request id is appended bare, for example r1 gives
            // checkOutCheckingBookingInformation/r1.
            return "${this.path}/${requestId}"
        }
    }
    object CheckOuInstruction : NavRoute("checkOuInstruction")
    object RoomNumberStayed : NavRoute("roomNumberStayed")

    object ConfirmExchange: NavRoute("confirmExchange") {
        const val selectAblePoint = "selectAblePoint"
        fun withArgs(selectAblePoint: SelectablePointOption): String {
            // The selected point option is serialized and encoded the same way as the other
            // model-carrying routes.
            val json = Gson().toJson(selectAblePoint)
            val encoded = URLEncoder.encode(json, "utf-8")
            return "${this.path}/$encoded"
        }
    }

    // Kintetsu common ID
    object LinkageMiyakoWithKintetsu : NavRoute("linkageMiyakoWithKintetsu")
    object KintetsuMembershipEnterMiyakoNumber : NavRoute("kintetsuMembershipEnterMiyakoNumber")
    object KintetsuMembershipEnterAuthenticationCode : NavRoute("kintetsuMembershipEnterAuthenticationCode") {
        const val membershipNumber = "membershipNumber"
        fun withMembershipNumber(membershipNumber: String): String {
            // Membership number appended as plain text, as in GiveGiftPointsAmount.
            return "${this.path}/$membershipNumber"
        }
    }

    object KintetsuChangeMemberInfo : NavRoute("KintetsuChangeMemberInfo")
    object KintetsuCommonIdConfirm : NavRoute("KintetsuCommonIdConfirm")
    object UpdateUserInfoKintetsu : NavRoute("updateUserInfoKintetsu")
    object CheckInAndCheckOut : NavRoute("checkInAndCheckOut")
    object CheckInAndCheckOutViaWebView: NavRoute("checkInAndCheckOutViaWebView")
    object CheckInCompleted : NavRoute("checkInCompleted")

    object AnnualGolfMembershipFee : NavRoute("annualGolfMembershipFee")

    object LinkMiyakoWithKintetsu : NavRoute("linkMiyakoWithKintetsu")

    object CheckingBookingInformation : NavRoute("checkingBookingInformation") {
        const val requestId = "requestId"
        fun withRequestId(requestId: String): String {
            // The value is wrapped in braces, so r1 gives checkingBookingInformation/{r1}. This
            // differs from CheckOutCheckingBookingInformation.withRequestId, which appends it
            // bare.
            return "${this.path}/{${requestId}}"
        }
    }

    object CheckoutInstructions : NavRoute("checkoutInstructions")
    object GolfSeagaiaReservation : NavRoute("golfSeagaiaReservation")
    object ChangeInformation : NavRoute("changeInformation")

    object CheckoutPaymentComplete: NavRoute("checkoutPaymentComplete") {
        const val isFromPointRequire = "isFromPointRequire"
        /**
         * The flag is passed as a String, such as "true" or "false".
         */
        fun withIsFromPointRequire(isFromPointRequire: String): String {
            return "${this.path}/$isFromPointRequire"
        }
    }
    object CheckoutResult: NavRoute("checkoutResult")
    object TermsOfServiceNishitetsu: NavRoute("termsOfServiceNishitetsu")

    object NanseiCoupon: NavRoute("nanseiCoupon"){
        const val nanseiCouponToNavigate = "nanseiCouponToNavigate"

        fun withArgs(nanseiCouponToNavigate: NanseiCouponToNavigate): String {
            // NanseiCouponToNavigate is serialized with Gson and URL-encoded into one segment.
            val json = Gson().toJson(nanseiCouponToNavigate)
            val encoded = URLEncoder.encode(json, "utf-8")
            return "${this.path}/$encoded"
        }
    }
    object NanseiShuttle: NavRoute("nanseiShuttle")
    object NanseiPerfomance: NavRoute("nanseiPerfomance")
    object NanseiInformation: NavRoute("nanseiInformation")
    object NanseiHosizora: NavRoute("nanseiHosizora")
    object NanseiNightLife: NavRoute("nanseiNightLife")
    object NanseiEcSite: NavRoute("nanseiEcSite")
    object NanseiMap: NavRoute("nanseiMap")
    object NanseiBooking: NavRoute("nanseiBooking")
    object NanseiQuestionnaire: NavRoute("nanseiQuestionnaire")

    object CheckPointsAutoCheckout: NavRoute("checkPointsAutoCheckout")

    object ForceUpdatePassword: NavRoute("forceUpdatePassword"){
        /**
         * Placeholder names for the two segments filled by the builder below.
         */
        const val currentPassword = "currentPassword"
        const val membershipNumberOrEmail = "membershipNumberOrEmail"
        fun withMembershipNumberOrEmailAndCurrentPassword(membershipNumberOrEmail: String, currentPassword: String): String {
            // Order is membershipNumberOrEmail first, then currentPassword, which is the reverse
            // of the const declarations above. Both values are URL-encoded, as a password may hold
            // '#', '/' or '%'.
            return "${this.path}/${URLEncoder.encode(membershipNumberOrEmail, "utf-8")}/${URLEncoder.encode(currentPassword, "utf-8")}"
        }
    }

    object NewPassword: NavRoute("newPassword"){
        const val passwordResetToken = "passwordResetToken"
        /**
         * The token is appended without encoding. Its placeholder name is passwordResetToken,
         * while the parameter is called token.
         */
        fun withToken(token: String): String {
            return "${this.path}/${token}"
        }
    }

    object FriendIntroductionCampaign: NavRoute("friendIntroductionCampaign")

    object NanseiCouponDetail: NavRoute("nanseiCouponDetail"){
        const val couponDetail = "couponDetail"
        /**
         * UnsupportedEncodingException is declared for Java callers because URLEncoder.encode with
         * a charset name can throw it.
         */
        @Throws(UnsupportedEncodingException::class)
        fun withArgs(detail: NanseiDetailCoupon): String {
            val json = Gson().toJson(detail)
            // Each % in the JSON is first turned into %25, and URLEncoder then escapes that %
            // again. So coupon text 50% ends up as 50%2525; one decode yields 50%25, and a second
            // decode yields 50%. Other characters are encoded only once.
            val encoded = URLEncoder.encode(json.replace("%", "%25"), "utf-8") // fix with case %
            return "${this.path}/$encoded"
        }
    }

    object AppTermsOfUseSeagaia : NavRoute("appTermsOfUseSeagaia")
    object Withdraw : NavRoute("withdraw")
}
