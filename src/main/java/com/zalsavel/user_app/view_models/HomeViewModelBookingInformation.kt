/*
 * Fetches booking information for a membership number and hands the response to the success
 * handler on the main thread; a thrown exception sets the error state there instead.
 */
package com.zalsavel.user_app.view_models

import android.content.Context
import com.zalsavel.user_app.services.ApiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeViewModel.fetchBookingInformation(membersNumber: String, context:Context, width:Int, height:Int) {
    try {
        val response = ApiHelper.apiService.getBookingInformations(membersNumber)
        withContext(Dispatchers.Main) {
            handleBookingInformationResponse(response, context, width, height)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            showBookingInformationError()
        }
    }
}
