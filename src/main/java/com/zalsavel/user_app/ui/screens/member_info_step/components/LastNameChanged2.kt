/*
 * Behaves the same as LastNameChanged: each incoming string overwrites the held last-name state
 * unchanged.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

class LastNameChanged2(
    private val lastNameState: MutableState<String>
): (String) -> Unit {
    override fun invoke(lastName: String) {
        lastNameState.value = lastName
    }
}
