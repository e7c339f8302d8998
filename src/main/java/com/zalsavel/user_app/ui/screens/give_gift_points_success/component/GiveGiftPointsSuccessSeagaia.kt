/*
 * Shows the confirmation screen after gift points have been given: a title bar, then a card with a
 * success message, a tappable text that opens a share message, and an OK button. The expiry string
 * is cut to a date once per composition. The sender's name is read from AppState.userSession only
 * when the text is tapped. OK returns to the home route.
 */
package com.zalsavel.user_app.ui.screens.give_gift_points_success.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.extentions.dateOnly
import com.zalsavel.user_app.R

@Composable
fun GiveGiftPointsSuccessSeagaia(
    navController: NavHostController,
    pinNumber: String,
    givenPointsAmount: String,
    pointExpiredAt: String,
) {
    // Captured here because the click lambdas below run outside composition and cannot read
    // LocalContext themselves.
    val context = LocalContext.current
    // Runs again on every recomposition; the result is only used by the share message below.
    val pointExpiredAtFormat = pointExpiredAt.dateOnly()
    RSScreenWithBackground {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            RSTitleWithBackButton(title = stringResource(R.string.send_gift_points), false)
            Spacer(modifier = Modifier.height(17.dp))
            RSPrimaryCard(
                padding = PaddingValues(14.dp, 12.dp),
            ) {
                // The 25dp spacing is applied between the message, the link text and the button.
                Column(
                    verticalArrangement = Arrangement.spacedBy(25.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    RSText(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.give_gift_points_success_hint),
                        fontSize = 28.sp,
                        style = RSTextStyle.Normal
                    )
                    // The same string is passed as both the full text and its clickable part. On
                    // click, the name is built last name first; trim drops the stray space when
                    // either part is missing, and with no session it becomes empty.
                    // givenPointsAmount must be an integer string, or toInt throws inside the
                    // click handler.
                    RSClickableText(
                        text = stringResource(R.string.contact_about_receiving_points),
                        clickableText = stringResource(R.string.contact_about_receiving_points),
                        color = colorResource(R.color.normal_text),
                        fontSize = 12.sp,
                        onClick = {
                            val lastName = AppState.userSession?.user?.lastName ?: ""
                            val firstName = AppState.userSession?.user?.firstName ?: ""
                            val fullName = "$lastName $firstName".trim()
                            AppHelper.showGiveGiftPointShareMessageSeagaia(context, fullName, givenPointsAmount.toInt(), pinNumber, pointExpiredAtFormat)
                        }
                    )
                    // inclusive = false pops every destination above Home and keeps Home on
                    // screen. If Home is not on the back stack, nothing is popped.
                    RSButton(
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .fillMaxWidth(),
                        style = RSButtonStyle.Primary,
                        onClick = {
                            navController.popBackStack(NavRoute.Home.path, false)
                        },
                    ) {
                        RSText(text = stringResource(R.string.ok))
                    }
                }
            }
        }
    }
}
