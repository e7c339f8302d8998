/*
 * Shows a labelled date-of-birth input with an optional read-only tag, an optional description and
 * a validation message under the field. The caller owns the date text: it passes it in as
 * dateOfBirth and gets every edit back through onDateOfBirthChange. The only state kept here is
 * whether the error message is visible, and it is recomputed on each edit. Input is capped at
 * eight characters and uses a phone-style keypad.
 */
package com.zalsavel.user_app.ui.components.member_info_fields

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSMemberInfoTextField
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.theme.notoSanJpRegular
import com.zalsavel.user_app.utils.DateTimeUtils
import com.zalsavel.user_app.utils.extentions.toBirthdayServerFormat
import androidx.compose.ui.res.stringResource

/**
 * The labels, placeholder and error text default to string resources, so callers only need to pass
 * the value and the change callback.
 */
@Composable
fun DateOfBirthTextField(
    dateOfBirth: String,
    required: Boolean = true,
    readOnly: Boolean = false,
    onDateOfBirthChange: (String) -> Unit,
    label: String = stringResource(R.string.date_of_birth),
    labelDescription: String? = null,
    titleStyle: RSTextStyle = RSTextStyle.Primary,
    spaceBetweenRTitleAndTextFields: Dp = 7.dp,
    placeHolder: String = stringResource(R.string.date_of_birth_placeholder_seagaia),
    errorMessage: String = stringResource(R.string.date_of_birth_invalid_message),
    isShowReadOnlyLabel: Boolean = false,
) {
    // Any IME action on the field clears focus through this manager, so pressing the Next action
    // closes the keyboard rather than moving to another field.
    val focusManager = LocalFocusManager.current
    // The flag is remembered across recompositions and starts false. An invalid value passed in
    // initially therefore shows no error until the user edits the field.
    val isShowErrorMessage = remember { mutableStateOf(false) }
    // Returns true only for non-empty text whose converted form fails DateTimeUtils validation.
    // Clearing the field therefore hides the message instead of reporting an error.
    fun isShowErrorMessage(string: String): Boolean {
        if (string.isNotEmpty()) {
            val converted = string.toBirthdayServerFormat()
            return !DateTimeUtils.validateDateFromString(converted)
        }
        return false
    }

    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.align(Alignment.Start),
                verticalAlignment = Alignment.Top
            ) {

                RSText(
                    text = label,
                    style = titleStyle
                )
                // The extra tag depends only on isShowReadOnlyLabel and not on readOnly, so a
                // caller must set both to get a locked field that is also labelled.
                if (isShowReadOnlyLabel) {
                    Spacer(modifier = Modifier.width(8.dp))
                    RSText(
                        text = stringResource(R.string.not_change),
                        style = titleStyle,
                        fontFamily = notoSanJpRegular
                    )
                }
            }
            // When a description is present, the same gap is used twice: once above the
            // description and once above the field.
            if (labelDescription != null) {
                Spacer(modifier = Modifier.height(spaceBetweenRTitleAndTextFields))
                RSText(
                    text = labelDescription,
                    modifier = Modifier.align(Alignment.Start),
                    style = RSTextStyle.Label,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W400
                )
            }
            Spacer(modifier = Modifier.height(spaceBetweenRTitleAndTextFields))
            // The shown text is converted from the caller's value on every recomposition, so what
            // is displayed always follows the caller's state.
            val dateOfBirthDisplay = dateOfBirth.toBirthdayServerFormat()
            RSMemberInfoTextField(
                value = dateOfBirthDisplay,
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onAny = { focusManager.clearFocus() }
                ),
                onValueChange = remember(isShowErrorMessage, onDateOfBirthChange) {
                    {
                        // A call with an argument resolves to the local function, not the state of
                        // the same name. The flag is updated before the edit is forwarded, so both
                        // changes land in the same recomposition.
                        isShowErrorMessage.value = isShowErrorMessage(it)
                        onDateOfBirthChange(it)
                    }
                },
                placeholder = placeHolder,
                readOnly = readOnly,
                required = required,
                maxLength = 8
            )
            // The message is drawn under the field only while the last edit failed validation.
            if (isShowErrorMessage.value) {
                RSText(
                    text = errorMessage,
                    style = RSTextStyle.Error,
                    fontSize = 13.sp,
                    lineHeight = 15.sp,
                )
            }
        }
    }
}
