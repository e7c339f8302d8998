/*
 * Shows a labelled numeric entry field for a security code, with the label text taken from a
 * string resource and a 10 dp gap before the field. The composable keeps no state: the caller
 * holds the current text and receives each edit through onSecurityCodeChange. The caller's
 * FocusManager lets the keyboard action move focus to the field below.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.R

/**
 * With the defaults, the field uses the primary title style, is required and editable, and passes
 * a maxLength of 4 to RSMemberInfoTextField.
 */
@Composable
fun RSSecurityCode(
    securityCode: String,
    focusManager: FocusManager,
    onSecurityCodeChange: (String) -> Unit,
    titleStyle: RSTextStyle = RSTextStyle.Primary,
    placeholder: String = stringResource(id = R.string.security_code_place_holder),
    required: Boolean = true,
    readOnly: Boolean = false,
    maxLength: Int = 4,
    isShowDisableBackground: Boolean = false,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RSText(
            text = stringResource(id = R.string.security_code),
            modifier = Modifier.align(Alignment.Start),
            style = titleStyle
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The number keyboard with a Next action makes the IME show a Next key, and that key
        // triggers the focus move set in keyboardActions.
        RSMemberInfoTextField(
            securityCode,
            placeholder = placeholder,
            readOnly = readOnly,
            required = required,
            maxLength = maxLength,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
            onValueChange = onSecurityCodeChange,
            // Any IME action moves focus to the next field below
            keyboardActions = KeyboardActions(
                onAny = { focusManager.moveFocus(FocusDirection.Down) }
            ),
            isShowDisableBackground = isShowDisableBackground
        )
    }
}
