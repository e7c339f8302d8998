/*
 * Copies each kana last-name value into the held MutableState, with no change or validation.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

class LastNameKanaChangeHandler(
    private val lastNameKanaState: MutableState<String>
): (String) -> Unit {

    override fun invoke(value: String) {
        lastNameKanaState.value = value
    }
}
