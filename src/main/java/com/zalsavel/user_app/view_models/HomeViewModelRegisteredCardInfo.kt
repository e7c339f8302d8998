/*
 * Caches the registered credit card info in the register-card flow when the service call succeeds;
 * on failure the previous value stays untouched.
 */
package com.zalsavel.user_app.view_models

import com.zalsavel.user_app.services.CheckInCheckOutService
import com.zalsavel.user_app.utils.AppState
import org.openapitools.client.models.CardInfoResponse

suspend fun HomeViewModel.fetchRegisteredCardInfo() {
    val response = CheckInCheckOutService.instance.getCreditCardInfo()
    if (response.isSuccess) {
        AppState.registerCardFlow.cardInfoResponse = response.responseData as CardInfoResponse?
    }
}
