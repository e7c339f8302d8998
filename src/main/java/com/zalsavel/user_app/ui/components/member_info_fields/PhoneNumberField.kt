/*
 * Renders a phone number entry block: an optional title and spacer, a digits-only text field
 * capped at 11 characters, and an error line beneath it. The caller owns the number text and
 * receives every edit through onPhoneNumberChange, while the composable keeps only a flag for
 * whether the error is shown. Each edit first sets that flag from isCorrectPhoneNumber, then
 * forwards the value.
 */
package com.zalsavel.user_app.ui.components.member_info_fields

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSMemberInfoTextField
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

@Composable
fun PhoneNumberFields(
    phoneNumber: String,
    focusManager: FocusManager,
    onPhoneNumberChange: (String) -> Unit,
    titleStyle: RSTextStyle = RSTextStyle.Primary,
    spaceBetweenRTitleAndTextFields: Dp = 14.dp,
    showLabel: Boolean = true,
    requiredSymbol: Boolean = true,
    readOnly : Boolean = false,
    isShowDisableBackground : Boolean = true,
    showPlaceHolder : Boolean = true
){

    // Starts false, so no error shows before the first edit; it changes only in onValueChange, so
    // a phoneNumber changed by the caller alone leaves the flag as it was.
    val isShowErrorMessage = remember { mutableStateOf(false) }

   Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (showLabel){
                RSText(
                    text = stringResource(R.string.phone_number),
                    modifier = Modifier.align(Alignment.Start),
                    style = titleStyle,
                )
                // Appears only with the label, so without one the text field sits at the top of
                // the column.
                Spacer(modifier = Modifier.height(spaceBetweenRTitleAndTextFields))
            }


        RSMemberInfoTextField(
            value = phoneNumber,
            placeholder = if (showPlaceHolder) stringResource(R.string.phone_number_placeholder)  else "",
            readOnly = readOnly,
            required = requiredSymbol,
            onlyDigit = true,
            maxLength = 11,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions {
                // The Next key hands focus to the field below.
                focusManager.moveFocus(FocusDirection.Down)
            },
            isShowDisableBackground = isShowDisableBackground,
            onValueChange = remember(isShowErrorMessage,onPhoneNumberChange) {
                { newValue -> isShowErrorMessage.value = isCorrectPhoneNumber(newValue)
                    onPhoneNumberChange(newValue)
                } }
        )
        // Shown while the last edit was non-empty and under 9 characters.
        if (isShowErrorMessage.value) {
            RSText(
                text = stringResource(R.string.phone_number_invalid),
                style = RSTextStyle.Error,
                fontSize = 13.sp,
                lineHeight = 15.sp,
            )
        }
        }



}

// Returns true for a non-empty number shorter than 9 characters, which shows the error message
private fun isCorrectPhoneNumber( contacted :String) : Boolean {
    // An empty value counts as no error, so clearing the number hides the message.
    if (contacted.isEmpty())
    {
        return false
    }

    // For example, "01234567" (8 characters) returns true and shows the error; 9 or more
    // characters fall through to false.
    if (contacted.length < 9)
    {
        return true
    }

    return false

}
