/*
 * Parameterless callback that flips the notification opt-in flag, so two calls restore the
 * original value, for example false to true to false.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

class ReceiveEmailPushNotificationToggle(
    private val isReceiveEmailPushNotificationState: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        isReceiveEmailPushNotificationState.value =
            !isReceiveEmailPushNotificationState.value
    }
}
