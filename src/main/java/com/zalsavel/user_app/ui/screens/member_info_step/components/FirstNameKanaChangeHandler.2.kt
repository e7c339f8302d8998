/*
 * A (String) -> Unit callback that copies each value it receives into the held firstNameKana
 * state.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

// First Name Kana Change Handler
class FirstNameKanaChangeHandler(
    private val firstNameKana: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        firstNameKana.value = value
    }
}
