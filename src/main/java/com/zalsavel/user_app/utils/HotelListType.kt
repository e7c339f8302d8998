package com.zalsavel.user_app.utils

/**
 * Picks between the guest, member and reservation list variants.
 */
enum class HotelListType {
    ListForGuest, //宿泊客
    ListForMember, //会員
    HotelReservation, // ホテル予約
    RestaurantReservation //レストラン予約
}
