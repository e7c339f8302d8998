/*
 * Renders the Nishitetsu registration choice as a vertically scrolling card. The card holds a
 * title, an image of the old point card with a description, and two buttons: one to register with
 * the old card and one to register by email. Unlike the other tenants' screens, neither button
 * puts a flow in the route. Each button first writes a LocalRegisterFlow, holding the flow and its
 * step list, into the shared AppState.localRegisterFlow, then navigates to a plain path. A back
 * button outside the scrolling column pops the back stack.
 */
package com.zalsavel.user_app.ui.screens.membership_card_confirmation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zalsavel.user_app.models.LocalRegisterFlow
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.ALREADY_USING_REGISTER_STEPS_FOR_NISHITETSU
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.FIRST_TIME_USING_REGISTER_STEPS
import com.zalsavel.user_app.utils.RegisterFlow

/**
 * Row-scoped 15sp labels for the two Nishitetsu choices; the old-card label uses the secondary
 * text style.
 */
internal val nishitetsuHasOldCard: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.has_old_card),
        fontSize = 15.sp,
        textStyle = RSTextStyle.Secondary,
      )
}

internal val nishitetsuCreateNewAccount: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.create_new_account),
        fontSize = 15.sp,
      )
}

@Composable
fun MembershipCardConfirmationNishitetsu(navController: NavHostController) {
    // Remembered across recompositions, so the scroll offset survives state changes. It drives the
    // column below, which lets the fixed 313dp image and the texts be reached when the card is
    // taller than the screen.
    val scrollState = rememberScrollState()

    // Passes screen insets of 14dp on each side, 12dp at the top and 6dp at the bottom to the
    // background container.
    RSScreenWithBackground(
        contentPadding = PaddingValues(
            start = 14.dp,
            top = 12.dp,
            end = 14.dp,
            bottom = 6.dp
        )
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Leaves room for the back button drawn above the column
            Spacer(modifier = Modifier.height(72.dp))
            // The card has zero horizontal content padding, so each child sets its own side
            // insets: 16dp for the description texts, 24dp for the buttons, and none for the
            // centered title and image.
            RSPrimaryCard(
                contentPadding = PaddingValues(start = 0.dp, top = 27.dp, end = 0.dp, bottom = 40.dp)
            ) {
                // The title uses the same font size and line height (22sp), W800 weight, and is
                // centered across the full card width.
                RSText(
                    text = stringResource(id = R.string.choose_how_to_register),
                    fontSize = 22.sp,
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.W800,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(20.dp))
                // The image sits in a fixed 250×313dp box. ContentScale.Fit scales the drawable to
                // fit inside the box while keeping its aspect ratio, and Alignment.Center centers
                // the result within the box.
                Image(
                    modifier = Modifier
                        .width(250.dp)
                        .height(313.dp),
                    painter = painterResource(id = R.drawable.old_point_member_card),
                    contentScale = ContentScale.Fit, contentDescription = "",
                    alignment = Alignment.Center,
                )

                Spacer(modifier = Modifier.height(12.dp))
                RSText(
                    text = stringResource(id = R.string.has_old_card_description),
                    fontSize = 12.sp,
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.W700,
                    style = RSTextStyle.Normal,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp)
                )
                // The flow is assigned to AppState before navigate is called, so the value is
                // already set when the read-old-card route is shown.
                // ALREADY_USING_REGISTER_STEPS_FOR_NISHITETSU gives this path its own step list,
                // separate from the first-time steps.
                Spacer(modifier = Modifier.height(20.dp))
                // "Has old card" button => read old card
                RSButton(
                    onClick = {
                        AppState.localRegisterFlow = LocalRegisterFlow(
                            flow = RegisterFlow.AlreadyJoined,
                            steps = ALREADY_USING_REGISTER_STEPS_FOR_NISHITETSU
                        )
                        navController.navigate(route = NavRoute.ReadOldCard.path)
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier.fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp),
                    enabled = true,
                ) {
                    // The label is passed as the trailing content lambda, not through a named
                    // content parameter.
                    RSText(
                        text = stringResource(id = R.string.register_with_old_card)
                    )
                }
                Spacer(modifier = Modifier.height(32.dp))
                // "New account" instructions
                RSText(
                    text = stringResource(id = R.string.create_new_account_description),
                    fontSize = 12.sp,
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.W700,
                    style = RSTextStyle.Normal,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp)
                )
                // The email path stores NotEnrolled with FIRST_TIME_USING_REGISTER_STEPS, again
                // before navigating. It goes directly to the email-address step instead of the
                // TermsOfService route used on the other tenants' screens.
                Spacer(modifier = Modifier.height(32.dp))
                //  "newly joined" => it's their first time using

                RSButton(
                    onClick = {
                        AppState.localRegisterFlow = LocalRegisterFlow(
                            flow = RegisterFlow.NotEnrolled,
                            steps = FIRST_TIME_USING_REGISTER_STEPS
                        )
                        navController.navigate(route = NavRoute.EmailAddressStep.path)
                    },

                    style = RSButtonStyle.Secondary,
                    modifier = Modifier.fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp),
                    enabled = true,

                    ) {
                    // Both buttons pass enabled = true as a literal, so they are always clickable.
                    RSText(
                        text = stringResource(id = R.string.not_have_card_register_with_email)
                    )
                }
            }
        }

        // Back button, outside the scrolling column
        RSRoundedButtonIcon(
            icon = painterResource(id = R.drawable.back_ic),
            onClick = {
                navController.popBackStack()
            }
        )
    }
}
