/*
 * Shows the confirmation screen after gift points are sent: a hint, a tappable line that passes
 * the amount and PIN to a share message, and a button back to home. The Android context is read
 * once during composition and captured, along with both string arguments, by the click lambdas.
 * All navigation goes through the passed NavHostController.
 */
package com.zalsavel.user_app.ui.screens.give_gift_points_success.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppHelper

@Composable
fun GiveGiftPointsSuccessMiyako(
    navController: NavHostController,
    pinNumber: String,
    givenPointsAmount: String
) {
    // Read here because a CompositionLocal can only be read during composition, not inside the
    // onClick lambda below.
    val context = LocalContext.current

    RSScreenWithBackground(false) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            RSTitleWithBackButton(
                stringResource(R.string.send_gift_points),
                false
            )
            Spacer(modifier = Modifier.height(42.dp))
            // The inner column centres its children and spaces each 36.dp apart, while the outer
            // column keeps the title at the top start.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp),
                verticalArrangement = Arrangement.spacedBy(36.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                RSText(
                    text = stringResource(R.string.give_gift_points_success_hint),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 20.sp
                )
                // The amount is converted with toInt only when the text is tapped, so a
                // non-integer string such as "12.5" throws NumberFormatException at that moment
                // rather than while drawing.
                RSClickableText(
                    text = stringResource(R.string.contact_about_receiving_points),
                    clickableText = stringResource(R.string.contact_about_receiving_points),
                    fontSize = 12.sp,
                    onClick = { AppHelper.showGiveGiftPointShareMessage(context, givenPointsAmount.toInt(), pinNumber) }
                )
                // popBackStack with inclusive false removes every entry above Home and leaves Home
                // on top; if Home is not on the back stack it returns false and nothing is popped.
                RSButton(
                    text = { Text("Continue to home", maxLines = 1) },
                    onClick = { navController.popBackStack(NavRoute.Home.path, inclusive = false) },
                    modifier = Modifier
                        .padding(horizontal = 69.dp)
                        .fillMaxWidth(),
                    style = RSButtonStyle.Primary
                )
            }
        }
    }
}
