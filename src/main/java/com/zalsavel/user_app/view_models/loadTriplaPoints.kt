/*
 * Fetches Tripla points for a membership number, then updates _getTriplaPointState on
 * Dispatchers.Main through the apply handler or the exception handler.
 */
package com.zalsavel.user_app.view_models

import com.zalsavel.user_app.services.ApiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeViewModel.loadTriplaPoints(membershipNumber: String) {
    // Any Exception from the request or from applyTriplaPoints ends in showTriplaPointsException.
    try {
        val response = ApiHelper.getApiService().getTriplaPoints(membershipNumber)
        withContext(Dispatchers.Main) {
            applyTriplaPoints(response)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            showTriplaPointsException()
        }
    }
}
