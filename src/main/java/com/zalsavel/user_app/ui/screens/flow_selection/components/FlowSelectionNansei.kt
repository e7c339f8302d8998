/*
 * Shows the entry screen where the user chooses to log in, enroll, or continue without
 * registering, and sends each choice to a different route through navController. Everything sits
 * in one centered card on a background: the tenant logo, two full-width buttons, a clickable link
 * and an explanatory note, spaced by fixed spacers. It uses AppState in two ways. It reads
 * currentTenant to size the card's bottom padding, and it clears showNotificationIcon before going
 * Home without registration.
 */
package com.zalsavel.user_app.ui.screens.flow_selection.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.Tenant

@Composable
fun FlowSelectionNansei(navController: NavHostController) {
    val loginTitle = stringResource(id = R.string.login)
    RSScreenWithBackground {
        // The start, end and top padding are fixed. The bottom padding depends on the tenant:
        // Miyako gets 42.dp and every other tenant gets 29.dp.
        RSPrimaryCard(
            modifier = Modifier.align(Alignment.Center),
            paddingValues = PaddingValues(
                start = 14.dp,
                end = 14.dp,
                top = 35.dp,
                bottom = if (AppState.envConfig.currentTenant == Tenant.Miyako) 42.dp else 29.dp
            ),
        ) {
            // The content description is null, so accessibility services treat the logo as
            // decorative.
            Image(
                painter = painterResource(id = R.drawable.tenant_logo),
                contentDescription = null
            )
            Spacer(modifier = Modifier.height(62.dp))
            // Login pushes the login route onto the existing back stack, so pressing back returns
            // to this screen.
            RSButton(
                onClick = { navController.navigate(NavRoute.Login.path) },
                style = RSButtonStyle.Primary,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .fillMaxWidth(),
                enabled = true
            ) {
                RSText(
                    text = loginTitle,
                    fontSize = 15.sp,
                    rsTextStyle = RSTextStyle.Secondary,
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
            // Enrollment opens the terms of service screen. The route comes from withRegisterFlow
            // with RegisterFlow.NotEnrolled, so the chosen flow travels as part of the
            // destination.
            RSButton(
                onClick = {
                    navController.navigate(
                        NavRoute.TermsOfService.withRegisterFlow(RegisterFlow.NotEnrolled)
                    )
                },
                style = RSButtonStyle.Secondary,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .fillMaxWidth(),
                enabled = true
            ) {
                // The label and a smaller explanatory line are stacked and centered inside the
                // button. The note uses 10.sp text on a 12.sp line height so it stays compact
                // under the main label.
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    RSText(text = stringResource(id = R.string.enroll_now),)
                    RSText(
                        text = stringResource(id = R.string.note_when_enroll_now),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 12.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
           // The link below passes the same string resource as both text and clickableText, and
           // uses the same normal_text color for both.
           Spacer(modifier = Modifier.height(32.dp))

            // 「登録せずに利用する」リンク
            RSClickableText(
                text = stringResource(id = R.string.use_without_registration),
                clickableText = stringResource(id = R.string.use_without_registration),
                textColor = colorResource(id = R.color.normal_text),
                clickableTextColor = colorResource(id = R.color.normal_text),
                fontSize = 13.sp,
                onClick = {
                    // 登録なしで過ごすを選択した場合は、通知無しで進める
                    AppState.showNotificationIcon = false
                    navController.navigate(NavRoute.Home.path) {
                        // Nothing stays under Home, so pressing back from Home does not return to
                        // this selection screen.
                        popUpTo(0) // スタックをクリアしてHomeに遷移
                    }
                }
            )
            // This note sits below the link and explains the no-registration option, using 13.sp
            // text on a 22.sp line height.
            Spacer(modifier = Modifier.height(32.dp))

            // ノート: 登録せずに利用する場合の説明
            RSText(
                text = stringResource(id = R.string.note_when_use_without_registration),
                fontSize = 13.sp,
                lineHeight = 22.sp,
                textAlign = TextAlign.Center,
                rsTextStyle = RSTextStyle.Normal
            )
        }
    }
}
