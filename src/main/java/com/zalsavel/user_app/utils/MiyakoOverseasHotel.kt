/*
 * Overseas hotels, each paired with a hotel code string and a fixed web address.
 */
package com.zalsavel.user_app.utils

enum class MiyakoOverseasHotel(val hotelCode: String, val url: String) {

    LosAngeles("miyako_LosAngeles", "https://be.synxis.com/?hotel=78945&rate=MPLUS"),

    TorranceCalifornia("miyako_TorranceCalifornia", "https://be.synxis.com/?hotel=48131&rate=MIYAKO")
}
