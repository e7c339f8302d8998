/*
 * Stores the typed special date and recomputes a separate validity flag after every change.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.runtime.MutableState
import com.zalsavel.user_app.utils.DateTimeUtils
import com.zalsavel.user_app.utils.extentions.toBirthdayServerFormat

class SpecialDateChangeListener(
    private val specialDateState: MutableState<String>,
    private val validateSpecialDateState: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(it: String) {
        specialDateState.value = it
        // The check runs on the newly stored text after toBirthdayServerFormat, so the flag is
        // refreshed on every edit and matches the current text.
        validateSpecialDateState.value = DateTimeUtils.validateDateFromString(specialDateState.value.toBirthdayServerFormat())
    }
}
