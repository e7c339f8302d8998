package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

/**
 * Holds no state of its own; each call flips the shared value.
 */
class ReceiveEmailPushNotificationToggle(private val isReceiveEmailPushNotification: MutableState<Boolean?>): () -> Unit {
    override fun invoke() {
        // An unset value counts as on, so the first toggle turns it off
        isReceiveEmailPushNotification.value = !(isReceiveEmailPushNotification.value ?: true)
    }
}
