/*
 * No-argument callback that toggles the shared email and push notification flag.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

internal class ReceiveEmailPushNotificationToggleLambda(
    private val isReceiveEmailPushNotificationDelegate: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // Each call flips the current value, so two calls restore the original setting.
        isReceiveEmailPushNotificationDelegate.value = !isReceiveEmailPushNotificationDelegate.value
    }
}
