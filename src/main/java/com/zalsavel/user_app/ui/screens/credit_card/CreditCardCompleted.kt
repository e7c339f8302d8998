/*
 * Shows the screen that confirms a card registration is finished, with the title, subtitle and
 * button label chosen from the transitFrom value. Back presses are swallowed, so the button is the
 * only way off the screen. For "17" the button moves forward to the annual golf membership fee
 * route, and for any other value it returns to Home. When the screen leaves composition, the
 * shared registration flow in AppState is replaced with a fresh one.
 */
package com.zalsavel.user_app.ui.screens.credit_card

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.LocalRegisterCardFlow
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState

@Composable
fun CreditCardCompleted(navController: NavHostController, transitFrom: String) {
    // Reset the card registration flow when leaving this screen
    DisposableEffect(Unit) {
        onDispose {
            // onDispose runs when this screen leaves composition, so the next registration starts
            // from an empty flow object. The Unit key sets the effect up once rather than on every
            // recomposition.
            AppState.registerCardFlow = LocalRegisterCardFlow()
        }
    }
    // These are declared without initial values, so Kotlin makes every branch below assign all
    // three exactly once. A new branch must set each of them or it will not compile.
    val title: String
    val btnTxt: String
    val subTitle: String
    // This is an exact string match. Any other value, including an empty string, falls to the
    // final else. For example, "17" gives the golf subtitle and the next-button label.
    if (transitFrom == "13") {

        title = stringResource(R.string.fin_40_finish_register)
        btnTxt = stringResource(R.string.fin_10_text_button)
        subTitle = stringResource(R.string.fin_40_point_information)

    } else if (transitFrom == "17") {

        title = stringResource(R.string.fin_40_finish_register)
        btnTxt = stringResource(R.string.cin_30_button_next)
        subTitle = stringResource(R.string.fin_40_finish_register_for_golf)

    } else {

        title = stringResource(R.string.fin_40_finish_register)
        btnTxt = stringResource(R.string.fin_10_text_button)
        // The empty subtitle is what makes the subtitle block below disappear for this branch.
        subTitle = ""
    }

    // BACK IS NOT ALLOWED OR DO NOTHING WHEN BACK IS CLICKED.
    BackHandler(true) {}

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // This spacer and the one above the button share the leftover height equally. That keeps
        // the title, check image and subtitle centred in the space above the button.
        Spacer(modifier = Modifier.weight(1f))

        // Show title
        Box(
            modifier = Modifier
                .padding(
                    start = 32.dp,
                    top = 0.dp,
                    end = 32.dp,
                    bottom = 45.dp
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // All three branches set the same title, so only the subtitle and button label vary.
            RSText(
                text = title,
                fontSize = 20.sp,
                lineHeight = 28.sp,
                textAlign = TextAlign.Center,
                style = RSTextStyle.Normal
            )
        }

        Image(
            modifier = Modifier,
            painter = painterResource(R.drawable.circle_check),
            contentDescription = ""

        )

        // Only the else branch sets an empty subtitle, so only that case skips this padded block.
        if (subTitle.isNotEmpty()) {
            Box(
                modifier = Modifier.padding(
                    start = 32.dp,
                    top = 45.dp,
                    end = 32.dp
                ),
                contentAlignment = Alignment.Center
            ) {
                RSText(
                    text = subTitle,
                    fontSize = 18.sp,
                    lineHeight = 24.sp,
                    textAlign = TextAlign.Center,
                    style = RSTextStyle.Normal
                )
            }
        }

        // This spacer pushes the button box down to the bottom of the column.
        Spacer(modifier = Modifier.weight(1f))

        // Show the action button
        Box(
            modifier = Modifier.padding(
                bottom = 30.dp
            ),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // Continue to next
            RSButton(
                onClick = {
                    if (transitFrom == "17") {
                        // Only "17" pushes the golf fee route on top, leaving this screen on the
                        // back stack. The other branch pops every entry above Home, with inclusive
                        // false keeping Home itself as the top entry.
                        navController.navigate(NavRoute.AnnualGolfMembershipFee.path)
                    } else {
                        // Return to home
                        navController.popBackStack(NavRoute.Home.path, false)
                    }
                },
                style = RSButtonStyle.Primary,
                modifier = Modifier
                    .padding(start = 32.dp, end = 32.dp)
                    .height(50.dp)
                    .fillMaxWidth()
            )
            {
                // The label comes from the branch chosen above, so it is the next-button text only
                // for "17".
                RSText(
                    text = btnTxt,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    style = RSTextStyle.Secondary
                )
            }
        }
    }

}
