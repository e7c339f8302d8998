/*
 * Shows the check-out step where the guest confirms the rooms they stayed in, based on the point
 * object held in AppState.checkOutFlow. A launched effect checks that object. With no object it
 * returns to Home. With an empty room string it raises an error dialog. Otherwise it stamps the
 * payment start time and fills the room list that ListRoomNumber renders. Next moves on to the
 * account payment check, while the title's back arrow and the system back both ask for
 * confirmation before popping to Home. Three boolean states decide which dialog, if any, is shown.
 */
package com.zalsavel.user_app.ui.room_number_stayed

import androidx.activity.compose.BackHandler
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSAlertDialog
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.room_number_stayed.component.ListRoomNumber
import com.zalsavel.user_app.utils.AppState

@Composable

fun RoomNumberStayedScreen(navController: NavHostController) {
    // Kept in a local so the effect key and the Next callback refer to the same object; the effect
    // below reruns only when this reference changes between compositions.
    val pointObject = AppState.checkOutFlow.pointObject
    val showErrorDialog = remember { mutableStateOf(false) }
    val showAskFrontDeckDialog = remember { mutableStateOf(false) }
    val showConfirmBackDialog = remember { mutableStateOf(false) }
    // Starts empty, so the card shows no rooms until the effect has parsed the room string.
    val roomList = remember { mutableStateOf<List<String>>(emptyList()) }

    // Example trace: a roomNum of "101/1002//12345" splits into "101", "1002", "" and "12345"; the
    // empty entry and the five-character entry are dropped, leaving 101 and 1002.
    LaunchedEffect(pointObject) {
        if (pointObject == null) {
            // Passing false keeps Home on the back stack and removes every destination above it.
            navController.popBackStack(NavRoute.Home.path, false)
            return@LaunchedEffect
        }
        // An empty room string is handled as an error before any parsing, so paymentStartTime is
        // not set in this case.
        if (pointObject.roomNum.isEmpty()) {
            showErrorDialog.value = true
            return@LaunchedEffect
        }
        // Record when the payment flow started
        AppState.checkOutFlow.pointObject?.paymentStartTime = System.currentTimeMillis()
        // Room numbers are "/"-separated; keep only entries of 1 to 4 characters
        roomList.value = pointObject.roomNum.split("/").filter { it.isNotEmpty() && it.length < 5 }
    }

    RSScreenWithBackground(contentPadding = PaddingValues(14.dp, 12.dp, 14.dp, 12.dp)){
        Column (
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // 画面タイトル < ボタン
            RSTitleWithBackButton(
                title = stringResource(R.string.bill_check_out),
                fontSize = 22.sp,
                lineHeight = 30.sp,
                onBackClick = {
                    showConfirmBackDialog.value = true
                }
            )
            Spacer(Modifier.height(32.dp))



            // The card holds the heading, the parsed room list, the Next button and the link to
            // the front desk notice, in that order.
            RSPrimaryCard(
                paddingValues = PaddingValues(15.dp, 40.dp, 15.dp, 39.dp)
            ) {
                RSText(stringResource(R.string.room_where_you_stayed), fontSize = 16.sp, fontWeight = FontWeight.Bold, style = RSTextStyle.Label)

                Divider(color = colorResource(R.color.normal_text), modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth())

                Spacer(Modifier.height(40.dp))
                ListRoomNumber(roomList.value)
                Spacer(Modifier.height(40.dp))

                // The button navigates only when pointObject is non-null. A null object has
                // already triggered a pop to Home in the effect, so taps during that exit do
                // nothing.
                RSButton(
                    style = RSButtonStyle.Primary,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 37.dp),
                    height = 43.dp,
                    onClick = {
                        pointObject?.let{
                            navController.navigate(NavRoute.AccountPaymentCheck.path)
                        }
                    }
                ) {
                    RSText(stringResource(R.string.next))
                }


                Spacer(Modifier.height(40.dp))

                // Tapping opens an informational dialog about asking the front desk; it does not
                // change the room list or navigate.
                RSClickableText(
                    text = stringResource(R.string.click_room_difference),
                    color = colorResource(R.color.normal_text),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 24.sp,
                    clickableText = stringResource(R.string.click_room_difference),
                    onClick = {
                        showAskFrontDeckDialog.value = true
                    }
                )
            }
        }


        // Confirming the error leaves the check-out flow entirely by popping back to Home.
        if (showErrorDialog.value) {
            RSAlertDialog(
                message = stringResource(R.string.error_settlement_gmo_failed),
                onConfirm = {
                    showErrorDialog.value = false
                    navController.popBackStack(NavRoute.Home.path, false)
                }
            )
        }

        // This dialog has only a close action, and it just hides the dialog.
        if (showAskFrontDeckDialog.value) {
            RSAlertDialog(
                message = stringResource(R.string.pay_10_checkout_front_desc),
                onConfirm = {
                    showAskFrontDeckDialog.value = false
                },
                okButtonText = stringResource(R.string.close)
            )
        }
        // Dismissing only closes the dialog and keeps the user on this screen; confirming pops
        // back to Home.
        if (showConfirmBackDialog.value) {
            RSAlertDialog(
                message = stringResource(R.string.confirm_back_message),
                onDismiss = {
                    showConfirmBackDialog.value = false
                },
                onConfirm = {
                    showConfirmBackDialog.value = false
                    navController.popBackStack(NavRoute.Home.path, false)
                },
                okButtonText = stringResource(R.string.back)
            )
        }
    }

    // Routes the system back gesture through the same confirmation dialog as the title's back
    // arrow, so back never pops this screen without confirmation.
    BackHandler(onBack = {
        showConfirmBackDialog.value = true
    })
}
