/*
 * Builds a query string from the current locale code, the access token and the membership number
 * taken from the shared login state. It begins with "?" and holds no base address.
 */
package com.zalsavel.user_app.view_models

import androidx.lifecycle.ViewModel
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.LoginState

class HotelReservationCreditExchangeViewModel : ViewModel() {
    fun getHotelReservationCreditExchangeUrl(): String {
        val membershipNumber = LoginState.getInstance().membershipNumber
        val accessToken = LoginState.getInstance().getAccessToken().value

        var url = "?lang=${AppState.localeConfig.currentLocaleCode}" +
            "&authorization=$accessToken" +
            "&membership_number=$membershipNumber"
        return url
    }
}
