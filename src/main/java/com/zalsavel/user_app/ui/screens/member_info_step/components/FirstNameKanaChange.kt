/*
 * Stores each received kana first name in the shared Compose state, overwriting whatever was
 * there.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

internal class FirstNameKanaChange(
    private val firstNameKanaState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(firstNameKana: String) {
        firstNameKanaState.value = firstNameKana
    }
}
