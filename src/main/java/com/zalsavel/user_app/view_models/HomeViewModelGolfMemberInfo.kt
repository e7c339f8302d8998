/*
 * Publishes golf member info from the check-in/out service as success data or as its error; no
 * exception is caught and no thread switch happens here.
 */
package com.zalsavel.user_app.view_models

import com.zalsavel.user_app.models.ui_states.UiStateCheckInOut
import com.zalsavel.user_app.services.CheckInCheckOutService

suspend fun HomeViewModel.fetchGolfMemberInfo() {
    val responseData = CheckInCheckOutService.instance.getGolfMemberInfo()
    if (responseData.isSuccess) {
        _getGolfInfoUiState.value = UiStateCheckInOut.Success(data = responseData.responseData)
    } else {
        _getGolfInfoUiState.value = UiStateCheckInOut.Error(error = responseData.error)
    }
}
