/*
 * Draws text in which the first occurrence of a substring is styled and tappable, and calls
 * onClick only when a tap lands inside that substring. The substring's range is found once, then
 * used both to style it and to tag it with a string annotation. The tap handler looks up that tag
 * at the tapped character offset. By default the whole text is the clickable part.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.theme.ResortCloudUserAppTheme
import com.zalsavel.user_app.ui.theme.notoSanJpBold

/**
 * The annotation written in the builder and the lookup in the tap handler must use this same tag.
 */
private const val CLICK_TAG = "CLICK_TAG"

@Composable
fun RSClickableText(
    modifier: Modifier = Modifier,
    text : String,
    clickableText : String = text,
    clickableTextColor : Color = colorResource(id = R.color.primary),
    clickableTextDecoration: TextDecoration = TextDecoration.Underline,
    color: Color = colorResource(id = R.color.primary),
    fontSize : TextUnit = 14.sp,
    fontFamily: FontFamily = notoSanJpBold,
    textAlign: TextAlign = TextAlign.Start,
    fontWeight: FontWeight = FontWeight.W300,
    lineHeight: TextUnit = fontSize,
    onClick: () -> Unit = {},
    // Another name callers give color; when set, it wins.
    textColor: Color? = null,
){
    // Only the first match counts: for text "CLICK HERE" and clickableText "HERE", startIndex is 6
    // and endIndex is 10 (exclusive). With no match, indexOf gives -1, so the check below skips
    // styling and tagging, and taps then never call onClick.
    val startIndex = text.indexOf(clickableText)
    val endIndex = startIndex + clickableText.length

    val annotatedString = buildAnnotatedString {
        append(text)

        // Style for clickable text
        if (startIndex >= 0) {
        addStyle(
            SpanStyle(
                color = clickableTextColor,
                fontSize = fontSize,
                fontWeight = fontWeight,
                fontFamily = fontFamily,
                textDecoration = clickableTextDecoration
            ),
            start = startIndex,
            end = endIndex,
        )
        // Whether a tap counts is decided by this annotation's range, not by its value.
        addStringAnnotation(
            tag = CLICK_TAG,
            annotation = clickableText,
            start = startIndex,
            end = endIndex,
        )
        }

        // Apply the font size to the whole text
        addStyle(
            SpanStyle(fontSize = fontSize),
            start = 0,
            end = text.length
        )
    }

    // When textColor is not null it replaces color in the base style, while the clickable span
    // keeps clickableTextColor.
    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = androidx.compose.ui.text.TextStyle(
            color = textColor ?: color,
            fontSize = fontSize,
            fontFamily = fontFamily,
            textAlign = textAlign,
            lineHeight = lineHeight,
            platformStyle = PlatformTextStyle(
                includeFontPadding = false
            ),
        ),
        onClick =  remember(annotatedString, onClick) {
            { offset: Int ->
                val annotations = annotatedString.getStringAnnotations(
                    tag = CLICK_TAG,
                    start = offset,
                    end = offset
                )
                // A query whose start and end both equal the offset returns the annotations
                // covering that character. CLICK_TAG is the only tag added, so any result means
                // the tap hit the clickable range.
                if (annotations.firstOrNull() != null) {
                    onClick()
                }
            }
        }
    )
}

/**
 * The preview shows the case traced above, where only "HERE" is underlined and tappable.
 */
@Preview()
@Composable
fun RSClickableTextPreview() {
    ResortCloudUserAppTheme {
        RSClickableText(
            clickableText = "HERE",
            text = "CLICK HERE",
            fontSize = 16.sp,
            onClick = {}
        )
    }
}
