/*
 * Shows a forgotten-password form with a membership-number field, a date-of-birth picker and a
 * phone field, each holding its value in local remembered state. Every edit writes into that
 * state, and derived states clean the membership number and decide whether the submit button is
 * enabled. Pressing the enabled button passes the three current values to onSubmit. The composable
 * does no checking beyond the enable rule.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.utils.MEMBERSHIP_NUMBER_LENGTH
import com.zalsavel.user_app.utils.extentions.clearMembershipNumberFormat

@Composable
fun RSForgetPassword(
    onSubmit: (membershipNumber: String, dayOfBirth: String, phoneNumber: String) -> Unit,
) {
    // Both Done keyboard actions below use this to drop focus from the field being edited.
    val focusManager = LocalFocusManager.current
    // A TextFieldValue holds the selection and cursor as well as the text, so the field keeps its
    // cursor position across edits.
    var membershipNumberTextFieldValue by remember {
        mutableStateOf(TextFieldValue(""))
    }
    // Keyed on the raw text, so each edit builds a new derived value from
    // clearMembershipNumberFormat. This cleaned value, not the raw text, feeds both the length
    // check and onSubmit.
    val membershipNumber by remember(membershipNumberTextFieldValue.text) {
        derivedStateOf {
            membershipNumberTextFieldValue.text.clearMembershipNumberFormat()
        }
    }
    var dateOfBirth by remember {
        mutableStateOf("")
    }
    var phoneNumber by remember {
        mutableStateOf("")
    }
    // Recomputes whenever the cleaned membership number, the phone number or the date changes.
    // With MEMBERSHIP_NUMBER_LENGTH equal to 10, a cleaned number of 10 characters plus any
    // non-empty date and phone gives true. A 9-character number, or an empty date or phone, gives
    // false.
    val enableNextButton by remember {
        derivedStateOf {
            membershipNumber.length == MEMBERSHIP_NUMBER_LENGTH && phoneNumber.isNotEmpty() && dateOfBirth.isNotEmpty()
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RSText(
            text = stringResource(id = R.string.forget_password_title),
            lineHeight = 22.sp
        )
        Spacer(modifier = Modifier.height(7.dp))
        RSText(
            text = stringResource(id = R.string.forget_password_description),
            fontSize = 13.sp,
            lineHeight = 22.sp
        )
        Spacer(modifier = Modifier.height(20.dp))
        // Each edit replaces the whole TextFieldValue, keeping its text and selection together.
        RSMembershipNumberTextField(
            membershipNumberTextFieldValue,
            { membershipNumberTextFieldValue = it },
            PaddingValues(horizontal = 8.dp),
            true,
            KeyboardOptions(
                keyboardType = KeyboardType.Number, imeAction = ImeAction.Done
            ),
            KeyboardActions(
                onDone = { focusManager.clearFocus() })
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The picked date is stored exactly as the picker returns it, and only its non-emptiness
        // affects the button.
        RSDatePickerField(
            dateOfBirth = dateOfBirth,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            onDateOfBirthChange = {
                dateOfBirth = it
            },
            placeholder = stringResource(id = R.string.date_of_birth_placeholder_inquiry_miyako)
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The digit-only and 11-character limits are passed to RSTextField, which applies them.
        // The enable rule itself only requires the phone to be non-empty.
        RSTextField(
            value = phoneNumber,
            onValueChange = {
                phoneNumber = it
            },
            placeholder = stringResource(id = R.string.phone_number_placeholder_inquiry_miyako),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus() }),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            onlyDigit = true,
            maxLength = 11
        )
        Spacer(modifier = Modifier.height(20.dp))
        // Stays disabled until enableNextButton is true, and it submits the cleaned membership
        // number rather than the raw field text.
        RSButton(
            onClick = {
                onSubmit(
                    membershipNumber, dateOfBirth, phoneNumber
                )
            },
            enabled = enableNextButton,
            style = RSButtonStyle.Primary,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth()
        ) {
            RSText(text = stringResource(id = R.string.create_btn))
        }
    }
}
