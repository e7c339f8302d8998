/*
 * A (String) -> Unit callback that stores the entered birth date and then refreshes the
 * validateDate flag from DateTimeUtils.validateDateFromString.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState
import com.zalsavel.user_app.utils.DateTimeUtils
import com.zalsavel.user_app.utils.extentions.toBirthdayServerFormat

// Date of Birth Change Handler
class DateOfBirthChangeHandler(
    private val dateOfBirth: MutableState<String>,
    private val validateDate: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(value: String) {
        dateOfBirth.value = value
        // This reads dateOfBirth.value after the write above, so the check always runs on the
        // value just passed in, converted by toBirthdayServerFormat.
        validateDate.value =
            DateTimeUtils.validateDateFromString(dateOfBirth.value.toBirthdayServerFormat())
    }
}
