/*
 * Callback that writes each first name it receives into the shared Compose state, replacing the
 * prior value.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

internal class FirstNameLambda(
    private val firstNameDelegate: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        firstNameDelegate.value = p1
    }
}
