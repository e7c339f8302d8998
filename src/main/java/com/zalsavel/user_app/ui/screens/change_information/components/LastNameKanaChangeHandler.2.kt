/*
 * Kana last name input callback that replaces its shared state with every text value it receives.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

internal class LastNameKanaChangeHandler(private val lastNameKanaDelegate: MutableState<String>) :
    (String) -> Unit {
    override fun invoke(it: String) {
        lastNameKanaDelegate.value = it
    }

}
