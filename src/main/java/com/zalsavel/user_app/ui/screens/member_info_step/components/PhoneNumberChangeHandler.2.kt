/*
 * A (String) -> Unit callback that copies each value it receives into the held phoneNumber state.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

// Phone Number Change Handler
class PhoneNumberChangeHandler(
    private val phoneNumber: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        phoneNumber.value = value
    }
}
