/*
 * Shows the coupon purchase terms: a title, then a card holding a WebView that loads the
 * membership terms page from AppHelper, and two buttons under it. Accepting pushes the credit card
 * entry route. Cancel and the back icon both pop the back stack. The screen keeps no state of its
 * own, and the page address is read again on every recomposition.
 */
package com.zalsavel.user_app.ui.screens.coupon_purchase_term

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
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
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
import com.zalsavel.user_app.utils.AppHelper

@Composable
fun CouponPurchaseTermScreen(navController: NavHostController) {
    // This is read on each composition and captured by both the factory and update lambdas, so the
    // two always load the same address.
    val URL = AppHelper.termsOfMembershipUrl
    RSScreenWithBackground(
        contentPadding = PaddingValues(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 20.dp)
    ) {

        // The two-dimensional Alignment passed to align means the background component's content
        // lambda has a box scope. The column is centred within it, and the top padding pushes the
        // title down from the top edge.
        Column(
            Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .padding(top = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){

            RSText(
                text = stringResource(R.string.purchase_coupon_title),
                textAlign = TextAlign.Center,
                fontSize = 22.sp,
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(modifier = Modifier.height(35.dp))

            RSPrimaryCard(contentPadding = PaddingValues(start = 14.dp, top = 38.dp, end = 14.dp, bottom = 14.dp)) {

                RSText(
                    text = stringResource(R.string.coupon_purchase_terms),
                    textAlign = TextAlign.Center,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    style = RSTextStyle.Normal,
                    modifier = Modifier.fillMaxWidth()
                )

                Spacer(modifier = Modifier.height(12.dp))

                Divider(
                    modifier = Modifier
                        .height(1.dp),
                    color = colorResource(R.color.term_view_border)
                )

                Spacer(modifier = Modifier.height(20.dp))

                // weight(1f) gives this box the card's height left over after the heading,
                // divider, spacers and buttons, so the buttons stay in view however long the page
                // is. clipToBounds keeps the WebView's drawing inside the border.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .border(1.dp, colorResource(R.color.term_view_border))
                        .clipToBounds(),
                    contentAlignment = Alignment.TopStart
                ) {

                    // factory builds the WebView once, when the view is first created. update runs
                    // after factory and again whenever this AndroidView recomposes, and each run
                    // calls loadUrl with the current URL.
                    AndroidView(
                        factory = { context ->
                            WebView(context).apply {
                                // With a WebViewClient set, links tapped in the terms page load
                                // inside this view instead of being passed to another app.
                                webViewClient = WebViewClient()
                                // JavaScript is turned on so that scripts in the terms page run.
                                settings.javaScriptEnabled = true
                                loadUrl(URL)
                            }
                        },
                        modifier = Modifier.fillMaxSize(),
                        update = { webView ->
                            webView.loadUrl(URL)
                        }
                    )
                }


                // Accepting uses navigate, which pushes the card entry screen. This screen stays
                // on the back stack, so going back from there returns here.
                Spacer(modifier = Modifier.height(20.dp))

                //accept purchase
                RSButton(
                    onClick = {
                        navController.navigate(NavRoute.EnterCreditCardInformation.path)
                              },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 38.dp),
                    height = 43.dp
                ) {
                    RSText(
                        text = stringResource(R.string.purchase_and_accept),
                        textAlign = TextAlign.Center
                    )
                }

                // Cancel has the same effect as the back icon: popBackStack returns to whichever
                // screen opened this one.
                Spacer(modifier = Modifier.height(16.dp))

                //cancel
                RSButton(
                    onClick = {
                        navController.popBackStack()
                              },
                    style = RSButtonStyle.Secondary,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 38.dp),
                    height = 43.dp
                ) {
                    RSText(
                        text = stringResource(R.string.cancel),
                        textAlign = TextAlign.Center
                    )
                }

            }
        }

        // It is declared after the column inside the same background scope, so it is drawn over
        // the column.
        RSRoundedButtonIcon(
            painterResource(R.drawable.back_ic),
            onClick = {
                navController.popBackStack()
            }
        )
    }
}
