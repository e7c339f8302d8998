/*
 * Callback that replaces the kana last-name state with each new string, with no conversion or
 * character filtering.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

class LastNameKanaChanged(
    private val lastNameKanaState: MutableState<String>
): (String) -> Unit {
    override fun invoke(lastNameKana: String) {
        lastNameKanaState.value = lastNameKana
    }
}
