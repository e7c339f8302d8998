/*
 * Builds the email-notification toggle: each call stores the negation of the current value, so two
 * calls leave the flag unchanged.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

@Suppress("ObjectLiteralToLambda")
internal fun ReceiveEmailPushNotificationToggle(receiveEmailState: MutableState<Boolean>): () -> Unit =
    object : () -> Unit {
        override fun invoke() {
            receiveEmailState.value = !receiveEmailState.value
        }
    }
