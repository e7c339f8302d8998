/*
 * Defines the fixed set of bottom navigation tabs. Each pairs a NavRoute path with a title string,
 * a drawable icon, and selected and unselected tint colours. Eight singleton objects extend the
 * sealed class, so a when over these items can be exhaustive.
 */
package com.zalsavel.user_app.models

import androidx.annotation.ColorRes

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.navigation.NavRoute

/**
 * The title and icon fields hold R.string and R.drawable ids. The tint colours default to primary
 * and inactive.
 */
sealed class BottomNavigationItem(
    val route: String,
    val title: Int,
    val icon: Int,
    @ColorRes val tintColor: Int = R.color.primary,
    @ColorRes val unSelectedColor: Int = R.color.inactive
) {
    object Activity : BottomNavigationItem(NavRoute.Activity.path, R.string.acitivity, R.drawable.activity_ic)
    object Campaign : BottomNavigationItem(NavRoute.Campaign.path, R.string.campaign_screen_title, R.drawable.campaign_ic)
    object Coupon : BottomNavigationItem(NavRoute.Coupon.path, R.string.coupon_screen_title, R.drawable.coupon_ic)
    object Home : BottomNavigationItem(NavRoute.Home.path, R.string.home_screen_title, R.drawable.home_ic)
    object Hotels : BottomNavigationItem(NavRoute.Hotels.path, R.string.hotels, R.drawable.hotels_ic)
    /**
     * MemberId routes to the membership stage details path and uses special for both tints, so its
     * colour does not change with selection.
     */
    object MemberId : BottomNavigationItem(NavRoute.MembershipStageDetails.path, R.string.member_id_screen_title, R.drawable.member_id_ic, tintColor = R.color.special, unSelectedColor = R.color.special)
    object Reservation : BottomNavigationItem(NavRoute.Reservation.path, R.string.reservation_screen_title, R.drawable.reservation_ic)
    object Restaurant : BottomNavigationItem(NavRoute.Restaurant.path, R.string.restaurant, R.drawable.restaurant_ic)
}
