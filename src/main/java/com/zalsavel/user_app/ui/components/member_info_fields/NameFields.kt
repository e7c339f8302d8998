/*
 * Draws a full-width name block: a title row, then a last-name field above a first-name field. It
 * keeps no state of its own. The caller passes in both strings and receives every edit through the
 * matching callback. The readOnly and required flags go unchanged to both fields. Pressing the IME
 * key in either field asks the shared FocusManager to move focus down, so typing flows from last
 * name to first name and then to the next focusable item below.
 */
package com.zalsavel.user_app.ui.components.member_info_fields

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSMemberInfoTextField
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.theme.notoSanJpRegular

@Composable
fun NameFields(
    lastName: String,
    firstName: String,
    focusManager: FocusManager,
    onLastNameChange: (String) -> Unit,
    onFirstNameChange: (String) -> Unit,
    titleStyle: RSTextStyle = RSTextStyle.Primary,
    required: Boolean = true,
    readOnly: Boolean = false,
    spaceBetweenTextFields: Dp = 12.dp,
    spaceBetweenRTitleAndTextFields: Dp = 14.dp,
    isShowReadOnlyLabel: Boolean = false
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.align(Alignment.Start),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            RSText(
                stringResource(R.string.name),
                style = titleStyle
            )
            // This label depends only on isShowReadOnlyLabel and is not tied to readOnly, so the
            // caller sets each flag on its own. When shown, it sits 8dp after the title and uses
            // the regular font.
            if(isShowReadOnlyLabel) {
                Spacer(Modifier.width(8.dp))
                RSText(
                    stringResource(R.string.not_change),
                    style = titleStyle,
                    fontFamily = notoSanJpRegular
                )
            }
        }
        Spacer(Modifier.height(spaceBetweenRTitleAndTextFields))
        // The onAny handler runs for whatever IME action fires, which here is Next. It moves focus
        // down to the first-name field.
        RSMemberInfoTextField(
            value = lastName,
            placeholder = stringResource(R.string.last_name_placeholder),
            readOnly = readOnly,
            required = required,
            onValueChange = onLastNameChange,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onAny = {
                focusManager.moveFocus(FocusDirection.Down)
            }),
        )
        Spacer(Modifier.height(spaceBetweenTextFields))
        // The Next key here also moves focus down, which leaves this block for the next focusable
        // item below it, if there is one.
        RSMemberInfoTextField(
            value = firstName,
            placeholder = stringResource(R.string.first_name_placeholder),
            readOnly = readOnly,
            required = required,
            onValueChange = onFirstNameChange,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onAny = {
                focusManager.moveFocus(FocusDirection.Down)
            })
        )
    }
}
