/*
 * Draws the home-screen welcome card: a tenant logo beside a column with a greeting, the user's
 * point balance, the earliest point expiry date, a link row and two outlined buttons. Every value
 * shown is read from the global AppState while the card composes, so nothing is passed in but the
 * three callbacks. Each user action is only reported back through one of those callbacks. The
 * composable keeps no state of its own.
 */
package com.zalsavel.user_app.ui.screens.home.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSPointView
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.extentions.noRippleClickable
import com.zalsavel.user_app.ui.theme.notoSanJpBold
import com.zalsavel.user_app.ui.theme.notoSanJpRegular
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

/**
 * Each lambda runs with no arguments on every tap: the first when the breakdown link row is
 * tapped, the second when the host check-in button is tapped, and the third when the online
 * check-in button is tapped.
 */
@Composable
fun WelcomeCardNishitetsu(
    onBreakdownOfPointsHeld: () -> Unit,
    onCheckInOut: () -> Unit,
    openTriplaSSO: () -> Unit
) {
    // The safe calls make this null when there is no session or no points object, and the null is
    // passed to the helper unchanged.
    val expirationList = AppState.userSession?.userPoints?.expirationList
    // When the helper returns null, the placeholder "-" is used so the expiry line below still
    // shows a value instead of an empty slot.
    val expiryDate = AppHelper.getMinimumExpiryDate(expirationList) ?: "-"
    // Only the top two corners are rounded at 8dp, and the bottom corners stay square.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
    ) {
        // The clip comes before the padding, so the 10dp rounding applies to the outer bounds and
        // the 28/22/14dp insets sit inside them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .padding(start = 28.dp, top = 22.dp, end = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The logo has no content description, so accessibility services skip it. Fit keeps
            // its aspect ratio inside the width its weight gives it.
            Image(
                painter = painterResource(R.drawable.tenant_logo_vertical),
                contentDescription = null,
                modifier = Modifier.weight(1f),
                contentScale = ContentScale.Fit,
            )

            // Weights of 1 and 1.5 split the row's free width 2:3 after the 20dp gap. For example,
            // 300dp of content width minus 20dp leaves 280dp, so the logo gets 112dp and this
            // column gets 168dp.
            Column(
                modifier = Modifier.weight(1.5f),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start,
            ) {

                Column(modifier = Modifier.fillMaxWidth()) {
                    // A missing session or last name yields an empty string, so the name text
                    // still renders with nothing inserted into its format string.
                    val userName = AppState.userSession?.user?.lastName ?: ""

                    // The fixed greeting and the formatted name are two separate texts placed side
                    // by side, with their tops aligned.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        RSText(
                            text = stringResource(R.string.welcome),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.W700,
                            style = RSTextStyle.Normal,
                        )
                        RSText(
                            text = stringResource(R.string.welcome_username, userName),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.W700,
                            style = RSTextStyle.Normal,
                        )
                    }

                    // The divider sits with 12dp above it and 20dp below it, separating the
                    // greeting from the points section.
                    Spacer(modifier = Modifier.height(12.dp))
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(R.color.divider)
                    )

                    Spacer(modifier = Modifier.height(20.dp))

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = 14.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Weight 1 makes the label take all leftover width, which pushes the point
                        // view to the row's end.
                        RSText(
                            text = stringResource(R.string.possession_points),
                            modifier = Modifier.weight(1f),
                            fontWeight = FontWeight.W700,
                            style = RSTextStyle.Normal,
                        )

                        // With no session or no points data, the balance shows 0 rather than
                        // staying blank.
                        val currentPoints = AppState.userSession?.userPoints?.currentPoints ?: 0
                        RSPointView(
                            pointAmount = currentPoints,
                            pointAmountFontSize = 17.sp,
                            ptFontSize = 10.sp,
                            style = RSTextStyle.Normal,
                            pointAmountFontWeight = FontWeight.W900,
                        )
                    }

                    Spacer(modifier = Modifier.height(6.dp))

                    // includeFontPadding = false removes the platform's extra font padding, so the
                    // gaps around this line match the dp spacers exactly.
                    Text(
                        text = stringResource(R.string.minimum_expiry_date, expiryDate),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = 14.dp),
                        style = TextStyle(
                            color = colorResource(R.color.normal_text),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W400,
                            fontFamily = notoSanJpRegular,
                            platformStyle = PlatformTextStyle(includeFontPadding = false),
                        ),
                    )

                    Spacer(modifier = Modifier.height(20.dp))

                    // The click modifier comes before the padding, so the tappable bounds include
                    // the 14dp end padding as well as the text and arrow.
                    Row(
                        modifier = Modifier
                            .noRippleClickable { onBreakdownOfPointsHeld() }
                            .padding(end = 14.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val text = stringResource(R.string.breakdown_of_points_held)
                        val currentTenant = AppState.envConfig.currentTenant

                        // Only the Miyako tenant gets the bold font for this link; every other
                        // tenant gets the regular font. The colour and size stay the same for all
                        // tenants.
                        val textFont = when (currentTenant) {
                            Tenant.Miyako -> notoSanJpBold
                            else -> notoSanJpRegular
                        }
                        Text(
                            text = text,
                            modifier = Modifier.offset(y = (-1.5).dp),
                            style = TextStyle(
                                color = colorResource(R.color.primary),
                                fontSize = 12.sp,
                                fontFamily = textFont,
                                platformStyle = PlatformTextStyle(includeFontPadding = false),
                            )
                        )
                        // The arrow is tinted with the same primary colour as the link text, so
                        // both read as one link.
                        Image(
                            painter = painterResource(R.drawable.arrow_right),
                            contentDescription = null,
                            colorFilter = ColorFilter.tint(colorResource(R.color.primary)),
                        )
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                    // Height is set before the end padding, so the button keeps a 36dp height
                    // while its drawn width stops 14dp short of the column edge. This lines it up
                    // with the other rows that use the same end padding. The transparent container
                    // and the 1dp primary border give it an outlined look.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(36.dp)
                            .padding(end = 14.dp),
                        enabled = true,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(R.color.color_transparent),
                            contentColor = colorResource(R.color.primary),
                            disabledContainerColor = colorResource(RSButtonStyle.Inactive.backgroundColor),
                            disabledContentColor = colorResource(RSButtonStyle.Inactive.contentColor),
                        ),
                        shape = RoundedCornerShape(4.dp),
                        contentPadding = PaddingValues(horizontal = 5.dp),
                        border = BorderStroke(1.dp, colorResource(R.color.primary)),
                        onClick = { onCheckInOut() }
                    ) {
                        // No colour is given here, so the label takes the button's content colour,
                        // which is primary.
                        Text(
                            text = stringResource(R.string.host_checkin),
                            fontSize = 12.sp,
                        )
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                    // This button repeats the check-in button's styling and sizing exactly; the
                    // only differences are its label and that it invokes openTriplaSSO.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(36.dp)
                            .padding(end = 14.dp),
                        enabled = true,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(R.color.color_transparent),
                            contentColor = colorResource(R.color.primary),
                            disabledContainerColor = colorResource(RSButtonStyle.Inactive.backgroundColor),
                            disabledContentColor = colorResource(RSButtonStyle.Inactive.contentColor),
                        ),
                        shape = RoundedCornerShape(4.dp),
                        contentPadding = PaddingValues(horizontal = 5.dp),
                        border = BorderStroke(1.dp, colorResource(R.color.primary)),
                        onClick = {
                            openTriplaSSO()
                        }
                    ) {
                        Text(
                            text = stringResource(R.string.online_checkin),
                            fontSize = 12.sp,
                        )
                    }

                    // This trailing 10dp space keeps the last button from touching the bottom of
                    // the card's content.
                    Spacer(modifier = Modifier.height(10.dp))
                }
            }
        }
    }
}
