package com.zalsavel.user_app.utils

import com.zalsavel.user_app.models.BottomNavigationItem
import com.zalsavel.user_app.ui.navigation.NavRoute

/**
 * Tabs of the shared bottom bar. MemberId stays last: the Seagaia bar restyles every item but the
 * last.
 */
val bottomNavigationItems: List<BottomNavigationItem> = listOf(
    BottomNavigationItem.Home,
    BottomNavigationItem.Reservation,
    BottomNavigationItem.Coupon,
    BottomNavigationItem.Campaign,
    BottomNavigationItem.MemberId
)

val bottomNavigationItemsNansei: List<BottomNavigationItem> = listOf(
    BottomNavigationItem.Home,
    BottomNavigationItem.Hotels,
    BottomNavigationItem.Restaurant,
    BottomNavigationItem.Activity,
    BottomNavigationItem.MemberId
)

/**
 * Routes (as registered in the nav graph) on which the bottom bar is shown: the tab screens.
 */
val includeBottomNavigationBarItems: List<String> =
    (bottomNavigationItems + bottomNavigationItemsNansei).map { it.route }.distinct() +
        (NavRoute.Home.path + "/{homeArguments}")

/**
 * Routes that show the header: the tab screens and the flow selection.
 */
val includeHeaderItems: List<String> = includeBottomNavigationBarItems + NavRoute.FlowSelection.path

/**
 * Routes whose header shows the notification, language and menu actions.
 */
val includeNavActionItems: List<String> =
    includeHeaderItems + NavRoute.CheckInAndCheckOut.path
