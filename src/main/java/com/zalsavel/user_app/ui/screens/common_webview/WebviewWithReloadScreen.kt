/*
 * Shows a web page inside a card, with a back button and a reload button in a row above it. Back
 * pops the navigation back stack. Reload flips a boolean that lives in this composable. The
 * flipped value is passed to CommonWebView, so each tap hands it a different value than before.
 */
package com.zalsavel.user_app.ui.screens.common_webview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.screens.privacy_policy.CommonWebView

@Composable
fun WebViewScreenWithReload(
    navController: NavHostController,
    url: String
) {
    // Flipped, not set, so every tap changes the value: false to true, then true to false. A
    // repeat tap is never a no-op. Because this uses remember and not rememberSaveable, the value
    // goes back to false after a configuration change.
    var reloadTrigger by remember { mutableStateOf(false) }

    // The Refresh vector painter is remembered, so it is built once and not rebuilt on each
    // recomposition.
    val refreshPainter = rememberVectorPainter(Icons.Default.Refresh)

    RSScreenWithBackground(
        contentPadding = PaddingValues(
            start = 14.dp,
            end = 14.dp,
            top = 12.dp,
            bottom = 20.dp
        )
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxSize()
        ) {
            // Top Row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Back
                RSRoundedButtonIcon(
                    icon = painterResource(R.drawable.back_ic),
                    onClick = { navController.popBackStack() }
                )

                // Reload
                RSRoundedButtonIcon(
                    icon = refreshPainter,
                    containerColor = colorResource(R.color.primary),
                    onClick = {
                        reloadTrigger = !reloadTrigger
                    }
                )
            }

            // WebView
            RSPrimaryCard(
                contentPadding = PaddingValues(
                    start = 16.dp,
                    end = 16.dp,
                    top = 40.dp,
                    bottom = 18.dp
                )
            ) {
                // The url and the current toggle value are forwarded unchanged. Any reload depends
                // on how CommonWebView reacts when reloadTrigger changes between true and false.
                CommonWebView(
                    url = url,
                    reloadTrigger = reloadTrigger
                )
            }
        }
    }
}
