/*
 * A (String) -> Unit callback that copies each value it receives into the held referralCode state.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

// Referral Code Change Handler
class ReferralCodeChangeHandler(
    private val referralCode: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        referralCode.value = value
    }
}
