/*
 * Sets the not-enrolled verification state to the generic exception error, with no response
 * details.
 */
package com.zalsavel.user_app.view_models

import com.zalsavel.user_app.models.ui_states.UiState

class VerifyCodeNotEnrolledFailure(private val viewModel: VerificationCodeStepViewModel) {
    fun run() {
        viewModel._verifyCodeNotEnrolledUiState.value = UiState.Error.onException()
    }
}
