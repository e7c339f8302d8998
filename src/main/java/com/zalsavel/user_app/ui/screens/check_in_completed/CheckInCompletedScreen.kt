/*
 * Shows the confirmation after check-in finishes: a scrolling column on the shared background with
 * a heading, then a card holding a success message and icon, three notice blocks about the stay,
 * and a button that goes to the home route. The composable takes only the NavHostController and
 * remembers only the scroll position. It swallows the system back press, so the button is the only
 * way off this screen that the code offers. Tapping the button navigates home and clears the back
 * stack down through any existing home entry, so this screen cannot be reached again with back.
 */
package com.zalsavel.user_app.ui.screens.check_in_completed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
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
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.checkout.components.RenderCheckoutNoticeInformation

@Composable
fun CheckInCompletedScreen(navController: NavHostController) {
    // The remembered scroll state keeps its position across recompositions. It drives
    // verticalScroll, so content taller than the display, such as long notice descriptions, can
    // still be reached.
    val scrollState = rememberScrollState()

    // Enabled with true and an empty body, this handler consumes every system back press while the
    // screen is composed. This keeps the user from returning into the finished check-in flow;
    // removing it or making its flag conditional restores normal back navigation.
    BackHandler(true) {
        // Prevent back navigation !!!
    }

    RSScreenWithBackground {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(14.dp))

            RSText(
                text = stringResource(R.string.check_in),
                fontSize = 22.sp,
                lineHeight = 30.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )

            Spacer(modifier = Modifier.height(32.dp))

            RSPrimaryCard(
                padding = PaddingValues(start = 15.dp, top = 50.dp, end = 15.dp, bottom = 22.dp)
            ) {
                RSText(
                    text = stringResource(R.string.check_in_completed),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textStyle = RSTextStyle.Normal,
                )

                Spacer(modifier = Modifier.height(20.dp))

                Image(
                    painter = painterResource(R.drawable.circle_check),
                    contentDescription = "checkout check image",
                    contentScale = ContentScale.Crop
                )

                Spacer(modifier = Modifier.height(55.dp))

                RSText(
                    text = stringResource(R.string.information_when_visiting_front_desk),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textStyle = RSTextStyle.Normal,
                )

                // Padding is applied before fillMaxWidth, so the 12.dp gap sits above the line and
                // separates it from the heading.
                Divider(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth(),
                    color = colorResource(R.color.normal_text)
                )

                Spacer(modifier = Modifier.height(20.dp))

                // The three notices reuse the checkout screen's renderer, each given a title and
                // description resource pair, with 20.dp spacers between them.
                RenderCheckoutNoticeInformation(
                    title = stringResource(R.string.receive_card_key),
                    description = stringResource(R.string.receive_card_key_description)
                )

                Spacer(modifier = Modifier.height(20.dp))

                RenderCheckoutNoticeInformation(
                    title = stringResource(R.string.information_regarding_your_stay),
                    description = stringResource(R.string.information_regarding_your_stay_description)
                )

                Spacer(modifier = Modifier.height(20.dp))

                RenderCheckoutNoticeInformation(
                    title = stringResource(R.string.regarding_use_of_facilities),
                    description = stringResource(R.string.regarding_use_of_facilities_description)
                )

                Spacer(modifier = Modifier.height(20.dp))

                RSButton(
                    onClick = {
                        navController.navigate(NavRoute.Home.path) {
                            // With inclusive true, the existing home entry and everything above it
                            // are popped. For example, the stack Home, CheckIn, Completed becomes
                            // a single fresh Home, so back from home does not land here. If no
                            // home entry is on the stack, nothing is popped.
                            popUpTo(NavRoute.Home.path) {
                                inclusive = true
                            }
                            // This prevents a second home copy from being stacked when home is
                            // already the top destination.
                            launchSingleTop = true
                        }
                    },
                    enabled = true,
                    height = 36.dp,
                    style = RSButtonStyle.Primary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                ) {
                    // The 10.dp vertical padding on each side inside the 36.dp button leaves 16.dp
                    // for the 14.sp label line.
                    RSText(
                        text = stringResource(R.string.view_media),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textStyle = RSTextStyle.Normal,
                        color = colorResource(id = R.color.stroke_background_button),
                        modifier = Modifier.padding(vertical = 10.dp),
                    )
                }

            }
        }
    }
}
