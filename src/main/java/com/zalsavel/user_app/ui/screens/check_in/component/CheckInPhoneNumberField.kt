/*
 * Shows a required phone number input: a label from a string resource sits above a
 * PhoneNumberFields input in a full-width, left-aligned column. The value, focus manager,
 * read-only flag and disabled-background flag pass straight through, and each edit goes to
 * onChangePhoneNumber; nothing is stored here.
 */
package com.zalsavel.user_app.ui.screens.check_in.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.member_info_fields.PhoneNumberFields

@Composable
fun CheckInPhoneNumberField(
    phoneNumber: String,
    focusManager: FocusManager,
    onChangePhoneNumber: (String) -> Unit,
    readOnly: Boolean,
    isShowDisableBackground: Boolean
){
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start

    ) {
        // Label comes first in the column, so it always renders above the input.
        CheckInLabelRequired(stringResource(R.string.cin_30_phone_number))
        // The lambda passes each new phone string to the caller unchanged.
        PhoneNumberFields(
            phoneNumber = phoneNumber,
            focusManager = focusManager,
            onPhoneNumberChange = {phone->
                onChangePhoneNumber(phone)
            },
            readOnly = readOnly,
            isShowDisableBackground = isShowDisableBackground,
        )
    }
}
