/*
 * Renders the payment confirmation step of checkout: a titled card with an explanation and a pay
 * button that moves on to point payment. When the screen first enters composition, a one-time
 * effect reads the point object held in AppState.checkOutFlow and, if it reports a timeout, sets a
 * local flag. That flag is the only state this screen keeps, and it decides whether the timeout
 * dialog is drawn over the content. Confirming the dialog clears the flag and unwinds the back
 * stack to the check-in/check-out screen.
 */
package com.zalsavel.user_app.ui.screens.checkout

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSAlertDialog
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState

/**
 * Navigation is this composable's only output: back, pay and the timeout dialog each act through
 * navController.
 */
@Composable
fun AccountPaymentCheckScreen(
    navController: NavHostController
) {

    // Set only by the launched effect and cleared only by the dialog's confirm action; plain
    // remember does not keep it across a configuration change.
    var showTimeOutDialog by remember {
        mutableStateOf(false)
    }

    // With key Unit the block runs once each time this screen enters composition. A null
    // pointObject skips the check, so no dialog is shown.
    LaunchedEffect(key1 = Unit, block = {
        AppState.checkOutFlow.pointObject?.let {
            if (it.isTimeout()) {
                showTimeOutDialog = true
            }
        }
    })
    // Only the inner Column uses this modifier.
    val modifier = Modifier
        .fillMaxSize()
    RSScreenWithBackground(
        paddingValues = PaddingValues(
            start = 14.dp,
            top = 12.dp,
            end = 14.dp,
            bottom = 12.dp
        )
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Pops a single entry, returning to whatever screen opened this one.
            RSTitleWithBackButton(
                title = stringResource(R.string.bill_check_out),
                lineHeight = 30.sp,
                fontSize = 22.sp,
                onBackClick = {
                    //navigate back on stack
                    navController.popBackStack()
                }
            )
            // Sets a fixed gap between the title and the card.
            Spacer(modifier = Modifier.height(32.dp))
            // The large bottom padding leaves room under the pay button inside the card.
            RSPrimaryCard(
                paddingValues = PaddingValues(start = 15.dp, top = 24.dp, end = 15.dp, bottom = 50.dp)
            ) {
                RSText(
                    text = stringResource(R.string.check_point_auto),
                    fontSize = 16.sp,
                    lineHeight = 26.sp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold,
                    style = RSTextStyle.Normal
                )
                Divider(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth(),
                    color = colorResource(id = R.color.normal_text)
                )
                Spacer(
                    modifier = Modifier.height(40.dp)
                )
                RSText(
                    text = stringResource(id = R.string.check_point_auto_description),
                    fontWeight = FontWeight.W700,
                    lineHeight = 28.sp,
                    style = RSTextStyle.Normal
                )
                Spacer(
                    modifier = Modifier.height(40.dp)
                )
                // Pushes the point payment route on top of this screen, so back from there returns
                // here.
                RSButton(
                    modifier = Modifier
                       .fillMaxWidth()
                        .padding(horizontal = 37.dp),
                    onClick = {
                        //go to use point payment
                        navController.navigate(NavRoute.UsePointPayment.path)
                    },
                    style = RSButtonStyle.Primary,
                    height = 43.dp
                ) {
                    RSText(
                        text = stringResource(R.string.pay_amount),
                        style = RSTextStyle.Normal
                    )
                }
            }
        }
    }

    // The dialog sits outside RSScreenWithBackground, so it is composed over the whole screen
    // rather than inside the padded content.
    if (showTimeOutDialog) {
        // Confirm clears the flag first so the dialog leaves composition. It then pops with
        // inclusive false, removing every entry above CheckInAndCheckOut and leaving that screen
        // on top. If that route is not on the back stack, popBackStack returns false and pops
        // nothing, so the user stays here.
        RSAlertDialog(
            message = stringResource(R.string.error_new_total_payment_timeout),
            onConfirm = {
                //close  the boolean state for dialog
                showTimeOutDialog = false
                //navigate back to the check-out screen
                navController.popBackStack(
                    route = NavRoute.CheckInAndCheckOut.path,
                    inclusive = false
                )
            },
            okButtonText = stringResource(R.string.check_out_again_button)
        )
    }

}
