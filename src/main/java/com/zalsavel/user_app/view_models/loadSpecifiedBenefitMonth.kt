/*
 * Fetches the specified benefit month for a membership number, then updates state on
 * Dispatchers.Main through the apply handler or the exception handler.
 */
package com.zalsavel.user_app.view_models

import com.zalsavel.user_app.services.ApiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeViewModel.loadSpecifiedBenefitMonth(membershipNumber: String) {
    // The try also covers applySpecifiedBenefitMonth, so an exception thrown there also reaches
    // the exception path.
    try {
        val response = ApiHelper.getApiService().getSpecifiedBenefitMonth(membershipNumber)
        withContext(Dispatchers.Main) {
            applySpecifiedBenefitMonth(response)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            showSpecifiedBenefitMonthException()
        }
    }
}
