/*
 * Renders the login-flow choice screen as one centered card showing the tenant logo, a
 * login-required note and three ways onward, all driven through the passed NavHostController. The
 * primary button opens the login route and also writes KintetsuID into AppState.miyakoLoginType.
 * The secondary button goes to the Nishitetsu terms-of-service route, and the link at the bottom
 * opens the guest hotel list. Beyond the controller, the screen reads and writes only the shared
 * AppState object: it reads the current tenant for layout and sets the login type on click.
 */
package com.zalsavel.user_app.ui.screens.flow_selection.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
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
import com.zalsavel.user_app.utils.Tenant

import org.openapitools.client.models.MiyakoLoginType

/**
 * 西鉄アプリのログインフロー選択画面。
 */
@Composable
fun FlowSelectionNishitetsu(
    navController: NavHostController
) {
    // Resolved once in composable scope so that the login button's content lambda can use the
    // captured value.
    val labelLoginButton = stringResource(id = R.string.login)

    RSScreenWithBackground {
        // The bottom padding depends on the configured tenant: Tenant.Miyako gets 42.dp and every
        // other tenant gets 29.dp, while the other three sides stay fixed.
        RSPrimaryCard(
            padding = PaddingValues(
                start = 14.dp,
                top = 35.dp,
                end = 14.dp,
                bottom = if (AppState.envConfig.currentTenant == Tenant.Miyako) 42.dp else 29.dp
            ),
            modifier = Modifier.align(Alignment.Center)
        ) {
            // With a null contentDescription, accessibility services treat the logo as decorative
            // and do not announce it.
            Image(
                painter = painterResource(id = R.drawable.tenant_logo),
                contentDescription = null
            )
            Spacer(modifier = Modifier.height(27.dp))

            RSText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.login_required_description),
                fontSize = 13.sp,
                lineHeight = 22.sp,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(24.5.dp))
            // The login type is not passed in the route. It is written to AppState in the same
            // click handler that navigates, so code behind NavRoute.Login has to read it from
            // there.
            RSButton(
                onClick = {
                    navController.navigate(NavRoute.Login.path)
                    AppState.miyakoLoginType = MiyakoLoginType.KintetsuID
                },
                style = RSButtonStyle.Primary,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .fillMaxWidth(),
                enabled = true
            ) {
                RSText(text = labelLoginButton, style = RSTextStyle.Secondary, fontSize = 15.sp)
            }
            Spacer(modifier = Modifier.height(20.dp))
            // The staff path goes to the Nishitetsu terms-of-service route rather than straight to
            // login.
            RSButton(
                onClick = { navController.navigate(NavRoute.TermsOfServiceNishitetsu.path) },
                style = RSButtonStyle.Secondary,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .fillMaxWidth(),
                enabled = true,
                content = { RSText(text = stringResource(R.string.use_as_staff)) }
            )

            Spacer(modifier = Modifier.height(36.dp))

            // The same string resource is passed as both the display text and the clickable text,
            // and tapping it opens the guest hotel list without any login step.
            RSClickableText(
                text = stringResource(id = R.string.see_hotel_list),
                clickableText = stringResource(id = R.string.see_hotel_list),
                fontSize = 12.sp,
                onClick = {
                    navController.navigate(NavRoute.HotelListForGuest.path)
                }
            )
        }
    }
}
