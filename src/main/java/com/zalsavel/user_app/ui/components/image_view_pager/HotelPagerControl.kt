/*
 * Draws a small round translucent button holding a single drawable icon, used as a control over a
 * pager. The caller supplies the icon resource and the click action; any caller modifier is
 * applied after the built-in padding, size and clip.
 */
package com.zalsavel.user_app.ui.components.image_view_pager

import androidx.annotation.DrawableRes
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zalsavel.user_app.R

@Composable
fun HotelPagerControl(
    @DrawableRes icon : Int,
    modifier : Modifier = Modifier,
    onClick : () -> Unit,
){

    // The caller modifier is chained last with then, so it acts inside the 14dp padding and the
    // 37dp circular clip rather than replacing them. Zero content padding keeps the icon from
    // being squeezed inside the small circle.
    Button(
        onClick = onClick,
        modifier = Modifier
            .padding(14.dp)
            .size(37.dp)
            .clip(CircleShape)
            .then(modifier),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.White.copy(alpha = 0.6f),
            contentColor = Color.White.copy(alpha = 0.6f)
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        // The tint overrides the button's translucent white content color, so the icon always
        // draws in the primary color.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            tint = colorResource(id = R.color.primary)
        )
    }

}
