/*
 * Toggle callback for the email push notification setting that flips the stored Boolean, so true
 * becomes false and false becomes true.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

internal class ReceiveEmailPushNotificationToggle(private val isReceiveEmailPushNotificationDelegate: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        isReceiveEmailPushNotificationDelegate.value = !isReceiveEmailPushNotificationDelegate.value
    }
}
