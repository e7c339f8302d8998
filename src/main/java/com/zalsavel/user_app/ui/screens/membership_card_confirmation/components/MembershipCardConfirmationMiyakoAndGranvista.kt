/*
 * Renders the membership-card question for the Miyako and Granvista tenants as a centered card
 * with a title, a first-time question and two full-width buttons. Each button navigates to the
 * TermsOfService route built with a RegisterFlow value, AlreadyJoined or NotEnrolled. The tenant
 * read from AppState.envConfig changes only two things: the card's bottom padding and whether a
 * note appears below the buttons. The back icon pops the navigation back stack. Two row-scoped
 * text lambdas are also declared, with the same already-joined and not-enrolled labels as the
 * Miyako-only file.
 */
package com.zalsavel.user_app.ui.screens.membership_card_confirmation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.Tenant

/**
 * The receiver is RowScope, so these lambdas can only be invoked inside a Row-scoped slot.
 */
internal val miyakoAndGranvistaAlreadyJoined: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.already_joined),
        fontSize = 15.sp,
        textStyle = RSTextStyle.Secondary,
      )
}

internal val miyakoAndGranvistaNotEnrolled: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.not_enrolled),
        fontSize = 15.sp,
      )
}

@Composable
fun MembershipCardConfirmationMiyakoAndGranvista(
    navController: NavHostController
) {
    RSScreenWithBackground {
        // The bottom padding depends on the tenant: Miyako gets 56dp, and any other tenant,
        // including Granvista, gets 29dp. Granvista instead gets an extra 30dp spacer and a note
        // below the buttons.
        RSPrimaryCard(
            modifier = Modifier.align(Alignment.Center),
            contentPadding = PaddingValues(
                start = 23.dp,
                top = 50.dp,
                end = 23.dp,
                bottom = if (AppState.envConfig.currentTenant == Tenant.Miyako) 56.dp else 29.dp
            ),
        ) {
            RSText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.membership_card_confirmation),
                fontSize = 22.sp,
                textAlign = TextAlign.Center
            )

            // The vertical gaps are fixed: 24dp after the title and after the question, then 20dp
            // between the two buttons.
            Spacer(modifier = Modifier.height(24.dp))

            RSText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.first_time_use_app_question),
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(24.dp))

            // Primary button: the chosen flow goes into the route built by withRegisterFlow, so
            // the next screen gets it through navigation and not through AppState.
            RSButton(
                content = {
                    RSText(
                        text = stringResource(R.string.already_have_text),
                        color = Color.White
                    )
                },
                onClick = {
                    navController.navigate(
                        NavRoute.TermsOfService.withRegisterFlow(RegisterFlow.AlreadyJoined)
                    )
                },
                modifier = Modifier.Companion.fillMaxWidth(),
                style = RSButtonStyle.Primary,
            )

            Spacer(modifier = Modifier.height(20.dp))

            // Mirrors the first button but with RegisterFlow.NotEnrolled. Both calls to navigate
            // push a new back-stack entry, so going back from the terms screen returns here.
            RSButton(
                content = {
                    RSText(text = stringResource(R.string.member_not_exist))
                },
                onClick = {
                    navController.navigate(
                        NavRoute.TermsOfService.withRegisterFlow(RegisterFlow.NotEnrolled)
                    )
                },
                modifier = Modifier.Companion.fillMaxWidth(),
                style = RSButtonStyle.Secondary
            )

            // Only Granvista adds the 30dp gap and the 12sp note with a 22sp line height. For
            // Miyako, the larger 56dp bottom padding set above is used instead.
            if (AppState.envConfig.currentTenant == Tenant.Granvista) {
                Spacer(modifier = Modifier.height(30.dp))
                RSText(
                    text = stringResource(R.string.already_member_note),
                    fontSize = 12.sp,
                    lineHeight = 22.sp
                )
            }
        }

        // Pops this screen off the navigation back stack. It is emitted after the card within the
        // same box-scoped content.
        RSRoundedButtonIcon(
            icon = painterResource(R.drawable.back_ic),
            onClick = {
                navController.popBackStack()
            }
        )
    }
}
