/*
 * Shows a centered card where the user picks how to sign in, or browses hotels as a guest. Each
 * button navigates through the given NavHostController. The main login button and the Kintetsu
 * button also store the chosen type in the shared AppState.miyakoLoginType for later screens to
 * read. The card's bottom padding and an extra registration note both depend on
 * AppState.envConfig.currentTenant, so one layout serves more than one tenant.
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

import org.openapitools.client.models.MiyakoLoginType

@Composable
fun FlowSelectionMiyako(navController: NavHostController) {
    // Resolved in the composable scope and captured by the primary button's content lambda below.
    val labelLoginButton = stringResource(R.string.login_as_miyako_member)
    RSScreenWithBackground {
        // Only the bottom padding varies: for example, the Miyako tenant gets 42.dp and every
        // other tenant gets 29.dp.
        RSPrimaryCard(
            modifier = Modifier.align(Alignment.Center),
            contentPadding = PaddingValues(
                start = 14.dp,
                top = 35.dp,
                end = 14.dp,
                // Miyako needs more space below the card content
                bottom = if (AppState.envConfig.currentTenant == Tenant.Miyako) 42.dp else 29.dp
            )
        ) {
            // A null contentDescription marks the tenant logo as decorative for accessibility
            // services.
            Image(
                painter = painterResource(id = R.drawable.tenant_logo),
                contentDescription = null
            )
            Spacer(modifier = Modifier.height(27.dp))
            RSText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.login_required_description),
                fontSize = 13.sp,
                align = TextAlign.Center,
                lineHeight = 22.sp
            )
            Spacer(modifier = Modifier.height(24.5.dp))

            // The click handler calls navigate first and then sets miyakoLoginType to MiyakoPlus.
            // Both run in the same handler before it returns, so the type is already assigned when
            // the click finishes.
            RSButton(
                content = {
                        RSText(
                            text = labelLoginButton,
                            style = RSTextStyle.Secondary,
                            fontSize = 15.sp
                        )
                },
                style = RSButtonStyle.Primary,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .fillMaxWidth(),
                onClick = {
                    navController.navigate(NavRoute.Login.path)
                    AppState.miyakoLoginType = MiyakoLoginType.MiyakoPlus
                }
            )
            Spacer(modifier = Modifier.height(20.dp))

            val modifierMembershipCard = Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth()
            // This route never assigns miyakoLoginType, so AppState keeps whatever type an earlier
            // click stored, if any.
            RSButton(
                content = { RSText(text = stringResource(R.string.login_with_membership_card)) },
                onClick = {
                    navController.navigate(NavRoute.MembershipCardConfirmation.path)
                },
                style = RSButtonStyle.Secondary,
                modifier = modifierMembershipCard
            )
            Spacer(modifier = Modifier.height(20.dp))
            RSText(
                text = stringResource(R.string.login_with_kintetsu_hint),
                style = RSTextStyle.Primary,
                fontSize = 12.sp,
                align = TextAlign.Center,
                lineHeight = 28.sp
            )
            Spacer(modifier = Modifier.height(20.dp))
            // Sets KintetsuID for the Kintetsu login route. Its 36.dp horizontal padding, against
            // 8.dp on the two buttons above, makes this button visibly narrower.
            RSButton(
                content = { RSText(text = stringResource(R.string.login_as_kintetsu_member)) },
                onClick = {
                    navController.navigate(NavRoute.LoginWithKintetsu.path)
                    AppState.miyakoLoginType = MiyakoLoginType.KintetsuID
                },
                style = RSButtonStyle.Secondary,
                modifier = Modifier
                    .padding(horizontal = 36.dp)
                    .fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(36.dp))

            // The same string resource is passed as both the text and the clickable text. It opens
            // the guest hotel list without touching miyakoLoginType.
            RSClickableText(
                text = stringResource(id = R.string.see_hotel_list),
                clickableText = stringResource(id = R.string.see_hotel_list),
                onClick = {
                    navController.navigate(NavRoute.HotelListForGuest.path)
                },
                fontSize = 12.sp
            )

            // The registration note and its spacer are added only for the Granvista tenant, so
            // other tenants end the card at the hotel link.
            if(AppState.envConfig.currentTenant == Tenant.Granvista) {
                Spacer(modifier = Modifier.height(36.dp))
                RSText(
                    text = stringResource(id = R.string.new_registration_note),
                    fontSize = 12.sp,
                    lineHeight = 22.sp
                )
            }
        }
    }
}
