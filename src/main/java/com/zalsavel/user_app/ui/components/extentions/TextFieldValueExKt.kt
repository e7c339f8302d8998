package com.zalsavel.user_app.ui.components.extentions

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.zalsavel.user_app.utils.extentions.clearMembershipNumberFormat
import com.zalsavel.user_app.utils.extentions.toMembershipNumberFormat

/**
 * The membership number re-grouped as "1234 - 5678 - ...", with the cursor kept after the same
 * number of typed characters as before.
 */
fun TextFieldValue.toMembershipNumberFormat(): TextFieldValue {
    val formatted = text.clearMembershipNumberFormat().toMembershipNumberFormat()
    val typedBeforeCursor = text.take(selection.end).count { it != ' ' && it != '-' }
    var cursor = 0
    var typed = 0
    while (cursor < formatted.length && typed < typedBeforeCursor) {
        if (formatted[cursor] != ' ' && formatted[cursor] != '-') typed++
        cursor++
    }
    return TextFieldValue(text = formatted, selection = TextRange(cursor))
}
