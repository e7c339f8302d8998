/*
 * Renders a centered card that asks the user to sign in with a Kintetsu ID, plus a back icon, over
 * the screen background. Tapping the card's button stores KintetsuID in AppState.miyakoLoginType
 * and then opens the LoginWithKintetsu route, so the login type is already set in shared state
 * when that screen is pushed.
 */
package com.zalsavel.user_app.ui.screens.kintetsu_change_member_info

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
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
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import org.openapitools.client.models.MiyakoLoginType

/**
 * Takes the NavController so that both the login button and the back icon act on the same
 * navigation stack.
 */
@Composable
fun KintetsuChangeMemberInfoScreen(navController: NavController) {
    RSScreenWithBackground {
        // Modifier.align needs the alignment scope that the RSScreenWithBackground content lambda
        // provides. The bottom padding is 56 dp for the Miyako tenant and 29 dp for any other
        // tenant, while the other three sides are fixed.
        RSPrimaryCard(
            padding = PaddingValues(
                start = 23.dp,
                top = 50.dp,
                end = 23.dp,
                bottom = if (AppState.envConfig.currentTenant == Tenant.Miyako) 56.dp else 29.dp,
            ),
            modifier = Modifier.align(Alignment.Center),
        ) {
            // title
            RSText(
                text = stringResource(R.string.login_with_kintetsu_id),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 22.sp,
                textAlign = TextAlign.Center,
            )
            // description
            Spacer(modifier = Modifier.height(26.dp))
            RSText(
                text = stringResource(R.string.login_with_kintetsu_id_description),
                fontSize = 14.sp,
                lineHeight = 22.sp,
                modifier = Modifier.fillMaxWidth()
            )
            // login button
            Spacer(modifier = Modifier.height(26.dp))
            // The login type is assigned before navigate is called, so the new screen never opens
            // with a stale value. The button is always enabled.
            RSButton(
                onClick = {
                    AppState.miyakoLoginType = MiyakoLoginType.KintetsuID
                    navController.navigate(NavRoute.LoginWithKintetsu.path)
                },
                style = RSButtonStyle.Primary,
                modifier = Modifier.fillMaxWidth(),
                enabled = true,
                content = ComposableSingletonsKintetsuChangeMemberInfoScreenKt.lambda1,
            )
        }
        // Tapping this icon pops the current screen off the back stack instead of navigating to a
        // named route.
        RSRoundedButtonIcon(
            painter = painterResource(id = R.drawable.back_ic),
            onClick = { navController.popBackStack() }
        )
    }
}
