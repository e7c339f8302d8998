/*
 * Behaves the same as FirstNameChanged: each incoming string replaces the held first-name state
 * value unchanged.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

class FirstNameChanged2(
    private val firstNameState: MutableState<String>
): (String) -> Unit {
    override fun invoke(firstName: String) {
        firstNameState.value = firstName
    }
}
