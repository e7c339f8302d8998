/*
 * Callable toggle for the email push notification flag held in Compose state; each invoke inverts
 * its current value.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

class ReceiveEmailPushNotificationToggle(private val isReceiveEmailPushNotificationState: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        isReceiveEmailPushNotificationState.value = !isReceiveEmailPushNotificationState.value
    }
}
