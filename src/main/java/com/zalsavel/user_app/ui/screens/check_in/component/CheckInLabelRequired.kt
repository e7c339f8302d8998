/*
 * Renders a bold 14 sp label that, unless disabled, ends with a raised asterisk in the special
 * color to mark a field as required.
 */
package com.zalsavel.user_app.ui.screens.check_in.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.theme.notoSanJpBold

@Composable
fun CheckInLabelRequired(
    textAppend: String,
    modifier: Modifier = Modifier,
    showSymbol: Boolean = true
) {
    val newText = buildAnnotatedString {
        append(textAppend)
        // An empty label gets no asterisk either, so the Text renders empty.
        if (textAppend.isNotEmpty()) {
            if (showSymbol) {
                // The span style affects only the appended symbol; the superscript shift raises it
                // above the label's baseline.
                withStyle(
                    style = SpanStyle(
                        color = colorResource(id = R.color.special),
                        baselineShift = BaselineShift.Superscript
                    )
                ) {
                    append("＊")
                }
            }
        }
    }

    Text(
        text = newText,
        modifier = modifier,
        fontSize = 14.sp,
        fontFamily = notoSanJpBold,
    )
}
