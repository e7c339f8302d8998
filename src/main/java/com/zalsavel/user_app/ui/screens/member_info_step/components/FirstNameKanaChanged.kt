/*
 * Callback that replaces the kana first-name state with each new string, with no conversion or
 * character filtering.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

class FirstNameKanaChanged(
    private val firstNameKanaState: MutableState<String>
): (String) -> Unit {
    override fun invoke(firstNameKana: String) {
        firstNameKanaState.value = firstNameKana
    }
}
