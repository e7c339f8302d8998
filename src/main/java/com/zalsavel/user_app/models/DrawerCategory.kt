/*
 * Defines the fixed set of drawer menu sections, each pairing a header of an icon and a title
 * resource with an ordered list of entries, each with a string title and a DrawerAction. Every
 * variant is a singleton object, so its header and starting list are built once and shared by all
 * code that refers to it. Many variants reuse the same account or hotel-information header and
 * differ only in which entries they list and in what order. The items property can be reassigned,
 * so a change to one variant's list is seen by every later reader of that variant.
 */
package com.zalsavel.user_app.models

import com.zalsavel.user_app.R

/**
 * Being sealed, it can be subclassed only within its own package and module, so a when over
 * DrawerCategory can be exhaustive by naming every subclass, with no else branch. The header is
 * fixed per variant. Items arrive as a plain constructor parameter, default to an empty list, and
 * are copied into the mutable property below.
 */
sealed class DrawerCategory(
    val header: DrawerHeaderItem,
    items: List<DrawerItem> = emptyList()
) {
    /**
     * Initialized from the constructor parameter, which makes items a reassignable property rather
     * than a constructor val. Since every subclass is an object, an assignment here replaces the
     * list for that variant across the whole process. For example, setting Language.items to a
     * two-entry list makes every later read of Language.items return those two entries. The list
     * type is read-only, so changing entries means assigning a new list.
     */
    var items: List<DrawerItem> = items

    /**
     * 言語
     */
    object Language : DrawerCategory(
        header = DrawerHeaderItem(
            iconRes = R.drawable.language_drawe_menu_ic,
            titleRes = R.string.language
        )
    )

    /**
     * Four entries in this order: point history, information change, password change and email
     * change. AccountMiyakoWithOutLinkingKintetsu lists the same four with the same actions,
     * though as distinct objects the two never compare equal.
     */
    object Account : DrawerCategory(
        header = DrawerHeaderItem(
            iconRes = R.drawable.account_drawe_menu_ic,
            titleRes = R.string.account
        ),
        items = listOf(
            DrawerItem(
                titleRes = R.string.point_history,
                action = DrawerAction.GotoPointHistory
            ),
            DrawerItem(
                titleRes = R.string.change_information,
                action = DrawerAction.ChangeInformation
            ),
            DrawerItem(
                titleRes = R.string.change_password,
                action = DrawerAction.ChangePassword
            ),
            DrawerItem(
                titleRes = R.string.change_email,
                action = DrawerAction.ChangeEmail
            )
        )
    )

    /**
     * Keeps point history and information change but has no password or email change entries.
     * Instead it offers the email and push notification request entry and ends with the
     * GotoLinkKintetsuWithMiyako linking entry, four in all.
     */
    object AccountKintetsu : DrawerCategory(
        header = DrawerHeaderItem(
            iconRes = R.drawable.account_drawe_menu_ic,
            titleRes = R.string.account
        ),
        items = listOf(
            DrawerItem(
                titleRes = R.string.point_history,
                action = DrawerAction.GotoPointHistory
            ),
            DrawerItem(
                titleRes = R.string.change_information,
                action = DrawerAction.ChangeInformation
            ),
            DrawerItem(
                titleRes = R.string.request_receive_email_push_notification,
                action = DrawerAction.RequestReceiveEmailPushNotification
            ),
            DrawerItem(
                titleRes = R.string.miyako_membership_collaboration,
                action = DrawerAction.GotoLinkKintetsuWithMiyako
            )
        )
    )

    /**
     * Same first three entries as AccountKintetsu, in the same order, without the final
     * GotoLinkKintetsuWithMiyako entry.
     */
    object AccountKintetsuWithoutLinkingMiyako : DrawerCategory(
        header = DrawerHeaderItem(
            iconRes = R.drawable.account_drawe_menu_ic,
            titleRes = R.string.account
        ),
        items = listOf(
            DrawerItem(
                titleRes = R.string.point_history,
                action = DrawerAction.GotoPointHistory
            ),
            DrawerItem(
                titleRes = R.string.change_information,
                action = DrawerAction.ChangeInformation
            ),
            DrawerItem(
                titleRes = R.string.request_receive_email_push_notification,
                action = DrawerAction.RequestReceiveEmailPushNotification
            )
        )
    )

    /**
     * The four entries of Account followed by a fifth, GotoLinkMiyakoWithKintetsu, as the last
     * item.
     */
    object AccountMiyako : DrawerCategory(
        header = DrawerHeaderItem(
            iconRes = R.drawable.account_drawe_menu_ic,
            titleRes = R.string.account
        ),
        items = listOf(
            DrawerItem(
                titleRes = R.string.point_history,
                action = DrawerAction.GotoPointHistory
            ),
            DrawerItem(
                titleRes = R.string.change_information,
                action = DrawerAction.ChangeInformation
            ),
            DrawerItem(
                titleRes = R.string.change_password,
                action = DrawerAction.ChangePassword
            ),
            DrawerItem(
                titleRes = R.string.change_email,
                action = DrawerAction.ChangeEmail
            ),
            DrawerItem(
                titleRes = R.string.kintetsu_membership_collaboration,
                action = DrawerAction.GotoLinkMiyakoWithKintetsu
            )
        )
    )

    /**
     * Entry list equal to Account's, entry for entry; it differs from AccountMiyako only by
     * lacking the GotoLinkMiyakoWithKintetsu entry.
     */
    object AccountMiyakoWithOutLinkingKintetsu : DrawerCategory(
        header = DrawerHeaderItem(
            iconRes = R.drawable.account_drawe_menu_ic,
            titleRes = R.string.account
        ),
        items = listOf(
            DrawerItem(
                titleRes = R.string.point_history,
                action = DrawerAction.GotoPointHistory
            ),
            DrawerItem(
                titleRes = R.string.change_information,
                action = DrawerAction.ChangeInformation
            ),
            DrawerItem(
                titleRes = R.string.change_password,
                action = DrawerAction.ChangePassword
            ),
            DrawerItem(
                titleRes = R.string.change_email,
                action = DrawerAction.ChangeEmail
            )
        )
    )

    /**
     * Six entries. Unlike the variants above, it has no point history and starts with
     * GotoMembershipInformationChangeOrWithdrawal. It adds credit card and annual golf fee entries
     * in fourth and fifth place and keeps Logout last.
     */
    object AccountSeagaiaForAnnualGolf : DrawerCategory(
        header = DrawerHeaderItem(
            iconRes = R.drawable.account_drawe_menu_ic,
            titleRes = R.string.account
        ),
        items = listOf(
            DrawerItem(
                titleRes = R.string.membership_information_change_or_withdrawal,
                action = DrawerAction.GotoMembershipInformationChangeOrWithdrawal
            ),
            DrawerItem(
                titleRes = R.string.change_email,
                action = DrawerAction.ChangeEmail
            ),
            DrawerItem(
                titleRes = R.string.change_password,
                action = DrawerAction.ChangePassword
            ),
            DrawerItem(
                titleRes = R.string.credit_card_information,
                action = DrawerAction.GotoCreditCardInformation
            ),
            DrawerItem(
                titleRes = R.string.annual_golf_membership_fee,
                action = DrawerAction.GotoAnnualGolfMembershipFee
            ),
            DrawerItem(
                titleRes = R.string.logout,
                action = DrawerAction.Logout
            )
        )
    )

    /**
     * The six entries of AccountSeagaiaForAnnualGolf minus the credit card and annual golf fee
     * entries, leaving four with Logout still last.
     */
    object AccountSeagaia : DrawerCategory(
        header = DrawerHeaderItem(
            iconRes = R.drawable.account_drawe_menu_ic,
            titleRes = R.string.account
        ),
        items = listOf(
            DrawerItem(
                titleRes = R.string.membership_information_change_or_withdrawal,
                action = DrawerAction.GotoMembershipInformationChangeOrWithdrawal
            ),
            DrawerItem(
                titleRes = R.string.change_email,
                action = DrawerAction.ChangeEmail
            ),
            DrawerItem(
                titleRes = R.string.change_password,
                action = DrawerAction.ChangePassword
            ),
            DrawerItem(
                titleRes = R.string.logout,
                action = DrawerAction.Logout
            )
        )
    )

    /**
     * Three entries (information, password and email change), with no point history and no Logout
     * entry.
     */
    object AccountNansei : DrawerCategory(
        header = DrawerHeaderItem(
            iconRes = R.drawable.account_drawe_menu_ic,
            titleRes = R.string.account
        ), items = listOf(
            DrawerItem(
                titleRes = R.string.change_information,
                action = DrawerAction.ChangeInformation
            ),
            DrawerItem(
                titleRes = R.string.change_password,
                action = DrawerAction.ChangePassword
            ),
            DrawerItem(
                titleRes = R.string.change_email,
                action = DrawerAction.ChangeEmail
            )
        )
    )

    /**
     * Seven entries: point history, then reservation list, digital gift exchange and hotel
     * reservation credit exchange, then the change_information, change_password and change_email
     * entries.
     */
    object AccountNishitetsu : DrawerCategory(
        header = DrawerHeaderItem(
            iconRes = R.drawable.account_drawe_menu_ic,
            titleRes = R.string.account
        ), items = listOf(
            DrawerItem(
                titleRes = R.string.point_history,
                action = DrawerAction.GotoPointHistory
            ),
            DrawerItem(
                titleRes = R.string.official_website_reservation_list,
                action = DrawerAction.GotoOfficialWebsiteReservationList
            ),
            DrawerItem(
                titleRes = R.string.digital_gift_exchange,
                action = DrawerAction.GotoDigitalGiftExchange
            ),
            DrawerItem(
                titleRes = R.string.hotel_reservation_credit_exchange,
                action = DrawerAction.GotoHotelReservationCreditExchange
            ),
            DrawerItem(
                titleRes = R.string.change_information,
                action = DrawerAction.GotoMembershipInformationChangeOrWithdrawal
            ),
            DrawerItem(
                titleRes = R.string.change_password,
                action = DrawerAction.ChangePassword
            ),
            DrawerItem(
                titleRes = R.string.change_email,
                action = DrawerAction.ChangeEmail
            )
        )
    )

    /**
     * Keeps the account header but lists only two entries: new member registration with
     * MemberRegister and login with MemberLogin.
     */
    object AccountNanseiLogout : DrawerCategory(
        header = DrawerHeaderItem(
            iconRes = R.drawable.account_drawe_menu_ic,
            titleRes = R.string.account
        ), items = listOf(
            DrawerItem(
                titleRes = R.string.new_member_registration,
                action = DrawerAction.MemberRegister
            ),
            DrawerItem(
                titleRes = R.string.login,
                action = DrawerAction.MemberLogin
            )
        )
    )

    /**
     * Shares the hotel-information header with the next three variants but lists facility
     * information and facility congestion status instead of hotel list and inquiry entries.
     */
    object HotelInformationSeagaia : DrawerCategory(
        header = DrawerHeaderItem(
            iconRes = R.drawable.hotel_info_drawer_menu_ic,
            titleRes = R.string.hotel_information
        ), items = listOf(
            DrawerItem(
                titleRes = R.string.facility_information,
                action = DrawerAction.GotoFacilityInformation
            ),
            DrawerItem(
                titleRes = R.string.facility_congestion_status,
                action = DrawerAction.GotoFacilityCongestionStatus
            )
        )
    )

    /**
     * Hotel list then inquiry; HotelInformationNishitetsu carries the same two entries in the same
     * order.
     */
    object HotelInformation : DrawerCategory(
        header = DrawerHeaderItem(
            iconRes = R.drawable.hotel_info_drawer_menu_ic,
            titleRes = R.string.hotel_information
        ), items = listOf(
            DrawerItem(
                titleRes = R.string.hotel_list,
                action = DrawerAction.GotoHotelList
            ),
            DrawerItem(
                titleRes = R.string.inquiry,
                action = DrawerAction.GotoContact
            )
        )
    )

    /**
     * Inserts the GotoCampaign entry between the hotel list and inquiry entries, giving three.
     */
    object HotelInformationMiyako : DrawerCategory(
        header = DrawerHeaderItem(
            iconRes = R.drawable.hotel_info_drawer_menu_ic,
            titleRes = R.string.hotel_information
        ), items = listOf(
            DrawerItem(
                titleRes = R.string.hotel_list,
                action = DrawerAction.GotoHotelList
            ),
            DrawerItem(
                titleRes = R.string.campaign,
                action = DrawerAction.GotoCampaign
            ),
            DrawerItem(
                titleRes = R.string.inquiry,
                action = DrawerAction.GotoContact
            )
        )
    )

    /**
     * Same two entries as HotelInformation, but kept as its own object, so identity checks or a
     * when branch can tell the two apart.
     */
    object HotelInformationNishitetsu : DrawerCategory(
        header = DrawerHeaderItem(
            iconRes = R.drawable.hotel_info_drawer_menu_ic,
            titleRes = R.string.hotel_information
        ), items = listOf(
            DrawerItem(
                titleRes = R.string.hotel_list,
                action = DrawerAction.GotoHotelList
            ),
            DrawerItem(
                titleRes = R.string.inquiry,
                action = DrawerAction.GotoContact
            )
        )
    )

    /**
     * Its header uses the ic_phone icon instead of a drawer-menu icon. The enrollment_guidance
     * string serves as both the header title and the first entry's title, and that entry's action
     * is DrawerAction.EnrollmentGuidance.
     */
    object EnrollmentGuidance : DrawerCategory(
        header = DrawerHeaderItem(
            iconRes = R.drawable.ic_phone,
            titleRes = R.string.enrollment_guidance
        ), items = listOf(
            DrawerItem(
                titleRes = R.string.enrollment_guidance,
                action = DrawerAction.EnrollmentGuidance
            ),
            DrawerItem(
                titleRes = R.string.member_benefit,
                action = DrawerAction.GotoMemberBenefit
            )
        )
    )
}
