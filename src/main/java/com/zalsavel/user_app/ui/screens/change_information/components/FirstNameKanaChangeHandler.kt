/*
 * Copies each kana first-name value into the held MutableState, so composables that read it
 * recompose.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

class FirstNameKanaChangeHandler(
    private val firstNameKanaState: MutableState<String>
): (String) -> Unit {

    override fun invoke(value: String) {
        firstNameKanaState.value = value
    }
}
