/*
 * Renders a labelled invite-code input: a label from string resources, a gap of configurable
 * height, then a row with the text field and a marker glyph. Every input setting is forwarded
 * unchanged to RSTextField, which takes the row width left over by the marker. The caller's
 * modifier is chained onto the row only, so outside sizing or padding never shifts the label.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.theme.notoSanJpBold

@Composable
fun RSInviteCodeTextField(
    value: String,
    modifier: Modifier = Modifier,
    placeHolder: String = "",
    readOnly: Boolean = false,
    required: Boolean = false,
    onlyDigit: Boolean = false,
    maxLength: Int = Int.MAX_VALUE,
    singleLine: Boolean = false,
    onValueChange: (String) -> Unit = {},
    trailingIcon: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    spaceBetweenRTitleAndTextFields: Dp = 14.dp
) {
    // The required marker is only visible when the field is required
    val strokeColor = if (required) colorResource(R.color.special) else Color.Transparent

    // Full-width asterisk used as the required marker; only its colour depends on required.
    val specialString = "＊"

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The label text is fixed from resources and cannot be changed by the caller.
        RSText(
            text = stringResource(R.string.invite_member_code),
            modifier = Modifier.align(Alignment.Start),
            style = RSTextStyle.Label
        )

        // Gap between label and field row, 14 dp unless the caller passes another height.
        Spacer(Modifier.height(spaceBetweenRTitleAndTextFields))

        // The caller's modifier is applied after fillMaxWidth, so it can narrow or pad the row; 6
        // dp separates the field from the marker.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(modifier),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the field all row width not used by the marker and the 6 dp
            // spacing.
            RSTextField(
                value = value,
                placeholder = placeHolder,
                onValueChange = onValueChange,
                modifier = Modifier.weight(1f),
                readOnly = readOnly,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                trailingIcon = trailingIcon,
                onlyDigit = onlyDigit,
                maxLength = maxLength,
                singleLine = singleLine,
            )
            // Laid out even when not required, just transparent, so the field keeps the same width
            // either way; includeFontPadding false drops extra font padding so the glyph centres
            // against the field.
            Text(
                text = specialString,
                color = strokeColor,
                fontSize = 14.sp,
                style = TextStyle(
                    fontFamily = notoSanJpBold,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
        }
    }
}
