/*
 * A (String) -> Unit callback that copies each value it receives into the held lastNameKana state.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

// Last Name Kana Change Handler
class LastNameKanaChangeHandler(
    private val lastNameKana: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        lastNameKana.value = value
    }
}
