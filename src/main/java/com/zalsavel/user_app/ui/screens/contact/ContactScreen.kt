/*
 * Shows the contact screen: a back button, a centred card and a trailing spacer, all drawn inside
 * the shared background layout. The back button pops the navigation stack, so this screen expects
 * to be opened through the passed NavHostController. The card's body is supplied by
 * ComposableSingletonsContactScreenKt.lambda_1 rather than written inline.
 */
package com.zalsavel.user_app.ui.screens.contact

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground

@Composable
fun ContactScreen(navController: NavHostController) {
    // Padding is set on the start, top and end sides only, so the bottom edge stays at zero.
    RSScreenWithBackground(contentPadding = PaddingValues(start = 14.dp, top = 12.dp, end = 14.dp)) {
        // popBackStack returns to whichever destination opened this screen.
        RSRoundedButtonIcon(
            painterResource(id = R.drawable.back_ic),
            onClick = {
                navController.popBackStack()
            })
        // The 50dp top padding is much larger than the 32dp bottom padding, which leaves extra
        // room above the card's content.
        RSPrimaryCard(contentPadding = PaddingValues(start = 14.dp, end = 14.dp, top = 50.dp, bottom = 32.dp),
            modifier = Modifier
                .align(Alignment.Center)) {
            // The card's content scope is passed on as this, so the lambda composes inside the
            // card.
            ComposableSingletonsContactScreenKt.lambda_1(this)
        }
        Spacer(modifier = Modifier.height(11.dp))
    }
}
