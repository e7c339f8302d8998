/*
 * Shows the signed-in user's campaign and gift point balances, each with its expiry breakdown,
 * above a button that starts gifting points. Every figure is read from AppState.userSession during
 * composition through safe calls, so with no session the screen shows zero points and empty expiry
 * lists instead of failing. The button's destination depends on giftPointStatus.sendingGiftPoint.
 * With no pending gift it opens the membership-number step of the give-gift flow. With a pending
 * gift it opens the existing-gift screen and passes that gift's expiry date in the route. The back
 * arrow pops the navigation back stack.
 */
package com.zalsavel.user_app.ui.screens.breakdown_of_points_held.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.components.point_detail.PointDetailItem
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.PointType
import com.zalsavel.user_app.utils.SendGiftPointsCase
import com.zalsavel.user_app.utils.extentions.dateOnly
import com.zalsavel.user_app.utils.extentions.getPointExpiredList
import com.zalsavel.user_app.utils.extentions.toBirthdayServerFormat

/**
 * The navController is used only to pop the back stack and to navigate to the two gift routes; the
 * screen reads all its data from AppState rather than from parameters.
 */
@Composable
fun BreakdownOfPointsHeldSeagaia(
    navController: NavHostController
) {
    // The scroll state is remembered across recompositions and attached only to the column inside
    // the card, so the title row and back button stay fixed while the card content scrolls.
    val scrollState = rememberScrollState()
    RSScreenWithBackground(
        contentPadding = PaddingValues(12.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            RSTitleWithBackButton(
                stringResource(R.string.breakdown_of_points_held),
                onBackClick = {
                    navController.popBackStack()
                }
            )
            Spacer(modifier = Modifier.height(15.dp))
            RSPrimaryCard(
                contentPadding = PaddingValues(12.dp),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(scrollState)
                ) {
                    // The campaign expiry list is kept in a val because it is used twice: as the
                    // item's list and to decide whether the divider below it is drawn. It is empty
                    // when the session or its userPoints is null.
                    val campaignPointExpiredList = AppState.userSession?.userPoints?.getPointExpiredList(PointType.CampaignPoint) ?: emptyList()
                    // The total falls back to 0 when any link in the chain is null, while
                    // expiredAt stays null and is passed on as is for PointDetailItem to handle.
                    PointDetailItem(
                        pointType = PointType.CampaignPoint,
                        totalPoints = AppState.userSession?.userPoints?.currentPointDetails?.campaignPoints?.points ?: 0,
                        expiredAt = AppState.userSession?.userPoints?.currentPointDetails?.campaignPoints?.expiredAt,
                        expiredList = campaignPointExpiredList,
                        expirationDateStyle = RSTextStyle.Normal,
                        expirationDateFontSize = 10.sp,
                        normalPointFontSize = 16.sp,
                        normalPointFontWeight = FontWeight.W700,
                        pointAmountFontSize = 35.sp,
                        ptFontSize = 20.sp,
                        pointAmountFontWeight = FontWeight.W900,
                        ptFontWeight = FontWeight.W900
                    )
                    // The divider appears only when the campaign block has no expiry entries. When
                    // it has entries, only the 36dp spacer separates it from the gift block.
                    if (campaignPointExpiredList.isEmpty()){
                        Divider(
                            modifier = Modifier
                                .padding(top = 8.dp)
                                .fillMaxWidth(),
                            color = colorResource(id = R.color.divider)
                        )
                    }
                    Spacer(modifier = Modifier.height(36.dp))
                    // The gift block uses the same sizes and weights as the campaign block, so the
                    // two look alike. Its expiry list is built inline because nothing else here
                    // reads it.
                    PointDetailItem(
                        pointType = PointType.GiftPoint,
                        totalPoints = AppState.userSession?.userPoints?.currentPointDetails?.giftPoints?.points ?: 0,
                        expiredAt = AppState.userSession?.userPoints?.currentPointDetails?.giftPoints?.expiredAt,
                        expiredList = AppState.userSession?.userPoints?.getPointExpiredList(PointType.GiftPoint) ?: emptyList(),
                        expirationDateStyle = RSTextStyle.Normal,
                        expirationDateFontSize = 10.sp,
                        normalPointFontSize = 16.sp,
                        normalPointFontWeight = FontWeight.W700,
                        pointAmountFontSize = 35.sp,
                        ptFontSize = 20.sp,
                        pointAmountFontWeight = FontWeight.W900,
                        ptFontWeight = FontWeight.W900
                    )


                    Spacer(modifier = Modifier.height(36.dp))

                    // A non-null sendingGiftPoint selects Existed. A null at any step, including a
                    // missing session, selects NotExisted, so users without a session go to the
                    // fresh give-gift flow.
                    val sendingGiftPoint = AppState.userSession?.giftPointStatus?.sendingGiftPoint
                    val sendGiftPointsCase = if (sendingGiftPoint != null) SendGiftPointsCase.Existed else SendGiftPointsCase.NotExisted
                    // The expiry is cut to its date part, then formatted, and becomes null if the
                    // gift or its expiredAt is missing. It is read again from the session but
                    // matches sendingGiftPoint within the same composition.
                    val pointExpiredAt = AppState.userSession?.giftPointStatus?.sendingGiftPoint?.expiredAt?.dateOnly()?.toBirthdayServerFormat()
                    // The button label is a row with the text pushed to the start and the icon to
                    // the end, both centred vertically.
                    RSButton(
                        modifier = Modifier
                            .padding(horizontal = 12.dp)
                            .fillMaxWidth(),
                        text = {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                Text(
                                    modifier = Modifier.align(Alignment.CenterVertically),
                                    text = stringResource(id = R.string.give_gift_points),
                                    style = TextStyle(
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.W700
                                    )
                                )
                                // The empty contentDescription leaves the icon without its own
                                // spoken label, so the button is announced by its text.
                                Icon(
                                    modifier = Modifier.align(Alignment.CenterVertically),
                                    painter = painterResource(id = R.drawable.ic_toogles),
                                    contentDescription = "",
                                    tint = colorResource(id = R.color.primary_button_content)
                                )
                            }
                        },
                        style = RSButtonStyle.Primary,
                        onClick = {
                            when(sendGiftPointsCase) {
                                SendGiftPointsCase.NotExisted -> {
                                    // Navigate to Give Gift Points flow
                                    navController.navigate(NavRoute.GiveGiftPointsMembershipNumber.path)
                                }
                                // Here pointExpiredAt is normally non-null because Existed needs
                                // sendingGiftPoint. If expiredAt itself is missing, an empty
                                // string is passed to withPointExpiredAt instead.
                                SendGiftPointsCase.Existed -> {
                                    // Navigate to Existed Give Gift Point screen
                                    navController.navigate(NavRoute.ExistedGiveGiftPointSeagaia.withPointExpiredAt(pointExpiredAt ?: ""))
                                }
                                else -> {}
                            }

                        }
                    )
                    // This spacer is inside the scrolling column, so it adds room below the button
                    // when the content is scrolled to the end.
                    Spacer(modifier = Modifier.height(36.dp))

                }

            }
        }
    }
}
