/*
 * Fetches home notifications for a membership number and passes the response to the success
 * handler on the main thread; a thrown exception sets the notification error state there instead.
 */
package com.zalsavel.user_app.view_models

import com.zalsavel.user_app.services.ApiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeViewModel.fetchNotifications(membersNumber: String) {
    try {
        val response = ApiHelper.apiService.getHomeNotifications(membershipNumber = membersNumber)
        withContext(Dispatchers.Main) {
            handleNotificationResponse(response)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            showNotificationError()
        }
    }
}
