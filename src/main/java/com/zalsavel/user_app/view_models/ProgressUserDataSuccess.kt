/*
 * Handles the user-data response. On success it builds a new session from the payload, stores it
 * and the unread-notification flag in the shared AppState, then starts loading booking
 * information. On HTTP failure it publishes the response as an error to the view model's user-data
 * progress state.
 */
package com.zalsavel.user_app.view_models

import android.content.Context
import com.zalsavel.user_app.models.UserSession
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.utils.AppState
import org.openapitools.client.models.UserApiV1UsersMembershipNumberDelete200Response
import retrofit2.Response

class ProgressUserDataSuccess(
    private val response: Response<UserApiV1UsersMembershipNumberDelete200Response>,
    private val model: HomeViewModel,
    private val statusUnReadNotification: Boolean,
    private val context: Context,
    private val membershipNumber: String,
    private val width: Int,
    private val height: Int
) {
    fun run() {
        if (response.isSuccessful) {
            // A successful response with a null body does nothing, so neither the session nor the
            // progress state changes.
            response.body()?.let {
                AppState.userSession = UserSession(
                    user = it.payload.user,
                    currentRank = it.payload.currentRank,
                    userBadges = it.payload.userBadges,
                    userPoints = it.payload.userPoints,
                    presentTerm = it.payload.presentTerm,
                    nextRank = it.payload.nextRank,
                    giftPointStatus = it.payload.giftPointStatus,
                )
                AppState.showUnReadNotifyBadge = statusUnReadNotification

                // The booking step starts only after the session and the badge flag have both been
                // set.
                model.getBookingInformation(context, membershipNumber, width, height)
            }
        } else {
            model._progressUserDataUiSate.value = UiState.Error(response)
        }
    }
}
