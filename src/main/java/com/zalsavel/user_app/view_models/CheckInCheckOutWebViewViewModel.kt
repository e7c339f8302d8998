/*
 * Builds the check-in/check-out page URL by appending a query with the current locale code, access
 * token and membership number from the global login and app state.
 */
package com.zalsavel.user_app.view_models

import androidx.lifecycle.ViewModel

import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.LoginState

class CheckInCheckOutWebViewViewModel : ViewModel() {
    fun getNishitetsuCheckInCheckOutUrl(): String {
        val membershipNo = LoginState.instance.membershipNumber
        // Values are read at call time, so a token refreshed later needs a new call.
        val authorization = LoginState.instance.accessToken.value
        val locale = AppState.localeConfig.currentLocaleCode
        val url = ""
        val query = "?lang=$locale&authorization=$authorization&membership_number=$membershipNo"

        return url + query
    }
}
