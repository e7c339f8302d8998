/*
 * Shows a fixed web page under the Nansei app bar inside the padded background screen. Back pops
 * one entry, and home clears the whole back stack before opening Home.
 */
package com.zalsavel.user_app.ui.screens.hosizora

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.nansei.AppBarNansei
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.privacy_policy.CommonWebView

/**
 * Nansei "hosizora" page, opened from the information menu: the hosted page under the Nansei app
 * bar, as the questionnaire screen does.
 */
@Composable
fun HosizoraScreen(navController: NavController) {
    // This padding frames both the app bar and the web view, since both sit in the column below.
    RSScreenWithBackground(
        contentPadding = PaddingValues(start = 14.dp, end = 14.dp, top = 12.dp, bottom = 20.dp)
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Back press pops only this screen and returns to whatever opened it.
            AppBarNansei(
                title = stringResource(R.string.hosizora),
                showBackButton = true,
                onBackPressed = {
                    navController.popBackStack()
                },
                onHomePressed = {
                    navController.navigate(NavRoute.Home.path) {
                        // popUpTo(0) pops all entries, so Home is left alone on the stack and back
                        // from it does not come here.
                        popUpTo(0)
                    }
                }
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The web view loads this URL below the bar, 16 dp under it.
            CommonWebView(
                url = "https://hosizora.example/"
            )
        }
    }
}
