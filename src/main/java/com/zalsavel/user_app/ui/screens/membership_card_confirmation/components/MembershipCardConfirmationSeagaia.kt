/*
 * Renders the Seagaia membership-card question as a centered card with a bold title, the
 * first-time question, two full-width buttons and a closing note. The buttons navigate to
 * TermsOfService with RegisterFlow.AlreadyJoined or RegisterFlow.NotEnrolled in the route. This is
 * the same routing as the Miyako and Granvista screen, but with no tenant checks, and nothing is
 * written to AppState. The back icon pops the back stack.
 */
package com.zalsavel.user_app.ui.screens.membership_card_confirmation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.RegisterFlow

/**
 * Row-scoped 15sp labels that use the same already_joined and not_enrolled strings that label the
 * buttons below.
 */
internal val seagaiaAlreadyJoined: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.already_joined),
        fontSize = 15.sp,
        textStyle = RSTextStyle.Secondary,
      )
}

internal val seagaiaNotEnrolled: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.not_enrolled),
        fontSize = 15.sp,
      )
}

@Composable
fun MembershipCardConfirmationSeagaia(navController: NavHostController) {
    RSScreenWithBackground {
        // Only top and bottom padding are given, so start and end default to 0dp. Horizontal
        // insets come from each child instead: 25dp for the question and the button column, and
        // 15dp for the note box.
        RSPrimaryCard(
            modifier = Modifier.align(Alignment.Center),
            contentPadding = PaddingValues(top = 50.dp, bottom = 50.dp)
        ) {
            RSText(
                text = stringResource(R.string.membership_card_confirmation),
                fontSize = 22.sp,
                lineHeight = 22.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(20.dp))
            // The question is bold, centered and inset 25dp on each side, the same inset as the
            // button column, so the question and the buttons share edges.
            RSText(
                text = stringResource(R.string.first_time_use_app_question),
                lineHeight = 22.sp,
                rsTextStyle = RSTextStyle.Normal,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 25.dp, end = 25.dp)
            )
            Spacer(modifier = Modifier.height(20.dp))
            // Groups the two buttons so their 25dp insets are set once; fillMaxWidth on each
            // button fills the padded width, with a 10dp gap between them.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(start = 25.dp, end = 25.dp)
            ) {
                // Already-joined path: the flow travels inside the route built by
                // withRegisterFlow.
                RSButton(
                    modifier = Modifier.fillMaxWidth(),
                    style = RSButtonStyle.Primary,
                    enabled = true,
                    onClick = {
                        navController.navigate(NavRoute.TermsOfService.withRegisterFlow(RegisterFlow.AlreadyJoined))
                    },
                ) {
                    RSText(text = stringResource(R.string.already_joined))
                }
                Spacer(modifier = Modifier.height(10.dp))
                // Not-enrolled path, using the same route with RegisterFlow.NotEnrolled. Both
                // navigations push a new entry, so going back returns here.
                RSButton(
                    modifier = Modifier.fillMaxWidth(),
                    style = RSButtonStyle.Secondary,
                    enabled = true,
                    onClick = {
                        navController.navigate(NavRoute.TermsOfService.withRegisterFlow(RegisterFlow.NotEnrolled))
                    },
                ) {
                    RSText(text = stringResource(R.string.not_enrolled))
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
            // The Box with TopStart alignment, together with a full-width, start-aligned text,
            // keeps the 12sp note left-aligned within a 15dp inset, narrower than the 25dp used
            // above.
            Box(modifier = Modifier.padding(start = 15.dp, end = 15.dp), contentAlignment = Alignment.TopStart) {
                RSText(
                    text = stringResource(R.string.note_selection_option_by_time_register),
                    fontSize = 12.sp,
                    lineHeight = 22.sp,
                    rsTextStyle = RSTextStyle.Normal,
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
        // Pops this screen off the back stack. It is emitted after the card within the box-scoped
        // content.
        RSRoundedButtonIcon(
            painter = painterResource(id = R.drawable.back_ic),
            onClick = {
                navController.popBackStack()
            }
        )
    }
}
