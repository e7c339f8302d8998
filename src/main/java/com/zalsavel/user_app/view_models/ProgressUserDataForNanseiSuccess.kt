/*
 * Applies a Nansei user data response to shared app state and then moves on to the booking lookup.
 * A successful response with a body replaces AppState.userSession with the payload fields, turns
 * on the notification icon, stores the unread badge flag and calls getBookingInformation. A failed
 * response sets the progress state to UiState.Error, and a null body leaves everything unchanged.
 */
package com.zalsavel.user_app.view_models

import android.content.Context

import com.zalsavel.user_app.models.UserSession
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.utils.AppState

import org.openapitools.client.models.UserApiV1UsersMembershipNumberDelete200Response

import retrofit2.Response

internal suspend fun HomeViewModel.progressUserDataForNanseiSuccess(
    response: Response<UserApiV1UsersMembershipNumberDelete200Response>,
    statusUnReadNotification: Boolean,
    context: Context,
    membershipNumber: String,
    width: Int,
    height: Int
) {
    if (response.isSuccessful) {
        response.body()?.let { userApiV1UsersMembershipNumberDelete200Response ->
            // Update user session
            userApiV1UsersMembershipNumberDelete200Response.payload.also { usersMembershipNumber ->
                AppState.userSession = UserSession(
                    user = usersMembershipNumber.user,
                    currentRank = usersMembershipNumber.currentRank,
                    userBadges = usersMembershipNumber.userBadges,
                    userPoints = usersMembershipNumber.userPoints,
                    presentTerm = usersMembershipNumber.presentTerm,
                    nextRank = usersMembershipNumber.nextRank,
                    giftPointStatus = usersMembershipNumber.giftPointStatus
                )
            }
            // Among these handlers, only this one sets the notification icon flag.
            AppState.showNotificationIcon = true
            AppState.showUnReadNotifyBadge = statusUnReadNotification
            // The context, membership number, width and height are forwarded unchanged from the
            // caller.
            getBookingInformation(
                context, membershipNumber, width, height
            )
        }
    } else {
        // No booking lookup is made when the response fails.
        _progressUserDataUiSate.value = UiState.Error(
            response
        )
    }
}
