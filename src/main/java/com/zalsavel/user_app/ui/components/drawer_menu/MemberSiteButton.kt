/*
 * Draws a full-width, square-cornered button with a fixed 35dp height, filled with the
 * logout_button_bg colour resource, whose label is a localized string and whose click is handed
 * straight to the caller's onClick.
 */
package com.zalsavel.user_app.ui.components.drawer_menu

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.utils.localize

@Composable
fun MemberSiteButton(onClick: () -> Unit) {
    // Padding comes after height and fillMaxWidth in the chain, so the button still spans the
    // whole width but keeps 35dp clear on each side, while contentPadding only spaces the label
    // inside.
    Button(
        onClick = onClick,
        modifier = Modifier
            .height(35.dp)
            .fillMaxWidth()
            .padding(horizontal = 35.dp),
        shape = RoundedCornerShape(0.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(id = R.color.logout_button_bg),
        ),
        contentPadding = PaddingValues(
            horizontal = 14.dp,
            vertical = 8.dp
        ),
    ) { Text("DRAWER_MENU_SEATGAIA_GO_TO_MEMBER_SIE".localize(), fontSize = 14.sp) }
}
