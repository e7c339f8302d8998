/*
 * Shows a fixed checkout-complete screen: a centred title, then a card with a confirmation mark,
 * three notices about leaving the room, returning the card key and receipts, and a button back to
 * Home. All text comes from string resources, so it follows the device locale. The only state is
 * the scroll position. The only action is navigation: the button unwinds the back stack down to
 * the Home route.
 */
package com.zalsavel.user_app.ui.screens.checkout

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.checkout.components.RenderCheckoutNoticeInformation

@Composable
fun CheckoutResultScreen(navController: NavHostController) {
    // Remembered, so the scroll offset survives recompositions of this screen instead of jumping
    // back to the top.
    val scrollState = rememberScrollState()
    RSScreenWithBackground(
        padding = PaddingValues(14.dp, 12.dp, 14.dp, 12.dp)
    ) {
        // The content is taller than many screens, so the whole column scrolls rather than
        // clipping the lower notices and the button.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {
            RSText(
                text = stringResource(R.string.bill_check_out),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 22.sp,
                lineHeight = 30.sp,
                align = TextAlign.Center,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(32.dp))
            // Padding order is start, top, end, bottom; the 50dp top gives the card extra room
            // above the "completed" text.
            RSPrimaryCard(
                padding = PaddingValues(15.dp, 50.dp, 15.dp, 22.dp),
            ) {
                RSText(
                    text = stringResource(R.string.checkout_completed),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    style = RSTextStyle.Normal
                )
                Spacer(modifier = Modifier.height(20.dp))
                Image(
                    painter = painterResource(R.drawable.circle_check),
                    contentDescription = "checkout check image",
                    contentScale = ContentScale.Crop
                )
                Spacer(modifier = Modifier.height(55.dp))
                RSText(text = stringResource(R.string.info_at_check_out), fontSize = 16.sp, fontWeight = FontWeight.Bold, style = RSTextStyle.Normal)
                // Separates the "info at checkout" heading from the notices below it; the 12dp top
                // padding sits between the heading and the line.
                Divider(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth(),
                    color = colorResource(R.color.normal_text)
                )
                Spacer(modifier = Modifier.height(20.dp))
                // Each notice is a title plus a body text, spaced 20dp apart so the three blocks
                // read as separate items.
                RenderCheckoutNoticeInformation(
                    title = stringResource(R.string.leaving_the_room),
                    description = stringResource(R.string.leaving_the_room_note)
                )
                Spacer(modifier = Modifier.height(20.dp))
                RenderCheckoutNoticeInformation(
                    title = stringResource(R.string.return_of_card_key),
                    description = stringResource(R.string.return_of_card_key_note)
                )
                Spacer(modifier = Modifier.height(20.dp))
                // The receipt notice joins two string resources into one description. The
                // separator adds a blank line between them, so it renders as two paragraphs, and
                // the second one starts with a single space.
                RenderCheckoutNoticeInformation(
                    title= stringResource(R.string.info_issuing_receipts),
                     description =stringResource(R.string.info_issuing_receipts_1)
                             + "\n\n " +
                             stringResource(R.string.info_issuing_receipts_2))
                Spacer(modifier = Modifier.height(20.dp))
                // With inclusive = false, popBackStack removes every entry above the Home route
                // and leaves Home itself on top. If Home is not on the back stack, the call pops
                // nothing and returns false, so the user stays on this screen.
                RSButton(
                    onClick = {
                        navController.popBackStack(NavRoute.Home.path, false)
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    height = 36.dp
                ) {
                    RSText(text = stringResource(R.string.back_to_home))
                }
            }
        }
    }
}
