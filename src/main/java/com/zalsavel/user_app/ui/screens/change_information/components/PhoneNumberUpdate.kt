/*
 * Builds the phone-number input callback: each call stores the text exactly as given, with no
 * formatting or checks.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

@Suppress("ObjectLiteralToLambda")
internal fun PhoneNumberUpdate(phoneNumber: MutableState<String>): (String) -> Unit =
    object : (String) -> Unit {
        override fun invoke(newPhoneNumber: String) {
            phoneNumber.value = newPhoneNumber
        }
    }
