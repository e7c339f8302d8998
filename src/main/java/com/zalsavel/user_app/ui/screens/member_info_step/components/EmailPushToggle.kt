/*
 * Flips the shared email notification flag on each call, so two calls restore the original value.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

internal class EmailPushToggle(
    private val isReceiveEmailPushNotificationState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isReceiveEmailPushNotificationState.value =
            !isReceiveEmailPushNotificationState.value
    }
}
