/*
 * Stores each typed date of birth and, in the same call, recomputes a validity flag from it, so
 * the flag always matches the text just written.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState
import com.zalsavel.user_app.utils.DateTimeUtils
import com.zalsavel.user_app.utils.extentions.toBirthdayServerFormat

internal class DateOfBirthChange(
    private val dateOfBirthState: MutableState<String>,
    private val validateDateState: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(dateOfBirth: String) {
        // Written first because the validation below reads the date back from this state.
        dateOfBirthState.value = dateOfBirth
        // Re-validate the stored date in server format after every change
        validateDateState.value = DateTimeUtils.validateDateFromString(
            dateOfBirthState.value.toBirthdayServerFormat()
        )
    }
}
