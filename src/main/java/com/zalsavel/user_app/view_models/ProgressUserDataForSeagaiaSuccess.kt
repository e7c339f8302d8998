/*
 * Applies a Seagaia user data response to shared app state and then starts the follow-up calls. A
 * successful response with a body replaces AppState.userSession with the payload fields and stores
 * the unread badge flag. It then calls handleFcmToken, getGolfMemberInfo and getNotification in
 * that order. A failed response sets the progress state to UiState.Error, and a null body leaves
 * everything unchanged.
 */
package com.zalsavel.user_app.view_models

import android.content.Context

import com.zalsavel.user_app.models.UserSession
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.utils.AppState

import org.openapitools.client.models.UserApiV1UsersMembershipNumberDelete200Response

import retrofit2.Response

internal suspend fun HomeViewModel.progressUserDataForSeagaiaSuccess(
    response: Response<UserApiV1UsersMembershipNumberDelete200Response>, statusUnReadNotification: Boolean, context: Context
){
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
            AppState.showUnReadNotifyBadge = statusUnReadNotification
            // All three calls run only after the session and badge flag are stored.
            handleFcmToken(context = context)
            getGolfMemberInfo()
            getNotification()
        }
    } else {
        // None of the follow-up calls run when the response fails.
        _progressUserDataUiSate.value = UiState.Error(
            response
        )
    }
}
