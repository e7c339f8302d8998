/*
 * Stores each received kana last name in the shared Compose state, overwriting whatever was there.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

internal class LastNameKanaChange(
    private val lastNameKanaState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(lastNameKana: String) {
        lastNameKanaState.value = lastNameKana
    }
}
