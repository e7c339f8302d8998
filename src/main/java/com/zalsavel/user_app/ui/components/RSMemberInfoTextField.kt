/*
 * Lays out a full-width row with a text field and, for some tenants, a bold full-width asterisk
 * that marks required input. Every parameter except `required` goes straight to RSTextField
 * unchanged. This function only adds the marker, and chooses whether to emit it from the tenant in
 * AppState.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.theme.notoSanJpBold
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

/**
 * Holds no state of its own. `required` is the only input handled here; it controls the marker's
 * colour and, for most tenants, whether the marker exists at all.
 */
@Composable
fun RSMemberInfoTextField(
    value: String,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    readOnly: Boolean = false,
    required: Boolean = false,
    onlyDigit: Boolean = false,
    maxLength: Int = Int.MAX_VALUE,
    singleLine: Boolean = false,
    onValueChange: (String) -> Unit = {},
    trailingIcon: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    textStyle: TextStyle? = null,
    isShowDisableBackground:Boolean = true,
    visualTransformation:VisualTransformation = VisualTransformation.None,
    maxLines: Int = 1,
) {
    // Transparent still takes up the glyph's width in the layout, so an optional field keeps the
    // same width as a required one.
    val colorRequired = if (required) colorResource(R.color.special) else Color.Transparent
    // The caller's modifier is chained after fillMaxWidth, so it adds to the full-width default
    // rather than replacing it. The 6dp gap only appears when a marker follows the field.
    Row(
        modifier = Modifier.fillMaxWidth().then(modifier),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives the field all the width the marker leaves. With no marker, the field
        // spans the whole row.
        RSTextField(
            value = value,
            placeholder = placeholder,
            onValueChange = onValueChange,
            modifier = Modifier.weight(1F),
            readOnly = readOnly,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            trailingIcon = trailingIcon,
            visualTransformation = visualTransformation,
            onlyDigit = onlyDigit,
            maxLength = maxLength,
            textStyle = textStyle,
            singleLine = singleLine,
            maxLines = maxLines,
            isShowDisableBackground = isShowDisableBackground
        )

        // These tenants always reserve space for the marker; it stays transparent unless required
        when(AppState.envConfig.currentTenant) {
            Tenant.Seagaia, Tenant.Nishitetsu -> {
                Text(
                    "＊",
                    color = colorRequired,
                    fontSize = 14.sp,
                    style = TextStyle(fontFamily = notoSanJpBold, platformStyle = PlatformTextStyle(includeFontPadding = false))
                )
            }
            else -> {
                // Other tenants drop the marker when the field is optional, so optional fields
                // come out wider than required ones. When the marker is shown here, colorRequired
                // is always the special colour.
                if (required) {
                    Text(
                        "＊",
                        color = colorRequired,
                        fontSize = 14.sp,
                        style = TextStyle(fontFamily = notoSanJpBold, platformStyle = PlatformTextStyle(includeFontPadding = false))
                    )
                }
            }
        }

    }
}
