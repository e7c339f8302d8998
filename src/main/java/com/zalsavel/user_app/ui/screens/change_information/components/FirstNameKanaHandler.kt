/*
 * Callable handler that stores each kana first-name input in its Compose state, overwriting the
 * prior value unchanged.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState

class FirstNameKanaHandler(private val firstNameKanaState: MutableState<String>) : (String) -> Unit {
    override fun invoke(selectedFirstNameKana: String) {
        firstNameKanaState.value = selectedFirstNameKana
    }
}
