/*
 * Renders one text input whose look depends on the current tenant. It is built on BasicTextField,
 * with a Material 3 decoration box that draws the placeholder, trailing icon and background. Each
 * edit goes through validateValue before it reaches the caller's onValueChange. The caller owns
 * value, so text that fails the check never appears. The tenant read from AppState picks the
 * corner radius, the text color and the read-only background.
 */
package com.zalsavel.user_app.ui.components

import android.text.TextUtils
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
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

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RSTextField(
    value: String,
    placeholder: String = "",
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    readOnly: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    trailingIcon: @Composable (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,

    onlyDigit: Boolean = false,
    maxLength: Int = Int.MAX_VALUE,
    textStyle: TextStyle? = null,
    singleLine: Boolean = false,
    disableFieldBackgroundColor: Color? = null,
    maxLines:Int=1,
    isShowDisableBackground: Boolean = true,
    // Another name callers give placeholder; when set, it wins.
    placeHolder: String? = null,
) {
    // The tenant is read on every recomposition, so a tenant change takes effect the next time
    // this composable runs.
    val currentTenant = AppState.envConfig.currentTenant
    // One interaction source is shared by BasicTextField and the decoration box, so the box sees
    // the field's focus state and picks its focused or unfocused container color. remember keeps
    // the same instance across recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    // Seagaia and Nishitetsu get 4dp corners and every other tenant gets 6dp. This shape is used
    // only for the border; the decoration box always uses its own 6dp shape.
    val shapeField: Shape = when (currentTenant) {
        Tenant.Seagaia -> RoundedCornerShape(4.dp)
        Tenant.Nishitetsu -> RoundedCornerShape(4.dp)
        Tenant.Miyako -> RoundedCornerShape(6.dp)
        Tenant.Granvista -> RoundedCornerShape(6.dp)
        Tenant.Nansei -> RoundedCornerShape(6.dp)
        Tenant.Indeterminacy -> RoundedCornerShape(6.dp)
    }

    // Seagaia and Nansei use the normal text color and the rest use the primary color. This
    // applies only when the caller passes no textStyle.
    val colorText: Color = when (currentTenant) {
        Tenant.Seagaia -> colorResource(R.color.normal_text)
        Tenant.Nishitetsu -> colorResource(R.color.primary)
        Tenant.Miyako -> colorResource(R.color.primary)
        Tenant.Granvista -> colorResource(R.color.primary)
        Tenant.Nansei -> colorResource(R.color.normal_text)
        Tenant.Indeterminacy -> colorResource(R.color.primary)
    }

    // When maxLines is 1 or less, a fixed 50dp height is placed before the caller's modifier. With
    // maxLines = 3 no height is set, so the field's height comes from its content.
    val heightFieldBoder: Modifier =
        if (maxLines > 1) Modifier.then(modifier) else Modifier.height(50.dp).then(modifier)

    BasicTextField(
        value = value,
        onValueChange = remember(maxLength, onlyDigit, onValueChange) {
            { newValue ->
                if (validateValue(maxLength, onlyDigit, newValue)) {
                    // Only accepted text is forwarded. With maxLength = 4, typing a fifth
                    // character in "1234" sends nothing, value stays "1234", and the field keeps
                    // showing it.
                    onValueChange(newValue)
                }
            }
        },
        modifier = heightFieldBoder
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = colorResource(R.color.primary_text_field_border),
                shape = shapeField,
            ),
        readOnly = readOnly,
        textStyle = textStyle ?: TextStyle(
            color = colorText,
            fontSize = 14.sp,
            fontFamily = notoSanJpBold,
            platformStyle = PlatformTextStyle(
                includeFontPadding = false
            )
        ),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colorResource(R.color.primary)),
        decorationBox = {
            val currentTenant = AppState.envConfig.currentTenant
            val backgroundColor = when (true) {
                // when (true) takes the first branch that holds, so isShowDisableBackground =
                // false gives a white background even when the field is read-only.
                !isShowDisableBackground -> Color.White

                // Read-only fields also pass enabled = false to the decoration box, which then
                // uses disabledContainerColor; all three container colors are set to this
                // background anyway.
                readOnly -> {
                    when (currentTenant) {
                        // Only Seagaia and Nishitetsu honor disableFieldBackgroundColor, falling
                        // back to the d8d8d8 color resource when it is null. The other tenants
                        // always use light gray.
                        Tenant.Seagaia -> disableFieldBackgroundColor
                            ?: colorResource(R.color.color_d8d8d8)

                        Tenant.Nishitetsu -> disableFieldBackgroundColor
                            ?: colorResource(R.color.color_d8d8d8)

                        Tenant.Miyako -> Color.LightGray
                        Tenant.Granvista -> Color.LightGray
                        Tenant.Nansei -> Color.LightGray
                        Tenant.Indeterminacy -> Color.LightGray
                    }
                }

                else -> Color.White
            }

            val textFieldColors = TextFieldDefaults.colors(
                focusedContainerColor = backgroundColor,
                unfocusedContainerColor = backgroundColor,
                disabledContainerColor = backgroundColor,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )

            val contentPadding = PaddingValues(start = 20.dp, end = 5.dp)

            TextFieldDefaults.DecorationBox(
                value = value,
                innerTextField = it,
                enabled = !readOnly,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                isError = false,
                placeholder = {
                    RSText(
                        maxLines = maxLines, text = placeHolder ?: placeholder,
                        modifier = Modifier.fillMaxWidth(),
                        style = RSTextStyle.Placeholder
                    )
                },
                trailingIcon = trailingIcon,
                shape = RoundedCornerShape(6.dp),
                colors = textFieldColors,
                contentPadding = contentPadding
            )
        }
    )
}

/**
 * Returns true when s fits within maxLength and, if onlyDigit is set, holds only digits. Because
 * the empty string passes both checks, the user can always clear the field.
 */
private fun validateValue(maxLength: Int, onlyDigit: Boolean, s: String): Boolean {
    // The length is counted in UTF-16 chars, so one emoji can use two of maxLength.
    if (s.length > maxLength) return false
    // With onlyDigit set, pasting "12a" is rejected as a whole; the digits are not kept on their
    // own.
    if (onlyDigit && !TextUtils.isDigitsOnly(s)) return false
    return true
}
