/*
 * Shows a card inviting the user to link the two IDs. Once per entry into composition, it reads an
 * error message from the current back stack entry's saved state handle and shows it above the
 * description. The main button navigates to the linkage route, a clickable text opens the
 * WhatKintetsuId overlay, and a rounded icon button pops back. Two remembered state values drive
 * the screen: the error text and the overlay flag.
 */
package com.zalsavel.user_app.ui.screens.link_miyako_with_kintesu

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.kintetsu_common_id_confirm.WhatKintetsuId
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

@Composable
fun LinkMiyakoWithKintetsuScreen(
    navController: NavController
) {
    // Set by the clickable text and cleared by the overlay's callback; while true the overlay is
    // composed.
    var showWhatIsKintetsuId by remember { mutableStateOf(false) }
    // An empty string means there is no error; any non-empty value adds the error block plus a
    // 20dp gap.
    var errMsg by remember { mutableStateOf("") }
    // Show an error handed back by the linking screen through the saved state handle
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once each time the composable enters composition. It takes
        // only the flow's value at that moment rather than collecting it, and a null value leaves
        // errMsg unchanged.
        navController
            .currentBackStackEntry
            ?.savedStateHandle
            ?.getStateFlow<String?>("ERROR_MESSAGE_WHEN_LINK_MIYAKO_WITH_KINTETSU", null)?.let { msg ->
                msg.value?.let {
                    errMsg = it
                }
            }
    }
    RSScreenWithBackground {
        // The bottom padding depends on the tenant: 56dp for Miyako and 29dp for any other tenant.
        RSPrimaryCard(
            contentPadding = PaddingValues(
                start = 23.dp, end = 23.dp,
                top = 50.dp,
                bottom = if(AppState.envConfig.currentTenant == Tenant.Miyako) 56.dp else 29.dp
            ),
            modifier = Modifier.align(Alignment.Center)
        ) {
            RSText(
                text = stringResource(R.string.link_kintetsu_id_and_miyako),
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                fontSize = 22.sp
            )
            Spacer(Modifier.height(26.dp))
            if(errMsg.isNotEmpty()) {
                RSErrorMessage(errMsg)
                Spacer(modifier = Modifier.height(20.dp))
            }
            RSText(
                text = stringResource(R.string.link_miyako_and_kintetsu_description),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 14.sp,
                lineHeight = 22.sp
            )
            Spacer(Modifier.height(26.dp))
            // Pushes the linkage route onto the back stack. Because enabled is fixed to true, the
            // button can always be tapped.
            RSButton(
                onClick = {
                    navController.navigate(NavRoute.LinkageMiyakoWithKintetsu.path)
                },
                modifier = Modifier.fillMaxWidth(),
                style = RSButtonStyle.Primary,
                enabled = true
            ){
                RSText(
                    text = "IDをつなげる",
                )
            }
            Spacer(Modifier.height(30.dp))
            // The text and clickableText come from the same string resource, so the whole text
            // acts as the link.
            RSClickableText(
                text = stringResource(R.string.what_is_kintetsu_id),
                clickableText = stringResource(R.string.what_is_kintetsu_id),
                fontSize = 14.sp,
                onClick = {
                    showWhatIsKintetsuId = true
                }
            )
        }

        // Composed after the card inside the background container; the lambda passed to
        // WhatKintetsuId resets the flag to hide it again.
        if(showWhatIsKintetsuId) {
            WhatKintetsuId {
                showWhatIsKintetsuId = false
            }
        }

        // Pops the back stack, leaving this screen.
        RSRoundedButtonIcon(
            painter = painterResource(id = R.drawable.back_ic),
            onClick = {
                navController.popBackStack()
            }
        )
    }
}
