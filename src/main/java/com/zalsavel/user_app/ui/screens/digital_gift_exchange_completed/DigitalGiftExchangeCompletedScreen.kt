/*
 * Shows the final screen of the digital-gift exchange flow: a centred title, a completion notice
 * and a primary button at the bottom of the card. The button navigates to the Home route and
 * clears the whole navigation history, so back presses cannot return to the exchange screens.
 * Apart from the navigation call, the screen holds no state and reads no data.
 */
package com.zalsavel.user_app.ui.screens.digital_gift_exchange_completed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute

/**
 * Row-scoped content lambda that shows a centred "back to home" label in the secondary style,
 * filling the row width.
 */
val backToHomeButtonContent: @Composable RowScope.() -> Unit = {

    val backToHome = stringResource(R.string.back_to_home)
    RSText(backToHome, style = RSTextStyle.Secondary, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
}

@Composable
fun DigitalGiftExchangeCompletedScreen(
    navController: NavController
) {
    // Zero content padding lets the card reach the screen edges.
    RSScreenWithBackground(
        false,
        contentPadding = PaddingValues(0.dp)
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Unlike the exchange screen, this card is configured through contentPadding with 24dp
            // sides, 14dp top and 40dp bottom.
            RSPrimaryCard(
                contentPadding = PaddingValues(
                    start = 24.dp,
                    top = 14.dp,
                    end = 24.dp,
                    bottom = 40.dp
                ),
            ) {
                // The title is centred across the full width, and its text-layout callback does
                // nothing.
                RSText(
                    text = stringResource(id = R.string.digital_gift_exchange),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    onTextLayout = {}
                )

                Spacer(Modifier.height(24.dp))

                RSText(
                    text = stringResource(id = R.string.exchange_completed_notice),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 12.sp,
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.Black
                )

                // The weight works only because the card's content runs in a column scope. The
                // spacer takes the leftover height, which pushes the button to the bottom of the
                // card.
                Spacer(Modifier.weight(1f))

                // Clearing the stack before showing Home means a back press from Home leaves the
                // app instead of reopening confirmation or exchange.
                RSButton(
                    onClick = {
                        navController.navigate(NavRoute.Home.path) {
                            // Clear the whole back stack
                            popUpTo(0)
                        }
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth()
                ) {
                    // The icon has no content description, so screen readers announce only the
                    // text label next to it.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_home),
                        contentDescription = null
                    )

                    // This 8dp gap separates the home icon from the label inside the button's row.
                    Spacer(Modifier.width(8.dp))

                    RSText(
                        text = stringResource(id = R.string.return_to_home),
                        fontSize = 16.sp,
                        lineHeight = 16.sp,
                        fontWeight = FontWeight.Black
                    )
                }
            }
        }
    }
}
