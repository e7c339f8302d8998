package com.zalsavel.user_app.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.ui.theme.ResortCloudUserAppTheme
import com.zalsavel.user_app.ui.theme.notoSanJpBold

/**
 * Unless set, the font falls back to notoSanJpBold and line height equals fontSize, so default
 * 14sp text gets a 14sp line height. Ellipsis only appears once maxLines is lowered from its
 * unlimited default.
 */
@Composable
fun RSText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 14.sp,
    lineHeight: TextUnit = fontSize,
    textAlign: TextAlign? = null,
    fontWeight: FontWeight? = null,
    maxLines: Int = Integer.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    style: RSTextStyle = RSTextStyle.Primary,
    textDecoration: TextDecoration? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    softWrap: Boolean = true,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // Font padding is turned off so the line box follows lineHeight alone.
    val textStyle = TextStyle(
        fontFamily = fontFamily ?: notoSanJpBold,
        textDecoration = textDecoration,
        lineHeight = lineHeight,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
    )

    // Text color comes from the chosen style's resource, not from the theme.
    Text(
        text = text,
        modifier = modifier,
        color = colorResource(style.textColorRes),
        fontSize = fontSize,
        fontWeight = fontWeight,
        letterSpacing = letterSpacing,
        textAlign = textAlign,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        style = textStyle,
    )
}

@Preview(showBackground = true)
@Composable
fun RSTextPreview() {
    ResortCloudUserAppTheme {

    }
}
