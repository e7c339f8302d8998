/*
 * Kana first name input callback that replaces its shared state with each text value it receives.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

internal class FirstNameKanaChangeHandler(private val firstNameKanaDelegate: MutableState<String>) :
    (String) -> Unit {
    override fun invoke(it: String) {
        firstNameKanaDelegate.value = it
    }

}
