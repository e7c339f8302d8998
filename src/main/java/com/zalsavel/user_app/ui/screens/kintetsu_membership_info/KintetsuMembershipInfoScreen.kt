/*
 * Lays out a single centered card of three text blocks from string resources and a full-width
 * primary button, placed inside RSScreenWithBackground together with a rounded back icon button.
 * The only state used is the passed NavHostController: the card's button pushes the route for
 * entering the Miyako number, and the icon pops the back stack.
 */
package com.zalsavel.user_app.ui.screens.kintetsu_membership_info

import androidx.compose.foundation.layout.Column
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
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute

@Composable
fun KintetsuMembershipInfoScreen(navController: NavHostController){
    RSScreenWithBackground () {
        // Modifier.align can only be called here because RSScreenWithBackground's content lambda
        // supplies an alignment scope; the bottom padding (40.dp) is larger than the top (14.dp).
        RSPrimaryCard(
            padding = PaddingValues(start = 23.dp, top = 14.dp, end = 23.dp, bottom = 40.dp),
            modifier = Modifier.align(Alignment.Center)
        ) {
            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                RSText(stringResource(R.string.link_kintetsu_id_and_miyako), fontSize = 22.sp, lineHeight = 28.sp, textAlign = TextAlign.Center)
                Spacer(Modifier.height(26.dp))
                // Unlike the title, the two body texts set no textAlign, so they keep RSText's
                // default alignment.
                RSText(stringResource(R.string.link_kintetsu_id_and_miyako_content), fontSize = 14.sp, lineHeight = 22.sp)
                Spacer(Modifier.height(26.dp))
                RSText(stringResource(R.string.link_kintetsu_id_and_miyako_note), fontSize = 14.sp, lineHeight = 22.sp)
                // The 44.dp gap sets the button further from the text than the 26.dp gaps between
                // text blocks.
                Spacer(Modifier.height(44.dp))

                // navigate pushes onto the back stack, so returning from that route comes back to
                // this screen.
                RSButton ({navController.navigate(NavRoute.KintetsuMembershipEnterMiyakoNumber.path)}, style = RSButtonStyle.Primary, modifier = Modifier.fillMaxWidth()) {
                    RSText(stringResource(R.string.collaborate_with_miyako_member), style = RSTextStyle.Secondary)
                }
            }
        }
        RSRoundedButtonIcon(icon = painterResource(R.drawable.back_ic)) {
            // popBackStack leaves this screen for the previous destination; if nothing is below
            // it, no navigation happens and the call returns false.
            navController.popBackStack()
        }
    }
}
