/*
 * Callback that writes each date-of-birth string it receives into the shared Compose state,
 * replacing the prior value.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState

internal class DateOfBirthLambda(
    private val dateOfBirthDelegate: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        dateOfBirthDelegate.value = p1
    }
}
