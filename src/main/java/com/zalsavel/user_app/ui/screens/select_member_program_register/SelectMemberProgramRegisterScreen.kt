/*
 * Shows the registration entry screen, where a user picks which member program to sign up with.
 * Each of the two buttons writes its choice to the shared AppState.miyakoLoginType and then
 * navigates. The MiyakoPlus choice goes to the terms-of-service route tagged with
 * RegisterFlow.NotEnrolled, and the KintetsuID choice goes to the Kintetsu registration route. A
 * local flag opens and closes an explanation overlay about the Kintetsu ID. A rounded back button
 * pops the navigation stack.
 */
package com.zalsavel.user_app.ui.screens.select_member_program_register

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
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
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.kintetsu_common_id_confirm.WhatKintetsuId
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.Tenant

import org.openapitools.client.models.MiyakoLoginType

@Composable
fun SelectMemberProgramRegisterScreen(
    navController: NavController
) {
    // Controls whether the WhatKintetsuId overlay is shown. The link below sets it to true and the
    // overlay's cancel callback sets it back to false. Because it uses remember rather than
    // rememberSaveable, it keeps its value across recompositions but not across activity
    // recreation.
    var showWhatIsKintetsuId by remember {
        mutableStateOf(false)
    }

    RSScreenWithBackground {
        // The bottom padding depends on the active tenant: 56.dp when it is Tenant.Miyako and
        // 29.dp for any other tenant, while the other sides stay fixed.
        RSPrimaryCard(
            modifier = Modifier
                .align(Alignment.Center),
            paddingValues = PaddingValues(
                start = 23.dp,
                top = 50.dp,
                end = 23.dp,
                bottom = if (AppState.envConfig.currentTenant == Tenant.Miyako) 56.dp else 29.dp,
            )
        ) {
            RSText(
                stringResource(R.string.process_to_miyako_register),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                fontSize = 22.sp
            )
            Spacer(modifier = Modifier.height(46.dp))
            // Primary path: the login type is set to MiyakoPlus before navigate is called, so the
            // shared AppState already holds the choice when the terms-of-service destination
            // opens. The route string is built with the NotEnrolled register flow.
            RSButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    AppState.miyakoLoginType = MiyakoLoginType.MiyakoPlus
                    navController.navigate(NavRoute.TermsOfService.withRegisterFlow(RegisterFlow.NotEnrolled))
                },
                enabled = true,
                style = RSButtonStyle.Primary,
                text = {
                    RSText(stringResource(R.string.showa_plus_enroll), fontSize = 20.sp)
                }
            )
            Spacer(modifier = Modifier.height(60.dp))
            RSText(
                text = stringResource(R.string.select_member_program_register_description),
                textAlign = TextAlign.Center,
                style = RSTextStyle.Primary,
                fontSize = 14.sp,
                lineHeight = 22.sp
            )
            // The Kintetsu button below follows the same order: it writes KintetsuID to AppState
            // and then navigates. It uses the bare route path with no register flow attached, and
            // its label is a hard-coded literal rather than a string resource.
            Spacer(modifier = Modifier.height(10.dp))
            // Kintetsu ID
            RSButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                onClick = {
                    AppState.miyakoLoginType = MiyakoLoginType.KintetsuID
                    navController.navigate(NavRoute.RegisterWithKintetsu.path)
                },
                enabled = true,
                style = RSButtonStyle.Secondary,
                text = {
                    RSText(
                        "近鉄ID、和洋記央堂GOLDを\nお持ちの方はこちら  >",
                        textAlign = TextAlign.Center,
                        fontSize = 14.sp
                    )
                }
            )

            Spacer(modifier = Modifier.height(20.dp))

            // The same resource string is passed as both the text and the clickable part. A tap
            // only flips the local flag and does not navigate.
            RSClickableText(
                text = stringResource(R.string.what_is_kintetsu_id),
                clickableText = stringResource(R.string.what_is_kintetsu_id),
                fontSize = 14.sp,
                onClick = {
                    showWhatIsKintetsuId = true
                }
            )
        }

        // The overlay exists in composition only while the flag is true. Dismissing it clears the
        // flag and removes it.
        if (showWhatIsKintetsuId) {
            WhatKintetsuId(onCancelPress = { showWhatIsKintetsuId = false })
        }

        // Back pops the current entry off the NavController stack. If the stack has nothing to
        // pop, popBackStack returns false and the screen stays where it is.
        RSRoundedButtonIcon(
            painter = painterResource(R.drawable.back_ic),
            onClick = {
                navController.popBackStack()
            }
        )
    }
}
