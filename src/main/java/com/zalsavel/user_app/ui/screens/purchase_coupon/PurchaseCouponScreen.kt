/*
 * Builds the coupon purchase screen on the shared background: a scrollable column with a centred
 * title followed by the purchase content, plus a back button. Navigation runs through the single
 * NavHostController, which is passed down to the content and used by the back button to pop the
 * back stack. The couponCode parameter is accepted but not passed to any child shown here.
 */
package com.zalsavel.user_app.ui.screens.purchase_coupon

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.screens.purchase_coupon.component.PurchaseCouponContent

@Composable
fun PurchaseCouponScreen(
    navController: NavHostController,
    couponCode: String,
) {
    // Remembered so the scroll position survives recomposition.
    val scrollState = rememberScrollState()
    RSScreenWithBackground{
        // With verticalScroll, content taller than the screen scrolls instead of being clipped;
        // the 20dp top padding keeps the title off the top edge.
        Column(
            modifier = Modifier.fillMaxSize().align(Alignment.Center).padding(top = 20.dp).verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RSText(
                text = stringResource(R.string.purchase_coupon_title),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 22.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(35.dp))
            // The content gets the same controller, so it can navigate on its own.
            PurchaseCouponContent(navController = navController)
        }
        // Declared after the column, so in a stacking container it is drawn over the scrolling
        // content; tapping it pops the current destination and returns to the previous one.
        RSRoundedButtonIcon(
            painter = painterResource(id = R.drawable.back_ic),
            onClick = {
                navController.popBackStack()
            }
        )
    }
}
