/*
 * Shows a paragraph in which chosen phrases become tappable links. Each phrase is paired by
 * position with a URL and located by its first occurrence in the text. It is then styled and
 * tagged with a string annotation under a shared tag. A tap looks up the annotation at the touched
 * character offset and hands its URL to the platform URI handler.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.theme.ResortCloudUserAppTheme

/**
 * Link targets are stored and looked up under this tag, so other annotations cannot be mistaken
 * for links.
 */
private const val URL_TAG = "URL"

@Composable
fun RSLinkText(
    modifier: Modifier = Modifier,
    fullText: String,
    linkText: List<String>,
    linkTextDecoration: TextDecoration = TextDecoration.None,
    hyperlinks: List<String>,
    color: Color = colorResource(id = R.color.primary),
    fontSize: TextUnit,
    fontWeight: FontWeight = FontWeight.Normal,
    textAlign: TextAlign
) {

    val annotatedString = buildAnnotatedString {
        append(fullText)
        linkText.forEachIndexed { index, s ->
            val startIndex = fullText.indexOf(s)
            // A phrase absent from the text is skipped rather than failing.
            if (startIndex < 0) return@forEachIndexed
            val endIndex = startIndex + s.length
            addStyle(
                style = SpanStyle(
                    color = color,
                    fontSize = fontSize,
                    fontWeight = fontWeight,
                    textDecoration = linkTextDecoration
                ), start = startIndex, end = endIndex
            )
            addStringAnnotation(
                tag = URL_TAG,
                annotation = hyperlinks[index],
                start = startIndex,
                end = endIndex
            )
        }

        addStyle(SpanStyle(fontSize = fontSize), 0, fullText.length)


    }

    val uriHandler = LocalUriHandler.current

    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = TextStyle(
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            textAlign = textAlign
        ),
        onClick = {
            annotatedString.getStringAnnotations(tag = URL_TAG, start = it, end = it)
                .firstOrNull()?.let { urlAnnotation ->
                    uriHandler.openUri(urlAnnotation.item)
                }
        },
    )
}

@Preview
@Composable
fun RSLinkTextPreview() {

    ResortCloudUserAppTheme {
        RSLinkText(
            fullText = "Create an account. Already a member? You can login here.",
            linkText = listOf("login here"),
            hyperlinks = listOf("https://www.google.com"),
            color = colorResource(id = R.color.primary),
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
    }
}
