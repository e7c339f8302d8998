/*
 * Flips the email push-notification flag on each call, so true becomes false and false becomes
 * true; it takes no argument.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

class ReceiveEmailPushNotificationToggle(
    private val isReceiveEmailPushNotificationState: MutableState<Boolean>
): () -> Unit {

    override fun invoke() {
        isReceiveEmailPushNotificationState.value = isReceiveEmailPushNotificationState.value.not()
    }
}
