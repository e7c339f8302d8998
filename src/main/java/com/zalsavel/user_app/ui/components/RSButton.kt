/*
 * Draws the app's standard Material 3 button, styled from an RSButtonStyle and the current tenant.
 * RSButton settles on one style, turns its border, fill and content colour resources into colours,
 * and picks a corner shape by tenant. It then runs the label lambda with a text style supplied
 * through LocalRSTextStyle. getButtonForegroundColor and RSButtonText help callers draw labels
 * that match the button.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.theme.ResortCloudUserAppTheme
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

@Composable
fun RSButton(
    onClick: () -> Unit,
    style: RSButtonStyle = RSButtonStyle.Primary,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = 5.dp),
    borderRadius: RoundedCornerShape = RoundedCornerShape(0.dp),
    enable: Boolean = true,
    height:Dp = 50.dp,
    // Other names callers give enable, style and content; a set buttonStyle or text wins, and
    // the button is enabled only when both enable and enabled are.
    enabled: Boolean = true,
    buttonStyle: RSButtonStyle? = null,
    text: (@Composable RowScope.() -> Unit)? = null,
    content: @Composable RowScope.() -> Unit = {}

) {
    // This local shadows the parameter, so the colours, border and label choice below all read the
    // resolved style.
    val style = buttonStyle ?: style
    val context = LocalContext.current
    // The border colour is kept across recompositions and rebuilt only when the style changes; a
    // style with no border colour gets a transparent one.
    val borderColor = remember(style){
        mutableStateOf(style.borderColor?.let { Color(context.getColor(it)) } ?: Color.Transparent)
    }
    val isMiyakoAndGranvista = AppState.envConfig.currentTenant == Tenant.Miyako || AppState.envConfig.currentTenant == Tenant.Granvista
    val isSeagaia = AppState.envConfig.currentTenant == Tenant.Seagaia

    // Only Seagaia uses the caller's corner radius; other tenants use a fixed 4dp radius
    val shape = if (isMiyakoAndGranvista) {
        RoundedCornerShape(4.dp)
    } else if (isSeagaia) {
        borderRadius
    } else {
        RoundedCornerShape(4.dp)
    }

    // Whatever the style, a disabled button always takes its fill and content colours from the
    // Inactive style.
    val colors = ButtonDefaults.buttonColors(
        containerColor = colorResource(style.backgroundColor),
        contentColor = colorResource(style.contentColor),
        disabledContainerColor = colorResource(RSButtonStyle.Inactive.backgroundColor),
        disabledContentColor = colorResource(RSButtonStyle.Inactive.contentColor)
    )

    // The border is always 1dp wide and keeps its colour when the button is disabled, because
    // nothing here reads enable for it.
    val border = BorderStroke(1.dp, borderColor.value)

    Button(
        onClick = onClick,
        modifier = Modifier
            .height(height)
            .then(modifier),
        enabled = enable && enabled,
        shape = shape,
        colors = colors,
        border = border,
        contentPadding = contentPadding
    ) {
        // An enabled Primary button's label is drawn in its content colour, not its fill.
        val labelStyle = if (style == RSButtonStyle.Primary && enable && enabled) RSTextStyle.Button else RSTextStyle.Primary
        CompositionLocalProvider(LocalRSTextStyle provides labelStyle) { (text ?: content)() }
    }
}

/**
 * Content colour of a button style, for text drawn in that style's colours.
 */
@Composable
fun getButtonForegroundColor(style: RSButtonStyle): Color = colorResource(style.contentColor)

/**
 * Label of an RSButton, in the button's content colour.
 */
@Composable
fun RSButtonText(text: String) {
    Text(text = text, style = MaterialTheme.typography.bodyMedium)
}

@Preview
@Composable
fun RSButtonPreview() {
    // The 11dp radius shows only when the current tenant is Seagaia; any other tenant previews
    // with 4dp corners.
    ResortCloudUserAppTheme { RSButton(
        onClick = {},
        style = RSButtonStyle.Secondary,
        modifier = Modifier
            .fillMaxWidth(.7f),
        borderRadius = RoundedCornerShape(11.dp),
    ) {
        Text(
            text = "送信",
            style = MaterialTheme.typography.bodyMedium
        )
    }
    }
}
