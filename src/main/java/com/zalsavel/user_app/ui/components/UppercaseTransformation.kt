/*
 * Shows text-field input in upper case while leaving the stored text as typed. Cursor offsets are
 * passed through unchanged by the identity mapping.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class UppercaseTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val transformedText = text.text.uppercase()
        return TransformedText(AnnotatedString(transformedText), OffsetMapping.Identity)
    }
}
