/*
 * Lists two point actions: showing point history or using points for booking.
 */
package com.zalsavel.user_app.utils

enum class HomeHandleTriplaPointActionNansei {
    ShowPointHistory,
    UsePointsForBooking
}
