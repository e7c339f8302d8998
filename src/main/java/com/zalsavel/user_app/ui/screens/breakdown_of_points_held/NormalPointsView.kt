/*
 * Shows the user's common point balance with its expiration date and, for the Miyako tenant, a
 * button for sending gift points. The balance and date are read from the shared AppState session
 * on each composition. They fall back to 0 and "-" when any link in the chain is null. Three local
 * composables draw the label, the amount and the date, and the current tenant decides how they are
 * arranged. Callers supply the font sizes, weights and date style, and the gift action goes out
 * through onGiveGiftPoints.
 */
package com.zalsavel.user_app.ui.screens.breakdown_of_points_held

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Spacer

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSPointView
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.SendGiftPointsCase
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.extentions.dateOnly

@Composable
fun NormalPointsView(
    normalPointFontSize: TextUnit = 14.sp,
    normalPointFontWeight: FontWeight? = null,
    pointAmountFontSize: TextUnit = 32.sp,
    ptFontSize: TextUnit = 20.sp,
    expirationDateFontSize: TextUnit = 14.sp,
    expirationDateStyle: RSTextStyle = RSTextStyle.Primary,
    pointAmountFontWeight: FontWeight? = null,
    ptFontWeight: FontWeight? = null,
    onGiveGiftPoints: (SendGiftPointsCase) -> Unit,
) {
    // A missing session, user points, point details or common points all give 0, so the amount
    // view always gets an Int.
    val points = AppState.userSession?.userPoints?.currentPointDetails?.commonPoints?.points ?: 0
    // expiredAt is formatted with dateOnly. If it or anything before it is null, the date text
    // shows "-".
    val expiredDate =
        AppState.userSession?.userPoints?.currentPointDetails?.commonPoints?.expiredAt?.dateOnly()
            ?: "-"

    // The local helpers take sizes and weights as parameters that shadow the outer ones. Each call
    // site passes the outer values straight through, so both layouts style the pieces the same
    // way.
    @Composable
    fun normalPointLabel(normalPointFontSize: TextUnit,normalPointFontWeight: FontWeight?){
        RSText(
            text = stringResource(id = R.string.normal_point),
            fontSize = normalPointFontSize,
            fontWeight = normalPointFontWeight,
        )
    }

    @Composable
    fun pointViewValue(points: Int,pointAmountFontSize: TextUnit,ptFontSize: TextUnit,pointAmountFontWeight: FontWeight?,ptFontWeight: FontWeight?){
        RSPointView(
            pointAmount = points,
            pointAmountFontSize = pointAmountFontSize,
            ptFontSize = ptFontSize,
            pointAmountFontWeight = pointAmountFontWeight,
            ptFontWeight = ptFontWeight,
        )
    }

    @Composable
    fun expirationDate(expiredDate: String,expirationDateFontSize: TextUnit, expirationDateStyle: RSTextStyle){
        // expected_expiration_date is a format resource, and expiredDate fills its argument, for
        // example "-" when no date is known.
        RSText(
            text = stringResource(id = R.string.expected_expiration_date, expiredDate),
            fontSize = expirationDateFontSize,
            style = expirationDateStyle
        )
    }

    // Only envConfig.currentTenant picks the layout; the data shown is the same in both branches.
    when (AppState.envConfig.currentTenant) {
        // Seagaia: the label and date are stacked in a column that takes the remaining width, and
        // the amount sits on the right, centred vertically against that column.
        Tenant.Seagaia -> {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start

                ) {
                    normalPointLabel(normalPointFontSize,normalPointFontWeight)
                    expirationDate(expiredDate,expirationDateFontSize,expirationDateStyle)
                }
                pointViewValue(points,pointAmountFontSize,ptFontSize,pointAmountFontWeight,ptFontWeight)
            }
        }
        else -> {
            // Other tenants: the label and amount share one row, and the date goes on its own line
            // beneath them.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weighted Box takes all width the amount does not need, which pushes the
                    // amount to the right edge.
                    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                        normalPointLabel(normalPointFontSize,normalPointFontWeight)
                    }
                    pointViewValue(points,pointAmountFontSize,ptFontSize,pointAmountFontWeight,ptFontWeight)
                }

                expirationDate(expiredDate,expirationDateFontSize,expirationDateStyle)
            }
        }
    }
    // This 36 dp gap is drawn for every tenant, after whichever layout was chosen.
    Spacer(Modifier.height(36.dp))
    // The send-gift button appears only for Miyako.
    if (AppState.envConfig.currentTenant == Tenant.Miyako) {
        val sendingGiftPoint = AppState.userSession?.giftPointStatus?.sendingGiftPoint
        // The case is Existed when sendingGiftPoint is non-null, otherwise NotExisted. It is fixed
        // at composition time and handed to onGiveGiftPoints when the button is clicked.
        val sendGiftPointsCase = if (sendingGiftPoint != null) {
            SendGiftPointsCase.Existed
        } else SendGiftPointsCase.NotExisted
        RSButton(
            onClick = { onGiveGiftPoints(sendGiftPointsCase) },
            style = RSButtonStyle.Primary,
            modifier = Modifier
                .padding(horizontal = 71.dp)
                .fillMaxWidth(),
        ) {
            RSText(text = stringResource(id = R.string.send_gift_point_now_2))
        }
        // A second gap follows the button so it has the same 36 dp of space below it.
        Spacer(Modifier.height(36.dp))
    }

}
