/*
 * Renders one drawer menu entry as a fixed-height column: a full-width tappable row holding the
 * item's title and, when the item is selected, a trailing tinted icon, with an optional divider
 * below. A tap passes the item's action to the caller. Nothing here changes the selection, so the
 * caller must supply an updated item for the icon to move.
 */
package com.zalsavel.user_app.ui.components.drawer_menu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.DrawerAction
import com.zalsavel.user_app.models.DrawerItem
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

@Composable
fun RSDrawerItem(item: DrawerItem, onSelected: (DrawerAction) -> Unit, isShowDivider: Boolean = true, fontFamily: FontFamily? = null) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .height(47.dp)) {
        // The weight gives the row whatever height the divider leaves, so the divider fits inside
        // the 47dp total rather than adding to it.
        Row(modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                onSelected(item.action)
            }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // Weighting the title keeps the icon at the trailing edge.
            RSText(text = stringResource(id = item.titleRes), modifier = Modifier.weight(1f), style = RSTextStyle.Primary, fontFamily = fontFamily)

            if (item.selected) {
                Icon(
                    painter = painterResource(id = R.drawable.drawer_menu_selected_item_ic),
                    contentDescription = null,
                    tint = colorResource(id = R.color.primary)
                )
            }
        }

        if (isShowDivider) {
            Divider(modifier = Modifier.background(colorResource(id = R.color.divider)))
        }
    }
}
