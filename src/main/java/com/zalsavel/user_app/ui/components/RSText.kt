package com.zalsavel.user_app.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.graphics.Color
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
import androidx.compose.ui.unit.takeOrElse

import com.zalsavel.user_app.ui.theme.ResortCloudUserAppTheme
import com.zalsavel.user_app.ui.theme.notoSanJpBold

/**
 * Style of an RSText that names none; an enabled Primary RSButton sets it for its label.
 */
val LocalRSTextStyle = compositionLocalOf<RSTextStyle> { RSTextStyle.Primary }

/**
 * Unless set, the font falls back to notoSanJpBold and line height equals the font size, so default
 * 14sp text gets a 14sp line height. Ellipsis only appears once maxLines is lowered from its
 * unlimited default.
 */
@Composable
fun RSText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 14.sp,
    lineHeight: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    fontWeight: FontWeight? = null,
    maxLines: Int = Integer.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    style: RSTextStyle = LocalRSTextStyle.current,
    textDecoration: TextDecoration? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    softWrap: Boolean = true,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    // Other names callers give style, color, textAlign and fontSize; when set, they win.
    textStyle: RSTextStyle? = null,
    rsTextStyle: RSTextStyle? = null,
    fontStyle: RSTextStyle? = null,
    color: Color? = null,
    align: TextAlign? = null,
    textSize: TextUnit? = null,
) {
    val textSizeValue = textSize ?: fontSize
    val textColorStyle = textStyle ?: rsTextStyle ?: fontStyle ?: style

    // Font padding is turned off so the line box follows lineHeight alone.
    val textStyle = TextStyle(
        fontFamily = fontFamily ?: notoSanJpBold,
        textDecoration = textDecoration,
        lineHeight = lineHeight.takeOrElse { textSizeValue },
        platformStyle = PlatformTextStyle(includeFontPadding = false),
    )

    // Text color comes from the given color, else the chosen style's resource, not from the theme.
    Text(
        text = text,
        modifier = modifier,
        color = color ?: colorResource(textColorStyle.textColorRes),
        fontSize = textSizeValue,
        fontWeight = fontWeight,
        letterSpacing = letterSpacing,
        textAlign = align ?: textAlign,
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
