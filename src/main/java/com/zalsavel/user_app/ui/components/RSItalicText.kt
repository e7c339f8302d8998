/*
 * Renders text in which every literal occurrence of the given phrases is shown in italics, while
 * the rest of the text uses one shared style. Each phrase becomes an escaped regex, and all of its
 * matches in the full text are collected as italic style ranges. Those ranges are applied only
 * after the whole text has been appended, so every offset refers to the same string.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.theme.notoSanJpBold

@Composable
fun RSItalicText(
    modifier: Modifier = Modifier,
    fullText: String,
    italicTexts: List<String>,
    color: Color = colorResource(id = R.color.primary),
    fontSize: TextUnit,
    fontFamily: FontFamily = notoSanJpBold,
    textAlign: TextAlign = TextAlign.Start,
    fontWeight: FontWeight = FontWeight.W300,
    lineHeight: TextUnit = fontSize
) {
    // Escaping makes characters such as a dot or a bracket in a phrase match literally instead of
    // acting as regex syntax.
    val italicList = italicTexts.map { Regex(Regex.escape(it)) }


    val annotatedString = buildAnnotatedString {
        val italicRanges = mutableListOf<AnnotatedString.Range<SpanStyle>>()

        italicList.forEach { it ->

            it.findAll(fullText).forEach {
                italicRanges.add(
                    AnnotatedString.Range(
                        SpanStyle(fontStyle = FontStyle.Italic),
                        it.range.first,
                        it.range.last + 1
                    )
                )
            }
        }

        append(fullText)

        for (range in italicRanges) {
            // Overlapping or repeated phrases add another italic span over the same characters.
            addStyle(range.item, range.start, range.end)
        }
    }

    BasicText(
        text = annotatedString,
        modifier = modifier,
        style = TextStyle(
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            textAlign = textAlign,
            lineHeight = lineHeight
        )
    )
}
