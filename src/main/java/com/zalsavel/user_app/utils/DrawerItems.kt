package com.zalsavel.user_app.utils

import com.zalsavel.user_app.models.DrawerCategory

/*
 * Menu categories of each tenant's drawer, top to bottom. The language choice is a drawer of its
 * own (DrawerType.Language).
 */

val drawerItemsForMenu: List<DrawerCategory> = listOf(
    DrawerCategory.Account,
    DrawerCategory.HotelInformation
)

// Miyako Plus login, not yet linked to a Kintetsu ID: offers the linking entry.
val drawerItemsForMenuWhenMiyako: List<DrawerCategory> = listOf(
    DrawerCategory.AccountMiyako,
    DrawerCategory.HotelInformationMiyako
)

// Miyako Plus login already linked to a Kintetsu ID.
val drawerItemsForMenuWhenMiyakoWithOutLinkingKintetsu: List<DrawerCategory> = listOf(
    DrawerCategory.AccountMiyakoWithOutLinkingKintetsu,
    DrawerCategory.HotelInformationMiyako
)

// Kintetsu ID login, not yet linked to a Miyako membership number: offers the linking entry.
val drawerItemsForMenuKintetsu: List<DrawerCategory> = listOf(
    DrawerCategory.AccountKintetsu,
    DrawerCategory.HotelInformationMiyako
)

// Kintetsu ID login already linked to a Miyako membership number.
val drawerItemsForMenuKintetsuWithoutLinkingMiyako: List<DrawerCategory> = listOf(
    DrawerCategory.AccountKintetsuWithoutLinkingMiyako,
    DrawerCategory.HotelInformationMiyako
)

val drawerItemsForMenuNanseiLogin: List<DrawerCategory> = listOf(
    DrawerCategory.AccountNansei
)

val drawerItemsForMenuNanseiLogout: List<DrawerCategory> = listOf(
    DrawerCategory.AccountNanseiLogout
)

val drawerItemsForMenuWhenNishitetsu: List<DrawerCategory> = listOf(
    DrawerCategory.AccountNishitetsu,
    DrawerCategory.HotelInformationNishitetsu
)

val drawerItemsForMenuWhenNishitetsuLogout: List<DrawerCategory> = listOf(
    DrawerCategory.HotelInformationNishitetsu
)

val drawerItemsForMenuWhenSeagaia: List<DrawerCategory> = listOf(
    DrawerCategory.AccountSeagaia,
    DrawerCategory.HotelInformationSeagaia,
    DrawerCategory.EnrollmentGuidance
)

val drawerItemsForMenuWhenSeagaiaLoginForAnnualGolf: List<DrawerCategory> = listOf(
    DrawerCategory.AccountSeagaiaForAnnualGolf,
    DrawerCategory.HotelInformationSeagaia,
    DrawerCategory.EnrollmentGuidance
)

val drawerItemsForMenuWhenSeagaiaLogout: List<DrawerCategory> = listOf(
    DrawerCategory.HotelInformationSeagaia,
    DrawerCategory.EnrollmentGuidance
)
