/*
 * A (String) -> Unit callback that stores the entered special date and then refreshes
 * validateSpecialDate from DateTimeUtils.validateDateFromString.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState
import com.zalsavel.user_app.utils.DateTimeUtils
import com.zalsavel.user_app.utils.extentions.toBirthdayServerFormat

// Special Date Change Handler
class SpecialDateChangeHandler(
    private val specialDate: MutableState<String>,
    private val validateSpecialDate: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(value: String) {
        specialDate.value = value
        // This checks specialDate.value after the write above, using the same
        // toBirthdayServerFormat conversion as the birth-date handler.
        validateSpecialDate.value =
            DateTimeUtils.validateDateFromString(specialDate.value.toBirthdayServerFormat())
    }
}
