/*
 * Callback that writes each referral code edit into Compose state as typed, with no validation.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

class ReferralCodeChanged(private val referralCodeState: MutableState<String>): (String) -> Unit {
    override fun invoke(referralCode: String) {
        referralCodeState.value = referralCode
    }
}
