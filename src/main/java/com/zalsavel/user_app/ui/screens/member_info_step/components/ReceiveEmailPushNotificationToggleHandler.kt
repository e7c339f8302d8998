package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

// Receive Email Push Notification Handle
class ReceiveEmailPushNotificationToggleHandler(
    private val isReceiveEmailPushNotification: MutableState<Boolean?>
) : () -> Unit {
    /**
     * A null value flips to false; after the first toggle this handler never sets null again.
     */
    override fun invoke() {
        // An unset value counts as enabled, so the first toggle turns it off
        isReceiveEmailPushNotification.value =
            !(isReceiveEmailPushNotification.value ?: true)
    }
}
