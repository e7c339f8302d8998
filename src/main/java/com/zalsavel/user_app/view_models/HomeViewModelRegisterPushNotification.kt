/*
 * Sends this device's FCM token registration for the logged-in membership number, then hands the
 * outcome to one of the result handlers on Dispatchers.Main.
 */
package com.zalsavel.user_app.view_models

import android.content.Context

import com.zalsavel.user_app.models.UserSession
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.LoginState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.openapitools.client.models.UserApiV1UsersMembershipNumberFcmTokenPostRequest

/**
 * Register a FCM token to an API server for push notifications.
 **/
internal suspend fun HomeViewModel.registerPushNotificationRequest(context: Context, fcmToken: String) {
    // With an empty membership number there is nothing to register against, so no API call is made
    // and an unexpected-request error is posted instead.
    val membershipNumber = LoginState.getInstance().membershipNumber
    if (membershipNumber.isEmpty()) {
        withContext(Dispatchers.Main) { registerPushNotificationUnexpectedRequest() }
        return
    }
    try {
        val userSession: UserSession? = AppState.userSession
        // Without a session or user, the flag defaults to false.
        val mailDeliveryFlag = userSession?.user?.mailDeliveryFlag ?: false
        val deviceUUID = AppHelper.getDeviceUUID(context)
        // The token is sent only when mail delivery is enabled; otherwise null is sent alongside
        // the device UUID.
        val request = UserApiV1UsersMembershipNumberFcmTokenPostRequest(
            if (mailDeliveryFlag) fcmToken else null,
            deviceUUID,
        )
        val response = ApiHelper.apiService.registerPostNotification(membershipNumber, request)
        withContext(Dispatchers.Main) { registerPushNotificationResponse(response, context) }

    } catch (e: Exception) {
        withContext(Dispatchers.Main) { registerPushNotificationException() }
    }
}
