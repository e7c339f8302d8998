/*
 * Renders the home screen's welcome card: a tenant logo on the left and, on the right, a greeting
 * with the member's last name, current points, the earliest point expiry and a link to the points
 * breakdown. Every displayed value is read straight from the shared AppState; the caller supplies
 * only two click callbacks. Two blocks depend on the tenant. Miyako members whose rank is Black
 * also get an anniversary double-points link. Granvista users with booking information get a
 * reservation status section with the check-in date and, when known, the facility.
 */
package com.zalsavel.user_app.ui.screens.home.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSPointView
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.extentions.noRippleClickable
import com.zalsavel.user_app.ui.theme.notoSanJpBold
import com.zalsavel.user_app.ui.theme.notoSanJpLight
import com.zalsavel.user_app.ui.theme.notoSanJpRegular
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.MembershipType
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.extentions.dateOnly

/**
 * onBreakdownOfPointsHeld fires when the breakdown row is tapped. onChoiceAnniversaryDoublePoints
 * fires only from the anniversary link, which is shown only to Miyako members with the Black rank.
 */
@Composable
fun WelcomeCard(
    onBreakdownOfPointsHeld: () -> Unit,
    onChoiceAnniversaryDoublePoints: () -> Unit
){
    // This is null when there is no session or no point data, and it is passed to the helper as it
    // is.
    val minimumExpiredDate = AppState.userSession?.userPoints?.expirationList
    // When the helper yields null, the expiry line shows "-" instead of a date.
    val resMinimumExpiredDate = AppHelper.getMinimumExpiryDate(minimumExpiredDate) ?: "-"

    // The clip is applied before the padding, so the rounded corners cut the card's outer bounds
    // while the padding only insets the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .padding(start = 28.dp, top = 17.dp, end = 28.dp, bottom = 22.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weights 1 and 1.5 split the width left after the 20dp gap in a 2:3 ratio. For
        // example, 300dp of free width gives the logo 120dp and the text column 180dp.
        Image(
            painter = painterResource(id = R.drawable.tenant_logo),
            contentDescription = null,
            modifier = Modifier.weight(1f),
            contentScale = ContentScale.Fit
        )
        // The 30dp gap only shows when the Granvista reservation block is added below the points
        // block.
        Column(
            modifier = Modifier.weight(1.5f),
            verticalArrangement = Arrangement.spacedBy(30.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // An empty fallback means the greeting format always receives a string, even
                // without a session.
                val lastName = AppState.userSession?.user?.lastName ?: ""
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    // The greeting is built from two texts placed side by side: a fixed word
                    // followed by the formatted name.
                    RSText(
                        stringResource(R.string.welcome),
                        fontSize = 18.sp
                    )
                    RSText(
                        stringResource(R.string.welcome_username, lastName),
                        fontSize = 18.sp
                    )
                }

                Spacer(modifier = Modifier.height(5.dp))
                Divider(
                    Modifier.fillMaxWidth(),
                    color = colorResource(R.color.divider)
                )
                Spacer(modifier = Modifier.height(20.6.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With weight 1 the label takes all the free width, which pushes the point
                    // view to the row's right edge.
                    RSText(
                        text = stringResource(R.string.possession_points),
                        modifier = Modifier.weight(1f),
                    )
                    // Shows 0 when there is no session or no point data.
                    RSPointView(
                        pointAmount = AppState.userSession?.userPoints?.currentPoints ?: 0,
                        pointAmountFontSize = 17.sp,
                        ptFontSize = 13.sp,
                    )
                }
                Spacer(modifier = Modifier.height(6.dp))
                // Turning off includeFontPadding removes the extra space above and below the
                // glyphs that the platform adds, so the small spacers around this line set the
                // real gaps.
                Text(
                    text = stringResource(R.string.minimum_expiry_date, resMinimumExpiredDate),
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(
                        color = colorResource(R.color.primary),
                        fontSize = 10.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = notoSanJpLight,
                        platformStyle = PlatformTextStyle(
                            includeFontPadding = false
                        )
                    )
                )
                Spacer(modifier = Modifier.height(20.dp))
                // The clickable modifier sits on the whole row, so both the text and the arrow
                // trigger the callback.
                Row(
                    modifier = Modifier.noRippleClickable { onBreakdownOfPointsHeld() },
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Miyako uses the bold face for this link; all other tenants use the regular
                    // face.
                    val fontFamily = when(AppState.envConfig.currentTenant){
                        Tenant.Miyako -> notoSanJpBold
                        else -> notoSanJpRegular
                    }
                    // The negative offset lifts the text 1.5dp so it lines up with the arrow. An
                    // offset moves only the drawing, not the space the text takes in the layout.
                    Text(
                        text = stringResource(R.string.breakdown_of_points_held),
                        modifier = Modifier.offset(y = (-1.5).dp),
                        style = TextStyle(
                            color = colorResource(R.color.primary),
                            fontSize = 12.sp,
                            fontFamily = fontFamily,
                            platformStyle = PlatformTextStyle(
                                includeFontPadding = false
                            )
                        )
                    )
                    Image(
                        painter = painterResource(id = R.drawable.arrow_right),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(color = colorResource(R.color.primary))
                    )
                }

                // Both conditions must hold. A missing session or rank makes the id null, so the
                // comparison is false and nothing is drawn.
                if(AppState.envConfig.currentTenant == Tenant.Miyako && AppState.userSession?.currentRank?.id == MembershipType.Black.value){
                    Spacer(modifier = Modifier.height(11.dp))
                    // The text and clickableText are identical, so the whole string, including the
                    // appended angle-bracket character, is the tap target.
                    RSClickableText(
                        text = stringResource(R.string.choice_anniversary_double_points) + " \u232A",
                        clickableText = stringResource(R.string.choice_anniversary_double_points) + " \u232A",
                        clickableTextDecoration = TextDecoration.None,
                        fontSize = 12.sp,
                        onClick = { onChoiceAnniversaryDoublePoints() }
                    )
                }
            }

            // The null check comes first so that the non-null assertion on the next line holds.
            if(AppState.envConfig.currentTenant == Tenant.Granvista && AppState.bookingInformation != null){
                val booking = AppState.bookingInformation!!
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    RSText(
                        stringResource(R.string.reservation_status),
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 18.sp,
                        lineHeight = 22.sp
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    Divider(
                        Modifier.fillMaxWidth(),
                        color = colorResource(R.color.divider)
                    )
                    Spacer(modifier = Modifier.height(17.dp))
                    // The check-in date goes through the dateOnly extension with the given pattern
                    // before it is put into the format string.
                    RSText(
                        stringResource(R.string.check_in_date, booking.checkInDate.dateOnly(true, "yyyy-MM-dd")),
                        fontSize = 12.sp
                    )
                    // The spacer and the accommodation line appear together, and only when both
                    // the facility and its name are non-null.
                    booking.facility?.name?.let { facilityName->
                        Spacer(modifier = Modifier.height(5.dp))
                        RSText(
                            stringResource(R.string.accommodation,facilityName),
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }

    }
}
