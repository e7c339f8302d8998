/*
 * Renders a bordered, multi-line text input by pairing a BasicTextField with a Material 3
 * DecorationBox that supplies the placeholder, trailing icon, white container and padding. The
 * caller owns the text: the field shows `value` and passes edits back through `onValueChange`.
 * Each edit is checked against `maxLength` first, and a too-long edit is dropped so the text on
 * screen stays at the caller's value. A single remembered interaction source is shared by the
 * field and its decoration, so focus and press state reach the decoration.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.theme.notoSanJpBold

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RSMultiLineTextField(
    value: String,
    placeholder: String,
    onValueChange: (value: String) -> Unit,
    modifier: Modifier = Modifier,
    textColor: Color = colorResource(R.color.primary),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    trailingIcon: @Composable (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    maxLength: Int = Int.MAX_VALUE,
) {
    // Remembered so the same source lives across recompositions; a new instance on each pass would
    // drop focus and press state that both the field and the decoration read.
    val source = remember {
        MutableInteractionSource()
    }
    // The border comes after the caller's modifier, so it is drawn inside any padding the caller
    // sets; its 6.dp corners match the decoration shape.
    val borderedModifier = modifier
        .border(
            1.dp,
            colorResource(R.color.primary_text_field_border),
            RoundedCornerShape(6.dp)
        )

    // Turning off includeFontPadding removes Android's extra font padding, so line height follows
    // the font metrics alone.
    val textStyle = TextStyle(
        color = textColor,
        fontSize = 14.sp,
        fontFamily = notoSanJpBold,
        platformStyle = PlatformTextStyle(
            includeFontPadding = false
        )
    )

    // Keyed on maxLength and onValueChange so a new limit or callback takes effect instead of a
    // stale one. For example, with maxLength 10, an edit that makes the text 11 characters long
    // fails validateValue and is dropped whole, pastes included, rather than cut down.
    val validateValueSelector = remember(maxLength, onValueChange) {
        { newValue: String ->
            if (validateValue(maxLength, newValue)) {
                // This is the only path by which an edit reaches the caller.
                onValueChange(newValue)
            }
        }
    }

    // When value is empty, DecorationBox shows the placeholder. The transparent indicator colours
    // leave the border as the only outline.
    BasicTextField(
        modifier = borderedModifier,
        value = value,
        onValueChange = validateValueSelector,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        visualTransformation = visualTransformation,
        interactionSource = source,
        decorationBox = { innerTextField ->
            TextFieldDefaults.DecorationBox(
                innerTextField = innerTextField,
                value = value,
                enabled = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = source,
                placeholder = {
                    RSText(
                        modifier = Modifier.fillMaxWidth(),
                        text = placeholder,
                        fontSize = 22.sp,
                        style = RSTextStyle.Placeholder
                    )
                },
                singleLine = false,
                trailingIcon = trailingIcon,
                colors = TextFieldDefaults.colors(
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,

                    focusedContainerColor = Color.White,
                    unfocusedContainerColor = Color.White,
                    disabledContainerColor = Color.White
                ),
                contentPadding = PaddingValues(start = 14.dp, end = 14.dp, top = 20.dp, bottom = 20.dp),
                shape = RoundedCornerShape(6.dp)
            )
        },
        cursorBrush = SolidColor(colorResource(R.color.primary))
    )
}

/**
 * Returns true if [s] is no longer than [maxLength].
 */
private fun validateValue(maxLength: Int, s: String): Boolean = s.length <= maxLength
