/*
 * Phone number input callback that stores each string it receives, unchanged, in the shared phone
 * number state.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

internal class PhoneNumberChangeHandler(private val phoneNumberDelegate: MutableState<String>) :
    (String) -> Unit {
    override fun invoke(it: String) {
        phoneNumberDelegate.value = it
    }

}
