/*
 * Builds the membership-card question screen that sends users down one of two sign-up paths. The
 * "already joined" button records a login type in the shared AppState before it opens the
 * terms-of-service route with the AlreadyJoined flow. The "not joined yet" button goes straight to
 * the KintetsuCommonIdConfirm route. The current tenant changes the card's bottom padding and
 * decides whether a membership note is shown. A back button pops the navigation stack.
 */
package com.zalsavel.user_app.ui.screens.membership_card_confirmation.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.Tenant

import org.openapitools.client.models.MiyakoLoginType

@Composable
fun MembershipCardConfirmationMiyako(navController: NavHostController) {
    RSScreenWithBackground {
        // The bottom padding depends on the tenant: 56.dp for Miyako and 29.dp for every other
        // tenant.
        RSPrimaryCard(
            modifier = Modifier.align(Alignment.Center),
            padding = PaddingValues(
                start = 23.dp, top = 50.dp,
                end = 23.dp,
                bottom = if (AppState.envConfig.currentTenant == Tenant.Miyako) 56.dp else 29.dp
            )
        ) {
            RSText(
                text = stringResource(id = R.string.first_time_use_app_question),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 22.sp,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(90.dp))
            // The login type is written before navigate is called, so it is already set in
            // AppState when the terms-of-service screen is opened.
            RSButton(
                onClick = {
                    AppState.miyakoLoginType = MiyakoLoginType.MiyakoPlus
                    navController.navigate(
                        NavRoute.TermsOfService.withRegisterFlow(RegisterFlow.AlreadyJoined)
                    )
                },
                style = RSButtonStyle.Primary,
                modifier = Modifier.fillMaxWidth(),
                enabled = true
            ) {
                RSText(
                    text = stringResource(id = R.string.miyako_already_joined),
                    color = Color.White,
                    lineHeight = 15.sp
                )
            }

            Spacer(modifier = Modifier.height(20.dp))
            // This path does not write AppState.miyakoLoginType, so that field keeps whatever
            // value it had before.
            RSButton(
                onClick = {
                    navController.navigate(NavRoute.KintetsuCommonIdConfirm.path)
                },
                style = RSButtonStyle.Secondary,
                modifier = Modifier.fillMaxWidth(),
                enabled = true
            ) {
                RSText(
                    text = stringResource(id = R.string.miyako_not_joined_yet),
                    color = Color.Black,
                    lineHeight = 15.sp
                )
            }
            // Only the Granvista tenant gets the extra note, shown under the buttons after a 30.dp
            // gap.
            if (AppState.envConfig.currentTenant == Tenant.Granvista) {
                Spacer(modifier = Modifier.height(30.dp))
                RSText(
                    text = stringResource(id = R.string.already_member_note),
                    fontSize = 12.sp,
                    lineHeight = 22.sp
                )
            }
        }
        // The icon sits outside the card, and popBackStack returns to the previous destination on
        // the back stack.
        RSRoundedButtonIcon(painterResource(id = R.drawable.back_ic)) { navController.popBackStack() }
    }
}
