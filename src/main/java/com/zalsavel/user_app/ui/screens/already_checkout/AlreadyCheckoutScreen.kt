/*
 * Shows a fixed screen confirming that checkout is done. It has a centered title and a card
 * holding a check image and three notice blocks, built from string resources through
 * RenderCheckoutNoticeInformation, followed by a button back to home. The only local state is the
 * scroll position. The NavController is used only by the two click handlers: the home button
 * clears the back stack down to the home route, and the back icon pops a single entry.
 */
package com.zalsavel.user_app.ui.screens.already_checkout

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.checkout.components.RenderCheckoutNoticeInformation

@Composable
fun AlreadyCheckoutScreen(navController: NavController) {
    // Remembered so the scroll offset survives recomposition; the card and its notices can be
    // taller than the screen, so the column must scroll.
    val scrollState = rememberScrollState()

    RSScreenWithBackground(
        paddingValues = PaddingValues(
            start = 14.dp,
            top = 12.dp,
            end = 14.dp,
            bottom = 12.dp
        )
    ) {
        // fillMaxSize comes before verticalScroll, so it sizes the visible viewport, while the
        // children inside are measured with unbounded height and scroll within it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title
            RSText(
                stringResource(R.string.bill_check_out),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 22.sp,
                lineHeight = 30.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.W700
            )
            // Gap between the title and the card.
            Spacer(Modifier.height(32.dp))

            RSPrimaryCard(
                paddingValues = PaddingValues(
                    start = 15.dp,
                    top = 50.dp,
                    end = 15.dp,
                    bottom = 22.dp
                )
            ) {
                RSText(
                    text = stringResource(R.string.cot_30_title),
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.sp,
                    textStyle = RSTextStyle.Normal,
                )
                Spacer(Modifier.height(20.dp))
                // ContentScale.Crop fills the image's bounds and trims any overflow instead of
                // letterboxing.
                Image(
                    painter = painterResource(R.drawable.circle_check),
                    contentDescription = "checkout check image",
                    contentScale = ContentScale.Crop,
                )
                Spacer(Modifier.height(55.dp))
                // Heading for the notice section, set slightly larger (16sp) than the card's top
                // line (14sp).
                RSText(
                    text = stringResource(R.string.info_at_check_out),
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp,
                    textStyle = RSTextStyle.Normal,
                )
                // The 12dp top padding sits outside the line, spacing it below the heading; the
                // line itself still spans the card's full inner width.
                Divider(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth(),
                    color = colorResource(R.color.normal_text)
                )

                // A 20dp gap precedes each notice block and the button, keeping the spacing even
                // down the card.
                Spacer(Modifier.height(20.dp))
                RenderCheckoutNoticeInformation(
                    title = stringResource(R.string.leaving_the_room),
                    description = stringResource(R.string.leaving_the_room_note)
                )

                Spacer(Modifier.height(20.dp))
                RenderCheckoutNoticeInformation(
                    title = stringResource(R.string.return_of_card_key),
                    description = stringResource(R.string.return_of_card_key_note)
                )

                Spacer(Modifier.height(20.dp))
                // The two receipt strings are joined with a blank line, so a description "A" +
                // "\n\n" + "B" renders as two separate paragraphs under one title.
                RenderCheckoutNoticeInformation(
                    title = stringResource(R.string.info_issuing_receipts),
                    description = stringResource(R.string.info_issuing_receipts_1) + "\n\n" + stringResource(R.string.info_issuing_receipts_2),
                )

                Spacer(Modifier.height(20.dp))
                // popBackStack with inclusive set to false pops every destination above the home
                // route but keeps home itself. If home is not on the back stack, the call returns
                // false and nothing is popped, so the screen stays put.
                RSButton(
                    onClick = {
                        navController.popBackStack(NavRoute.Home.path, false)
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    height = 36.dp
                ) {
                    // The label uses the Primary text style to match the Primary button style set
                    // above.
                    RSText(
                        text = stringResource(R.string.return_to_home_screen),
                        fontWeight = FontWeight.Bold,
                        textStyle = RSTextStyle.Primary
                    )
                }
            }
        }

        // Back button drawn over the scrolling content
        RSRoundedButtonIcon(
            painterResource(R.drawable.back_ic),
            onClick = {
                navController.popBackStack()
            }
        )
    }
}
