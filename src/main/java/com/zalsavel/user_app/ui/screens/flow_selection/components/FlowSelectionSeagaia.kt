/*
 * Shows a centered card with a logo and two full-width buttons that let the user pick how to
 * continue, then a note from string resources. The primary button goes to the login route and the
 * secondary one to the membership card confirmation route. Navigation goes through the caller's
 * NavHostController, so the screen holds no state of its own.
 */
package com.zalsavel.user_app.ui.screens.flow_selection.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute

/**
 * Each button's lambda calls navigate when tapped, which pushes the target route on top of this
 * screen so back returns here.
 */
@Composable
fun FlowSelectionSeagaia(navController: NavHostController) {
    RSScreenWithBackground {
        // The uneven padding, 58 dp on top and 108 dp at the bottom, leaves more room below the
        // note than above the logo.
        RSPrimaryCard(
            modifier = Modifier.align(Alignment.Center), padding = PaddingValues(
                start = 25.dp,
                end = 25.dp,
                top = 58.dp,
                bottom = 108.dp,
            )
        ) {
            // A null content description makes accessibility services skip the logo.
            Image(
                painter = painterResource(
                    R.drawable.tenant_logo
                ), null
            )
            Spacer(modifier = Modifier.height(45.dp))
            // Both buttons are always enabled, and padding is applied before fillMaxWidth, so each
            // button spans the card's width minus 8 dp on each side.
            RSButton(
                style = RSButtonStyle.Primary,
                onClick = { navController.navigate(NavRoute.Login.path) },
                modifier = Modifier.padding(horizontal = 8.dp).fillMaxWidth(),
                enabled = true
            ) {
                RSText("I am already a member", fontWeight = FontWeight.Bold)
            }
            Spacer(modifier = Modifier.height(20.dp))
            RSButton(
                style = RSButtonStyle.Secondary,
                onClick = { navController.navigate(NavRoute.MembershipCardConfirmation.path) },
                modifier = Modifier.padding(horizontal = 8.dp).fillMaxWidth(),
                enabled = true
            ) {
                RSText("I have a membership card", fontWeight = FontWeight.Bold)
            }
            Spacer(modifier = Modifier.height(23.dp))
            // The 28 sp line height is nearly double the 15 sp font size, which spreads out the
            // lines of the note.
            RSText(
                text = stringResource(R.string.seagaia_flow_section_note),
                textStyle = RSTextStyle.Error,
                textAlign = TextAlign.Center,
                fontSize = 15.sp,
                lineHeight = 28.sp
            )
        }
    }
}
