/*
 * Shows a card asking whether the user has a Kintetsu ID. Its two buttons navigate to the
 * member-change route or the member-program registration route, a round icon pops the back stack,
 * and a clickable text opens an explanatory dialog. Whether the dialog is shown is held in one
 * remembered boolean owned by KintetsuCommonIdConfirmScreen. The text sets it to true and the
 * dialog's close callback sets it to false.
 */
package com.zalsavel.user_app.ui.screens.kintetsu_common_id_confirm

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

/**
 * Screen entry point. It needs a NavController for forward navigation and for popping back.
 */
@Composable
fun KintetsuCommonIdConfirmScreen(navController: NavController){
    // Starts false so the dialog is hidden on first composition. remember keeps the flag across
    // recompositions, but it resets if the screen leaves composition.
    var showWhatIsKintetsuId by remember { mutableStateOf(false) }

    // The card's bottom padding depends on the tenant: 56dp for Tenant.Miyako and 29dp for any
    // other tenant. The top padding stays at 50dp either way.
    RSScreenWithBackground (
        content = {
            RSPrimaryCard(
                modifier = Modifier.align(Alignment.Center),
                padding = PaddingValues(start = 23.dp, end = 23.dp, top = 50.dp, bottom = if(AppState.envConfig.currentTenant == Tenant.Miyako)56.dp else 29.dp)
            ){
                RSText(
                    text = stringResource(R.string.do_you_have_kintetsu_id),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 22.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(90.dp))
                // navigate adds the destination on top of the back stack, so pressing back from
                // the member-change screen returns here.
                RSButton(
                    onClick = {
                        navController.navigate(NavRoute.KintetsuChangeMemberInfo.path)
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier.fillMaxWidth(),

                    content = {
                        RSText(
                            text = stringResource(R.string.member_change),
                            fontSize = 18.sp
                        )
                    }
                )
                Spacer(modifier = Modifier.height(20.dp))
                // Shares the Primary button's width and label size but uses the Secondary style.
                // It routes to program selection for registration rather than straight to a
                // registration form.
                RSButton(
                    onClick = {
                        navController.navigate(NavRoute.SelectMemberProgramRegister.path)
                    },
                    style = RSButtonStyle.Secondary,
                    modifier = Modifier.fillMaxWidth(),
                    content = {
                        RSText(
                            text = stringResource(R.string.member_registration),
                            fontSize = 18.sp
                        )
                    }
                )


                Spacer(modifier = Modifier.height(42.dp))
                // The same string resource is passed as both the full text and the clickable text.
                // Clicking only flips the state flag, and the dialog appears on the next
                // recomposition.
                RSClickableText(
                    text = stringResource(id = R.string.what_is_kintetsu_id),
                    clickableText = stringResource(R.string.what_is_kintetsu_id),

                    fontSize = 14.sp,
                    onClick = {
                        showWhatIsKintetsuId = true
                    }
                )

            }
            RSRoundedButtonIcon(
                icon = painterResource(id = R.drawable.back_ic),
                onClick = {
                    navController.popBackStack()
                }
            )
            if(showWhatIsKintetsuId){
                // The trailing lambda is onCancelPress. Clearing the flag removes the dialog from
                // composition on the next recomposition.
                WhatKintetsuId {
                    showWhatIsKintetsuId = false
                }
            }
        },
    )

}

/**
 * Full-width modal with a title, a description and a centred Close button. It holds no state of
 * its own, and closing depends entirely on the caller's onCancelPress.
 */
@Composable
fun WhatKintetsuId(
    onCancelPress: () -> Unit
){
    // The empty onDismissRequest ignores back presses and taps outside the dialog, so only the
    // Close button can dismiss it. Turning off usePlatformDefaultWidth lets fillMaxWidth span the
    // window instead of the platform's narrower default.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ){
        // Modifier order matters here. The first padding leaves a 24dp margin from the window
        // edges, clip and background then paint only the inset area, and the second padding places
        // the content 24dp horizontally and 30dp vertically inside the rounded background.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .clip(shape = RoundedCornerShape(10.dp))
                .background(colorResource(id = R.color.primary_bg))
                .padding(horizontal = 24.dp, vertical = 30.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RSText(text = stringResource(id = R.string.what_is_kintetsu_id), fontSize = 22.sp)
            Spacer(modifier = Modifier.height(22.dp))
            RSText(text = stringResource(id = R.string.what_is_kintetsu_dialog_description), lineHeight = 28.sp)
            Spacer(modifier = Modifier.height(26.dp))
            // The fixed 140dp width and CenterHorizontally override the Column's Start alignment
            // for this button only.
            RSButton(
                onClick = {
                    onCancelPress()
                },
                style = RSButtonStyle.Secondary,
                modifier = Modifier.width(140.dp).align(Alignment.CenterHorizontally),
                content = {
                    RSText(stringResource(R.string.close), fontSize = 16.sp)
                    },

            )

        }
    }
}
