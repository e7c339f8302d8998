/*
 * Applies a Miyako user data response to shared app state after the user data call returns. On a
 * successful response with a body, the payload fields are copied into a new AppState.userSession.
 * The login type is then derived from the user's Kintetsu UID, stored in AppState and persisted
 * through AppHelper, and the unread badge flag is stored before the follow-up view model calls
 * run. A failed response instead publishes UiState.Error to the progress state. A successful
 * response with a null body changes nothing, and no UI state is set.
 */
package com.zalsavel.user_app.view_models

import android.content.Context

import com.zalsavel.user_app.models.UserSession
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty

import org.openapitools.client.models.MiyakoLoginType
import org.openapitools.client.models.UserApiV1UsersMembershipNumberDelete200Response

import retrofit2.Response

internal suspend fun HomeViewModel.progressUserDataForMiyakoSuccess(
    response: Response<UserApiV1UsersMembershipNumberDelete200Response>,
    context: Context,
    statusUnReadNotification: Boolean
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
            // Save account type to app states
            if (userApiV1UsersMembershipNumberDelete200Response.payload.user.kintetsuUid.isNotNullOrEmpty()) {
                // A non-null, non-empty Kintetsu UID selects KintetsuID, while null or empty
                // selects MiyakoPlus. The value must be in AppState before the AppHelper call
                // below, because that call reads it back from AppState.miyakoLoginType.
                AppState.miyakoLoginType = MiyakoLoginType.KintetsuID
            } else {
                AppState.miyakoLoginType = MiyakoLoginType.MiyakoPlus
            }
            // Save account type to app helper
            AppHelper.setMiyakoAccountType(
                context, AppState.miyakoLoginType.value
            )
            // The badge flag comes straight from the caller, not from this response.
            AppState.showUnReadNotifyBadge = statusUnReadNotification
            handleFcmToken(
                context = context
            )
            // The payload's Kintetsu linkage membership number is passed unchanged.
            updateStatusLinkedMiyakoAndKintetsu(
                userApiV1UsersMembershipNumberDelete200Response.payload.user.kintetsuLinkageMembershipNumber
            )
            // The benefit month is fetched only if AppState.isCheckSettingChoiceAnniversary is
            // true at this moment.
            if (AppState.isCheckSettingChoiceAnniversary) {
                getSpecifiedBenefitMonth(
                )
            }
        }
    } else {
        // The failed Retrofit response itself is wrapped rather than an exception, and none of the
        // session or flag updates above run.
        _progressUserDataUiSate.value = UiState.Error(
            response
        )
    }
}
