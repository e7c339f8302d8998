/*
 * Shows the app's terms of use inside a WebView on a card, with the page address, border colour,
 * corner radius and title style picked from the current tenant in AppState.envConfig. The tenant
 * values are read first, during composition. They then feed a back button, an optional title and a
 * WebView box that fills the rest of the card. Tapping back pops the navigation back stack.
 */
package com.zalsavel.user_app.ui.screens.app_terms_of_use

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

@Composable
fun AppTermsOfUseScreen(navController: NavHostController) {
    // Only Nansei and Seagaia have their own page address; every other tenant falls through to the
    // shared appTermsOfUseUrl.
    var url = when (AppState.envConfig.currentTenant) {
        Tenant.Nansei -> AppHelper.appTermsOfUseUrlNansei
        Tenant.Seagaia -> AppHelper.appTermsOfUseUrlSeagaia
        else -> AppHelper.appTermsOfUseUrl
    }
    // Tenants not named here get a transparent colour, so the 1.dp border is still drawn but
    // cannot be seen.
    var termViewBorderColor = when (AppState.envConfig.currentTenant) {
        Tenant.Nansei, Tenant.Seagaia -> colorResource(R.color.term_view_border)
        Tenant.Granvista, Tenant.Nishitetsu -> colorResource(R.color.primary)
        else -> Color.Transparent
    }
    // This when has no else branch, so it must name every tenant; adding a tenant means adding a
    // branch here or the code will not compile. Seagaia gets 1.dp for almost square corners, and
    // all others get 10.dp.
    var cornerRadius = when (AppState.envConfig.currentTenant) {
        Tenant.Nansei, Tenant.Granvista, Tenant.Miyako, Tenant.Indeterminacy -> 10.dp
        Tenant.Seagaia -> 1.dp
        Tenant.Nishitetsu -> 10.dp
    }
    // Nansei alone uses the Normal text style for the title; every other tenant uses Primary.
    var style = if (AppState.envConfig.currentTenant == Tenant.Nansei) {
        RSTextStyle.Normal
    } else {
        RSTextStyle.Primary
    }
    RSScreenWithBackground(
        contentPadding = PaddingValues(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 20.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxSize()
        ) {
            RSRoundedButtonIcon(
                icon = painterResource(R.drawable.back_ic),
                onClick = {
                    navController.popBackStack()
                }
            )
            RSPrimaryCard(
                padding = PaddingValues(start = 16.dp, top = 40.dp, end = 16.dp, bottom = 18.dp)
            ) {
                // Nishitetsu hides both the title and its 20.dp spacer, so its web page starts
                // right under the card's 40.dp top padding.
                if (AppState.envConfig.currentTenant != Tenant.Nishitetsu) {
                    RSText(
                        stringResource(R.string.member_app_terms_of_use_title),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        fontSize = 16.sp,
                        lineHeight = 22.sp,
                        style = style
                    )

                    Spacer(Modifier.height(20.dp))
                }

                // weight(1f) gives the box all the card height left after the title. Clipping and
                // bordering with the same rounded shape keeps the web content inside the drawn
                // corners.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .clip(RoundedCornerShape(cornerRadius))
                        .border(1.dp, termViewBorderColor, RoundedCornerShape(cornerRadius))
                        .clipToBounds(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The factory builds the WebView once and loads the address. The update block
                    // calls loadUrl again with that same address whenever it runs, which can
                    // restart the page load.
                    AndroidView(
                        factory = { context ->
                            WebView(context).apply {
                                // Setting any WebViewClient keeps tapped links loading inside this
                                // WebView instead of passing them to another app. The
                                // onPageFinished override only calls the base method.
                                webViewClient = object : WebViewClient() {
                                    override fun onPageFinished(
                                        view: WebView?,
                                        url: String?
                                    ) {
                                        super.onPageFinished(view, url)
                                    }
                                }
                                // JavaScript is turned on before loadUrl, so it is already active
                                // for the first page load.
                                settings.javaScriptEnabled = true
                                loadUrl(url)
                            }
                        },
                        update = {
                            it.loadUrl(url)
                        },
                        modifier = Modifier.fillMaxSize()
                    )

                }
            }
        }
    }
}
