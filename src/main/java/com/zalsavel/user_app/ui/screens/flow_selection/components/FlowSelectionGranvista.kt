/*
 * Renders the sign-in choice screen: a centred card with the tenant logo, a note that login is
 * required, and three actions that each push a route onto the supplied NavHostController. The
 * primary button opens Login, the secondary button opens MembershipCardConfirmation, and the link
 * text opens HotelListForGuest. The composable keeps no state of its own. Its only runtime branch
 * reads AppState.envConfig.currentTenant to pick the card's bottom padding.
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

@Composable
fun FlowSelectionGranvista(navController: NavHostController) {
    // Resolved once in composable scope so the login button's content lambda can reuse the string.
    val labelLoginButton = stringResource(id = R.string.login)
    RSScreenWithBackground {
        // Bottom padding is 42.dp when the current tenant is Tenant.Miyako and 29.dp for any other
        // tenant, while top and side padding stay fixed.
        RSPrimaryCard(
            contentPadding = PaddingValues(
                top = 35.dp,
                start = 14.dp,
                end = 14.dp,
                bottom = if (AppState.envConfig.currentTenant == Tenant.Miyako) 42.dp else 29.dp
            ),
            modifier = Modifier.align(Alignment.Center)
        ) {
            // A null contentDescription makes accessibility services treat the logo as decorative
            // and skip it.
            Image(
                painter = painterResource(R.drawable.tenant_logo),
                contentDescription = null
            )
            Spacer(modifier = Modifier.height(27.dp))
            RSText(
                text = stringResource(R.string.login_required_description),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 13.sp,
                lineHeight = 22.sp,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(24.5.dp))
            // Both buttons are always enabled and navigate without popping this screen, so the
            // back action returns here from either destination.
            RSButton(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .fillMaxWidth(),
                style = RSButtonStyle.Primary,
                enabled = true,
                onClick = {
                    navController.navigate(route = NavRoute.Login.path)
                }
            ) {
                RSText(
                    text = labelLoginButton,
                    style = RSTextStyle.Secondary,
                    fontSize = 15.sp
                )
            }

            Spacer(modifier = Modifier.height(20.dp))
            // The secondary action leads to the MembershipCardConfirmation route, using the same
            // width and side inset as the login button.
            RSButton(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .fillMaxWidth(),
                style = RSButtonStyle.Secondary,
                enabled = true,
                onClick = {
                    navController.navigate(route = NavRoute.MembershipCardConfirmation.path)
                }
                ) {
                RSText(
                    text = "このアプリでアカウント登録する",
                    fontSize = 15.sp,
                    lineHeight = 17.sp,
                    letterSpacing = 0.3.sp
                )
            }
            Spacer(modifier = Modifier.height(36.dp))
            // The same string is passed as both the full text and its clickable part, and a tap
            // opens the guest hotel list.
            val seeHotelList = stringResource(R.string.see_hotel_list)
            RSClickableText(
                text = seeHotelList,
                clickableText = seeHotelList,
                fontSize = 12.sp,
                onClick = {
                    navController.navigate(NavRoute.HotelListForGuest.path)
                })
            // The 36.dp gap here matches the gap above the link, so the link sits centred between
            // the buttons and the closing note.
            Spacer(modifier = Modifier.height(36.dp))
            RSText(
                text = stringResource(R.string.new_registration_note),
                fontSize = 12.sp,
                lineHeight = 22.sp,
            )
        }
    }
}
