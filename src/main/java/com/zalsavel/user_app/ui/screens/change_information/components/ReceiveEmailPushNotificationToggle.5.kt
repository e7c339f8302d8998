/*
 * Flips the receive-email-push-notification flag on each call, so two calls in a row restore its
 * starting value.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

class ReceiveEmailPushNotificationToggle(private val isReceiveEmailPushNotificationState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isReceiveEmailPushNotificationState.value = !isReceiveEmailPushNotificationState.value
    }
}
