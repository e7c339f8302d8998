/*
 * Verifies a registration code for an email and routes the response, or any exception, to matching
 * handlers on the main thread.
 */
package com.zalsavel.user_app.view_models

import com.zalsavel.user_app.services.ApiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun verifyCodeNotEnrolled(model: VerificationCodeStepViewModel, email: String, code: String) {
    try {
        val response = ApiHelper.apiService.getRegisterVerify(email, code)
        withContext(Dispatchers.Main) {
            VerifyCodeNotEnrolledSuccess(response, model).run()
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            VerifyCodeNotEnrolledFailure(model).run()
        }
    }
}
