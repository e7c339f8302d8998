/*
 * Defines the closed set of actions a navigation drawer can emit, each optionally carrying a route
 * string from NavRoute. Actions without a route keep the empty default path, so consumers must
 * match on the subtype to tell them apart; being sealed, a when over it can be exhaustive.
 */
package com.zalsavel.user_app.models

import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.MyLocale

/**
 * path defaults to an empty string rather than null, so every action has a non-null path.
 */
sealed class DrawerAction(val path: String = "") {
    // 登録・認証系 //
    object MemberLogin : DrawerAction()
    object MemberRegister : DrawerAction()
    /**
     * Only action carrying data; as a data class, two instances with equal locale compare equal.
     */
    data class ChangeLanguage(val locale: MyLocale) : DrawerAction()

    // ログイン後 //
    object ChangeEmail : DrawerAction(NavRoute.ChangeEmail.path)
    object ChangeInformation : DrawerAction()
    object ChangePassword : DrawerAction(NavRoute.ChangePassword.path)
    object EnrollmentGuidance : DrawerAction()
    object GotoCreditCardInformation : DrawerAction(NavRoute.EnterCreditCardInformationForMemberLogin.path)
    /**
     * Path comes from withIsFromHome called with "true" instead of the bare route path.
     */
    object RequestReceiveEmailPushNotification : DrawerAction(NavRoute.RequestReceiveEmailAndPushNotification.withIsFromHome("true"))
    object GotoPointHistory : DrawerAction(NavRoute.PointHistory.path)
    /**
     * Shares its path with GotoCreditCardInformation, so the two differ only by type.
     */
    object GotoAnnualGolfMembershipFee : DrawerAction(NavRoute.EnterCreditCardInformationForMemberLogin.path)
    object GotoLinkMiyakoWithKintetsu : DrawerAction(NavRoute.LinkMiyakoWithKintetsu.path)
    object GotoLinkKintetsuWithMiyako : DrawerAction(NavRoute.LinkKintetsuWithMiyako.path)


    object Close : DrawerAction()

    // 施設情報
    object GotoFacilityInformation : DrawerAction(NavRoute.FacilityInformation.path)
    object GotoFacilityCongestionStatus : DrawerAction(NavRoute.FacilityInformation.path)
    // ホテル
    object GotoHotelList : DrawerAction(NavRoute.HotelList.path)
    object GotoHotelReservationCreditExchange : DrawerAction()
    // デジタルギフト
    object GotoDigitalGiftExchange : DrawerAction(NavRoute.DigitalGiftExchange.path)
    // オフィシャルサイト予約一覧
    object GotoOfficialWebsiteReservationList : DrawerAction()
    // 会員特典
    object GotoMemberBenefit : DrawerAction()
    // よくあるお問い合わせ
    object GotoContact : DrawerAction(NavRoute.Contact.path)
    object GotoCampaign : DrawerAction(NavRoute.Campaign.path)
    // 退会
    object GotoMembershipInformationChangeOrWithdrawal : DrawerAction(NavRoute.ChangeInformation.path)

    // ログアウト
    object Logout : DrawerAction(NavRoute.PointHistory.path)
}
