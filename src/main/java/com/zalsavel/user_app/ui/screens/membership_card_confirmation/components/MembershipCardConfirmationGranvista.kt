/*
 * Draws a centered confirmation card asking whether the user already uses the app, then sends them
 * to the terms-of-service route with a matching RegisterFlow, while the round back button pops the
 * back stack. Both buttons differ only in RegisterFlow.AlreadyJoined versus
 * RegisterFlow.NotEnrolled. Padding and an extra note still read AppState.envConfig.currentTenant
 * at composition, and two RowScope lambdas supply separate label content.
 */
package com.zalsavel.user_app.ui.screens.membership_card_confirmation.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.PaddingValues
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
import com.zalsavel.user_app.ui.components.getButtonForegroundColor
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.Tenant
import androidx.compose.foundation.layout.RowScope
import com.zalsavel.user_app.ui.components.RSTextStyle

@Composable
fun MembershipCardConfirmationGranvista(navController: NavHostController) {
    RSScreenWithBackground {

        // Bottom padding is 56.dp when the active tenant is Miyako and 29.dp otherwise, for
        // example 29.dp under Granvista; the other sides stay 23.dp, with 50.dp on top.
        RSPrimaryCard(
            modifier = Modifier.align(Alignment.Center),
            paddingValues = PaddingValues(
                start = 23.dp,
                top = 50.dp,
                end = 23.dp,
                bottom = if (AppState.envConfig.currentTenant == Tenant.Miyako) 56.dp else 29.dp
            )
        ) {
            RSText(
                stringResource(R.string.membership_card_confirmation),
                Modifier.fillMaxWidth(),
                fontSize = 22.sp,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(24.dp))

            RSText(
                stringResource(R.string.first_time_use_app_question),
                Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(24.dp))

            // The route is built with RegisterFlow.AlreadyJoined, and navigate pushes it on top of
            // this screen, so going back from terms returns here.
            RSButton(
                style = RSButtonStyle.Primary,
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    navController.navigate(NavRoute.TermsOfService.withRegisterFlow(RegisterFlow.AlreadyJoined))
                }

            ) {
                // The label colour comes from getButtonForegroundColor with the same style as the
                // button, so changing one style without the other mismatches them.
                RSText(
                    text = stringResource(R.string.already_member_current_session),
                    color = getButtonForegroundColor(RSButtonStyle.Primary)
                )
            }

            Spacer(modifier = Modifier.height(20.dp))

            RSButton(
                style = RSButtonStyle.Secondary,
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    navController.navigate(NavRoute.TermsOfService.withRegisterFlow(RegisterFlow.NotEnrolled))
                }
            ) {
                RSText(
                    text = stringResource(R.string.not_member_current_session),
                    color = getButtonForegroundColor(RSButtonStyle.Secondary)
                )
            }

            // The note and its 30.dp spacer render only when the active tenant is Granvista,
            // checked here at composition rather than implied by this function.
            if (AppState.envConfig.currentTenant == Tenant.Granvista) {
                Spacer(modifier = Modifier.height(30.dp))

                RSText(
                    text = stringResource(R.string.already_member_note),
                    fontSize = 12.sp,
                    lineHeight = 22.sp,
                )
            }
        }

        RSRoundedButtonIcon(
            painterResource(R.drawable.back_ic)
        ) {
            // Removes this screen from the back stack, returning to whichever destination opened
            // it.
            navController.popBackStack()
        }

    }
}

/**
 * Row content showing already_joined at 15.sp with RSTextStyle.Secondary; being a RowScope
 * extension, it can only run inside a row's content.
 */
internal val granvistaAlreadyJoined: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.already_joined),
        fontSize = 15.sp,
        textStyle = RSTextStyle.Secondary,
      )
}

/**
 * Uses the same 15.sp as the already-joined label but keeps RSText's default text style, so the
 * two differ in text and style only.
 */
internal val granvistaNotEnrolled: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.not_enrolled),
        fontSize = 15.sp,
      )
}
