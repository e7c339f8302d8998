/*
 * Draws a round, icon-only Material3 Button: a modifier chain sizes, shadows and clips it to a
 * circle, and its single Icon child uses whichever painter the caller passes. The preview shows it
 * in the app theme with a 28dp eye icon.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.extentions.shadow
import com.zalsavel.user_app.ui.theme.ResortCloudUserAppTheme

/**
 * The default colors are read from resources during composition. When both painter and icon are
 * null, composing this throws a NullPointerException at the Icon.
 */
@Composable
fun RSRoundedButtonIcon(
    icon: Painter? = null,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(0.dp),
    containerColor: Color = colorResource(R.color.button_with_icon_bg),
    tintColor: Color = colorResource(R.color.primary),
    contentDescription: String = "",
    iconModifier: Modifier = Modifier,
    // Another name callers give icon; one of the two must be set.
    painter: Painter? = null,
    onClick: () -> Unit
) {
    // Padding comes before size, so it adds space outside the 54dp circle. The shadow is drawn
    // before the clip, so the circle does not cut it off. The caller's modifier comes after the
    // clip, so anything it draws stays inside the circle.
    val containerShadowColor = Color.Black.copy(alpha = 0.15f)
    // Circular 54dp button with a soft drop shadow; the caller's modifier is applied last
    val shadowContainerModifier = Modifier
        .padding(padding)
        .size(54.dp)
        .shadow(
            containerShadowColor,
            27.dp,
            7.5.dp,
            5.dp,
            5.dp
        )
        .clip(CircleShape)
        .then(modifier)
    // Passes each click straight through to onClick.
    val onViewClick = {
        onClick()
    }
    // Zero contentPadding removes Button's default inner padding, so the icon keeps the full 54dp
    // circle.
    Button(
        onClick = onViewClick,
        modifier = shadowContainerModifier,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        // painter takes precedence. For example, with painter = A and icon = B, A is drawn, and B
        // is used only when painter is null.
        Icon(
            painter = painter ?: icon!!,
            contentDescription = contentDescription,
            modifier = Modifier.then(iconModifier),
            tint = tintColor
        )
    }
}

@Preview
@Composable
fun RSRoundedButtonIconPreview() =
    ResortCloudUserAppTheme {
        // Passes icon rather than painter, so the preview uses the fallback side of the elvis
        // operator.
        RSRoundedButtonIcon(
            icon = painterResource(R.drawable.eye_icon),
            onClick = {},
            iconModifier = Modifier.size(size = 28.dp)
        )
    }
