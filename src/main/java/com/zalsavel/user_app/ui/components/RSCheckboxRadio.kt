/*
 * Draws a full-width tappable row with a radio-style selected or unselected icon at the start and
 * a label overlaid beside it, dimmed to half opacity when read-only.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R

@Composable
fun RSCheckboxRadio(
    title: String,
    checked: Boolean,
    style: RSTextStyle = RSTextStyle.Primary,
    fontWeight: FontWeight? = null,
    lineHeight: TextUnit? = null,
    readOnly: Boolean = false,
    onClick: () -> Unit,
) {
    // The icon is chosen only from checked, so the caller owns the selection state and must change
    // it in onClick.
    val imagePainterResourceId = when (checked) {
        true -> R.drawable.selected_radio
        else -> R.drawable.unselected_radio
    }
    // A read-only row stays clickable, but the remembered lambda drops the tap; keying remember on
    // readOnly and onClick rebuilds it when either changes.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (readOnly) 0.5f else 1f)
            .clickable(onClick = remember(readOnly, onClick) { { if (!readOnly) onClick() } }),
        contentAlignment = Alignment.CenterStart
    ) {
        // With a null contentDescription, the icon gives no accessibility label for the checked
        // state.
        Image(
            painter = painterResource(id = imagePainterResourceId),
            contentDescription = null,
            modifier = Modifier.size(25.dp),
            alignment = Alignment.CenterStart
        )
        // A 30.dp start padding clears the 25.dp icon with a 5.dp gap; a null lineHeight falls
        // back to 14.sp.
        RSText(title,   Modifier.padding(start = 30.dp), lineHeight = lineHeight ?: 14.sp, fontWeight = fontWeight, maxLines = 2, style = style)
    }
}
