/*
 * Renders the page confirming that a coupon was used: a top-aligned column with the coupon name, a
 * divider, a success title and, when the logged-in member has a membership number, that number's
 * barcode. A close button sits in the bottom-right corner of the same background container and
 * runs onClose. By default, onClose pops the back stack to the Nansei coupon route and keeps that
 * route. The membership number comes from the shared LoginState singleton, not from a parameter.
 */
package com.zalsavel.user_app.ui.screens.use_coupon_complete.component

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSBarcode
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.extentions.toMembershipNumberFormat

import org.openapitools.client.models.Coupon

/**
 * Completion screen shown after a coupon is used. It shows the coupon name, a success message and,
 * when a membership number is set, its barcode. The close button returns to the Nansei coupon
 * screen unless the caller passes another onClose.
 */
@Composable
fun UseCouponCompleteContentNansei(
    navController: NavHostController,
    coupon: Coupon,
    onClose: () -> Unit = {
        navController.popBackStack(
            NavRoute.NanseiCoupon.withArgsFormat("nanseiCouponToNavigate"),
            false
        )
    }
) {
    // Read from the shared login singleton during composition; an empty value hides the barcode
    // below.
    val membershipNumber = LoginState.instance.membershipNumber

    // The button below is placed with Modifier.align(Alignment.BottomEnd), so this content scope
    // positions its children like a Box, with later children drawn over earlier ones.
    RSScreenWithBackground(false, PaddingValues(0.dp)) {
        Column(modifier = Modifier.fillMaxSize().padding(start = 38.dp, top = 28.dp, end = 38.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {
            RSText(coupon.name, Modifier.fillMaxWidth(), 18.sp, 20.sp, style = RSTextStyle.Normal)
            Spacer(Modifier.height(12.dp))
            Divider(color = colorResource(R.color.divider), modifier = Modifier.fillMaxWidth())
            Spacer(Modifier.height(60.dp))
            RSText(
                stringResource(R.string.coupon_use_success_title),
                Modifier.fillMaxWidth(),
                18.sp,
                24.sp,
                TextAlign.Center,
                style = RSTextStyle.Normal
            )
            Spacer(Modifier.height(48.dp))
            // Barcode of the membership number, shown only when one is set
            if (membershipNumber.isNotEmpty()) {
                RSBarcode(membershipNumber, membershipNumber.toMembershipNumberFormat())
            }
        }

        // Declared after the Column, so it is drawn on top of it; its padding keeps it 30dp from
        // the right edge and 14dp from the bottom edge.
        RSRoundedButtonIcon(
            painterResource(R.drawable.close_ic),
            Modifier.align(Alignment.BottomEnd),
            padding = PaddingValues(end = 30.dp, bottom = 14.dp),
            containerColor = colorResource(R.color.secondary),
            tintColor = colorResource(R.color.primary)
        ) {
            // Runs onClose, so callers can replace the default. With the default, popBackStack
            // passes inclusive as false, which keeps the coupon route and removes only the screens
            // above it.
            onClose()
        }
    }
}
