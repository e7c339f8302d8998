/*
 * Draws a checkbox-style row as a transparent, square-cornered Material 3 button holding a checked
 * or unchecked icon and up to two lines of text. The caller owns the checked state: a tap only
 * calls onCheckedChange, and the row changes only when the caller passes a new checked value.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

@Composable
fun RSCheckbox(
    text: String,
    checked: Boolean,
    textStyle: RSTextStyle = RSTextStyle.Primary,
    enable: Boolean = true,
    onCheckedChange: () -> Unit
) {
    // The icon is chosen from checked on every recomposition, so nothing here remembers whether
    // the box was ticked.
    val imageResource = when {
        checked -> painterResource(R.drawable.checkbox_checked_ic)
        else -> painterResource(R.drawable.checkbox_unchecked_ic)
    }

    // Padding comes from the tenant in AppState at composition time: Seagaia and Nishitetsu get no
    // padding, while the other tenants get 10.dp on the left and right and none on top or bottom.
    // The when has no else branch, so each new Tenant value needs its own branch here.
    val contentPadding = when(AppState.envConfig.currentTenant) {
        Tenant.Miyako -> PaddingValues(10.dp, 0.dp)
        Tenant.Seagaia -> PaddingValues(0.dp, 0.dp)
        Tenant.Granvista -> PaddingValues(10.dp, 0.dp)
        Tenant.Nansei -> PaddingValues(10.dp, 0.dp)
        Tenant.Nishitetsu -> PaddingValues(0.dp, 0.dp)
        Tenant.Indeterminacy -> PaddingValues(10.dp, 0.dp)
    }

    // Disabled state is only visual: the Box fades to 30% opacity, but the Button is not told
    // about `enable`, so onCheckedChange still fires.
    Box(
        Modifier
            .alpha(if (enable) 1.0f else 0.3f)
    ) {
        // The transparent container color leaves only the icon and text visible.
        Button(
            onClick = onCheckedChange,
            shape = RoundedCornerShape(0.dp),
            colors = ButtonDefaults
                .buttonColors(
                    containerColor = Color.Transparent
                ),
            contentPadding = contentPadding
        ) {
            // The icon is decorative because the text beside it carries the label.
            Image(
                imageResource,
                contentDescription = null
            )
            Spacer(Modifier.width(6.dp))
            RSText(
                text,
                maxLines = 2,
                style = textStyle
            )
        }
    }
}
