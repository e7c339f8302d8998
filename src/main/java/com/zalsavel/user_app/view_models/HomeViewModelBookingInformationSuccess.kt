/*
 * Stores the first booking from a successful response in AppState and continues to FCM token
 * handling; an HTTP failure sets the user-data error state instead.
 */
package com.zalsavel.user_app.view_models

import android.content.Context
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.utils.AppState
import org.openapitools.client.models.UserApiV1UsersMembershipNumberBookingInformationsStayingGet200Response
import retrofit2.Response

fun HomeViewModel.handleBookingInformationResponse(response: Response<UserApiV1UsersMembershipNumberBookingInformationsStayingGet200Response>, context: Context, width:Int, height:Int) {
    if (response.isSuccessful) {
        // A successful response with no body changes nothing; an empty booking list stores null.
        response.body()?.let {
            AppState.setBookingInformation(it.payload.bookingInformations.firstOrNull())
            handleFcmToken(context = context, width = width, height = height)
        }
    } else {
        _progressUserDataUiSate.value = UiState.Error(response)
    }
}
