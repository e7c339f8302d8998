/*
 * Draws the drawer's logout button as a 50 dp tall Material 3 button with the logout background
 * color and rounded ends, filled with the shared icon-and-label content.
 */
package com.zalsavel.user_app.ui.components.drawer_menu

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.zalsavel.user_app.R

@Composable
fun LogoutButton(onClick: () -> Unit) {
    // Padding follows fillMaxWidth, so the button's visible surface is the parent width minus 23
    // dp on each side; in a 300 dp drawer it is 254 dp wide. The 29 dp corners exceed half the 50
    // dp height, so the ends come out fully round.
    Button(
        modifier = Modifier
            .height(50.dp)
            .fillMaxWidth()
            .padding(
                horizontal = 23.dp
            ),
        onClick = { onClick() },
        colors = ButtonDefaults.buttonColors(colorResource(R.color.logout_button_bg)),
        shape = RoundedCornerShape(29.dp),
        content = ComposableSingletonsLogoutButtonKt.lambda1
    )
}
