/*
 * Renders a furigana title above two kana text fields, last name then first name, and checks each
 * field on every edit. The caller owns both text values and receives every change through the
 * callbacks. This composable keeps its own remembered error message for each field. An error line
 * appears under a field only when shouldShowErrorAfterValidate is true and that field's message is
 * non-empty. The IME Next action on either field moves focus down through the supplied
 * FocusManager.
 */
package com.zalsavel.user_app.ui.components.member_info_fields

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSMemberInfoTextField
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.theme.notoSanJpRegular
import com.zalsavel.user_app.utils.extentions.isCorrectKanaFormat
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty

/**
 * FlowRow belongs to the experimental layout API, so the opt-in is needed to call it.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun KanaNameFields(
    lastNameKana: String,
    firstNameKana: String,
    focusManager: FocusManager,
    onLastNameKanaChange: (String) -> Unit,
    shouldShowErrorAfterValidate: Boolean = true,
    onFirstNameKanaChange: (String) -> Unit,
    titleStyle: RSTextStyle = RSTextStyle.Primary,
    required: Boolean = true,
    readOnly: Boolean = false,
    spaceBetweenTextFields: Dp = 12.dp,
    spaceBetweenRTitleAndTextFields: Dp = 14.dp,
    isShowReadOnlyLabel: Boolean = false
) {
    // onValueChange runs outside composition, where stringResource cannot be called, so the
    // context is captured here and getString is used inside the callbacks.
    val context = LocalContext.current
    // These messages are recomputed only inside onValueChange. A value the caller supplies through
    // lastNameKana or firstNameKana is never checked here, so an invalid preset value shows no
    // error until the user edits it.
    var errMsgInputLastName by remember { mutableStateOf("") }
    var errMsgInputFirstName by remember { mutableStateOf("") }

    // An empty input is treated as valid; only non-empty text is checked for kana
    fun isCorrectKanaFormat(text: String?): Boolean {
        return if (text.isNullOrEmpty()) true else text.isCorrectKanaFormat()
    }

    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A FlowRow lets the read-only label wrap below the title when the row is too narrow for
        // both.
        FlowRow(Modifier.align(Alignment.Start)) {
            RSText(text = stringResource(R.string.frigana), style = titleStyle)
            // The label depends only on isShowReadOnlyLabel, not on readOnly, so the two must be
            // set together for them to agree.
            if (isShowReadOnlyLabel) {
                Spacer(Modifier.width(8.dp))
                RSText(
                    text = stringResource(R.string.not_change),
                    style = titleStyle,
                    fontFamily = notoSanJpRegular
                )
            }
        }
        Spacer(Modifier.height(spaceBetweenRTitleAndTextFields))
        RSMemberInfoTextField(
            value = lastNameKana,
            placeholder = stringResource(id = R.string.last_name_kana_placeholder),
            readOnly = readOnly,
            required = required,
            onValueChange = {
                errMsgInputLastName = if (!isCorrectKanaFormat(it)) {
                    // The text is still passed to onLastNameKanaChange when it fails the check. The
                    // caller receives every edit, valid or not.
                    context.getString(R.string.error_validate_kana)
                } else {
                    ""
                }
                onLastNameKanaChange(it)
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onAny = {
                focusManager.moveFocus(FocusDirection.Down)
            }),
        )
        // This gap sits between the last-name field and its error text. With the defaults, a shown
        // error gets 12dp above it and another 12dp below it from the spacer inside the if.
        Spacer(Modifier.height(spaceBetweenTextFields))
        // An empty string means no error, so clearing the message to "" hides this text.
        if (shouldShowErrorAfterValidate && errMsgInputLastName.isNotNullOrEmpty()) {
            RSText(
                text = errMsgInputLastName,
                fontSize = 13.sp,
                lineHeight = 15.sp,
                style = RSTextStyle.Error,
            )
            Spacer(Modifier.height(12.dp))
        }
        // No spacer comes before the first-name error, so that error sits directly under its
        // field. The last-name error is spaced away from its field.
        RSMemberInfoTextField(
            value = firstNameKana,
            placeholder = stringResource(id = R.string.first_name_kana_placeholder),
            readOnly = readOnly,
            required = required,
            onValueChange = {
                errMsgInputFirstName = if (!isCorrectKanaFormat(it)) {
                    // As with the last name, a failed check sets the message, a passing check
                    // clears it to "", and the raw text is always forwarded.
                    context.getString(R.string.error_validate_kana)
                } else {
                    ""
                }
                onFirstNameKanaChange(it)
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onAny = {
                focusManager.moveFocus(FocusDirection.Down)
            }),
        )
        // When shouldShowErrorAfterValidate is false, validation still runs and the state still
        // updates; only the display is suppressed. Switching the flag to true later shows the
        // stored message.
        if (shouldShowErrorAfterValidate && errMsgInputFirstName.isNotNullOrEmpty()) {
            RSText(
                text = errMsgInputFirstName,
                fontSize = 13.sp,
                lineHeight = 15.sp,
                style = RSTextStyle.Error,
            )
        }
    }
}
