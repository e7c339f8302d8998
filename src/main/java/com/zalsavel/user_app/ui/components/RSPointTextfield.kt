/*
 * Renders a single-line, bordered Compose input that accepts only digit text and passes every
 * accepted edit through toPointFormat before handing it to the caller. The caller owns the
 * TextFieldValue and must store what onValueChange delivers. A rejected edit never reaches the
 * caller, so the shown text stays as passed in. A shared interaction source links the raw
 * BasicTextField to a Material DecorationBox, which draws the white container and the placeholder.
 */
package com.zalsavel.user_app.ui.components

import android.text.TextUtils
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.theme.notoSanJpBold
import com.zalsavel.user_app.utils.extentions.clearPointFormat
import com.zalsavel.user_app.utils.extentions.toPointFormat

/**
 * The caller's modifier is chained after the padding, the fixed 50dp height and the 6dp border, so
 * it acts within that bordered box. A null textStyle falls back to the primary-coloured 14sp bold
 * style.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RSPointTextField(
  value: TextFieldValue,
  placeHolder: String,
  onValueChange: (TextFieldValue) -> Unit,
  modifier: Modifier = Modifier,
  padding: PaddingValues = PaddingValues(0.dp),
  keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
  keyboardActions: KeyboardActions = KeyboardActions.Default,
  textStyle: TextStyle? = null,
) {
    // Remembered so the same instance survives recomposition. BasicTextField and DecorationBox
    // must share it so that focus changes reach the decoration's focused colours.
    val interactions = remember { MutableInteractionSource() }

    // DecorationBox gets value.text, so the placeholder shows only while that text is empty.
    // Indicator colours are transparent, which leaves the border modifier as the only outline.
    BasicTextField(
        value = value,
        onValueChange = { newValue ->
            // Accept digits only; re-format them and keep the cursor at the end
            val newText = newValue.text.clearPointFormat()
            if (TextUtils.isDigitsOnly(newText)) {
                // TextUtils.isDigitsOnly returns true for an empty string, so clearing the field
                // still reaches toPointFormat and the caller. Any non-digit left after
                // clearPointFormat drops the whole edit.
                val formattedText = newText.toPointFormat()
                // A fresh TextFieldValue replaces the incoming one and discards its selection and
                // composition, so the cursor jumps to the end even after a mid-text edit. For a
                // 5-character formatted result, the selection is TextRange(5).
                onValueChange.invoke(
                    TextFieldValue(
                        text = formattedText,
                        selection = TextRange(formattedText.length)
                    )
                )
            }
        },
        modifier = Modifier
            .padding(padding)
            .height(50.dp)
            .border(
                width = 1.dp,
                color = colorResource(id = R.color.primary_text_field_border),
                shape = RoundedCornerShape(6.dp)
            ).then(modifier),
        textStyle = textStyle ?: TextStyle(
            color = colorResource(id = R.color.primary),
            fontSize = 14.sp,
            fontFamily = notoSanJpBold,
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        ),
        cursorBrush = SolidColor(colorResource(id = R.color.primary)),
        visualTransformation = VisualTransformation.None,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        maxLines = 1,
        interactionSource = interactions
    ) { content ->
        TextFieldDefaults.DecorationBox(
            value = value.text,
            innerTextField = content,
            visualTransformation = VisualTransformation.None,
            singleLine = true,
            enabled = true,
            interactionSource = interactions,
            leadingIcon = null,
            prefix = null,
            suffix = null,
            supportingText = null,
            trailingIcon = null,
            label = null,
            placeholder = {
                RSText(
                    placeHolder,
                    Modifier.fillMaxWidth(),
                    maxLines = 1,
                    style = RSTextStyle.Placeholder
                )
            },
            shape = RoundedCornerShape(6.dp),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.White,
                unfocusedContainerColor = Color.White,
                disabledContainerColor = Color.White,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            ),
            contentPadding = PaddingValues(start = 20.dp, end = 5.dp),
        )
    }
}
