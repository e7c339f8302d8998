/*
 * Draws one tab of a bottom navigation bar: a shadowed, filled cell holding an icon, a label and
 * an underline bar, all colored by whether the tab is selected. The caller places several of these
 * in a Row and owns the selection state, passing `selected` in and getting taps back through
 * `onClick`.
 */
package com.zalsavel.user_app.ui.components

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.extentions.shadow
import com.zalsavel.user_app.ui.theme.notoSanJpBold
import com.zalsavel.user_app.ui.theme.ResortCloudUserAppTheme

/**
 * Declared on RowScope because `weight` only exists inside a Row. With every item at weight 1, n
 * items split the width evenly; four items each get a quarter. Label, icon and colors are resource
 * ids resolved during composition.
 */
@Composable
fun RowScope.RSBottomNavigationItem(
    selected: Boolean,
    @StringRes
    label: Int,
    @DrawableRes
    icon: Int,
    @ColorRes
    selectedColor: Int,
    @ColorRes
    unSelectedColor: Int,
    fontWeight: FontWeight = FontWeight.Normal,
    fontSize: TextUnit = 9.sp,
    onClick: () -> Unit
) {
    val defaultIconSize = 20.dp
    // The divider stays transparent rather than being left out, so the column keeps the same
    // height and the icon and label do not shift when selection changes.
    var itemColor = colorResource(unSelectedColor)
    var dividerColor: Color = Color.Transparent
    if (selected) {
        itemColor = colorResource(selectedColor)
        dividerColor = colorResource(selectedColor)
    }
    // The shadow comes before the background, so it is drawn behind the filled cell. `clickable`
    // comes last, so the ripple draws over that background and the whole cell is the tap target.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .weight(1.0F)
            .shadow(
                color = colorResource(R.color.bottom_navigation_item_shadow).copy(alpha = 0.16F),
                blurRadius = 20.dp,
                offsetY = 8.dp,
                borderRadius = 8.dp,
            )
            .background(colorResource(R.color.secondary))
            .clickable(
                onClick = onClick,
                indication = ripple(),
                interactionSource = remember { MutableInteractionSource() }
            ), contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 10.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.height(defaultIconSize),
                tint = itemColor,
            )
            // Fills the width with 3dp side padding and centers the text, so a long label wraps
            // inside its own cell.
            Text(
                text = stringResource(id = label),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 3.dp),
                color = itemColor,
                fontSize = fontSize,
                fontWeight = fontWeight,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontFamily = notoSanJpBold,
                    platformStyle = PlatformTextStyle(
                        includeFontPadding = false,
                    )
                )
            )
            // This 3dp bar is the selection indicator. It takes the selected color only when
            // `selected` is true.
            Divider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 3.dp,
                color = dividerColor
            )
        }
    }
}

/**
 * Rendered in both light and dark variants inside the app theme, on a 55dp tall green row.
 */
@PreviewLightDark
@Composable
fun RSBottomNavigationItemPreview() {
    ResortCloudUserAppTheme {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(55.dp)
                .background(Color.Green)
        ) {
        }
    }
}
