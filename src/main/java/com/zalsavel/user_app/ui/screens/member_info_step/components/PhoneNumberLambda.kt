/*
 * Callback that writes each phone number it receives into the shared Compose state, replacing the
 * prior value.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

internal class PhoneNumberLambda(
    private val phoneNumberDelegate: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        phoneNumberDelegate.value = p1
    }
}
